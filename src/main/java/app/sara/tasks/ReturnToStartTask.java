package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning back to starting tile", blocking = true)
public class ReturnToStartTask extends Task {
    private final NpcTracker state;
    private final RouteTracker route;
    private final GroundItemFinder groundItemFinder;

    @Inject
    public ReturnToStartTask(
            NpcTracker state,
            RouteTracker route,
            GroundItemFinder groundItemFinder) {
        this.state = state;
        this.route = route;
        this.groundItemFinder = groundItemFinder;
    }

    @Override
    public boolean run() {
        if (isZero(state.isPlayerInArea() ? 1 : 0))
            return false;
        TrackedNpc target = state.getTrackedNpc();

        if (isNotNull(target) && isNonZero(target.isAvailable() ? 1 : 0))
            return false;

        if (isNonZero(state.hasAnimatingTarget() ? 1 : 0))
            return false;

        if (isGreaterThan(state.getRemainingTicks(), REMAINING_TICKS_THRESHOLD)
                && (!isZero(state.hasLiveNpcNearby() ? 1 : 0)
                        || isNonZero(groundItemFinder.findBestGroundItem().isPresent()
                                ? 1
                                : 0)))
            return false;

        WorldPoint start = route.getStartWorldPoint();

        if (isNonZero(Movement.shouldWalk() ? 1 : 0)
                && isZero(start.equals(Players.getLocal().getWorldLocation())
                        ? 1
                        : 0)) {
            Movement.walk(start);
        }
        return true;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static final int REMAINING_TICKS_THRESHOLD = 10;

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }
}
