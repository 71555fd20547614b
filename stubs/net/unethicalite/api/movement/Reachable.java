// Stand-in for the bot API's reach check: the stand-in has no collision map, so what is on the
// player's plane is in reach.
package net.unethicalite.api.movement;

import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isInteractable(TileObject object)
	{
		return object.getPlane() == Static.getClient().getPlane();
	}

	public static boolean isInteractable(TileItem item)
	{
		return item.getWorldLocation().getPlane() == Static.getClient().getPlane();
	}
}
