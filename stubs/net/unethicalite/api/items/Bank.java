// Stand-in for the bot API's bank on the stand-in client: open uses a bank object in reach.
package net.unethicalite.api.items;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

public class Bank
{
	private static final String BANK_ACTION = "Bank";

	// Opens a bank in reach and says whether one was
	public static boolean open()
	{
		if (isOpen())
		{
			return true;
		}
		TileObject bank = TileObjects.getNearest(object -> object.hasAction(BANK_ACTION) && Reachable.isInteractable(object));
		if (bank == null)
		{
			return false;
		}
		bank.interact(BANK_ACTION);
		Static.getClient().setBankOpen(true);
		return true;
	}

	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}
}
