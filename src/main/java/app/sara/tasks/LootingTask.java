/*
 * Picks a ground item each run and interacts with it, first making room in a full inventory when
 * needed. run returns false to skip its turn when the player is outside the tracked area or
 * nothing is found, or when a low-value item would be taken while a target animates, a live NPC is
 * near, the player moves or few ticks remain. Each true result follows an issued interaction. Two
 * static tables, ints then decoded strings, feed every constant the methods use.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootingTask extends Task {
    // Constant tables filled once in the static initializer
    private static int[] intTable;
    /**
     * Seven entries filled by initStrings and used as an item name, interaction actions and a
     * ground-item name fragment.
     */
    private static String[] stringTable;
    private final NpcTracker state;
    private final SquireSaraConfig config;
    /**
     * Supplies the best ground item, item prices, the cheapest inventory item and price
     * comparisons.
     */
    private final GroundItemFinder lootService;
    private final ItemUsageTracker itemUsage;

    static {
        // Ints must be built first: initStrings sizes and indexes stringTable through intTable, so
        // the reverse order would throw a NullPointerException.
        LootingTask.initInts();
        LootingTask.initStrings();
    }

    @Inject
    public LootingTask(NpcTracker state, GroundItemFinder lootService, ItemUsageTracker itemUsage,
            SquireSaraConfig config) {
        this.state = state;
        this.lootService = lootService;
        this.itemUsage = itemUsage;
        this.config = config;
    }

    @Override
    public boolean run() {
        int lowValue;
        if (LootingTask.isZero(this.state.isPlayerInArea() ? 1 : 0)) {
            return intTable[0] != 0;
        }
        TileItem tileItem = this.findLootItem();
        if (LootingTask.isNull(tileItem)) {
            return intTable[0] != 0;
        }
        // Flag set when the item is below the price threshold
        if (LootingTask.isLess(this.lootService.getPrice(tileItem), intTable[1])) {
            lowValue = intTable[2];
        } else {
            lowValue = intTable[0];
        }
        if (LootingTask.isNonZero(this.state.hasAnimatingTarget() ? 1 : 0)
                && LootingTask.isNonZero(lowValue)) {
            return intTable[0] != 0;
        }
        // Low-value items are also skipped while a live NPC is nearby or the local player is still
        // moving.
        if (LootingTask.isNonZero(lowValue)
                && (LootingTask.isNonZero(this.state.hasLiveNpcNearby() ? 1 : 0) || LootingTask.isNonZero(
                        Players.getLocal().isMoving() ? 1 : 0))) {
            return intTable[0] != 0;
        }
        // Low-value items wait when the tracker reports 10 or fewer remaining ticks.
        if (LootingTask.isNonZero(lowValue)
                && LootingTask.isAtMost(this.state.getRemainingTicks(), intTable[3])) {
            return intTable[0] != 0;
        }
        // With a full inventory the item only fits without making room when it is stackable and
        // its id is already held; every other case goes through the steps below.
        if (LootingTask.isNonZero(Inventory.isFull() ? 1 : 0)) {
            Item cheapest;
            // A one-element id array, since Inventory.contains takes an array of ids.
            int[] ids = new int[intTable[2]];
            ids[intTable[0]] = tileItem.getId();
            if (!LootingTask.isNonZero(Inventory.contains(ids) ? 1 : 0)
                    || LootingTask.isZero(tileItem.isStackable() ? 1 : 0)) {
                // The first held item named by table entry 0 is acted on with entry 1, and the run
                // ends there.
                String[] names = new String[intTable[2]];
                names[intTable[0]] = stringTable[intTable[0]];
                Item named = Inventory.getFirst(names);
                if (LootingTask.isNonNull(named)) {
                    named.interact(stringTable[intTable[2]]);
                    return intTable[2] != 0;
                }
                // Next choice is the least-used item: it is acted on with entry 3 only when it
                // lacks the entry-2 action, otherwise the run returns false without freeing space.
                Item leastUsed = this.itemUsage.findLeastUsed();
                if (LootingTask.isNonNull(leastUsed)) {
                    String string = stringTable[intTable[4]];
                    if (!LootingTask.isNonZero(leastUsed.hasAction(action -> string.equals(action)) ? 1 : 0)) {
                        leastUsed.interact(stringTable[intTable[5]]);
                        return intTable[2] != 0;
                    }
                    return intTable[0] != 0;
                }
                // Last resort: the cheapest held item is given up only when it is cheaper than the
                // ground item, then control falls through to pick up the loot.
                cheapest = this.lootService.findCheapestInventoryItem().orElse(null);
                if (LootingTask.isNull(cheapest)) {
                    return intTable[0] != 0;
                }
                if (LootingTask.isZero(this.lootService.isCheaperThan(cheapest, tileItem) ? 1 : 0)) {
                    return intTable[0] != 0;
                }
                cheapest.interact(stringTable[intTable[6]]);
            }
        }
        // Run is switched off only when it is on and the config asks for it, so the toggle never
        // turns run on.
        if (LootingTask.isNonZero(Movement.isRunEnabled() ? 1 : 0)
                && LootingTask.isNonZero(this.config.turnOffRun() ? 1 : 0)) {
            Movement.toggleRun();
        }
        // Interacts with the ground item using entry 5, then pauses through the inherited sleep
        // with an argument of 1.
        tileItem.interact(stringTable[intTable[7]]);
        LootingTask.sleep(intTable[2]);
        return intTable[2] != 0;
    }

    private TileItem findLootItem() {
        // A best item priced at or above the threshold wins outright.
        TileItem tileItem = this.lootService.findBestGroundItem().orElse(null);
        if (LootingTask.isNonNull(tileItem)
                && LootingTask.isAtLeast(this.lootService.getPrice(tileItem), intTable[1])) {
            return tileItem;
        }
        // Otherwise looks for the nearest reachable ground item whose lowercased name contains
        // entry 6.
        TileItem nearest = TileItems.getNearest(groundItem -> LootingTask.isNonZero(groundItem.getName().toLowerCase()
                .contains(stringTable[intTable[8]]) ? 1 : 0)
                && LootingTask.isNonZero(Reachable.isInteractable(groundItem) ? 1 : 0));
        // That item is used only while health is missing; otherwise the best item is returned even
        // below the threshold, or null if there was none.
        if (LootingTask.isNonNull(nearest)
                && LootingTask.isPositive(Combat.getMissingHealth())) {
            return nearest;
        }
        return tileItem;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNonNull(Object object) {
        return object != null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the value, then XORs it with the repeating key
    private static String xorDecode(String value, String key) {
        // The Base64 bytes are decoded back to a UTF-8 string before the XOR, so the key works on
        // chars, not raw bytes.
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = value.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (LootingTask.isLess(i, length)) {
            char c = chars[i];
            // keyIndex keeps counting and is reduced modulo the key length, so with a three-char
            // key the chars at positions 0 to 4 use key chars 0, 1, 2, 0, 1.
            stringBuilder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Decrypts Base64 data with a key derived from the digest of the password
    private static String digestDecrypt(String data, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest
                    .getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            // intTable[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 data with DES, keyed by the truncated digest of the password
    private static String desDecrypt(String data, String password) {
        try {
            // The digest is cut to intTable[10], eight bytes, the key length DES expects.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                    intTable[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static void initInts() {
        intTable = new int[11];
        LootingTask.intTable[0] = 0;
        LootingTask.intTable[1] = Integer.MAX_VALUE - 1;
        // Entries 2, 4 and 5 are the lengths of one-, two- and three-space strings, giving 1, 2
        // and 3.
        LootingTask.intTable[2] = " ".length();
        LootingTask.intTable[3] = 10;
        LootingTask.intTable[4] = "  ".length();
        LootingTask.intTable[5] = "   ".length();
        LootingTask.intTable[6] = 4;
        LootingTask.intTable[7] = 5;
        LootingTask.intTable[8] = 6;
        // Entry 9 is 7, the string table size, covering indices 0 through 6 filled by initStrings.
        LootingTask.intTable[9] = 7;
        LootingTask.intTable[10] = 8;
    }

    private static void initStrings() {
        // Each slot index comes from intTable, so entries 0, 2, 4, 5, 6, 7 and 8 map to slots 0
        // through 6.
        stringTable = new String[intTable[9]];
        stringTable[intTable[0]] = LootingTask.desDecrypt("", "");
        stringTable[intTable[2]] = LootingTask.xorDecode("", "");
        stringTable[intTable[4]] = LootingTask.digestDecrypt("", "");
        stringTable[intTable[5]] = LootingTask.digestDecrypt("", "");
        stringTable[intTable[6]] = LootingTask.xorDecode("", "");
        stringTable[intTable[7]] = LootingTask.desDecrypt("", "");
        stringTable[intTable[8]] = LootingTask.digestDecrypt("", "");
    }
}
