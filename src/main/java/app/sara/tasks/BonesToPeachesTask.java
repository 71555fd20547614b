package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Standard;

@TaskDesc(name = "Casting B2P", priority = 6)
public
class BonesToPeachesTask extends Task {

    private static String[] strings;

    private final NpcTracker playerState;

    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static
    boolean lessThan(final int left , final int right) {
        return left < right;
    }

    private static
    boolean isNonZero(final int value) {
        return value != 0;
    }

    @Inject
    public
    BonesToPeachesTask(final NpcTracker playerState) {
        this.playerState = playerState;
    }

    @Override
    public
    boolean run() {
        if (isNonZero(this.playerState.isPlayerInArea() ?
                ints[2] :
                ints[0]) && ! isNonZero(this.playerState.hasAnimatingTarget() ?
                ints[2] :
                ints[0])) {
            if (isNonZero(this.playerState.hasNpcNearby() ?
                    ints[2] :
                    ints[0])) { return ints[0] != ints[0]; }
            final String[] names = new String[ints[1]];
            names[ints[0]] = strings[ints[0]];
            names[ints[2]] = strings[ints[2]];
            if (isZero(Inventory.contains(names) ?
                    ints[2] :
                    ints[0])) { return ints[0] != ints[0]; }
            if (isNotNull(TileItems.getNearest(item -> item.getName()
                                               .toLowerCase()
                                               .contains(strings[ints[7]]))) && isZero(Inventory.isFull() ?
                    ints[2] :
                    ints[0]) && greaterThan(this.playerState.getRemainingTicks() ,
                    ints[3])) { return ints[0] != ints[0]; }
            final int[] ids = new int[ints[1]];
            ids[ints[0]] = ints[4];
            ids[ints[2]] = ints[5];
            final Item first = Inventory.getFirst(ids);
            if (isNotNull(first)) {
                first.interact(strings[ints[1]]);
                "".length();
                // never true
                if ("   ".length() == " ".length()) {
                    return ((0x11 ^ 0x2c) & ~(0xF ^ 0x32)) != 0;
                }
            } else { Magic.cast(Standard.BONES_TO_PEACHES); }
            sleep(ints[6]);
            return ints[2] != ints[0];
        }
        return ints[0] != ints[0];
    }

    // decodes a Base64 string with a cipher keyed by the digest of the given key
    private static
    String decryptDigestKeyed(final String encoded , final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                                                                    .digest(key.getBytes(StandardCharsets.UTF_8)) ,
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[1] , keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                     .decode(encoded.getBytes(StandardCharsets.UTF_8))) ,
                    StandardCharsets.UTF_8);
        } catch (final Exception e) { e.printStackTrace(); }
        return null;
    }

    // decodes Base64, then XORs each char with the repeating key
    private static
    String xorDecode(String data , final String key) {
        data = new String(Base64.getDecoder()
                                  .decode(data.getBytes(StandardCharsets.UTF_8)) ,
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        final char[] cs;
        final int length = (cs = data.toCharArray()).length;
        int i = ints[0];
        while (lessThan(i , length)) {
            final char c = cs[i];
            sb.append((char) (c ^ keyChars[(keyIndex++) % keyChars.length]));
            "".length();
            i++;
            "".length();
            if (" ".length() <= 0) { return null; }
        }
        return String.valueOf(sb);
    }

    private static
    boolean isNotNull(final Object o) {
        return o != null;
    }

    private static
    void initStrings() {
        strings = new String[ints[6]];
        strings[ints[0]] = decryptDigestKeyed("" , "");
        strings[ints[2]] = decryptDesKeyed("" , "");
        strings[ints[1]] = xorDecode("" , "");
        strings[ints[7]] = decryptDigestKeyed("" , "");
    }

    private static
    void initInts() {
        (ints = new int[9])[0] = (0xE3 ^ 0xB7) & ~(0xCB ^ 0x9F);
        ints[1] = "  ".length();
        ints[2] = " ".length();
        ints[3] = (0x9D ^ 0x91);
        ints[4] = -(~0x1410 & 0x5471) & (~0x81 & 0x5BEF);
        ints[5] = -(~0x36B4 & 0x76B5) & (~0xA0 & 0x5FEF);
        ints[6] = (0x5A ^ 0x5E);
        ints[7] = "   ".length();
        ints[8] = (0x64 ^ 0x15) ^ (0xD6 ^ 0xAF);
    }

    private static
    boolean greaterThan(final int left , final int right) {
        return left > right;
    }

    private static
    boolean isZero(final int value) {
        return value == 0;
    }

    // decodes a Base64 string with DES keyed by the truncated digest of the given key
    private static
    String decryptDesKeyed(final String encoded , final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                                                                                  .digest(key.getBytes(StandardCharsets.UTF_8)) ,
                    ints[8]) , "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[1] , keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                     .decode(encoded.getBytes(StandardCharsets.UTF_8))) ,
                    StandardCharsets.UTF_8);
        } catch (final Exception e) { e.printStackTrace(); }
        return null;
    }

}
