// Stand-in for the bot API's inventory queries on the stand-in client.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(named(names));
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(String... names)
	{
		return contains(named(names));
	}

	public static boolean contains(int... ids)
	{
		return contains(withId(ids));
	}

	// The number of items with these ids
	public static int getCount(int... ids)
	{
		return getCount(false, ids);
	}

	// With stacks, the quantities add up
	public static int getCount(boolean stacks, int... ids)
	{
		return getAll(withId(ids)).stream().mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}

	public static boolean isFull()
	{
		return Static.getClient().getInventory().size() >= 28;
	}

	private static Predicate<Item> named(String... names)
	{
		return item -> Arrays.asList(names).contains(item.getName());
	}

	private static Predicate<Item> withId(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}
}
