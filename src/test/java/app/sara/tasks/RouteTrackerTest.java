/*
 * Checks RouteTracker's path through the boss room, given in region 11602 coordinates: the next
 * point from where the player stands, which points are flagged for attacking, and the point after
 * the closest one.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.unethicalite.api.coords.RegionPoint;
import org.junit.jupiter.api.Test;

class RouteTrackerTest extends PluginTestBase {

    private static RegionPoint point(int x, int y) {
        return new RegionPoint(x, y, 0, 11602);
    }

    @Test
    void nextPointFollowsTheRouteAndWrapsFromItsLastPoint() {
        RouteTracker route = get(RouteTracker.class);
        assertTrue(RouteTracker.isAtStartPoint());
        // From the start (27, 24) the next point is (26, 18), and from there (26, 17); (24, 24)
        // wraps back to (26, 18), and the off-route tile (25, 24) gives null.
        assertEquals(point(26, 18), route.getNextPoint());
        moveTo(room(26, 18));
        assertEquals(point(26, 17), route.getNextPoint());
        moveTo(room(24, 24));
        assertEquals(point(26, 18), route.getNextPoint());
        moveTo(room(25, 24));
        assertNull(route.getNextPoint());
        assertNull(route.findCurrentPoint());
    }

    @Test
    void flagsHoldAtTheStartAndOnFlaggedPointsOnly() {
        RouteTracker route = get(RouteTracker.class);
        // The start tile and (26, 18) are flagged; (26, 17) and an off-route tile are not.
        assertTrue(route.isCurrentFlagged());
        moveTo(room(26, 18));
        assertTrue(route.isCurrentFlagged());
        moveTo(room(26, 17));
        assertFalse(route.isCurrentFlagged());
        moveTo(room(25, 24));
        assertFalse(route.isCurrentFlagged());
    }

    @Test
    void closestPointIsFollowedByTheNextOne() {
        RouteTracker route = get(RouteTracker.class);
        moveTo(room(10, 13));
        // From (10, 13) the answer is (9, 19), and from (23, 23) it is (26, 18).
        assertEquals(room(9, 19), route.getClosestWorldPoint());
        moveTo(room(23, 23));
        assertEquals(room(26, 18), route.getClosestWorldPoint());
    }
}
