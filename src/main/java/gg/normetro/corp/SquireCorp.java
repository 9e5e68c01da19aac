package gg.normetro.corp;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.corp.overlay.CorpInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

import app.lair.tasks.PrayerTask;
import app.lair.tasks.BankCheckTask;
import app.lair.tasks.BankingTask;
import app.lair.tasks.DrinkBoostTask;
import app.lair.tasks.EatFoodTask;
import app.lair.tasks.EnableRunTask;
import app.lair.tasks.KillingCoreTask;
import app.lair.tasks.DrinkFromPoolTask;
import app.lair.tasks.EnterHousePortalTask;
import app.lair.tasks.FreeWorldHopTask;
import app.lair.tasks.TeleportToCorpTask;
import app.lair.tasks.TeleportHouseTask;
import app.lair.tasks.LootItemTask;
import app.lair.tasks.EnterLairTask;
import app.lair.tasks.SpecCorpTask;
import app.lair.tasks.TaskHelper;

@PluginDescriptor(name = "Warden Corporeal Beast", description = "Kills the corporeal beast", enabledByDefault = false)
@SquireUtil
public class SquireCorp extends SquirePlugin {

    @Inject
    private TaskHelper listener;

    @Inject
    private EventBus eventBus;

    private boolean banking;
    private boolean active;
    private int killCount = 0;
    private int lootValue;
    private boolean paused;

    @Inject
    private CorpInfoBox infoBox;

    @Subscribe
    public void onNpcLootReceived(NpcLootReceived npcLootReceived)
    {
        for (ItemStack itemStack : npcLootReceived.getItems())
        {
            lootValue += (itemStack.getQuantity() * Prices.getItemPrice(itemStack.getId()));
        }
    }

    @Override
    protected void onStop()
    {
        eventBus.unregister(listener);
        overlayManager.remove(infoBox);
    }

    @Inject
    private OverlayManager overlayManager;

    public boolean getBanking() {
        return banking;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getActive() {
        return active;
    }

    public int getKillCount() {
        return killCount;
    }

    public int getLootValue() {
        return lootValue;
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[] {
                PrayerTask.class,
                LootItemTask.class,
                EnableRunTask.class,
                KillingCoreTask.class,
                EatFoodTask.class,
                SpecCorpTask.class,
                DrinkBoostTask.class,
                BankCheckTask.class,
                BankingTask.class,
                EnterHousePortalTask.class,
                FreeWorldHopTask.class,
                DrinkFromPoolTask.class,
                TeleportToCorpTask.class,
                EnterLairTask.class,
                TeleportHouseTask.class
        };

    }

    public void setBanking(boolean banking) {
        this.banking = banking;
    }

    public SquireCorp() {
        this.banking = false;
        this.active = false;
        this.paused = false;
    }

    @Provides
    SquireCorpConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireCorpConfig.class);
    }

    public boolean getPaused() {
        return paused;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getMessage().contains(strings[0]))
            killCount += 1;
    }
    @Override
    protected void onStart() {
        listener.reset();
        this.killCount = 0;
        this.lootValue = 0;
        banking = false;
        eventBus.register(listener);
        overlayManager.add(infoBox);
    }

    private static String[] strings;

    static
    {
        initStrings();
    }

    private static void initStrings()
    {
        strings = new String[1];
        strings[0] = decrypt("", "");
    }

    // Decodes an encrypted string constant; returns null if decoding fails
    private static String decrypt(String data, String key)
    {
        try
        {
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, k);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
