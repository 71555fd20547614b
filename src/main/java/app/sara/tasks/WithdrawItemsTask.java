/*
 * Restocks the selected bank loadout, using the plugin's active flag as state shared with
 * WalkToGodwarsTask. While the flag is clear, the task only sets it, and only when items are
 * missing and the object found by name is interactable. While the flag is set, it clears the flag
 * once nothing is missing. Otherwise it walks to the nearest common bank, opens it, and withdraws
 * the loadout with up to 15 retries. The bank location is resolved once and cached on the
 * instance.
 */
package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Withdrawing items")
public class WithdrawItemsTask extends SaradominTask {
    private static final int godwarsObjectId = 26419;
    /**
     * Three entries: the first two are the arguments to TileObjects.getNearest, and the third is
     * the message logged when a withdrawal fails.
     */
    private static String[] stringConstants;
    /**
     * Filled as {0, 2, 1, 15, 26419, 3}: entry 1 is both the decrypt cipher mode and a string
     * index, entry 3 is the retry count, and entry 5 sizes the string table.
     */
    private static int[] intConstants;
    private final NpcTracker stateChecker;
    private int withdrawAttempts;
    private CompletableFuture<Boolean> pendingWithdrawal;
    /**
     * Set on the first walk to a bank and reused afterwards; nothing shown here resets it.
     */
    private BankLocation bankLocation;

    @Inject
    public WithdrawItemsTask(SquireSaraConfig config, SquireSaradomin plugin, Client client, NpcTracker stateChecker) {
        super(config, plugin, client);
        this.stateChecker = stateChecker;
    }

    // decrypts a Base64 string with a key derived from the digest of the second argument
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[1], secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (isZero(hasSelectedLoadout() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(stateChecker.isWidgetVisible() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // While inactive, the task can only switch itself on, and it still returns false on this
        // call, so the restock begins on the next one.
        if (isZero(plugin.isActive() ? 1 : 0)) {
            if (isNonZero(isMissingLoadoutItems() ? 1 : 0)) {
                TileObject object = TileObjects.getNearest(
                        stringConstants[intConstants[0]], stringConstants[intConstants[2]]);
                if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                    plugin.setActive(intConstants[2] != 0);
                }
            }

            return intConstants[0] != 0;
        }
        if (isZero(isMissingLoadoutItems() ? 1 : 0)) {
            // Nothing is missing any more, so the flag is cleared, which lets WalkToGodwarsTask
            // run again.
            plugin.setActive(intConstants[0] != 0);
            return intConstants[0] != 0;
        }
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        if (isNull(loadout)) {
            return intConstants[0] != 0;
        }
        // When Movement.shouldWalk reports false, the task returns without walking or banking.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // When Bank.open() returns false, the task walks toward the cached bank; when it returns
        // true, it goes on to the open and withdraw steps below.
        if (isZero(Bank.open() ? 1 : 0)) {
            if (isNull(bankLocation)) {
                bankLocation = BankLocation.getNearestCommon();
            }

            Movement.walkTo(bankLocation);
            "".length();
            if (2 != 2) {
                return intConstants[0] != 0;
            }
        } else {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                // The bank is not open yet, so the task asks again and reports that it acted; the
                // withdrawal waits for a later call.
                Bank.open();
                "".length();
                return intConstants[2] != 0;
            }

            // Tries the withdrawal up to 15 times; if it fails, the task logs the stored message
            // and returns false, and the flag stays set so a later call retries.
            if (isZero(BankLoadouts.withdrawWithRetries(loadout, intConstants[3]) ? 1 : 0)) {
                Log.info(stringConstants[intConstants[1]]);
                return intConstants[0] != 0;
            }
        }

        return intConstants[2] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 15;
        intConstants[4] = 26419;
        intConstants[5] = 3;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = decrypt("",
                "");
        stringConstants[intConstants[2]] = decrypt("",
                "");
        stringConstants[intConstants[1]] = decrypt("",
                "");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    static {
        // The int table must come first because decrypt and the string table's size and indexes
        // all read it.
        initIntConstants();
        initStringConstants();
    }
}
