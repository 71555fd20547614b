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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Consuming peaches" , priority = 5 , blocking = true)
public class ConsumePeachesTask extends Task{
    private final TickTimer food;
    private final NpcTracker playerState;
    private static String[] strings;
    private static int[] ints;

    private static
    boolean lessThan(final int left , final int right) {
        return left < right;
    }

    private static
    boolean isNonZero(final int value) {
        return value != 0;
    }

    static {
        initInts();
        initStrings();
    }

    // decodes a Base64 string with DES keyed by the truncated digest of the given key
    private static
    String decryptDesKeyed(final String encoded , final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                                                                                  .digest(key.getBytes(StandardCharsets.UTF_8)) ,
                    ints[1]) , "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3] , keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                     .decode(encoded.getBytes(StandardCharsets.UTF_8))) ,
                    StandardCharsets.UTF_8);
        } catch (final Exception e) { e.printStackTrace(); }
        return null;
    }

    private static
    boolean isZero(final int value) {
        return value == 0;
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
            if (" ".length() < 0) { return null; }
        }
        return String.valueOf(sb);
    }

    private static
    boolean greaterOrEqual(final int left , final int right) {
        return left >= right;
    }

    private static
    void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = decryptDesKeyed("" , "");
        strings[ints[2]] = xorDecode("" , "");
    }

    @Inject
    public ConsumePeachesTask(final NpcTracker playerState , final TickTimer food) {
        this.playerState = playerState;
        this.food = food;
    }

    private static
    void initInts() {
        (ints = new int[4])[0] = (0xFB ^ 0xA2) & ~(0x4B ^ 0x12);
        ints[1] = 0x32 ^ 0x3D ^ (0xA0 ^ 0xA7);
        ints[2] = " ".length();
        ints[3] = "  ".length();
    }

    private static
    boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public boolean run() {
        if (! isNonZero(this.playerState.isPlayerInArea() ? ints[2] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (isNonZero(this.playerState.hasAnimatingTarget() ? ints[2] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (! greaterOrEqual(Combat.getMissingHealth() , ints[1])) {
            return ints[0] != ints[0];
        }
        if (isZero(this.food.isIdle() ? ints[2] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (isNonZero(this.playerState.hasLiveNpcNearby() ? ints[2] : ints[0])) {
            return ints[0] != ints[0];
        }
        final Item first = Inventory.getFirst(item -> item.getName()
                .toLowerCase()
                .contains(strings[ints[2]]));
        if (isNull(first)) {
            return ints[0] != ints[0];
        }
        first.interact(strings[ints[0]]);
        this.food.markStart();
        return ints[2] != ints[0];
    }
}
