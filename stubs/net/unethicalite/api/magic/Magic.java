// Stand-in for the bot API's spell casting; a cast is logged on the stand-in client.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().log("cast " + spell);
	}
}
