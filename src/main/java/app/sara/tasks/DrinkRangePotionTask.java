package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
    private final NpcTracker state;

    @Inject
    public DrinkRangePotionTask(NpcTracker state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (isZero(state.isPlayerInArea() ? 1 : 0)
                || isNonZero(state.hasAnimatingTarget() ? 1 : 0)) {
            return false;
        }
        if (isGreaterThan(state.getRemainingTicks(), REMAINING_TICKS_THRESHOLD))
            return false;
        if (isNotNull(state.getTrackedNpc())
                && isNonZero(state.getTrackedNpc().isAvailable() ? 1 : 0))
            return false;

        Item potion = Inventory.getFirst(item -> !(isZero(item.getName().toLowerCase()
                .contains(strings[1]) ? 1
                : 0) &&
                !isNonZero(item.getName().toLowerCase().contains(strings[2])
                        ? 1
                        : 0)));

        if (isNull(potion))
            return false;

        if (isGreaterThan(Skills.getBoostedLevel(Skill.RANGED)
                - Skills.getLevel(Skill.RANGED),
                MAX_RANGED_BOOST))
            return false;

        potion.interact(strings[0]);

        return true;
    }

    private static final int REMAINING_TICKS_THRESHOLD = 20;
    private static final int MAX_RANGED_BOOST = 6;

    private static void initStrings() {

        strings = new String[3];

        strings[0] = decodeXor(
                "", ""
        );

        strings[1] = decodeXor(
                "", ""
        );

        strings[2] = decodeXor(
                "", ""
        );
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(
                Base64.getDecoder().decode(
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

    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String[] strings = null;

    static {
        initStrings();
    }
}
