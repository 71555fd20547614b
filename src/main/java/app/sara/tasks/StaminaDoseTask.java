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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class StaminaDoseTask extends Task {
  // Encoded strings, decoded once when the class loads.
  private static final String[] STRINGS = {
      decryptDes("", ""),
      decryptXor("", "")
  };

  private final NpcTracker state;
  private final RouteTracker route;
  private final TickTimer consumables;

  @Inject
  public StaminaDoseTask(NpcTracker state, RouteTracker route, TickTimer consumables) {
    this.state = state;
    this.route = route;
    this.consumables = consumables;
  }

  @Override
  public boolean run() {
    if (!state.isPlayerInArea() || !state.hasAnimatingTarget() || route.findCurrentPoint() != null) {
      return false;
    }

    if (Movement.getRunEnergy() < 30 && !Movement.isStaminaBoosted()) {
      Item stamina = Inventory.getFirst(item -> item.getName().startsWith(STRINGS[1]));
      if (stamina != null && consumables.hasElapsed()) {
        stamina.interact(STRINGS[0]);
        consumables.markEnd();
        sleep(3);
        return true;
      }
    }

    return false;
  }

  private static String decryptDes(String data, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(
          Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String decryptXor(String data, String key) {
    data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for (char c : data.toCharArray()) {
      result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(result);
  }
}
