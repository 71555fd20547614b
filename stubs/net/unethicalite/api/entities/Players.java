// Stand-in for the bot API's player queries on the stand-in client.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	// The local player and the others
	public static List<Player> getAll(Predicate<Player> filter)
	{
		List<Player> all = new ArrayList<>(Static.getClient().getPlayers());
		all.add(0, getLocal());
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	// The one nearest to the local player, null if none
	static <T> T nearest(Stream<T> candidates, Function<T, WorldPoint> location)
	{
		WorldPoint here = getLocal().getWorldLocation();
		return candidates.min(Comparator.comparingInt(candidate -> location.apply(candidate).distanceTo(here))).orElse(null);
	}
}
