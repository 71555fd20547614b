package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Handling kc prayers",
        priority = 10
)
public class KcPrayerTask extends Task {
    private final NpcTracker state;
    private final SquireSaraConfig config;

    @Inject
    public KcPrayerTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;
        this.config = config;
    }

    public boolean run() {
        if (state.isPlayerInArea()) return false;

        if (Players.getLocal().getInteracting() == null) {
            for (Prayer prayer : Prayer.values()) {
                if (!Prayers.isEnabled(prayer)) continue;
                Prayers.toggle(prayer);
            }

            return false;
        }

        List<Prayer> prayers = new ArrayList<>();

        prayers.add(Prayer.PROTECT_FROM_MAGIC);
        prayers.addAll(Arrays.asList(config.rangePrayer().getPrayers()));

        boolean switched = clickPrayers(prayers, false);

        if (switched) {
            sleep(1);
        }

        clickPrayers(prayers, true);
        return true;
    }

    // Without the flag, active prayers are clicked and inactive ones only reported;
    // with the flag every listed prayer is clicked.
    private boolean clickPrayers(List<Prayer> prayers, boolean click) {
        boolean switched = false;

        for (Prayer prayer : prayers) {
            if (prayer == Prayer.PROTECT_ITEM) continue;

            if (!Prayers.isEnabled(prayer) && !click) {
                if (!Prayers.isEnabled(prayer))
                    switched = true;
            } else {
                Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (widget == null) continue;

                WidgetPackets.widgetFirstOption(widget);
            }
        }

        return switched;
    }
}
