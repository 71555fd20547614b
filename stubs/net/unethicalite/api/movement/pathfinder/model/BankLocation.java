// Stand-in for the bot API's bank locations: a few common banks.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	GRAND_EXCHANGE_BANK(new WorldPoint(3164, 3487, 0)),
	FALADOR_WEST_BANK(new WorldPoint(2946, 3368, 0)),
	CASTLE_WARS_BANK(new WorldPoint(2443, 3083, 0));

	private final WorldPoint point;

	BankLocation(WorldPoint point)
	{
		this.point = point;
	}

	// The common bank nearest to the local player
	public static BankLocation getNearestCommon()
	{
		WorldPoint here = Players.getLocal().getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.point.distanceTo(here))).orElseThrow();
	}
}
