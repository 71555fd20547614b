/*
 * Checks GroundItemFinder's ranking of ground and inventory items by price, ItemUsageTracker's
 * choice of a supply, and the looting, return and alching tasks that use them, all inside the boss
 * room. Prices come from the lists keyed by those names, so the tests read values such as 20000
 * back instead of deriving them.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import org.junit.jupiter.api.Test;

// The player in the boss room. The price list and the alch list are keyed by hidden names that
// decode empty or to null, so priced items here are named "".
class LootTest extends PluginTestBase {

    @Test
    void bestGroundItemIsTheMostValuableInTheRoomThenTheNearest() {
        GroundItemFinder finder = get(GroundItemFinder.class);
        TileItem one = new TileItem(1, "", 1, false, room(26, 24));
        TileItem three = new TileItem(2, "", 3, true, room(10, 10));
        TileItem threeNearer = new TileItem(3, "", 3, true, room(20, 24));
        // The list holds, in order: one, three, item 4 at room x 40, Bones, and threeNearer;
        // get(3) below is therefore the Bones item.
        client.getGroundItems().addAll(List.of(one, three, new TileItem(4, "", 9, true, room(40, 24)),
                new TileItem(5, "Bones", 9, false, room(26, 24)), threeNearer));
        // Alch-only items are skipped while alching is off
        assertTrue(finder.findBestGroundItem().isEmpty());

        configManager.setConfiguration("alch", true);
        // Of the two quantity-3 items, the one at room (20, 24) wins on distance from the start
        // tile at (27, 24) over the one at (10, 10).
        assertSame(threeNearer, finder.findBestGroundItem().orElseThrow());
        // The Bones item prices at 0, while item one reads 20000 from the price list.
        assertEquals(0, finder.getPrice(client.getGroundItems().get(3)));
        assertEquals(20000, finder.getPrice(one));
    }

    @Test
    void cheapestInventoryItemIsTheLowestPriceTimesQuantity() {
        GroundItemFinder finder = get(GroundItemFinder.class);
        Item five = new Item(1, "", 5);
        Item two = new Item(2, "", 2);
        client.getInventory().addAll(List.of(five, two));
        // Both items share a name and therefore a price, so quantity decides: 2 is below 5.
        assertSame(two, finder.findCheapestInventoryItem().orElseThrow());
        // Quantity 2 against a ground stack of 3 is cheaper, but 5 against 5 is not, so a tie does
        // not count as cheaper.
        assertTrue(finder.isCheaperThan(two, new TileItem(3, "", 3, true, room(20, 20))));
        assertFalse(finder.isCheaperThan(five, new TileItem(3, "", 5, true, room(20, 20))));
    }

    @Test
    void lootingChecksGroundItemsByAHiddenNameAndStopsThere() {
        LootingTask task = get(LootingTask.class);
        // With no ground items there is nothing to loot; a single item makes the run reach the
        // name lookup and throw.
        assertFalse(task.run());
        client.getGroundItems().add(new TileItem(1, "", 1, false, room(20, 20)));
        assertThrows(NullPointerException.class, task::run);
    }

    @Test
    void leastUsedSupplyIsPickedOnlyWhenHurt() {
        ItemUsageTracker tracker = new ItemUsageTracker();
        Item supply = new Item(1, "", 1);
        client.getInventory().add(supply);
        // Before hitpoints are lowered no supply is chosen; at 98 of 99 the only inventory item is
        // chosen.
        assertNull(tracker.findLeastUsed());
        client.setSkill(Skill.HITPOINTS, 99, 98);
        assertSame(supply, tracker.findLeastUsed());
    }

    @Test
    void returnsToTheStartWhenTheRoomIsClearedAndNothingIsLeftToLoot() {
        ReturnToStartTask task = get(ReturnToStartTask.class);
        moveTo(room(20, 20));
        // Off the start tile with the minions alive the task declines; once all are dead it walks
        // to (2907, 5272), the start tile.
        assertFalse(task.run());

        client.getNpcs().forEach(npc -> npc.setDead(true));
        assertEquals(List.of("walk (2907, 5272, 0)"), actionsOf(() -> assertTrue(task.run())));
        configManager.setConfiguration("alch", true);
        client.getGroundItems().add(new TileItem(1, "", 1, false, room(21, 20)));
        // With alching on, an item on the ground keeps the player in place until tick 140, when
        // the countdown has 150 - 140 = 10 ticks left; it then returns anyway, unless the boss is
        // tracked.
        assertFalse(task.run());
        client.setTickCount(140);
        assertTrue(task.run());
        addBoss();
        assertFalse(task.run());
    }

    @Test
    void alchsAnAlchOnlyItemWhenTheRoomIsClear() {
        HighAlchingTask task = get(HighAlchingTask.class);
        client.getInventory().add(new Item(1, "", 1));
        client.getNpcs().forEach(npc -> npc.setDead(true));
        assertFalse(task.run());

        configManager.setConfiguration("alch", true);
        // The spell cast is followed by a menu action on the item, logged with the menu call's
        // arguments.
        assertEquals(List.of("cast HIGH_LEVEL_ALCHEMY", "item : menu 0 58 3 9764864"),
                actionsOf(() -> assertTrue(task.run())));
        client.setSkill(Skill.MAGIC, 54, 54);
        // Lowering magic to level 54 makes the task decline.
        assertFalse(task.run());
    }
}
