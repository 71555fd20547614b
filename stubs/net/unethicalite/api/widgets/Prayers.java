// Stand-in for the bot API's prayers on the stand-in client; a toggle is logged.
package net.unethicalite.api.widgets;

import java.util.Set;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().getPrayers().contains(prayer);
	}

	public static void toggle(Prayer prayer)
	{
		Set<Prayer> enabled = Static.getClient().getPrayers();
		if (!enabled.remove(prayer))
		{
			enabled.add(prayer);
		}
		Static.getClient().log("toggle prayer " + prayer);
	}
}
