/*
 * Defines a task whose run step reports false every time, because it returns whether the single
 * int table entry is non-zero and initInts sets that entry to zero; the injected config and
 * tracker are stored but not read here.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

@TaskDesc(name = "Restoring Prayer at Altar", priority = 30)
public class AltarPrayerTask extends Task {
    private static int[] intTable;
    private final NpcTracker state;
    private final SquireSaraConfig config;

    static {
        AltarPrayerTask.initInts();
    }

    @Inject
    public AltarPrayerTask(SquireSaraConfig config, NpcTracker state) {
        this.config = config;
        this.state = state;
    }

    @Override
    public boolean run() {
        return intTable[0] != 0;
    }

    /**
     * Builds a one-entry table holding zero, which run reads as its result.
     */
    private static void initInts() {
        intTable = new int[1];
        AltarPrayerTask.intTable[0] = 0;
    }
}
