/*
 * Holds a fixed loop of 17 region points with a flag each, plus separate start, end and alternate
 * points, all built once in the static block. Each position test turns a region point into the
 * nearest same-plane instance world point and compares it with the player's exact world location.
 * The next-point methods step forward through the list and wrap from the last point to the first.
 */
package app.sara.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/**
 * Tracks the player's position along a fixed route of region points
 */
public class RouteTracker {

    private static final List<RegionPoint> points;
    private static final RegionPoint startPoint, endPoint, alternatePoint;
    /**
     * Only route points have entries; the start point has none, so isCurrentFlagged tests it
     * separately.
     */
    private static final HashMap<RegionPoint, Boolean> pointFlags;

    public static final int regionId;

    private static int[] constants;

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static int compare(double first, double second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    static {
        // Must run first, since regionId, the three fixed points and every addPoint call read this
        // table.
        initConstants();
        regionId = constants[1];

        // Start, end and alternate share 27 as first coordinate and differ only in the second (24,
        // 17, 21); none of them is put in points.
        startPoint = new RegionPoint(constants[4], constants[5], constants[0], constants[1]);
        endPoint = new RegionPoint(constants[4], constants[6], constants[0], constants[1]);
        alternatePoint = new RegionPoint(constants[4], constants[7], constants[0], constants[1]);

        pointFlags = new HashMap<>();
        points = new ArrayList<>();
        // List order is route order: after (26,18) come (26,17), (26,14), (26,13), (26,10), then
        // (20,10) to (15,10), (11,14), (9,19), (9,24), (11,26), (15,27), (20,26), (21,26) and
        // (24,24); constants[3] = 1 flags a point, constants[0] = 0 leaves it unflagged.
        addPoint(constants[8], constants[9], constants[3] != 0);
        addPoint(constants[8], constants[6], constants[0] != 0);
        addPoint(constants[8], constants[10], constants[3] != 0);
        addPoint(constants[8], constants[11], constants[0] != 0);
        addPoint(constants[8], constants[12], constants[3] != 0);
        addPoint(constants[13], constants[12], constants[3] != 0);
        addPoint(constants[14], constants[12], constants[0] != 0);
        addPoint(constants[15], constants[12], constants[3] != 0);
        addPoint(constants[16], constants[12], constants[0] != 0);
        addPoint(constants[17], constants[10], constants[3] != 0);
        addPoint(constants[18], constants[14], constants[3] != 0);
        addPoint(constants[18], constants[5], constants[3] != 0);
        addPoint(constants[17], constants[8], constants[0] != 0);
        addPoint(constants[16], constants[4], constants[3] != 0);
        addPoint(constants[13], constants[8], constants[3] != 0);
        addPoint(constants[7], constants[8], constants[0] != 0);
        addPoint(constants[5], constants[5], constants[3] != 0);

    }

    private static void addPoint(int x, int y, boolean flagged) {

        var point = new RegionPoint(x, y, constants[0], constants[1]);
        points.add(point);
        pointFlags.put(point, flagged);
    }

    // Converts to the instance world point on the client's plane that is nearest the player
    public static WorldPoint toWorldPoint(RegionPoint point) {
        var client = Static.getClient();

        var nearest = WorldPoint.toLocalInstance(client, point.toWorld())
                .stream()
                .filter(p -> isEqual(p.getPlane(), client.getPlane()) ? constants[0] < constants[3] : constants[0] != 0)
                .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal())));

        // Null when no candidate is on that plane, which makes the callers' equals checks false.
        return nearest.orElse(null);
    }

    public RegionPoint getNextPoint() {
        // The start point is outside the list, so it is tested first and leads to index 0.
        if (isNonZero(isAtStartPoint() ? 1 : 0))
            return points.get(constants[0]);

        var current = findCurrentPoint();
        int i = points.indexOf(current);

        // Off the route indexOf gives -1, so there is no next point.
        if (isEqual(i, constants[2]))
            return null;

        // From the last point, index 16, (16 + 1) % 17 = 0 returns the first point again.
        return points.get((i + constants[3]) % points.size());
    }

    public RegionPoint getNextPointAfter(RegionPoint point) {
        int i = points.indexOf(point);

        if (isEqual(i, constants[2]))
            return null;

        return points.get((i + constants[3]) % points.size());
    }

    public RegionPoint findCurrentPoint() {
        var playerWorld = Players.getLocal().getWorldLocation();
        for (var p : points) {

            if (isNonZero(playerWorld.equals(toWorldPoint(p)) ? 1 : 0))
                return p;
        }

        if (isNonZero(playerWorld.equals(toWorldPoint(startPoint)) ? 1 : 0))
            return startPoint;

        return null;
    }

    public WorldPoint getClosestWorldPoint() {
        var player = RegionPoint.fromWorld(Players.getLocal().getWorldLocation());

        RegionPoint closestPoint = null;
        double closestDist = Double.MAX_VALUE;

        for (var p : points) {
            double dist = p.distanceTo(player);

            // Strict comparison keeps the earliest point on ties.
            if (isNegative(compare(dist, closestDist))) {
                closestDist = dist;
                closestPoint = p;
            }
        }

        // Yields the point after the nearest one, e.g. standing nearest (26,13) gives the world
        // point of (26,10).
        return toWorldPoint(getNextPointAfter(closestPoint));
    }

    public WorldPoint getFirstWorldPoint() {
        return toWorldPoint(points.get(constants[0]));
    }

    public static boolean isAtStartPoint() {
        return Players.getLocal().getWorldLocation().equals(toWorldPoint(startPoint));
    }

    public boolean isAtEndPoint() {
        return Players.getLocal().getWorldLocation().equals(toWorldPoint(endPoint));
    }

    public boolean isAtAlternatePoint() {
        return Players.getLocal().getWorldLocation().equals(toWorldPoint(alternatePoint));
    }

    public boolean isCurrentFlagged() {
        // On the start point the result is true, since -1 never equals 11602; off the route
        // findCurrentPoint gives null and getOrDefault falls back to false.
        return isNonZero(isAtStartPoint() ? 1 : 0) ? !isEqual(constants[2], constants[1]) : pointFlags.getOrDefault(findCurrentPoint(), constants[0] != 0);
    }

    public WorldPoint getStartWorldPoint() {
        return toWorldPoint(startPoint);
    }

    public WorldPoint getEndWorldPoint() {
        return toWorldPoint(endPoint);
    }

    private static void initConstants() {
        constants = new int[19];
        constants[0] = 0;
        constants[1] = 11602;
        constants[2] = -1;
        constants[3] = 1;
        constants[4] = 27;
        constants[5] = 24;
        constants[6] = 17;
        constants[7] = 21;
        constants[8] = 26;
        constants[9] = 18;
        constants[10] = 14;
        constants[11] = 13;
        constants[12] = 10;
        constants[13] = 20;
        constants[14] = 19;
        constants[15] = 16;
        constants[16] = 15;
        constants[17] = 11;
        constants[18] = 9;
    }
}
