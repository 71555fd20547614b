// Stand-in for the host client's event posted on each game tick.
package net.runelite.api.events;

public class GameTick
{
}
