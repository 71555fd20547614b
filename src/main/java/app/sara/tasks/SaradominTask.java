/*
 * Gives every task in this package the injected config, plugin and client, plus three shared
 * checks: whether the player is in a given map region, whether a bank loadout is selected, and
 * whether the inventory is short of any item in that loadout. Subclasses call these checks at the
 * start of run() to decide whether to act. The static initializer fills the two constant tables
 * before any instance exists, and every method here reads those tables.
 */
package app.sara.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;

public abstract class SaradominTask extends Task {
    /**
     * Filled as {0, 1, -1, 2}: entries 0 and 1 act as false/true and as zero/one, entry 2 is the
     * empty-slot id, and entry 3 is the cipher mode, which equals Cipher.DECRYPT_MODE.
     */
    private static int[] intConstants;
    /**
     * Holds one entry, which hasSelectedLoadout compares against the config's selected name.
     */
    private static String[] stringConstants;
    protected final SquireSaraConfig config;
    protected final SquireSaradomin plugin;
    protected final Client client;

    /**
     * Scans the regions the client has loaded and returns true at the first match, or false when
     * none match or the array is empty.
     */
    protected boolean hasMapRegion(int region) {
        for (int mapRegion : client.getMapRegions()) {
            if (isEqual(mapRegion, region)) {
                return intConstants[1] != 0;
            }
            "".length();
            if (-"  ".length() >= 0) {
                return ((0x28 ^ 0x32) & (0x1b ^ 0xf) & 1) != 0;
            }
        }

        return intConstants[0] != 0;
    }

    private static boolean isEqual(int i, int i2) {
        return i == i2;
    }

    // true when some item of the selected loadout is below its required count in the inventory
    protected boolean isMissingLoadoutItems() {
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        // With no loadout selected, nothing can be missing, so the result is false.
        if (isNull(loadout)) {
            return intConstants[0] != 0;
        }
        InventorySetup inventorySetup = loadout.getInventorySetup();
        // Counts how often each id appears in the setup, so ids [a, a, b] give {a: 2, b: 1}, which
        // is the number of each item the inventory must hold.
        Map<Integer, Integer> required = new HashMap<>();
        for (int id : inventorySetup.getIds()) {
            int count = required.getOrDefault(id, intConstants[0]) + intConstants[1];
            required.put(id, count);
            "".length();
            if ("  ".length() == "  ".length()) {
                continue;
            }
            return ((0x89 ^ 0x94) & ~(0x29 ^ 0x34) & 1) != 0;
        }

        for (Iterator<Integer> iterator = required.keySet().iterator(); isNonZero(iterator.hasNext() ? 1 : 0);) {
            int id = iterator.next();
            // -1 marks an empty slot
            if (isEqual(id, intConstants[2])) {
                "".length();
                if ("  ".length() > "  ".length()) {
                    return ((0x5a ^ 0x18) & (0xcd ^ 0xbc) & 1) != 0;
                }
            } else {
                int countRequired = required.get(id);

                // Returns true at the first shortfall: if two of an id are required and the
                // inventory holds one, 1 < 2 and the check stops there.
                if (isLessThan(Inventory.getCount(id), countRequired)) {
                    return intConstants[1] != 0;
                }
                "".length();
                if ("   ".length() != "   ".length()) {
                    continue;
                }
            }
        }

        // Every required count is met, or the setup held only empty slots, so nothing is missing.
        return intConstants[0] != 0;
    }

    @Inject
    public SaradominTask(SquireSaraConfig config, SquireSaradomin plugin, Client client) {
        this.config = config;
        this.plugin = plugin;
        this.client = client;
    }

    /**
     * Returns true only when a selection exists and differs from the stored string; the null test
     * comes first so equals is never called on null.
     */
    protected boolean hasSelectedLoadout() {
        int
                i;
        if (isNotNull(config.bankLoadout().getSelected()) && isZero(
                (config.bankLoadout().getSelected().equals(stringConstants[intConstants[0]])) ? 1 : 0)) {
            i = intConstants[1];
            "".length();
            if ("  ".length() <= " ".length()) {
                return ((0x4 ^ 0x6) & ~(0xce ^ 0xca) & 1) != 0;
            }
        } else
            i = intConstants[0];
        return (i & 1) != 0;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the digest of the second argument
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Entry 3 (2) puts the cipher in decrypt mode.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // On any failure the trace is printed and null is returned, so the matching table slot
            // ends up null.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = -1;
        intConstants[3] = 2;
    }

    private static boolean isLessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decrypt("", "");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    static {
        // The int table must exist first, because initStringConstants sizes its array from it and
        // decrypt reads the cipher mode from it.
        initIntConstants();
        initStringConstants();
    }
}
