/*
 * Declares the user settings stored under the "squirecorp" group that the tasks read: four loadout
 * selections and three numbers, each with a default that applies until the user sets a value.
 */
package gg.normetro.corp;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.LoadoutSelection;

@ConfigGroup("squirecorp")
public interface SquireCorpConfig extends Config {

    /**
     * Each loadout default is a LoadoutSelection built from an empty name. TripTasksTest sets the
     * bank loadout back to such a selection and, with an empty inventory, BankCheckTask then
     * starts no bank trip.
     */
    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout withdrawn at the bank")
    default LoadoutSelection bankLoadout() {
        return new LoadoutSelection("");
    }

    @ConfigItem(keyName = "dwhLoadout", name = "Warhammer loadout", description = "The gear worn to spec with the warhammer")
    default LoadoutSelection dwhLoadout() {
        return new LoadoutSelection("");
    }

    @ConfigItem(keyName = "arcLightLoadout", name = "Arclight loadout", description = "The gear worn to spec with the arclight")
    default LoadoutSelection arcLightLoadout() {
        return new LoadoutSelection("");
    }

    @ConfigItem(keyName = "bgsLoadout", name = "Godsword loadout", description = "The gear worn to spec with the godsword")
    default LoadoutSelection bgsLoadout() {
        return new LoadoutSelection("");
    }

    @ConfigItem(keyName = "boostPercentage", name = "Boost percentage", description = "Drink a boost potion while boosted less than this")
    default int boostPercentage() {
        return 10;
    }

    /**
     * This is compared with boosted hitpoints. CombatTasksTest sets it to 50 with hitpoints at 50
     * and food is still eaten, so the limit is inclusive.
     */
    @ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or under these hitpoints")
    default int eatAt() {
        return 60;
    }

    /**
     * With the default of 10000, TripTasksTest loots a single item priced 10001. A stack of two at
     * 5000 each, worth 10000, is not looted.
     */
    @ConfigItem(keyName = "lootThreshold", name = "Loot threshold", description = "Loot ground items worth more than this")
    default int lootThreshold() {
        return 10000;
    }
}
