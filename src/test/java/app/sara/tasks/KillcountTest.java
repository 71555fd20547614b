package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The player in the dungeon on the boss's floor, outside the boss room, the killcount widget shown
class KillcountTest extends PluginTestBase {
    private static final WorldPoint KC_SPOT = new WorldPoint(2905, 5301, 2);

    @BeforeEach
    void inTheDungeon() {
        client.getNpcs().clear();
        client.getWidgets().add(KC_WIDGET);
        client.setPlane(2);
        moveTo(KC_SPOT);
    }

    @Test
    void walksToTheSpotThenHopsWithoutTargetElseAttacksOne() {
        moveTo(new WorldPoint(2890, 5301, 2));
        KillcountTask task = get(KillcountTask.class);
        assertEquals(List.of("walk to (2905, 5301, 2)"), actionsOf(() -> assertTrue(task.run())));

        moveTo(KC_SPOT);
        assertEquals(List.of("hop to world 302"), actionsOf(() -> assertTrue(task.run())));

        // The targets' name is a hidden text that decodes empty; the attack action decodes to null
        client.getNpcs().add(new NPC(2210, "", new WorldPoint(2907, 5303, 2)));
        assertEquals(List.of("npc 2210: \"null\""), actionsOf(() -> assertTrue(task.run())));

        client.getLocalPlayer().setInteracting(client.getNpcs().get(0));
        assertFalse(task.run());
        client.setVarbit(3972, 40);
        client.getLocalPlayer().setInteracting(null);
        assertFalse(task.run());
    }

    @Test
    void prayersGoOnWhileFightingForKillcountAndOffOtherwise() {
        plugin.startUp();
        client.getLocalPlayer().setInteracting(new NPC(2210, "", KC_SPOT));
        tick();
        assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.EAGLE_EYE), client.getPrayers());
        assertEquals("Handling kc prayers", plugin.getManager().getCurrentTask());

        client.getLocalPlayer().setInteracting(null);
        tick();
        tick();
        assertTrue(client.getPrayers().isEmpty());
    }

    @Test
    void withKillcountUsesTheRoomEntrance() {
        client.setVarbit(3972, 40);
        moveTo(room(32, 17));
        // The entrance is matched by a name that decodes empty and an action that decodes to
        // null, as an object's unused action slot is
        client.getObjects().add(new TileObject(26503, "", new WorldPoint(2910, 5265, 2), "", null));
        EnterRoomTask task = get(EnterRoomTask.class);
        eventBus.register(task);
        eventBus.post(new ChatMessage("Someone is in the room"));

        assertEquals(List.of("object 26503: \"\""), actionsOf(() -> assertTrue(task.run())));
        client.setVarbit(3972, 39);
        assertFalse(task.run());
        client.setVarbit(3972, 40);
        moveTo(room(20, 20));
        assertFalse(task.run());
    }
}
