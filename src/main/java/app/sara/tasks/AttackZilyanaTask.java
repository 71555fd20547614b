package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking Zilyana", priority = 10)
public class AttackZilyanaTask extends Task {
  // Encoded strings, decoded once when the class loads.
  private static final String[] STRINGS = {
      decryptXor("", "")
  };

  private final NpcTracker state;
  private final RouteTracker route;

  @Inject
  public AttackZilyanaTask(NpcTracker state, RouteTracker route) {
    this.state = state;
    this.route = route;
  }

  @Override
  public boolean run() {
    if (!state.isPlayerInArea() || !state.hasAnimatingTarget() || !route.isCurrentFlagged()) {
      return false;
    }

    if (!Movement.isRunEnabled()) {
      Movement.toggleRun();
    }

    if (Players.getLocal().getInteracting() != null) {
      return false;
    }

    state.getTrackedNpc().getNpc().interact(STRINGS[0]);
    sleep(3);
    return true;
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
