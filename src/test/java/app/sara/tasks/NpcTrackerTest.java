/*
 * Covers NpcTracker: following the boss through spawn, despawn and tick events, counting kills,
 * the respawn countdown, the killcount and its required tier, the room bounds and whether the boss
 * is available. The figures show the countdown as 150 ticks from the last despawn or, before any
 * despawn, from tick 0.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import org.junit.jupiter.api.Test;

class NpcTrackerTest extends PluginTestBase {

    @Test
    void spawnOrTickTracksBossAndDespawnInRoomCountsKillAndRestartsCountdown() {
        NpcTracker tracker = get(NpcTracker.class);
        plugin.startUp();
        NPC boss = boss();
        eventBus.post(new NpcSpawned(client.getNpcs().get(0)));
        // A minion spawning leaves nothing tracked; only the boss is followed.
        assertNull(tracker.getTrackedNpc());
        eventBus.post(new NpcSpawned(boss));
        assertSame(boss, tracker.getTrackedNpc().getNpc());
        assertTrue(tracker.hasAnimatingTarget());

        client.setTickCount(1000);
        eventBus.post(new NpcDespawned(boss));
        // A despawn inside the room counts one kill and drops the tracked NPC.
        assertEquals(1, tracker.getDespawnCount());
        assertNull(tracker.getTrackedNpc());
        client.setTickCount(1100);
        // The despawn was at tick 1000 and the check is at 1100, so 150 - 100 = 50 ticks are left.
        assertEquals(50, tracker.getRemainingTicks());

        client.getNpcs().add(boss);
        tick();
        // With the boss back in the scene, a game tick picks it up again without a spawn event.
        assertSame(boss, tracker.getTrackedNpc().getNpc());
    }

    @Test
    void despawnOutsideRoomRestartsCountdownWithoutCountingKill() {
        NpcTracker tracker = get(NpcTracker.class);
        moveTo(new WorldPoint(2915, 3746, 0));
        client.setTickCount(500);

        tracker.onNpcDespawned(new NpcDespawned(boss()));
        assertEquals(0, tracker.getDespawnCount());
        // A despawn at tick 500 outside the room leaves the count at 0 but restarts the countdown
        // at 150 - 0 = 150.
        assertEquals(150, tracker.getRemainingTicks());
    }

    @Test
    void countdownRunsFromLoadingBeforeAnyDespawnAndGoesNegative() {
        NpcTracker tracker = get(NpcTracker.class);
        client.setTickCount(100);
        // With no despawn, counting runs from tick 0: 150 - 100 = 50, then 150 - 200 = -50 with no
        // clamp.
        assertEquals(50, tracker.getRemainingTicks());
        client.setTickCount(200);
        assertEquals(-50, tracker.getRemainingTicks());
    }

    @Test
    void tierIsTheFirstVarbitAtTwoElseForty() {
        NpcTracker tracker = get(NpcTracker.class);
        // With no tier varbit at 2 the requirement is 40. Varbit 12866 at 2 gives 30; setting
        // 12868 to 2 as well gives 15, so 12868 is checked first.
        assertEquals(40, tracker.getRequiredKillcount());
        client.setVarbit(12866, 2);
        assertEquals(30, tracker.getRequiredKillcount());
        client.setVarbit(12868, 2);
        assertEquals(15, tracker.getRequiredKillcount());
        client.setVarbit(3972, 17);
        // The current killcount is read straight from varbit 3972.
        assertEquals(17, tracker.getKillcount());
    }

    @Test
    void roomBoundsAreInclusiveAndNeedTheRoomRegionLoaded() {
        NpcTracker tracker = get(NpcTracker.class);
        // (5, 9) and (28, 32) are inside while (4, 20) and (20, 33) are not, so both ends of the
        // bounds are inclusive.
        assertTrue(tracker.isInArea(room(5, 9)));
        assertTrue(tracker.isInArea(room(28, 32)));
        assertFalse(tracker.isInArea(room(4, 20)));
        assertFalse(tracker.isInArea(room(20, 33)));
        assertTrue(tracker.isPlayerInArea());

        client.setMapRegions(12342);
        // The same in-room coordinates fail once the room's region 11602 is not loaded.
        assertFalse(tracker.isInArea(room(20, 20)));
    }

    @Test
    void deadOrRestingBossIsAvailableAndNotAnimating() {
        NpcTracker tracker = get(NpcTracker.class);
        NPC boss = addBoss();
        // A boss that is alive and idle is not available.
        assertFalse(tracker.getTrackedNpc().isAvailable());

        boss.setAnimation(6968);
        // Animation 6968 makes the boss available, as does death, and neither counts as an
        // animating target.
        assertTrue(tracker.getTrackedNpc().isAvailable());
        assertFalse(tracker.hasAnimatingTarget());

        boss.setAnimation(-1);
        boss.setDead(true);
        assertTrue(tracker.getTrackedNpc().isAvailable());
        assertFalse(tracker.hasAnimatingTarget());
        // hasNpcNearby counts dead NPCs too, while hasLiveNpcNearby does not.
        assertTrue(tracker.hasNpcNearby());
        client.getNpcs().forEach(npc -> npc.setDead(true));
        assertFalse(tracker.hasLiveNpcNearby());
        assertTrue(tracker.hasNpcNearby());
    }
}
