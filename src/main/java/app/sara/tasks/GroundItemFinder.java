/*
 * Picks loot by value: it scans ground items inside the area reported by NpcTracker and also
 * inventory items, ranking both by stack value from a static price table. findBestGroundItem
 * returns the most valuable eligible ground stack and breaks ties in favour of the one nearest the
 * local player. findCheapestInventoryItem and isCheaperThan let a caller compare a held stack with
 * a ground stack. The static initializer fills the index table, then the string table, then the
 * alch-only list and the price map; that order must hold because each step reads arrays built by
 * the step before.
 */
package app.sara.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class GroundItemFinder {
    /**
     * String table filled once by initStrings and always indexed through ints.
     */
    private static String[] strings;
    /**
     * Constant table read by almost every method; it must exist before strings, whose length comes
     * from ints[9].
     */
    private static int[] ints;
    private final NpcTracker zoneChecker;
    private final SquireSaraConfig config;
    /**
     * Unit price by item name; names missing from it are filtered out by both finders.
     */
    private static final HashMap<String, Integer> PRICES;
    // Items that are only picked up while alching is enabled
    public static final List<String> ALCH_ONLY_ITEMS;

    /**
     * Keeps named, priced inventory items, excludes the one named strings[ints[0]], and returns
     * the stack with the lowest quantity times price, or an empty Optional when none qualify.
     */
    public Optional<Item> findCheapestInventoryItem() {
        return Inventory.getAll((item) -> isNotNull(item.getName()) && isNonZero(PRICES.containsKey(item.getName()) ? 1 : 0)).stream().filter((item) -> isZero(item.getName().equals(strings[ints[0]]) ? 1 : 0)).min(Comparator.comparingInt((item) ->
        {
            return PRICES.get(item.getName()) * item.getQuantity();
        }));
    }

    public int getPrice(TileItem item) {
        return PRICES.getOrDefault(item.getName(), ints[0]);
    }

    /**
     * Both names must be in PRICES, otherwise unboxing the missing price throws
     * NullPointerException.
     */
    public boolean isCheaperThan(Item item, TileItem groundItem) {
        return isLessThan(PRICES.get(item.getName()) * item.getQuantity(), PRICES.get(groundItem.getName()) * groundItem.getQuantity());
    }

    @Inject
    public GroundItemFinder(NpcTracker zoneChecker, SquireSaraConfig config) {
        this.zoneChecker = zoneChecker;
        this.config = config;
    }

    static {
        initInts();
        initStrings();
        // Arrays.asList gives a fixed-size list; slot ints[2] is skipped because that value is
        // negative.
        ALCH_ONLY_ITEMS = Arrays.asList(strings[ints[1]], strings[ints[3]], strings[ints[4]], strings[ints[5]], strings[ints[6]], strings[ints[7]], strings[ints[8]]);
        PRICES = new ConfigMap();
    }

    private static void initInts() {
        ints = new int[10];
        ints[0] = "".length();
        ints[1] = " ".length();
        // Minus one, used as the fallback price in findBestGroundItem.
        ints[2] = -" ".length();
        // Two, which matches Cipher.DECRYPT_MODE as passed by both decryptors.
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 6;
        ints[8] = 7;
        // Eight: the strings array length and the DES key length in bytes.
        ints[9] = 8;
    }

    private static void initStrings() {
        strings = new String[ints[9]];
        strings[ints[0]] = decryptDesWithEmptyKey("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[3]] = decryptDesWithEmptyKey("", "");
        strings[ints[4]] = decodeXor("", "");
        strings[ints[5]] = decryptDesWithEmptyKey("", "");
        strings[ints[6]] = decryptDesWithEmptyKey("", "");
        strings[ints[7]] = decodeXor("", "");
        strings[ints[8]] = decodeXor("", "");
    }

    public Optional<TileItem> findBestGroundItem() {
        return TileItems.getAll((item) -> {
            return isNonZero(zoneChecker.isInArea(item.getWorldLocation()) ? 1 : 0) && isNotNull(item.getName()) && isNonZero(PRICES.containsKey(item.getName()) ? 1 : 0);
        }).stream().filter((item) -> {
            // Drops alch-only items only while alching is off; with alching on, every priced item
            // passes.
            return !(isZero(config.alch() ? 1 : 0) && !isZero(ALCH_ONLY_ITEMS.contains(item.getName()) ? 1 : 0));
        }).max(Comparator.comparingInt((TileItem item) ->
        {
            // The minus-one fallback is not reached here, since the first filter already requires
            // a price.
            return item.getQuantity() * PRICES.getOrDefault(item.getName(), ints[2]);
        }).thenComparingDouble((item) ->
        {
            // Negated so the shorter distance ranks higher under max; e.g. equal values at 3 and 5
            // tiles choose the 3-tile stack.
            return -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation());
        }));
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // Hashes the key and keeps the first eight digest bytes, the key size DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], keySpec);
            // Input is Base64 text and the plaintext is read as UTF-8; any exception prints a
            // stack trace and yields null, so string entries may be null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesWithEmptyKey(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes to a UTF-8 string first, so the XOR runs over characters, not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;

        for (int i = ints[0]; isLessThan(i, length); ++i) {
            char encodedChar = encodedChars[i];
            // Key characters repeat cyclically; a 3-character key applies its characters 0, 1, 2,
            // 0, 1 and so on across the input.
            decoded.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(decoded);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }
}
