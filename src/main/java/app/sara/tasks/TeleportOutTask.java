/*
 * Decides on each run whether to leave, then leaves through an altar, an inventory item or the
 * house teleport spell. A static block fills an index table and then six lookup strings through
 * three decoding helpers, and run and teleportOut only read those strings by index. run asks for a
 * teleport when no inventory item name starts with one string, or when no item has a given action
 * and health is low. When a teleport is wanted it passes true to setActive, but it starts the
 * teleport only while the tracker reports the widget visible.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

/**
 * Teleports out using either the nearest altar or an inventory item, falling back to the house teleport spell
 */
@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOutTask extends Task {

    private final NpcTracker state;
    private final SquireSaraConfig config;
    private final SquireSaradomin saradomin;

    private static int[] constants;
    /**
     * Six entries, indexes 0 to 5, each filled once by initStrings; decryptCipher and decryptDes
     * yield null on any exception.
     */
    private static String[] strings;

    private static boolean isNull(Object value) {
        return value == null;
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptXor("", "");
    }

    static {
        // Order matters: initStrings sizes its array with constants[7] = 6 and its helpers read
        // constants too.
        initConstants();
        initStrings();
    }

    // Decrypts a Base64 string with a key derived from the digest of the key text
    private static String decryptCipher(String encoded, String keyText) {
        try {
            byte[] key = keyText.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            key = sha.digest(key);

            SecretKeySpec keySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);

            var bytes = encoded.getBytes(StandardCharsets.UTF_8);
            bytes = Base64.getDecoder().decode(bytes);
            bytes = cipher.doFinal(bytes);

            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key text's digest
    private static String decryptDes(String encoded, String keyText) {
        try {
            byte[] key = keyText.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            key = sha.digest(key);
            // constants[8] = 8 keeps the first 8 bytes of the digest, the key length DES takes.
            key = Arrays.copyOf(key, constants[8]);

            SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            var bytes = encoded.getBytes(StandardCharsets.UTF_8);
            bytes = Base64.getDecoder().decode(bytes);
            bytes = cipher.doFinal(bytes);

            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String decryptXor(String encoded, String keyText) {
        var decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        var sb = new StringBuilder();
        // The key position starts at 0 and wraps by modulo, so with a 3-character key the fourth
        // decoded character is combined with key[0].
        int keyIndex = constants[1];
        char[] key = keyText.toCharArray();

        for (char b : decoded.toCharArray())
            sb.append((char) (b ^ key[keyIndex++ % key.length]));

        return String.valueOf(sb);
    }

    @Inject
    public TeleportOutTask(NpcTracker state, SquireSaraConfig config, SquireSaradomin saradomin)
    {
        this.state = state;
        this.config = config;
        this.saradomin = saradomin;
    }

    @Override
    public boolean run() {
        // 1 when no inventory item name starts with strings[5], else 0; constants[0] is 1 and
        // constants[1] is 0 throughout this method.
        int shouldTeleport = isZero(Inventory.contains(item -> item.getName().startsWith(strings[constants[6]])) ? 1 : 0) ? constants[0] : constants[1];

        // The health checks apply only when no inventory item offers the action in strings[4].
        if (isZero(Inventory.contains(item -> item.hasAction(itemAction -> strings[constants[5]].equals(itemAction))) ? 1 : 0)) {
            // With an animating target the limit is the configured eatFoodAt, without one it is
            // 23, e.g. 20 health and no target asks for a teleport.
            if (isNonZero(state.hasAnimatingTarget() ? 1 : 0) && isLess(Combat.getCurrentHealth(), config.eatFoodAt()))
                shouldTeleport = constants[0];
            else if (isZero(state.hasAnimatingTarget() ? 1 : 0) && isLess(Combat.getCurrentHealth(), constants[2]))
                shouldTeleport = constants[0];
        }

        if (isNonZero(shouldTeleport))
        {
            // Without the widget the task returns false and does not teleport on this call.
            if (isZero(state.isWidgetVisible() ? 1 : 0))
            {
                this.saradomin.setActive(constants[0] != 0);
                return constants[1] != 0;
            }

            teleportOut();
            this.saradomin.setActive(constants[0] != 0);
            // True only after teleportOut has been called; every other path returns false.
            return constants[0] != 0;
        }

        return constants[1] != 0;
    }

    private void teleportOut()
    {
        if (isNonZero(config.altarTeleport() ? 1 : 0))
        {
            // Nearest object named strings[0], used with the action in strings[1].
            TileObject altar = TileObjects.getNearest(strings[constants[1]]);

            if (isNull(altar)) {
                // Falls back to the house teleport when no such object is found.
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }

            altar.interact(strings[constants[0]]);
        }
        else
        {
            // First item offering strings[3]; it is then used with the action in strings[2].
            Item teleport = Inventory.getFirst(item -> item.hasAction(strings[constants[4]]));
            if (isNull(teleport)) {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }

            teleport.interact(strings[constants[3]]);
        }
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 23;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 8;
    }
}
