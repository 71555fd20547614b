// Stand-in for the bot API's movement on the stand-in client; a walk is logged.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.log("toggle run");
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}

	// The player is not moving
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static void walk(WorldPoint point)
	{
		// Only logs the point, while the bot API's walk methods move the player.
		Static.getClient().log("walk " + point);
	}

	public static void walkTo(WorldPoint point)
	{
		Static.getClient().log("walk to " + point);
	}

	public static void walkTo(BankLocation bank)
	{
		Static.getClient().log("walk to bank " + bank);
	}
}
