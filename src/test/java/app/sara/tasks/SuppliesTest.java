/*
 * Checks the eating, stamina, ranged potion and peach tasks, the bones-to-peaches spell, and the
 * TickTimer that spaces consumption four ticks apart. Tests set the tick count by hand to show
 * each task's window and the checks that stop it.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;

// The player in the boss room; most item names and actions the tasks look for are hidden texts
// that decode empty (matching any item) or to null
class SuppliesTest extends PluginTestBase {

    @Test
    void eatsAtTheSetHealthAtMostOnceEveryFourTicks() {
        client.getInventory().add(0, new Item(385, "Shark", 1, ""));
        client.setSkill(Skill.HITPOINTS, 99, 50);
        FoodEatTask task = get(FoodEatTask.class);
        // At tick 0 four ticks have not passed since the timer's zero start, so nothing is eaten
        // even at 50 hitpoints.
        assertFalse(task.run());

        client.setTickCount(4);
        // Tick 4 eats; tick 7, three ticks later, waits; tick 8 eats again.
        assertEquals(List.of("item Shark: \"\""), actionsOf(() -> assertTrue(task.run())));
        client.setTickCount(7);
        assertFalse(task.run());
        client.setTickCount(8);
        assertTrue(task.run());
        client.setSkill(Skill.HITPOINTS, 99, 51);
        client.setTickCount(20);
        // At 51 hitpoints, above the threshold, it does not eat even with the spacing passed.
        assertFalse(task.run());
    }

    @Test
    void drinksStaminaWhenLowOnRunOffTheRouteInTheFight() {
        addBoss();
        client.setRunEnergy(29);
        moveTo(room(26, 19));
        client.setTickCount(4);
        StaminaDoseTask task = get(StaminaDoseTask.class);
        // With run energy at 29, the player off the route at (26, 19) and the boss tracked, one
        // dose is drunk.
        assertEquals(List.of("item Shark: \"null\""), actionsOf(() -> assertTrue(task.run())));
        client.setTickCount(7);
        // Tick 7 falls inside the spacing; at tick 8 an active stamina boost stops the task, and
        // so does standing on route point (26, 18).
        assertFalse(task.run());
        client.setTickCount(8);
        client.setStaminaBoosted(true);
        assertFalse(task.run());
        client.setStaminaBoosted(false);
        moveTo(room(26, 18));
        assertFalse(task.run());
    }

    @Test
    void drinksRangePotionShortlyBeforeTheBossReturnsUnlessBoosted() {
        DrinkRangePotionTask task = get(DrinkRangePotionTask.class);
        client.setTickCount(129);
        // Tick 129 leaves 150 - 129 = 21 ticks on the countdown, too early; at tick 130, with 20
        // left, it drinks.
        assertFalse(task.run());
        client.setTickCount(130);
        assertEquals(List.of("item Shark: \"\""), actionsOf(() -> assertTrue(task.run())));
        client.setSkill(Skill.RANGED, 99, 106);
        // A ranged level of 106 over a base of 99 counts as already boosted.
        assertFalse(task.run());

        // In the loop, waiting on the start tile with the minions gone, it drinks before returning
        // to the start tile ends the tick
        client.setSkill(Skill.RANGED, 99, 99);
        client.getNpcs().clear();
        plugin.startUp();
        assertTrue(actionsOf(this::tick).contains("item Shark: \"\""));
        assertEquals("Returning back to starting tile", plugin.getManager().getCurrentTask());
    }

    @Test
    void timerSpacesStartsAndEndsFourTicksApart() {
        TickTimer timer = get(TickTimer.class);
        client.setTickCount(10);
        // Right after markStart at tick 10, hasElapsed holds but isIdle does not; at tick 14 both
        // hold, and markEnd then makes both false.
        timer.markStart();
        assertTrue(timer.hasElapsed());
        assertFalse(timer.isIdle());
        client.setTickCount(13);
        assertFalse(timer.hasElapsed());
        client.setTickCount(14);
        assertTrue(timer.hasElapsed());
        assertTrue(timer.isIdle());
        timer.markEnd();
        assertFalse(timer.hasElapsed());
        assertFalse(timer.isIdle());
    }

    @Test
    void peachesAreEatenWhenHurtWithNoMinionLeft() {
        client.getInventory().add(0, new Item(6883, "Peach", 1));
        client.setSkill(Skill.HITPOINTS, 99, 91);
        client.setTickCount(4);
        ConsumePeachesTask task = get(ConsumePeachesTask.class);
        // At 91 of 99 hitpoints with the minions alive, no peach is eaten.
        assertFalse(task.run());

        client.getNpcs().forEach(npc -> npc.setDead(true));
        // With all minions dead a peach is eaten; at tick 8 the spacing has passed, so 92
        // hitpoints alone is why it then declines.
        assertEquals(List.of("item Peach: \"null\""), actionsOf(() -> assertTrue(task.run())));
        client.setTickCount(8);
        client.setSkill(Skill.HITPOINTS, 99, 92);
        assertFalse(task.run());
    }

    @Test
    void bonesToPeachesWaitsForTheRoomToEmpty() {
        BonesToPeachesTask task = get(BonesToPeachesTask.class);
        client.getNpcs().forEach(npc -> npc.setDead(true));
        // Dead minions still count as present, so the spell is not cast.
        assertFalse(task.run());
        // With no minion, even a dead one, it looks for bones by hidden names that decode to
        // null, and stops there
        client.getNpcs().clear();
        client.getInventory().add(new Item(6904, "Bones to peaches", 1));
        assertEquals(List.of(), actionsOf(() -> assertFalse(task.run())));
    }
}
