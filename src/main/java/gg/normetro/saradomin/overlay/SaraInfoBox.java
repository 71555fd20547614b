/*
 * Draws a top-left overlay panel with a title and five label/value rows. The values come from
 * npcTracker.hasAnimatingTarget(), isPlayerInArea() and getDespawnCount(), the task manager's
 * current task, and the plugin's isActive(). The label texts sit in a static strings table that
 * the static initializer fills once, using three decoders. Every table size, index and border
 * width is read from the numbers table, so numbers must be filled before strings. Nothing is drawn
 * while the plugin reports painting disabled.
 */
package gg.normetro.saradomin.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.saradomin.SquireSaradomin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import app.sara.tasks.NpcTracker;
import app.sara.tasks.PrayerTracker;

public class SaraInfoBox extends OverlayPanel {
    /**
     * Holds six texts: index 0 is the panel title, and indices 1 to 5 are the row labels in render
     * order.
     */
    private static String[] strings;
    private final SquireSaradomin plugin;
    private final PrayerTracker prayerTracker;
    private final NpcTracker npcTracker;
    private final TaskManager taskManager;
    /**
     * Nine constants: index 0 is 10, index 1 is 0, indices 2 to 4 are 1 to 3, and indices 5 to 8
     * are 4, 5, 6 and 8.
     */
    private static int[] numbers;

    // Decodes a Base64 DES ciphertext, keyed by the first bytes of a digest of the key
    private static String decryptDes(final String data, final String key) {
        try {
            // Arrays.copyOf cuts the digest to numbers[8] = 8 bytes, or pads it with zero bytes if
            // it is shorter, before the key is built.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SaraInfoBox.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SaraInfoBox.numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure the trace is printed and null is returned, so the matching label slot
            // holds null.
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 ciphertext, keyed by the full digest of the key
    private static String decryptCipher(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SaraInfoBox.numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string XOR-ed with a repeating key
    private static String decodeXor(String data, final String key) {
        // The Base64 input is first decoded into UTF-8 text, and the XOR is applied to the
        // characters of that text rather than to the raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = SaraInfoBox.numbers[1];
        final char[] chars = data.toCharArray();
        final int length = chars.length;
        int i = SaraInfoBox.numbers[1];
        while (lessThan(i, length)) {
            final char c = chars[i];
            // The key repeats: with a 3-character key, the character at index 4 is XOR-ed with
            // keyChars[1], because 4 % 3 = 1.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }

    // Fills the table of integer constants used for indices and sizes
    private static void initNumbers() {
        (SaraInfoBox.numbers = new int[9])[0] = 10;
        // Indices 2 to 4 get their values from the lengths of 1-, 2- and 3-space strings, which
        // gives 1, 2 and 3.
        SaraInfoBox.numbers[1] = 0;
        SaraInfoBox.numbers[2] = " ".length();
        SaraInfoBox.numbers[3] = "  ".length();
        SaraInfoBox.numbers[4] = "   ".length();
        SaraInfoBox.numbers[5] = 4;
        SaraInfoBox.numbers[6] = 5;
        SaraInfoBox.numbers[7] = 6;
        SaraInfoBox.numbers[8] = 8;
    }

    // Decodes the overlay's label texts
    private static void initStrings() {
        (SaraInfoBox.strings = new String[SaraInfoBox.numbers[7]])[SaraInfoBox.numbers[1]] = decryptCipher("", "");
        // The table has numbers[7] = 6 slots. Slot 0 comes from decryptCipher, slot 1 from
        // decodeXor, and slots 2 to 5 from decryptDes.
        SaraInfoBox.strings[SaraInfoBox.numbers[2]] = decodeXor("", "");
        SaraInfoBox.strings[SaraInfoBox.numbers[3]] = decryptDes("", "");
        SaraInfoBox.strings[SaraInfoBox.numbers[4]] = decryptDes("", "");
        SaraInfoBox.strings[SaraInfoBox.numbers[5]] = decryptDes("", "");
        SaraInfoBox.strings[SaraInfoBox.numbers[6]] = decryptDes("", "");
    }

    @Override
    public Dimension render(final Graphics2D graphics2D) {
        // Returning null draws nothing for this frame. toBoolean only turns the 1 or 0 back into
        // the flag.
        if (toBoolean(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }
        // Applies numbers[0] = 10 pixels of padding on all four sides of the panel.
        this.panelComponent.setBorder(new Rectangle(SaraInfoBox.numbers[0], SaraInfoBox.numbers[0], SaraInfoBox.numbers[0], SaraInfoBox.numbers[0]));
        // The title and rows are added to panelComponent on each call, then drawn by super.render.
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(SaraInfoBox.strings[SaraInfoBox.numbers[1]]).build());
        // Each boolean or count is turned into text with String.valueOf, so it shows as
        // "true"/"false" or as a plain number.
        this.panelComponent.getChildren().add(LineComponent.builder().left(SaraInfoBox.strings[SaraInfoBox.numbers[2]]).right(String.valueOf(this.npcTracker.hasAnimatingTarget())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SaraInfoBox.strings[SaraInfoBox.numbers[3]]).right(String.valueOf(this.npcTracker.isPlayerInArea())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SaraInfoBox.strings[SaraInfoBox.numbers[4]]).right(String.valueOf(this.npcTracker.getDespawnCount())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SaraInfoBox.strings[SaraInfoBox.numbers[5]]).right(this.taskManager.getCurrentTask()).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SaraInfoBox.strings[SaraInfoBox.numbers[6]]).right(String.valueOf(this.plugin.isActive())).build());
        return super.render(graphics2D);
    }

    @Inject
    public SaraInfoBox(final SquireSaradomin plugin, final NpcTracker npcTracker, final PrayerTracker prayerTracker) {
        this.plugin = plugin;
        this.npcTracker = npcTracker;
        this.prayerTracker = prayerTracker;
        // The task manager is taken from the plugin once, at construction, and reused on every
        // frame.
        this.taskManager = plugin.getManager();
        this.setPosition(OverlayPosition.TOP_LEFT);
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean toBoolean(final int n) {
        return n != 0;
    }

    static {
        // Order matters: initStrings sizes and indexes its table through numbers, and the decoders
        // read numbers[1], [3] and [8].
        initNumbers();
        initStrings();
    }
}
