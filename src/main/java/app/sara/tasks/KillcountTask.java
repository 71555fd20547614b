package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Getting Killcount",
        priority = 5
)
public class KillcountTask extends Task {
    private static final WorldPoint destination = new WorldPoint(2905, 5301, 2);
    private final NpcTracker state;
    private final SquireSaraConfig config;
    private final Client client;

    @Inject
    public KillcountTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;
        this.config = config;
        client = Static.getClient();
    }

    public boolean run() {
        if (!state.isWidgetVisible()) return false;
        if (state.isPlayerInArea()) return false;
        if (state.getKillcount() >= state.getRequiredKillcount()) return false;

        Player me = Players.getLocal();
        if (me.getInteracting() != null) return false;

        List<String> names = config.kcSpirituals() ? List.of(targetNames[0], targetNames[1]) : List.of(targetNames[2]);

        NPC npc = NPCs.getNearest(candidate -> !candidate.isDead() && names.contains(candidate.getName()));

        if (me.distanceTo(destination) > 6) {
            Movement.walkTo(destination);
            return true;
        }

        if (npc == null) {
            // No target around: hop to another members world when standing at the spot
            if (Players.getLocal().distanceTo(destination) <= 10) {
                Worlds.hopTo(Worlds.getRandom(world -> world.isMembers() && world.isNormal()));
                sleep(4);
                return true;
            } else {
                return false;
            }
        }

        npc.interact(targetNames[3]);
        sleep(2);
        return true;
    }

    // region Decryption Methods


    private static String[] targetNames;


    private static String decryptAes(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decodedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));

            byte[] desKey = Arrays.copyOf(keyBytes, 8);

            SecretKeySpec secretKey = new SecretKeySpec(desKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decodedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    private static String xorDecode(String input, String k) {
        byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        input = new String(decodedBytes, StandardCharsets.UTF_8);

        StringBuilder decryptedMessage = new StringBuilder();
        char[] keyChars = k.toCharArray();

        for (int i = 0, j = 0; i < input.toCharArray().length; i++, j++) {
            decryptedMessage.append((char) (input.toCharArray()[i] ^ keyChars[j % keyChars.length]));
        }

        return String.valueOf(decryptedMessage);
    }
    // Entries 0-2 are NPC names, entry 3 is the interact action
    private static void initTargetNames() {
        targetNames = new String[4];
        targetNames[0] = decryptDes("", "");
        targetNames[1] = decryptAes("", "");
        targetNames[2] = xorDecode("", "");
        targetNames[3] = decryptDes("", "");
    }
    static {
        initTargetNames();

    }


    // endregion
}
