// Stand-in for a widget on the stand-in client's screen.
package net.runelite.api.widgets;

public class Widget
{
	private final int id;

	public Widget(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
