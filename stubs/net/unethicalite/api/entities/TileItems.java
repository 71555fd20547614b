// Stand-in for the bot API's ground item queries on the stand-in client.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return Static.getClient().getGroundItems().stream().filter(filter).collect(Collectors.toList());
	}

	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Players.nearest(getAll(filter).stream(), TileItem::getWorldLocation);
	}
}
