/*
 * Checks how PrayerTracker records which protection prayer a minion's attack calls for at a future
 * tick, using attack animations and projectiles, and how the plugin's tick loop switches prayers
 * from that record. The record is read by a tick offset and a flag; when nothing is recorded the
 * tracker answers PROTECT_ITEM.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import org.junit.jupiter.api.Test;

class PrayerTrackerTest extends PluginTestBase {

    @Test
    void minionAttackPutsItsPrayerFiveTicksAheadAndFlickingClicksIt() {
        plugin.startUp();
        NPC growler = client.getNpcs().get(1);
        // Growler's animation at tick 0 is recorded five ticks ahead, at tick 5.
        growler.setAnimation(MinionType.GROWLER.getAnimationId());
        eventBus.post(new AnimationChanged(growler));

        // The first tick turns on the ranged prayer, toggles run and attacks starlight, with no
        // protection prayer yet.
        assertEquals(List.of("toggle prayer EAGLE_EYE", "toggle run", "npc 2206: \"\""), actionsOf(this::tick));
        tick();
        tick();
        // Tick 4 looks one tick ahead, at the prayer recorded for tick 5
        assertEquals(List.of("toggle prayer EAGLE_EYE", "toggle prayer EAGLE_EYE", "toggle prayer PROTECT_FROM_MAGIC",
                "npc 2206: \"\""), actionsOf(this::tick));
        // On tick 4 Eagle Eye is toggled off and back on and Protect from Magic is turned on, so
        // both end up active.
        assertEquals(EnumSet.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MAGIC), client.getPrayers());
    }

    @Test
    void projectilesRecordTheirPrayerButDoNotOverwriteMagic() {
        PrayerTracker tracker = get(PrayerTracker.class);
        client.setTickCount(10);
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(1183)));
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(1190)));
        // Two projectiles on one tick, magic then missiles, leave magic recorded.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayer(5, false));

        client.setTickCount(11);
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(1190)));
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(1183)));
        // Missiles then magic also leaves magic, so magic wins in either order.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayer(5, false));

        client.setTickCount(12);
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(1190)));
        tracker.onProjectileSpawned(new ProjectileSpawned(new Projectile(99)));
        // The unknown projectile id 99 changes nothing, so missiles stays recorded.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(5, false));
        // Offset 6 from tick 12 reaches a tick with nothing recorded, giving PROTECT_ITEM; with
        // the flag set, the same offset returns magic.
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(6, false));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayer(6, true));
    }

    @Test
    void onlyAMinionsOwnAttackAnimationCounts() {
        PrayerTracker tracker = get(PrayerTracker.class);
        NPC starlight = client.getNpcs().get(0);
        starlight.setAnimation(MinionType.GROWLER.getAnimationId());
        tracker.onAnimationChanged(new AnimationChanged(starlight));
        client.getLocalPlayer().setAnimation(MinionType.STARLIGHT.getAnimationId());
        tracker.onAnimationChanged(new AnimationChanged(client.getLocalPlayer()));
        // Starlight playing growler's animation records nothing, and neither does the player
        // playing starlight's animation.
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(5, false));

        starlight.setAnimation(MinionType.STARLIGHT.getAnimationId());
        tracker.onAnimationChanged(new AnimationChanged(starlight));
        // Starlight's own animation records melee, its prayer.
        assertEquals(Prayer.PROTECT_FROM_MELEE, tracker.getPrayer(5, false));
    }
}
