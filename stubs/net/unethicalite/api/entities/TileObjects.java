// Stand-in for the bot API's object queries on the stand-in client: nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Players.nearest(Static.getClient().getObjects().stream().filter(filter), TileObject::getWorldLocation);
	}

	public static TileObject getNearest(int id)
	{
		return getNearest(object -> object.getId() == id);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}
}
