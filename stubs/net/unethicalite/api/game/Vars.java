// Stand-in for the bot API's varbit reads on the stand-in client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Static.getClient().getVarbitValue(varbit);
	}
}
