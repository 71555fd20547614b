package app.sara.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;

// The teleport item's and the altar's names and actions are hidden texts that decode to null, so
// with none of them in the scene the house spell is cast
class TeleportOutTest extends PluginTestBase {

    @Test
    void atLowHealthInTheDungeonTeleportsOutAndTurnsBankingOn() {
        TeleportOutTask task = get(TeleportOutTask.class);
        client.getWidgets().add(KC_WIDGET);
        client.setSkill(Skill.HITPOINTS, 99, 23);
        assertFalse(task.run());

        client.setSkill(Skill.HITPOINTS, 99, 22);
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), actionsOf(() -> assertTrue(task.run())));
        assertTrue(plugin.isActive());

        plugin.setActive(false);
        configManager.setConfiguration("altarTeleport", true);
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), actionsOf(() -> assertTrue(task.run())));
    }

    @Test
    void inTheFightTheSetHealthCountsAndOutsideTheDungeonBankingTurnsOnWithoutTeleport() {
        TeleportOutTask task = get(TeleportOutTask.class);
        client.getWidgets().add(KC_WIDGET);
        addBoss();
        client.setSkill(Skill.HITPOINTS, 99, 50);
        assertFalse(task.run());
        client.setSkill(Skill.HITPOINTS, 99, 49);
        assertTrue(task.run());

        client.getWidgets().clear();
        assertEquals(List.of(), actionsOf(() -> assertFalse(task.run())));
        assertTrue(plugin.isActive());
    }

    @Test
    void withAnEmptyInventoryTeleportsWhateverTheHealth() {
        client.getWidgets().add(KC_WIDGET);
        client.getInventory().clear();
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), actionsOf(() -> assertTrue(get(TeleportOutTask.class).run())));
    }
}
