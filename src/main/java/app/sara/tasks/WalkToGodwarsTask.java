/*
 * Moves the player toward a fixed spot and then interacts with the object of id 26419 once it is
 * in reach. run() declines, by returning false, when no loadout is selected, the plugin's active
 * flag is set, the tracked widget is visible, the client is in an instanced region, or the player
 * is on plane 2. WithdrawItemsTask sets that active flag while a restock is under way, so walking
 * waits until the bank trip is done. It returns true after it either interacts or walks.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to Godwars")
public class WalkToGodwarsTask extends SaradominTask {
    private static final int godwarsObjectId = 26419;
    /**
     * The tile walked to on plane 0 whenever the object is absent or out of reach.
     */
    private static final WorldPoint godwarsPoint = new WorldPoint(2915, 3746, 0);
    /**
     * Filled as {0, 2, 1, 26419, 2915, 3746}: entries 0 and 2 act as false/true, and entry 1 is
     * the plane on which run() does nothing.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private final NpcTracker stateChecker;

    @Inject
    public WalkToGodwarsTask(SquireSaraConfig config, SquireSaradomin plugin, NpcTracker stateChecker, Client client) {
        super(config, plugin, client);
        this.stateChecker = stateChecker;
    }

    // Base64-decodes the first argument and XORs it with the repeating key in the second
    private static String xorDecode(String data, String keyText) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] key = keyText.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = data.toCharArray();
        int length = chars.length;
        for (int i = intConstants[0]; isLessThan(i, length); ++i) {
            char c = chars[i];
            builder.append((char) (c ^ key[keyIndex++ % key.length]));
            "".length();
            if (3 >= 4) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    @Override
    public boolean run() {
        if (isZero(hasSelectedLoadout() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // The active flag belongs to the plugin and is shared with WithdrawItemsTask, which sets
        // it while items are being restocked.
        if (isNonZero(plugin.isActive() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(stateChecker.isWidgetVisible() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // On plane 2 the task does nothing.
        if (isEqual(client.getPlane(), intConstants[1])) {
            return intConstants[0] != 0;
        }
        TileObject object = TileObjects.getNearest(godwarsObjectId);
        // The object must exist and be interactable from here; otherwise the player keeps walking
        // toward godwarsPoint.
        if (isNotNull(object) && !isZero(Reachable.isInteractable(object) ? 1 : 0)) {
            // Uses the single stored action string for the interaction.
            object.interact(stringConstants[intConstants[0]]);
            "".length();
            if (" ".length() <= 0) {
                return intConstants[0] != 0;
            }
        } else {
            Movement.walkTo(godwarsPoint);
            "".length();
            if ("  ".length() < -" ".length()) {
                return intConstants[0] != 0;
            }
        }

        // Reached after either the interaction or the walk, to report that the task acted on this
        // call.
        return intConstants[2] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 2;
        intConstants[2] = 1;
        intConstants[3] = 26419;
        intConstants[4] = 2915;
        intConstants[5] = 3746;
    }

    private static boolean isLessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = xorDecode("", "");
    }

    private static boolean isEqual(int i, int i2) {
        return i == i2;
    }

    static {
        // The int table is built first because initStringConstants reads it for the array size and
        // the slot index.
        initIntConstants();
        initStringConstants();
    }
}
