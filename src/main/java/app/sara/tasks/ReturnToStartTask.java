package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning back to starting tile", blocking = true)
public class ReturnToStartTask extends Task {
    private final NpcTracker context;
    private final RouteTracker startTileSource;
    private final GroundItemFinder startTileState;

    @Inject
    public ReturnToStartTask(
            NpcTracker context,
            RouteTracker startTileSource,
            GroundItemFinder startTileState) {
        this.context = context;
        this.startTileSource = startTileSource;
        this.startTileState = startTileState;
    }

    @Override
    public boolean run() {
        if (isZero(context.isPlayerInArea() ? 1 : 0))
            return false;
        TrackedNpc target = context.getTrackedNpc();

        if (isNotNull(target) && isNonZero(target.isAvailable() ? 1 : 0))
            return false;

        if (isNonZero(context.hasAnimatingTarget() ? 1 : 0))
            return false;

        if (isGreaterThan(context.getRemainingTicks(), REMAINING_TICKS_THRESHOLD)
                && (!isZero(context.hasLiveNpcNearby() ? 1 : 0)
                        || isNonZero(startTileState.findBestGroundItem().isPresent()
                                ? 1
                                : 0)))
            return false;

        WorldPoint start = startTileSource.getStartWorldPoint();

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
