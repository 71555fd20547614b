/*
 * Drives banking and the walk out from the bank, both through the plugin's tick loop and through
 * single task runs, checking the logged actions, the current task name and the active flag. Each
 * test starts with no NPCs, only item 995 in the inventory and the three-item loadout configured,
 * so whether the loadout items are held decides whether the bank or the dungeon is the goal.
 */
package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The player at a bank far from the dungeon, a loadout of two sharks and a ranging potion selected
class BankingTest extends PluginTestBase {

    @BeforeEach
    void atTheBank() {
        // Loading region 12342 instead of the room's region makes the tracker's room checks false,
        // as NpcTrackerTest shows.
        client.setMapRegions(12342);
        client.getNpcs().clear();
        client.setRunEnabled(true);
        // Keeps only item 995, so the loadout items are absent unless a test adds them.
        client.getInventory().removeIf(item -> item.getId() != 995);
        moveTo(new WorldPoint(3094, 3491, 0));
        configManager.setConfiguration("bankLoadout",
                new BankLoadouts("Zilyana", new BankLoadout(new InventorySetup(385, 385, 2444, -1))));
    }

    @Test
    void withItemsMissingWalksToBankOpensItWithdrawsThenGoesInactive() {
        client.getBank().add(new Item(385, "Shark", 1));
        client.getBank().add(new Item(385, "Shark", 1));
        client.getBank().add(new Item(2444, "Ranging potion(4)", 1));
        plugin.startUp();
        // Switching on banking looks for a bank by a hidden name that decodes to null; the task
        // loop's other users of the flag, such as teleporting out, set it the same way
        plugin.setActive(true);

        // The first tick only walks, because no bank object is in the scene yet; the second tick,
        // with a booth in reach, opens it and withdraws within that one tick.
        assertEquals(List.of("walk to bank GRAND_EXCHANGE_BANK"), actionsOf(this::tick));
        client.getObjects().add(new TileObject(10583, "Bank booth", new WorldPoint(3096, 3491, 0), "Bank"));
        // The withdrawals come out shark, potion, shark, an order that differs from the order the
        // items were added to the bank.
        assertEquals(List.of("object 10583: \"Bank\"", "withdraw Shark", "withdraw Ranging potion(4)", "withdraw Shark"),
                actionsOf(this::tick));
        assertEquals("Withdrawing items", plugin.getManager().getCurrentTask());
        assertTrue(plugin.isActive());

        // Once all three items are held, the next tick clears the active flag instead of walking
        // on.
        tick();
        assertFalse(plugin.isActive());
    }

    @Test
    void withdrawalStopsAtWhatTheBankHolds() {
        client.getBank().add(new Item(385, "Shark", 1));
        client.setBankOpen(true);
        plugin.setActive(true);

        // With one shark in the bank, the first run withdraws it and the second logs nothing;
        // neither run returns true, and the flag stays set.
        assertEquals(List.of("withdraw Shark"), actionsOf(() -> assertFalse(get(WithdrawItemsTask.class).run())));
        assertEquals(List.of(), actionsOf(() -> assertFalse(get(WithdrawItemsTask.class).run())));
        assertTrue(plugin.isActive());
    }

    @Test
    void withLoadoutPresentUsesTheDungeonEntranceInReachElseWalksToIt() {
        client.getInventory().add(new Item(385, "Shark", 1));
        client.getInventory().add(new Item(385, "Shark", 1));
        client.getInventory().add(new Item(2444, "Ranging potion(4)", 1));
        plugin.startUp();

        // Holding the full loadout sends the player toward a point beside the entrance instead of
        // to a bank.
        assertEquals(List.of("walk to (2915, 3746, 0)"), actionsOf(this::tick));
        assertEquals("Walking to Godwars", plugin.getManager().getCurrentTask());
        // The entrance's action is a hidden text that decodes empty
        client.getObjects().add(new TileObject(26419, "Hole", new WorldPoint(2917, 3745, 0), ""));
        assertEquals(List.of("object 26419: \"\""), actionsOf(this::tick));

        // The task declines on plane 2, and again on plane 0 once the loadout setting is replaced
        // by one built with no arguments.
        client.setPlane(2);
        assertFalse(get(WalkToGodwarsTask.class).run());
        client.setPlane(0);
        configManager.setConfiguration("bankLoadout", new BankLoadouts());
        assertFalse(get(WalkToGodwarsTask.class).run());
    }
}
