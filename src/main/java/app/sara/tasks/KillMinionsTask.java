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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {
    private final SquireSaraConfig config;
    private final NpcTracker state;

    @Inject
    public KillMinionsTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;
        this.config = config;
    }

    private NPC findTargetNpc() {
        NPC starlight = NPCs.getNearest(MinionType.STARLIGHT.getNpcId());

        if (isNotNull(starlight) && isZero(starlight.isDead() ? 1 : 0))
            return starlight;

        NPC growler = NPCs.getNearest(MinionType.GROWLER.getNpcId());

        if (isNotNull(growler) && isZero(growler.isDead() ? 1 : 0))
            return growler;

        return NPCs.getNearest(npc -> (isZero(npc.isDead() ? 1 : 0)
                && intsEqual(npc.getId(), MinionType.BREE.getNpcId())));
    }

    @Override
    public boolean run() {
        if (isNonZero(state.isPlayerInArea() ? 1 : 0)
                && !isNonZero(state.hasAnimatingTarget() ? 1 : 0)) {
            NPC target = findTargetNpc();

            if (isNull(target))
                return false;

            if (isNotNull(Players.getLocal().getInteracting()))
                return false;

            if (isNonZero(config.useBlowpipe() ? 1 : 0)) {
                Item blowpipe = Inventory.getFirst(strings[0]);

                if (isNotNull(blowpipe)) {
                    blowpipe.interact(strings[1]);
                    return true;
                } else {
                    if (isZero(Combat.isSpecEnabled() ? 1 : 0)
                            && isAtLeast(Combat.getSpecEnergy(), MIN_SPEC_ENERGY))
                        if (isGreaterThan(Combat.getMissingHealth(), MIN_MISSING_HEALTH))
                            Combat.toggleSpec();
                }
            }

            target.interact(strings[2]);

            sleep(ATTACK_SLEEP);

            return true;
        }
        return false;
    }

    private static final int MIN_SPEC_ENERGY = 50;
    private static final int MIN_MISSING_HEALTH = 10;
    private static final int ATTACK_SLEEP = 2;
    private static final int DES_KEY_LENGTH = 8;

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(
                encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();

        int keyIndex = 0;

        final char[] encodedChars = encoded.toCharArray();
        final int length = encodedChars.length;

        for (int i = 0; isLessThan(i, length); i++) {
            final char c = encodedChars[i];
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decoded);
    }

    // Decrypts Base64 input with a key derived from the digest of the given key.
    private static String decryptWithDigestKey(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                    .getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");

            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(encoded
                                    .getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 input with DES, keyed by the truncated digest of the given key.
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    DES_KEY_LENGTH), "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(encoded
                                    .getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static void initStrings() {
        strings = new String[3];

        strings[0] = decryptWithDigestKey(
                "", ""
        );

        strings[1] = decryptDes(
                "", ""
        );

        strings[2] = decodeXor(
                "", ""
        );
    }

    private static String[] strings;

    static {
        initStrings();
    }
}
