/*
 * Wraps a possibly null NPC and treats its death animation, 6968 from the constants table, as
 * distinct from ordinary animation.
 */
package app.sara.tasks;

import net.runelite.api.NPC;

public class TrackedNpc {
    private final NPC npc;
    private static int[] constants;
    public static final int deathAnimation;

    public TrackedNpc(NPC npc) {
        this.npc = npc;
    }

    public boolean isAvailable() {
        // A null NPC is never available. A live NPC on the death animation counts as available and
        // also as not animating.
        return isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), deathAnimation));
    }

    public boolean isAnimating() {
        // Any animation other than the death one counts, including the value reported when the NPC
        // is idle, as long as the NPC is not dead.
        return isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), deathAnimation);
    }

    public NPC getNpc() {
        return npc;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    static {
        initConstants();
        // deathAnimation is final and is set only here, after initConstants has filled the table.
        deathAnimation = constants[0];
    }

    private static void initConstants() {
        constants = new int[3];
        TrackedNpc.constants[0] = 6968;
        TrackedNpc.constants[1] = 1;
        TrackedNpc.constants[2] = 0;
    }
}
