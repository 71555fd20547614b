/*
 * Tracks one NPC of interest, keeps a running despawn count and the tick of the last despawn, and
 * answers area, respawn-timer and kill-count questions for callers. The three event handlers share
 * trackedNpc: onNpcSpawned replaces it, onNpcDespawned clears it, and onGameTick fills it from the
 * nearest matching NPC only while it is empty. NPC names come from lookupStrings, which the static
 * initializer fills by decrypting fixed strings after loading the constants table.
 */
package app.sara.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcTracker {
    private static final int WIDGET_IDX = 406;
    private static final int WIDGET_CHILD = 16;
    private static final int TIER1_VAR = 12868;
    private static final int TIER2_VAR = 12867;
    private static final int TIER3_VAR = 12866;
    private static final int TIER4_VAR = 12865;
    private static final int[] TIERS = {15, 25, 30, 35, 40};
    private static final int KILLCOUNT_VAR = 3972;

    /**
     * Holds three NPC names: index 0 is matched on spawn, index 1 on despawn and index 2 is
     * searched for each tick.
     */
    private static String[] lookupStrings;
    private static int[] constants;
    private final Client client;
    private static final RectangularArea area;
    private static final int respawnDelay;
    /**
     * Counts only despawns that happen while the local player is inside the area.
     */
    private int despawnCount;
    private TrackedNpc trackedNpc;
    /**
     * Starts at the client's tick count when the tracker is built, so the respawn timer counts
     * from then until the first despawn.
     */
    private int lastTickCount;

    @Inject
    public NpcTracker(Client client) {
        this.client = client;
        this.lastTickCount = client.getTickCount();
    }

    /**
     * Converts the point to region-local coordinates and tests it against the area bounds,
     * inclusive on all four edges; outside the target region it returns false before any bounds
     * check.
     */
    public boolean isInArea(WorldPoint worldPoint) {
        RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);

        if (isZero(inTargetRegion() ? 1 : 0)) {
            return false;
        }
        
        return regionPoint.getX() >= area.getMinX() && regionPoint.getX() <= area.getMaxX()
                && regionPoint.getY() >= area.getMinY() && regionPoint.getY() <= area.getMaxY();
    }

    /**
     * Returns true as soon as any loaded map region equals constants[5] (11602), so the area test
     * only applies while that region is loaded.
     */
    public boolean inTargetRegion() {
        int[] regions = client.getMapRegions();

        for (int i = 0, regionsLength = regions.length; isLess(i, regionsLength); i++) {
            int region = regions[i];
            if (isEqual(region, constants[5])) {
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Once an NPC is tracked, the tick search is skipped until a despawn clears it.
        if (isNotNull(trackedNpc)) {
            return;
        }
        
        NPC npc = NPCs.getNearest(lookupStrings[constants[2]]);
        if (isNull(npc)) {
            return;
        }
        
        this.trackedNpc = new TrackedNpc(npc);
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        // A spawn of the name at lookupStrings[0] replaces whatever is tracked, even a live NPC.
        if (isZero(event.getNpc().getName().equals(lookupStrings[constants[0]]) ? 1 : 0)) {
            return;
        }
        trackedNpc = new TrackedNpc(event.getNpc());
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        if (isZero(event.getNpc().getName().equals(lookupStrings[constants[1]]) ? 1 : 0)) {
            return;
        }
        
        // The area check runs at despawn time, so leaving the area before the despawn means it is
        // not counted.
        if (isNonZero(isPlayerInArea() ? 1 : 0)) {
            despawnCount++;
        }
        // Resetting the tick and clearing the NPC restarts the respawn timer and lets the next
        // tick search again.
        this.lastTickCount = client.getTickCount();
        this.trackedNpc = null;
    }

    public boolean isWidgetVisible() {
        Widget w = Widgets.get(WIDGET_IDX, WIDGET_CHILD);
        return Widgets.isVisible(w);
    }

    public boolean hasLiveNpcNearby() {
        // Matches the nearest NPC that is not dead and for which MinionType.fromNpc returns
        // non-null; hasNpcNearby below drops the dead check.
        return isNotNull(NPCs.getNearest(npc -> isZero(npc.isDead() ? 1 : 0) && isNotNull(MinionType.fromNpc(npc))));
    }

    public boolean hasNpcNearby() {
        return isNotNull(NPCs.getNearest(npc -> isNotNull(MinionType.fromNpc(npc))));
    }

    public boolean hasAnimatingTarget() {
        return isNotNull(trackedNpc) && isNonZero(trackedNpc.isAnimating() ? 1 : 0);
    }

    /**
     * Counts down from the last despawn, for example delay 150, despawn at tick 1000, now 1100,
     * giving 50; past the delay the result goes negative, and -1 is returned only while
     * lastTickCount is -1.
     */
    public int getRemainingTicks() {
        return isEqual(lastTickCount, -1) ? -1 : (respawnDelay + lastTickCount) - client.getTickCount();
    }

    public int getDespawnCount() {
        return despawnCount;
    }

    /**
     * The first tier varbit found equal to 2 chooses the requirement, for example tier 1 at 0 and
     * tier 2 at 2 gives 25; when none is 2 the result is 40.
     */
    public int getRequiredKillcount() {
        if (isEqual(client.getVarbitValue(TIER1_VAR), 2)) return TIERS[0];
        if (isEqual(client.getVarbitValue(TIER2_VAR), 2)) return TIERS[1];
        if (isEqual(client.getVarbitValue(TIER3_VAR), 2)) return TIERS[2];
        if (isEqual(client.getVarbitValue(TIER4_VAR), 2)) return TIERS[3];
        return TIERS[4];
    }

    public int getKillcount() {
        return Vars.getBit(KILLCOUNT_VAR);
    }

    public TrackedNpc getTrackedNpc() {
        return trackedNpc;
    }

    public boolean isPlayerInArea() {
        return isInArea(Players.getLocal().getWorldLocation());
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    public boolean isNamed(String string) {
        return false;
    }

    static {
        // Constants must be loaded first, because initStrings indexes the table with them and
        // decrypt reads its cipher mode from it; respawnDelay and area are read afterwards.
        initConstants();
        initStrings();
        respawnDelay = constants[4];
        area = new RectangularArea(constants[18], constants[19], constants[20], constants[21]);
    }

    // Base64 Blowfish ciphertext, keyed with the MD5 digest of the given key
    private static String decrypt(String data, String key) {
        String decoded;
        try {
            // The MD5 digest always yields a 16-byte key, whatever the length of the key string.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            decoded = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure prints the stack trace and returns null, so that lookupStrings entry
            // stays null.
            exception.printStackTrace();
            decoded = null;
        }
        return decoded;
    }

    private static void initConstants() {
        constants = new int[23];
        NpcTracker.constants[0] = 0;
        NpcTracker.constants[1] = 1;
        NpcTracker.constants[2] = 2;
        NpcTracker.constants[3] = -1;
        NpcTracker.constants[4] = 150;
        NpcTracker.constants[5] = 11602;
        NpcTracker.constants[6] = 3972;
        NpcTracker.constants[7] = 12868;
        // Entries 6 to 17 repeat the values of the named var, tier and widget constants at the top
        // of the class.
        NpcTracker.constants[8] = 15;
        NpcTracker.constants[9] = 12867;
        NpcTracker.constants[10] = 25;
        NpcTracker.constants[11] = 12866;
        NpcTracker.constants[12] = 30;
        NpcTracker.constants[13] = 12865;
        NpcTracker.constants[14] = 35;
        NpcTracker.constants[15] = 40;
        NpcTracker.constants[16] = 406;
        NpcTracker.constants[17] = 16;
        NpcTracker.constants[18] = 5;
        NpcTracker.constants[19] = 9;
        NpcTracker.constants[20] = 28;
        NpcTracker.constants[21] = 32;
        NpcTracker.constants[22] = 3;
    }

    private static void initStrings() {
        // constants[22] is 3, one slot for each of the three names.
        lookupStrings = new String[constants[22]];
        NpcTracker.lookupStrings[constants[0]] = decrypt("r6rL8wQ9tBVXzxa4ESkaCCnrkx8xAzV0", "ZRDuj");
        NpcTracker.lookupStrings[constants[1]] = decrypt("PCupiE50xPTV0HnMSJuJcpOg2pdE6Cy6", "biNcA");
        NpcTracker.lookupStrings[constants[2]] = decrypt("AGFx7duIN7kA/+f+QGP9PqU4emSTEivL", "nmSdy");
    }
}
