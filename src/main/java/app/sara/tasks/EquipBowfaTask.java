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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task {

    // Decoded once when the class is loaded
    private static String[] strings;

    static {
        strings = new String[2];
        strings[0] = decrypt("", "");
        strings[1] = decryptDes("", "");
    }

    private final NpcTracker checker;
    private final SquireSaraConfig config;

    @Inject
    public EquipBowfaTask(SquireSaraConfig config, NpcTracker checker) {
        this.config = config;
        this.checker = checker;
    }

    @Override
    public boolean run() {
        if (!config.useBlowpipe()) {
            return false;
        }

        if (checker.isPlayerInArea()
            && !checker.hasAnimatingTarget()
            && checker.getRemainingTicks() > 10){
            return false;
        }

        if (checker.getTrackedNpc() != null
                && checker.getTrackedNpc().isAvailable()){
            return false;
        }
        Item first = Inventory.getFirst(item -> item.getName().contains
                (strings[1]));
        if (first != null) {
            first.interact(strings[0]);
            return true;
        }
        return false;
    }

	private static String decrypt(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest
					(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(
					StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(
					StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
