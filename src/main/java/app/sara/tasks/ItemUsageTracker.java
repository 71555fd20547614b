package app.sara.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class ItemUsageTracker {
	public final HashMap<String, Integer> counts = new DefaultCountMap(this);

	public ItemUsageTracker() {
	}

	public HashMap<String, Integer> getCounts() {
		return counts;
	}

	public Item findLeastUsed() {
		return Inventory.getAll((item) ->
				isNonZero(counts.containsKey(item.getName()) ? 1 :
						0) && isPositive(Combat.getMissingHealth())).stream().min(Comparator.comparingInt((item) -> counts.get(item.getName()))).orElse(null);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}
}
