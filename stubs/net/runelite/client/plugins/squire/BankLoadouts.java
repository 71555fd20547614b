// Stand-in for the framework's bank loadout setting: the selected loadout, and the withdrawal of
// its items from the stand-in client's bank.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	private final String selected;
	private final BankLoadout loadout;

	public BankLoadouts()
	{
		this(null, null);
	}

	public BankLoadouts(String selected, BankLoadout loadout)
	{
		this.selected = selected;
		this.loadout = loadout;
	}

	// The selected loadout's name, null for none
	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(loadout);
	}

	// Moves the loadout's missing items from the open bank into the inventory, up to tries times,
	// and says whether the inventory then holds them all
	public static Boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		Client client = Static.getClient();
		Map<Integer, Long> required = Arrays.stream(loadout.getInventorySetup().getIds()).filter(id -> id != -1)
			.boxed().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		for (int attempt = 0; attempt < tries && Bank.isOpen(); attempt++)
		{
			List<Integer> missing = missing(required);
			if (missing.isEmpty())
			{
				return true;
			}
			for (int id : missing)
			{
				Item item = client.getBank().stream().filter(i -> i.getId() == id).findFirst().orElse(null);
				if (item != null && !Inventory.isFull())
				{
					client.getBank().remove(item);
					client.getInventory().add(item);
					client.log("withdraw " + item.getName());
				}
			}
		}
		return missing(required).isEmpty();
	}

	// The ids the inventory holds fewer of than required
	private static List<Integer> missing(Map<Integer, Long> required)
	{
		return required.keySet().stream().filter(id -> Inventory.getCount(id) < required.get(id)).collect(Collectors.toList());
	}
}
