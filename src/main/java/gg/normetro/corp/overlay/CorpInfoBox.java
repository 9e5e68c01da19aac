package gg.normetro.corp.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.corp.SquireCorp;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import app.lair.tasks.TaskHelper;

public class CorpInfoBox extends OverlayPanel {

    private final SquireCorp plugin;
    private final TaskHelper statsSource;
    private final TaskManager taskManager;

    @Inject
    public CorpInfoBox(SquireCorp plugin, TaskHelper statsSource) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.statsSource = statsSource;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {

        if (plugin.isPaintDisabled())
            return null;

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

        String title = strings[0];

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[1])
                .right(taskManager.getCurrentTask())
                .build());

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[2])
                .right(Time.format(duration))
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[3])
                .right(plugin.getKillCount() + "" + formatPerHour(plugin.getKillCount()) + "")
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[4])
                .right(plugin.getLootValue() + "" + formatPerHour(plugin.getLootValue()) + "")
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[5])
                .right(String.valueOf(plugin.getBanking()))
                .build());



        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[6])
                .right(String.valueOf(plugin.getPaused()))
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[7])
                .right(String.valueOf(statsSource.getDwhHits()))
                .build());



        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[8])
                .right(String.valueOf(statsSource.getArcLightHits()))
                .build());



        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[9])
                .right(String.valueOf(statsSource.getBgsDamage()))
                .build());




        return super.render(graphics);
    }

    public String formatPerHour(int amountGained) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        if (!duration.isZero())
            return String.format(strings[10], (double) amountGained * Duration.ofHours(1L).toMillis() / duration.toMillis());
        return strings[11];
    }

    private static String[] strings;

    private static void initStrings()
    {
        strings = new String[12];
        strings[0] = decodeXor("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptCipher("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptCipher("", "");
        strings[8] = decodeXor("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decodeXor("", "");
        strings[11] = decryptCipher("", "");
    }

    static
    {
        initStrings();
    }

    // Decodes a DES-encrypted string constant; returns null if decoding fails
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, k);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes an encrypted string constant using the full digest of the key; returns null if decoding fails
    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(Cipher.DECRYPT_MODE, k);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string constant XOR-ed with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] key_char = key.toCharArray();
        for (int i = 0,
                j = 0,
                len = data.toCharArray().length; i < len; i++, j++){
            builder.append((char) (data.toCharArray()[i] ^ key_char[j % key_char.length]));
        }
        return String.valueOf(builder);
    }
}
