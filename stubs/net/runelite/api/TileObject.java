// Stand-in for an object of the stand-in scene; an interaction is logged.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public int getPlane()
	{
		return worldLocation.getPlane();
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	// Uses the first of the given actions that the object has
	public void interact(String... names)
	{
		Arrays.stream(names).filter(actions::contains).findFirst()
			.ifPresent(action -> Static.getClient().log("object " + id + ": \"" + action + "\""));
	}
}
