// Stand-in for the framework's inventory setup: an item id per slot, -1 for an empty one.
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
	private final int[] ids;

	public InventorySetup(int... ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}
}
