/*
 * Maps each of the three minions to its NPC id, its attack animation id, the protection prayer
 * that blocks it and the id of its projectile. fromNpc and fromProjectile find a type by a linear
 * search over values() and return null when no id matches.
 */
package app.sara.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

public enum MinionType {
    /**
     * STARLIGHT's projectile id of -1 is matched by fromProjectile only for a projectile whose id
     * is -1, so this minion is recognised by its animation.
     */
    STARLIGHT(2206, 6376, Prayer.PROTECT_FROM_MELEE, -1),
    GROWLER(2207, 7037, Prayer.PROTECT_FROM_MAGIC, 1183),
    BREE(2208, 7026, Prayer.PROTECT_FROM_MISSILES, 1190);

    private final int npcId;
    private final int animationId;
    private final Prayer prayer;
    private final int projectileId;

    MinionType(int npcId, int animationId, Prayer prayer, int projectileId) {
        this.npcId = npcId;
        this.animationId = animationId;
        this.prayer = prayer;
        this.projectileId = projectileId;
    }

    public int getNpcId() {
        return npcId;
    }

    public int getAnimationId() {
        return animationId;
    }

    public Prayer getPrayer() {
        return prayer;
    }

    public static MinionType fromNpc(NPC npc) {
        for (MinionType type : values()) {
            if (type.npcId == npc.getId()) {
                return type;
            }
        }
        return null;
    }

    public static MinionType fromProjectile(Projectile projectile) {
        for (MinionType type : values()) {
            if (type.projectileId == projectile.getId()) {
                return type;
            }
        }
        return null;
    }
}
