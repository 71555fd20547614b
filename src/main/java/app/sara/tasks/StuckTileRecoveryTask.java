package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Recovering from getting stuck on a tile", priority = 10)
public class StuckTileRecoveryTask extends Task
{

    private final NpcTracker state;
    private final RouteTracker route;

    @Inject
    public StuckTileRecoveryTask(NpcTracker state, RouteTracker route)
    {
        this.state = state;
        this.route = route;
    }

    @Override
    public boolean run()
    {
        if (!state.isPlayerInArea() || !state.hasAnimatingTarget())
        {
            return false;
        }

        if (route.findCurrentPoint() == null && !Players.getLocal().isMoving())
        {
            WorldPoint alternative = route.getClosestWorldPoint();
            if (alternative == null)
            {
                return false;
            }

            Movement.walkTo(alternative);
            return true;
        }
        return false;
    }

}
