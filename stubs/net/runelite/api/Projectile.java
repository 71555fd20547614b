// Stand-in for a projectile of the stand-in scene.
package net.runelite.api;

public class Projectile
{
	private final int id;

	public Projectile(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
