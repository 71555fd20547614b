// Stand-in for the host client's menu actions, the one the plugin uses.
package net.runelite.api;

public enum MenuAction
{
	WIDGET_TARGET_ON_WIDGET(58);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
