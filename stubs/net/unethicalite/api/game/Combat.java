// Stand-in for the bot API's combat state on the stand-in client.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().isSpecEnabled();
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		// Flips the flag directly, where the bot API clicks the game's special attack orb.
		client.setSpecEnabled(!client.isSpecEnabled());
		client.log("toggle special attack");
	}
}
