// Stand-in for the host client's widget table: the inventory and one widget per prayer.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	INVENTORY(149, 0),
	PRAYER_PROTECT_ITEM(541, 23),
	PRAYER_PROTECT_FROM_MAGIC(541, 24),
	PRAYER_PROTECT_FROM_MISSILES(541, 25),
	PRAYER_PROTECT_FROM_MELEE(541, 26),
	PRAYER_EAGLE_EYE(541, 31),
	PRAYER_RIGOUR(541, 34);

	private final int id;

	WidgetInfo(int group, int child)
	{
		this.id = group << 16 | child;
	}

	public int getId()
	{
		return id;
	}
}
