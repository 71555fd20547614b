// Stand-in for an item in the stand-in client's inventory or bank; an interaction is logged.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	// The inventory slot, -1 outside the inventory
	public int getSlot()
	{
		return Static.getClient().getInventory().indexOf(this);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public void interact(String action)
	{
		Static.getClient().log("item " + name + ": \"" + action + "\"");
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().log("item " + name + ": menu " + identifier + " " + opcode + " " + param0 + " " + param1);
	}
}
