// Stand-in for the host client's NPC; an interaction is logged on the client.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;
	private boolean dead;

	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void setDead(boolean dead)
	{
		this.dead = dead;
	}

	public void interact(String action)
	{
		Static.getClient().log("npc " + id + ": \"" + action + "\"");
	}
}
