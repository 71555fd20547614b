// Stand-in for the host client's skills, the ones the plugin reads.
package net.runelite.api;

public enum Skill
{
	HITPOINTS,
	RANGED,
	MAGIC
}
