// Stand-in for the bot API's NPC queries on the stand-in client: nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Players.nearest(Static.getClient().getNpcs().stream().filter(filter), Actor::getWorldLocation);
	}

	public static NPC getNearest(String name)
	{
		return getNearest(npc -> Objects.equals(npc.getName(), name));
	}

	public static NPC getNearest(int id)
	{
		return getNearest(npc -> npc.getId() == id);
	}
}
