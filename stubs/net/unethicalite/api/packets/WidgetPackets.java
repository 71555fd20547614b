// Stand-in for the bot API's widget click packets on the stand-in client: a prayer's widget
// toggles that prayer, any other click is logged.
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo().getId() == widget.getId())
			{
				Prayers.toggle(prayer);
				return;
			}
		}
		Static.getClient().log("click widget " + widget.getId());
	}
}
