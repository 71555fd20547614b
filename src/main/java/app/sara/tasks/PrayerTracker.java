/*
 * Predicts which prayer to use on a future game tick. Handlers for NPC animations and projectiles
 * look up a MinionType, and when one matches, its prayer is stored under the current tick plus
 * constants[0]. getPrayer reads the entry at a requested tick offset and falls back to a default
 * chosen by its caller's flag. A PROTECT_FROM_MAGIC entry already stored for a tick is never
 * replaced.
 */
package app.sara.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker
{
	private static int[] constants;
	/**
	 * Keyed by absolute client tick count; entries are only added or overwritten.
	 */
	private final Map<Integer, Prayer> prayersByTick = new HashMap<>();
	private final Client client;

	static
	{
		initConstants();
	}

	@Inject
	public PrayerTracker(final Client client)
	{
		this.client = client;
	}

	@Subscribe
	public void onAnimationChanged(final AnimationChanged event)
	{
		final Actor actor = event.getActor();
		// Any actor that is not a Player is cast to NPC below.
		if (isNonZero((actor instanceof Player) ? 1 : 0))
		{
			return;
		}
		final MinionType minion = MinionType.fromNpc((NPC) actor);
		if (isNull(minion))
		{
			return;
		}
		// Only the minion's own animation id counts; other animations of the same NPC are ignored.
		if (notEquals(actor.getAnimation(), minion.getAnimationId()))
		{
			return;
		}
		this.recordPrayer(constants[0], minion.getPrayer());
	}

	private static boolean referenceEquals(final Object a, final Object b)
	{
		return a == b;
	}

	private static void initConstants()
	{
		constants = new int[1];
		constants[0] = 10 + 0 - 3 + 176 ^ 102 + 'Z' - 78 + 64;
	}

	private void recordPrayer(final int delta, final Prayer prayer)
	{
		final int future = this.client.getTickCount() + delta;
		// Magic takes priority: an existing PROTECT_FROM_MAGIC for that tick stays, any other
		// entry is overwritten. Enum constants are singletons, so reference comparison is enough.
		if (isNonZero(this.prayersByTick.containsKey(future) ? 1 : 0) && referenceEquals(this.prayersByTick.get(future), Prayer.PROTECT_FROM_MAGIC))
		{
			return;
		}
		this.prayersByTick.put(this.client.getTickCount() + delta, prayer);
	}

	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}

	private static boolean isNull(final Object object)
	{
		return object == null;
	}

	public Prayer getPrayer(final int delta, final boolean currentTickMagic)
	{
		// Example: at tick 500, getPrayer(2, false) reads key 502 and returns PROTECT_ITEM if
		// nothing was recorded there.
		final Integer tick = this.client.getTickCount() + delta;
		Prayer defaultPrayer;
		if (isNonZero(currentTickMagic ? 1 : 0))
		{
			defaultPrayer = Prayer.PROTECT_FROM_MAGIC;
		}
		else
		{
			defaultPrayer = Prayer.PROTECT_ITEM;
		}
		return this.prayersByTick.getOrDefault(tick, defaultPrayer);
	}

	private static boolean notEquals(final int a, final int b)
	{
		return a != b;
	}

	@Subscribe
	public void onProjectileSpawned(final ProjectileSpawned event)
	{
		// Projectiles use the same tick offset and magic-priority rule as animations.
		final MinionType minion = MinionType.fromProjectile(event.getProjectile());
		if (isNull(minion))
		{
			return;
		}
		this.recordPrayer(constants[0], minion.getPrayer());
	}
}
