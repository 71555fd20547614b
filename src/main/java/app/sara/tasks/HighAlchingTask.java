package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Standard;

@TaskDesc(name = "High alching" , priority = 5 , blocking = true)
public class HighAlchingTask extends Task{
    private static int[] ints;
    private final NpcTracker playerState;
    private final SquireSaraConfig config;

    private static
    boolean isNonZero(final int value) {
        return value != 0;
    }

    static {
        initInts();
    }

    private static
    boolean isZero(final int value) {
        return value == 0;
    }

    @Inject
    public HighAlchingTask(final NpcTracker playerState , final SquireSaraConfig config) {
        this.playerState = playerState;
        this.config = config;
    }

    private static
    boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public boolean run() {
        if (isZero(this.config.alch() ? ints[1] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (! isNonZero(this.playerState.isPlayerInArea() ? ints[1] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (isNonZero(this.playerState.hasAnimatingTarget() ? ints[1] : ints[0])) {
            return ints[0] != ints[0];
        }
        if (isNonZero(this.playerState.hasLiveNpcNearby() ? ints[1] : ints[0])) {
            return ints[0] != ints[0];
        }
        final Item first = Inventory.getFirst(item -> GroundItemFinder.ALCH_ONLY_ITEMS.contains(item.getName()));
        if (isNull(first)) {
            return ints[0] != ints[0];
        }
        final Standard standard = Standard.HIGH_LEVEL_ALCHEMY;
        if (isZero(standard.canCast() ? ints[1] : ints[0])) {
            return ints[0] != ints[0];
        }
        Magic.cast(standard);
        first.interact(ints[0] , MenuAction.WIDGET_TARGET_ON_WIDGET.getId() , first.getSlot() , WidgetInfo.INVENTORY.getId());
        return ints[1] != ints[0];
    }

    private static
    void initInts() {
        (ints = new int[2])[0] = (0x7D ^ 0x22) & ~(0x21 ^ 0x7E);
        ints[1] = " ".length();
    }
}
