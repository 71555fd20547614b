// Stand-in for the bot API's spell book: the standard spells the plugin casts.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class SpellBook
{
	public enum Standard
	{
		TELEPORT_TO_HOUSE(40),
		HIGH_LEVEL_ALCHEMY(55),
		BONES_TO_PEACHES(60);

		private final int level;

		Standard(int level)
		{
			this.level = level;
		}

		// The Magic level reaches the spell's
		public boolean canCast()
		{
			return Skills.getBoostedLevel(Skill.MAGIC) >= level;
		}
	}
}
