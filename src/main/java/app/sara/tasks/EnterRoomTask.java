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

import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "Entering room", register = true)
public class EnterRoomTask extends Task {

    private final NpcTracker roomTracker;
    private boolean blocked;
    private static final int[] INT_CONSTANTS = new int[12];
    private static String[] STRING_CONSTANTS;


    static {
        initIntConstants();
        initStringConstants();
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (intToBoolean(message.getMessage().contains(
                STRING_CONSTANTS[INT_CONSTANTS[7]]) ? 1 : 0)) blocked = intToBoolean(INT_CONSTANTS[1]);
    }

    private boolean isAreaClear() {
        return intToBoolean(!intToBoolean(blocked ? 1 : 0) && intToBoolean(Players.getAll(player -> roomTracker.isInArea(player.getWorldLocation())).isEmpty() ? 1 : 0) ? INT_CONSTANTS[0] : INT_CONSTANTS[1]);
    }

    @Override
    public boolean run() {
        if (intToBoolean(roomTracker.isPlayerInArea() ? 1 : 0)) {
            return intToBoolean(INT_CONSTANTS[0]);
        }

        if (intToBoolean(roomTracker.getKillcount() < roomTracker.getRequiredKillcount() ? 1 : 0)) {
            return intToBoolean(INT_CONSTANTS[0]);
        }

        var portal = TileObjects.getNearest(object ->
                intToBoolean(intToBoolean(object.hasAction(STRING_CONSTANTS[INT_CONSTANTS[9]]) ? 1 : 0) &&
                        intToBoolean(object.getName().equals(STRING_CONSTANTS[INT_CONSTANTS[10]]) ? 1 : 0) && (object.getPlane() == Static.getClient().getPlane()) &&
                        intToBoolean(Reachable.isInteractable(object) ? 1 : 0) ? INT_CONSTANTS[1] : INT_CONSTANTS[0])
        );

        if (intToBoolean(!intToBoolean(portal != null ? 1 : 0) ? 1 : 0)) {
            portal = TileObjects.getNearest(object ->
                    intToBoolean(intToBoolean(object.getName().equals(STRING_CONSTANTS[INT_CONSTANTS[8]]) ? 1 : 0) &&
                            intToBoolean(Reachable.isInteractable(object) ? 1 : 0) && (object.getPlane() == Static.getClient().getPlane()) ? INT_CONSTANTS[1] : INT_CONSTANTS[0])
            );
            if(intToBoolean(portal != null ? 1 : 0)) {
                if (intToBoolean(isAreaClear() ? 1 : 0)) {
                    Worlds.hopTo(Worlds.getRandom(world -> intToBoolean(intToBoolean(world.isNormal() ? 1 : 0) &&
                            intToBoolean(world.isMembers() ? 1 : 0) ? INT_CONSTANTS[1] : INT_CONSTANTS[0])));
                    blocked = intToBoolean(INT_CONSTANTS[0]);
                    return intToBoolean(INT_CONSTANTS[1]);
                }

                if (intToBoolean(portal.hasAction(STRING_CONSTANTS[INT_CONSTANTS[0]]) ? 1 : 0) &&
                        intToBoolean(Inventory.getCount(intToBoolean(INT_CONSTANTS[1]), INT_CONSTANTS[2]) > INT_CONSTANTS[3] ? 1 : 0)) {
                    portal.interact(STRING_CONSTANTS[INT_CONSTANTS[1]]);
                    return intToBoolean(INT_CONSTANTS[1]);
                }

                portal.interact(STRING_CONSTANTS[INT_CONSTANTS[4]], STRING_CONSTANTS[INT_CONSTANTS[5]]);
                return intToBoolean(INT_CONSTANTS[1]);
            }
            return intToBoolean(INT_CONSTANTS[0]);
        }

        portal.interact(STRING_CONSTANTS[INT_CONSTANTS[6]]);
        return intToBoolean(INT_CONSTANTS[1]);
    }

    @Inject
    public EnterRoomTask(NpcTracker roomTracker) {
        this.roomTracker = roomTracker;
    }

    private static boolean intToBoolean(int value) {
        return value != 0;
    }

    private static void initIntConstants() {
        INT_CONSTANTS[0] = 0;
        INT_CONSTANTS[1] = 1;
        INT_CONSTANTS[2] = 995;
        INT_CONSTANTS[3] = 150000;
        INT_CONSTANTS[4] = 2;
        INT_CONSTANTS[5] = 3;
        INT_CONSTANTS[6] = 4;
        INT_CONSTANTS[7] = 5;
        INT_CONSTANTS[8] = 6;
        INT_CONSTANTS[9] = 7;
        INT_CONSTANTS[10] = 8;
        INT_CONSTANTS[11] = 9;
    }

    private static void initStringConstants() {
        STRING_CONSTANTS = new String[INT_CONSTANTS[11]];
        STRING_CONSTANTS[INT_CONSTANTS[0]] = decryptDigestKeyed("", "");
        STRING_CONSTANTS[INT_CONSTANTS[1]] = decodeXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[4]] = decodeXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[5]] = decryptDigestKeyed("", "");
        STRING_CONSTANTS[INT_CONSTANTS[6]] = decodeXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[7]] = decodeXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[8]] = decryptDes("", "");
        STRING_CONSTANTS[INT_CONSTANTS[9]] = decryptDigestKeyed("", "");
        STRING_CONSTANTS[INT_CONSTANTS[10]] = decodeXor("", "");
    }

    // Base64-decodes the data, then XORs each char with the repeating key
    private static String decodeXor(String base64Data, String xorKey) {
        base64Data = new String(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var result = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int keyIndex = INT_CONSTANTS[0];

        for (char c : base64Data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return result.toString();
    }

    // Decrypts with a key derived from the digest of the key text
    private static String decryptDigestKeyed(String base64Data, String cipherKey) {
        try {
            var secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(cipherKey.getBytes(StandardCharsets.UTF_8)), "");
            var cipher = Cipher.getInstance("");
            cipher.init(INT_CONSTANTS[4], secretKey);

            var decodedData = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
            var decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // DES key is the digest of the key text truncated to 8 bytes
    private static String decryptDes(String base64Data, String desKey) {
        try {
            var secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(desKey.getBytes(StandardCharsets.UTF_8)), INT_CONSTANTS[10]), "DES");
            var cipher = Cipher.getInstance("DES");
            cipher.init(INT_CONSTANTS[4], secretKey);

            var decodedData = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
            var decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
