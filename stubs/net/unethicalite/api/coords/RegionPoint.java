// Stand-in for the bot API's region point: x and y within a 64 by 64 map region, equal by value.
package net.unethicalite.api.coords;

import java.util.Objects;

import net.runelite.api.coords.WorldPoint;

public final class RegionPoint
{
	private final int x;
	private final int y;
	private final int plane;
	private final int regionId;

	public RegionPoint(int x, int y, int plane, int regionId)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
		this.regionId = regionId;
	}

	public static RegionPoint fromWorld(WorldPoint point)
	{
		int regionId = (point.getX() >> 6) << 8 | (point.getY() >> 6);
		return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), regionId);
	}

	public WorldPoint toWorld()
	{
		return new WorldPoint((regionId >> 8 << 6) + x, ((regionId & 255) << 6) + y, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int distanceTo(RegionPoint other)
	{
		return toWorld().distanceTo(other.toWorld());
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof RegionPoint))
		{
			return false;
		}
		RegionPoint other = (RegionPoint) o;
		return x == other.x && y == other.y && plane == other.plane && regionId == other.regionId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(x, y, plane, regionId);
	}
}
