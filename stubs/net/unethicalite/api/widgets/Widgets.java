// Stand-in for the bot API's widget lookup on the stand-in client: null when not on screen.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return get(group << 16 | child);
	}

	public static Widget get(WidgetInfo info)
	{
		return get(info.getId());
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null;
	}

	private static Widget get(int id)
	{
		return Static.getClient().getWidgets().contains(id) ? new Widget(id) : null;
	}
}
