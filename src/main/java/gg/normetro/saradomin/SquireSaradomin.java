/*
 * Plugin entry point that supplies its config through Guice, attaches an info overlay and two
 * event-bus listeners when started and detaches them when stopped, and gives the base class a list
 * of task classes. The active flag is the only state declared here: onStart clears it, setActive
 * changes it, and isActive exposes it to the overlay, which shows it each frame.
 */
package gg.normetro.saradomin;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.saradomin.overlay.SaraInfoBox;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.sara.tasks.BonesToPeachesTask;
import app.sara.tasks.ConsumePeachesTask;
import app.sara.tasks.DrinkRangePotionTask;
import app.sara.tasks.EnableRunTask;
import app.sara.tasks.EnterRoomTask;
import app.sara.tasks.EquipBowfaTask;
import app.sara.tasks.FlickPrayerTask;
import app.sara.tasks.FoodEatTask;
import app.sara.tasks.HighAlchingTask;
import app.sara.tasks.KcPrayerTask;
import app.sara.tasks.KillMinionsTask;
import app.sara.tasks.KillcountTask;
import app.sara.tasks.LootingTask;
import app.sara.tasks.NextTileTask;
import app.sara.tasks.NpcTracker;
import app.sara.tasks.PrayerTracker;
import app.sara.tasks.ReturnToStartTask;
import app.sara.tasks.StaminaDoseTask;
import app.sara.tasks.StuckTileRecoveryTask;
import app.sara.tasks.TeleportOutTask;
import app.sara.tasks.WalkToGodwarsTask;
import app.sara.tasks.WithdrawItemsTask;
import app.sara.tasks.AttackZilyanaTask;

@PluginDescriptor(
	name = "Squire Saradomin",
	enabledByDefault = false
)
public class SquireSaradomin extends SquirePlugin {

	@Inject
	private SaraInfoBox saraInfoBox;

	@Inject
	private NpcTracker npcTracker;

	@Inject
	private EventBus eventBus;

	@Inject
	private PrayerTracker prayerTracker;

	@Inject
	private OverlayManager overlayManager;

	/**
	 * Starts true, but onStart sets it to false, so a freshly started plugin reports inactive
	 * until setActive(true) is called.
	 */
	private boolean active = true;

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Guice provider method, so SquireSaraConfig can be injected elsewhere; ConfigManager builds
	 * the config instance from the interface.
	 */
	@Provides
	SquireSaraConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireSaraConfig.class);
	}

	@Override
	protected void onStart() {
		overlayManager.add(saraInfoBox);
		eventBus.register(npcTracker);
		eventBus.register(prayerTracker);
		this.active = false;
	}

	@Override
	protected void onStop() {
		// Mirrors onStart step for step, so the overlay and both trackers stop receiving draws and
		// events once the plugin stops.
		overlayManager.remove(saraInfoBox);
		eventBus.unregister(npcTracker);
		eventBus.unregister(prayerTracker);
	}

	@Override
	protected Class<?>[] tasks() {
		// Builds a new array on each call; the task classes are listed in a fixed order for the
		// base class to work with.
		return new Class<?>[]{
				EnableRunTask.class,
				EquipBowfaTask.class,
				DrinkRangePotionTask.class,
				ReturnToStartTask.class,
				NextTileTask.class,
				AttackZilyanaTask.class,
				FlickPrayerTask.class,
				KillMinionsTask.class,
				FoodEatTask.class,
				StaminaDoseTask.class,
				KillcountTask.class,
				KcPrayerTask.class,
				BonesToPeachesTask.class,
				ConsumePeachesTask.class,
				HighAlchingTask.class,
				LootingTask.class,
				TeleportOutTask.class,
				StuckTileRecoveryTask.class,
				WithdrawItemsTask.class,
				WalkToGodwarsTask.class,
				EnterRoomTask.class
		};
	}

	public boolean isActive() {
		return this.active;
	}
}
