/*
 * Declares the plugin's settings with their defaults: a freshly built BankLoadouts, Eagle Eye as
 * the ranged prayer, eating at 50 hitpoints, and false for each of the five switches.
 */
package gg.normetro.saradomin;

import net.runelite.client.plugins.squire.BankLoadouts;

public interface SquireSaraConfig {

	default BankLoadouts bankLoadout() {
		return new BankLoadouts();
	}

	default boolean turnOffRun() {
		return false;
	}

	// Hitpoints at or below which food is eaten
	default int eatFoodAt() {
		return 50;
	}

	default RangePrayer rangePrayer() {
		return RangePrayer.EAGLE_EYE;
	}

	default boolean useBlowpipe() {
		return false;
	}

	default boolean alch() {
		return false;
	}

	default boolean kcSpirituals() {
		return false;
	}

	default boolean altarTeleport() {
		return false;
	}
}
