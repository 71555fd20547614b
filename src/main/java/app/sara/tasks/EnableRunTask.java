/*
 * Turns run on when it is off, except when the turnOffRun option is set, the tracker reports no
 * animating target and more than 10 ticks remain.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Enabling run", priority = 10)
public class EnableRunTask extends Task {

    private final SquireSaraConfig config;

    private final NpcTracker state;

    private static int[] constants;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    static {
        initConstants();
    }

    @Inject
    public EnableRunTask(SquireSaraConfig config, NpcTracker state)
    {
        this.config = config;
        this.state = state;
    }

    @Override
    public boolean run() {
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
            return constants[0] != 0;

        // With the threshold 10 from constants[1], 11 remaining ticks and no animating target
        // leave run off, while 10 ticks or an animating target reach the toggle.
        if (isNonZero(config.turnOffRun() ? 1 : 0) && isZero(state.hasAnimatingTarget() ? 1 : 0) && isGreater(state.getRemainingTicks(), constants[1]))
            return constants[0] != 0;

        Movement.toggleRun();
        // True only on the call that toggles run; both early exits return false.
        return constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 10;
        constants[2] = 1;
    }
}
