// Stand-in for the host client's world coordinate: x, y and plane, equal by value.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.runelite.api.Actor;
import net.runelite.api.Client;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	// The larger of the x and y distances, Integer.MAX_VALUE on another plane
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public int distanceTo(Actor actor)
	{
		return distanceTo(actor.getWorldLocation());
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return Math.hypot(other.x - x, other.y - y);
	}

	// The stand-in has no instances, so a point stands for itself
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldPoint))
		{
			return false;
		}
		WorldPoint other = (WorldPoint) o;
		return x == other.x && y == other.y && plane == other.plane;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(x, y, plane);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
