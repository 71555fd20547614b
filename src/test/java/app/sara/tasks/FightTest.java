/*
 * Runs the fight-phase tasks one at a time against the PluginTestBase scene, where the player
 * starts on the route's start tile with the three minions present. Each test checks the actions a
 * run logs and whether run returns true. It then changes one condition, such as interaction,
 * position, map region, inventory or a setting, to show when the task declines.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

// The player in the boss room; the tasks are the plugin's own, run one at a time
class FightTest extends PluginTestBase {

    @Test
    void attacksTheBossFromAFlaggedTileWithRunOn() {
        NPC boss = addBoss();
        AttackZilyanaTask task = get(AttackZilyanaTask.class);
        // One run both toggles run and attacks, in that order; the NPC action logs an empty text.
        assertEquals(List.of("toggle run", "npc 2205: \"\""), actionsOf(() -> assertTrue(task.run())));

        client.getLocalPlayer().setInteracting(boss);
        // The task declines when the player is already interacting with the boss, and again on the
        // unflagged tile (26, 17).
        assertFalse(task.run());
        client.getLocalPlayer().setInteracting(null);
        moveTo(room(26, 17));
        assertFalse(task.run());
    }

    @Test
    void nextTileWalksAlongTheRouteAndBackToTheStartAfterLeaving() {
        NPC boss = addBoss();
        NextTileTask task = get(NextTileTask.class);
        moveTo(room(26, 18));
        // With no interaction the task declines, even off the start tile.
        assertFalse(task.run());

        client.getLocalPlayer().setInteracting(boss);
        // While fighting on (26, 18) it walks to room point (26, 17), world (2880 + 26, 5248 + 17)
        // = (2906, 5265).
        assertEquals(List.of("walk to (2906, 5265, 0)"), actionsOf(() -> assertTrue(task.run())));

        client.setMapRegions(12342);
        // With the room region unloaded the task declines; after 11602 is reloaded, still
        // interacting, it walks to (2907, 5272), which is room (27, 24), the start tile.
        assertFalse(task.run());
        client.setMapRegions(11602);
        assertEquals(List.of("walk to (2907, 5272, 0)"), actionsOf(() -> assertTrue(task.run())));
    }

    @Test
    void stuckOffTheRouteWalksToThePointAfterTheClosest() {
        addBoss();
        StuckTileRecoveryTask task = get(StuckTileRecoveryTask.class);
        moveTo(room(26, 19));
        // From room (26, 19), which is not on the route, the walk target is world (2906, 5265),
        // room (26, 17).
        assertEquals(List.of("walk to (2906, 5265, 0)"), actionsOf(() -> assertTrue(task.run())));

        client.getLocalPlayer().setMoving(true);
        // The task leaves the player alone while moving, and also when standing on a route point.
        assertFalse(task.run());
        client.getLocalPlayer().setMoving(false);
        moveTo(room(26, 18));
        assertFalse(task.run());
    }

    @Test
    void bowfaSwitchWaitsOutTheRespawnAndTheAvailableBoss() {
        EquipBowfaTask task = get(EquipBowfaTask.class);
        client.getInventory().clear();
        // With the blowpipe setting off, and with an empty inventory, the task declines.
        assertFalse(task.run());
        configManager.setConfiguration("useBlowpipe", true);
        client.getInventory().add(0, new Item(25865, "Bow of faerdhinen", 1));
        // In the room with the boss not yet back, the weapon stays
        assertFalse(task.run());
        // The weapon's name is a hidden text that decodes to null, so the lookup stops there; with
        // nothing to look through, the task gives up
        client.getInventory().clear();
        // At tick 150 the countdown from loading reaches zero (150 - 150), so the respawn wait no
        // longer applies; the run still declines.
        client.setTickCount(150);
        assertFalse(task.run());
    }

    @Test
    void runStaysOffWhileWaitingWhenSetElseGoesOn() {
        EnableRunTask task = get(EnableRunTask.class);
        configManager.setConfiguration("turnOffRun", true);
        // With turnOffRun set and no boss present, run is left off.
        assertFalse(task.run());

        addBoss();
        // Once the boss is tracked the setting no longer keeps run off; the second run finds run
        // on and declines.
        assertEquals(List.of("toggle run"), actionsOf(() -> assertTrue(task.run())));
        assertFalse(task.run());
    }

    @Test
    void minionsDieStarlightFirstThenGrowlerThenBree() {
        KillMinionsTask task = get(KillMinionsTask.class);
        List<NPC> minions = client.getNpcs();
        // Each run attacks the first live minion in the scene's list: 2206, then 2207, then 2208.
        assertEquals(List.of("npc 2206: \"\""), actionsOf(task::run));
        minions.get(0).setDead(true);
        assertEquals(List.of("npc 2207: \"\""), actionsOf(task::run));
        minions.get(1).setDead(true);
        assertEquals(List.of("npc 2208: \"\""), actionsOf(task::run));
        minions.get(2).setDead(true);
        // The task declines when no minion is alive, when the player is already interacting with
        // one, and when the boss is tracked.
        assertFalse(task.run());

        minions.get(2).setDead(false);
        client.getLocalPlayer().setInteracting(minions.get(2));
        assertFalse(task.run());
        client.getLocalPlayer().setInteracting(null);
        addBoss();
        assertFalse(task.run());
    }

    @Test
    void withBlowpipeSetAndNoBlowpipeTheSpecialAttackGoesOnWhenHurt() {
        KillMinionsTask task = get(KillMinionsTask.class);
        configManager.setConfiguration("useBlowpipe", true);
        client.setSpecEnergy(50);
        // At 90 of 99 hitpoints the special attack stays off; at 80 it is switched on once, and
        // later runs only attack because it is already enabled.
        client.setSkill(Skill.HITPOINTS, 99, 90);
        assertEquals(List.of("npc 2206: \"\""), actionsOf(task::run));

        client.setSkill(Skill.HITPOINTS, 99, 80);
        assertEquals(List.of("toggle special attack", "npc 2206: \"\""), actionsOf(task::run));
        assertEquals(List.of("npc 2206: \"\""), actionsOf(task::run));
        assertTrue(client.isSpecEnabled());
        moveTo(new WorldPoint(2915, 3746, 0));
        client.setMapRegions(11826);
        // Outside the dungeon, in region 11826, the task declines.
        assertFalse(task.run());
    }
}
