// Stand-in for the bot API's world list on the stand-in client; a hop is logged.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	private static final Random RANDOM = new Random();

	// A random one of the client's worlds that match, null if none
	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().getWorlds().stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(RANDOM.nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		Static.getClient().log("hop to world " + (world == null ? null : world.getId()));
	}
}
