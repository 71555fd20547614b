// Stand-in for the host client's actor: a character in the stand-in scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor
{
	private final String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private Actor interacting;
	private boolean moving;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void setWorldLocation(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}
}
