/*
 * Counts this player's special attack hits and damage per equipped weapon against the current
 * interaction target, and uses those counts to choose the next special attack. Each game tick
 * refreshes the target, the weapon id and the special attack state, which the hitsplat handler
 * then reads to credit hits. The counters are cleared by reset, by the death of one named NPC and
 * by a disconnect or return to the login screen. selectLoadout and getLoadoutId follow the same
 * priority: dragon warhammer, then arclight, then Bandos godsword. The first returns a configured
 * setup and the second a weapon id.
 */
package app.lair.tasks;

import gg.normetro.corp.SquireCorpConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

/**
 * Tracks special attack hits and damage per weapon on the current target and
 * picks the next special attack loadout.
 */
@Singleton
public class TaskHelper {
   /**
    * Built once at class load from encoded strings, and a string that fails to decode leaves its
    * slot null. Index 0 gates selectLoadout, index 1 gates getLoadoutId, and index 2 is the death
    * that clears the counters.
    */
   private static final String[] npcNames = new String[]{decryptDes("0rXsq0TIpI7vai03dSE8+g==", "MzLPD"), decryptBlowfish("YuyR8wQ7u2INz8/O2zIiPw==", "gBpDm"), decryptBlowfish("lLdgt14PjCOVroev72JIgg==", "vkszp")};
   private static final int DRAGON_WARHAMMER_ID = 13576;
   private static final int ARCLIGHT_ID = 19675;
   private static final int DARKLIGHT_ID = 6746;
   private static final int BANDOS_GODSWORD_ID = 11804;
   private static final int DWH_HIT_LIMIT = 4;
   private static final int ARCLIGHT_HIT_LIMIT = 7;
   private static final int BGS_DAMAGE_LIMIT = 400;
   /**
    * Strict upper bound on the NPC health ratio: 149 blocks a loadout, 150 does not.
    */
   private static final int HEALTH_RATIO_LIMIT = 150;
   private static final int NO_LOADOUT = -1;
   private static final int DES_KEY_LENGTH = 8;
   private Actor target;
   private boolean specEnabled;
   /**
    * Value of specEnabled before the latest tick refresh, so it lags the current state by one
    * tick.
    */
   private boolean wasSpecEnabled;
   private int weaponId;
   // special attack hits landed per weapon id
   private final Map<Integer, Integer> specHits = new HashMap<>();
   // special attack damage dealt per weapon id
   private final Map<Integer, Integer> specDamage = new HashMap<>();
   @Inject
   SquireCorpConfig config;

   /**
    * True until the godsword has dealt 400 damage in total. At 390 it is true, and a further
    * 20-point hit makes the sum 410 and turns it false.
    */
   public boolean shouldUseBgs() {
      return specDamage.getOrDefault(BANDOS_GODSWORD_ID, 0) < BGS_DAMAGE_LIMIT;
   }

   public boolean shouldUseDwh() {
      // Counts hits, not damage, so a 1-damage hit uses up one of the four just like a large one.
      return specHits.getOrDefault(DRAGON_WARHAMMER_ID, 0) < DWH_HIT_LIMIT;
   }

   public boolean shouldUseArcLight() {
      // Arclight and darklight share one limit: 4 arclight hits plus 3 darklight hits reach 7 and
      // turn this false.
      return specHits.getOrDefault(ARCLIGHT_ID, 0) + specHits.getOrDefault(DARKLIGHT_ID, 0) < ARCLIGHT_HIT_LIMIT;
   }

   public int getDwhHits() {
      return specHits.getOrDefault(DRAGON_WARHAMMER_ID, 0);
   }

   public int getBgsDamage() {
      return specDamage.getOrDefault(BANDOS_GODSWORD_ID, 0);
   }

   public int getArcLightHits() {
      return specHits.getOrDefault(ARCLIGHT_ID, 0) + specHits.getOrDefault(DARKLIGHT_ID, 0);
   }

   public void reset() {
      specHits.clear();
      specDamage.clear();
   }

   @Subscribe
   public void onGameTick(GameTick tick) {
      // Order matters. The old flag must be copied into wasSpecEnabled before specEnabled is
      // overwritten, or both would hold the same value.
      this.target = Players.getLocal().getInteracting();
      this.wasSpecEnabled = this.specEnabled;
      this.specEnabled = Combat.isSpecEnabled();
      this.weaponId = Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getId();
   }

   @Subscribe
   public void onHitsplatApplied(HitsplatApplied applied) {
      // only count own, non-zero hits on the target landed while the special attack was enabled
      if (refNotEquals(applied.getActor(), this.target)) {
         return;
      }
      if (isZero(applied.getHitsplat().getAmount())) {
         return;
      }
      if (isZero(applied.getHitsplat().isMine() ? 1 : 0)) {
         return;
      }
      // Checks the lagged flag, not specEnabled, so a hit landing on the tick the special attack
      // state turns off is still credited.
      if (isZero(this.wasSpecEnabled ? 1 : 0)) {
         return;
      }
      // Credits the weapon seen at the last tick. A weapon with no entry yet starts at 1 hit and
      // at this hit's amount of damage.
      this.specHits.compute(this.weaponId, (id, hits) -> hits == null ? 1 : hits + 1);
      this.specDamage.compute(this.weaponId, (id, damage) -> damage == null ? applied.getHitsplat().getAmount() : damage + applied.getHitsplat().getAmount());
   }

   @Subscribe
   public void onActorDeath(ActorDeath death) {
      // If the name at index 2 failed to decode it is null, equals returns false, and the counters
      // are left untouched.
      if (isNonZero(death.getActor().getName().equals(npcNames[2]) ? 1 : 0)) {
         this.specHits.clear();
         this.specDamage.clear();
      }
   }

   @Subscribe
   public void onGameStateChanged(GameStateChanged changed) {
      // Reference comparison is sound here because GameState values are enum constants.
      if (refEquals(changed.getGameState(), GameState.CONNECTION_LOST) || refEquals(changed.getGameState(), GameState.LOGIN_SCREEN)) {
         this.reset();
      }
   }

   public EquipmentSetup selectLoadout() {
      NPC nearest;
      // Returns null while the nearest NPC with the first name shows a health ratio from 1 to 149.
      // No such NPC, or a ratio of 0 or below, falls through to the weapon priority.
      if (isNotNull(nearest = NPCs.getNearest(new String[]{npcNames[0]})) && isLessThan(nearest.getHealthRatio(), HEALTH_RATIO_LIMIT) && isPositive(nearest.getHealthRatio())) {
         return null;
      } else if (isNonZero(this.shouldUseDwh() ? 1 : 0)) {
         return this.config.dwhLoadout().selected(EquipmentSetup.class);
      } else if (isNonZero(this.shouldUseArcLight() ? 1 : 0)) {
         return this.config.arcLightLoadout().selected(EquipmentSetup.class);
      } else {
         return isNonZero(this.shouldUseBgs() ? 1 : 0) ? this.config.bgsLoadout().selected(EquipmentSetup.class) : null;
      }
   }

   public int getLoadoutId() {
      NPC nearest;
      // Mirrors selectLoadout but checks the second name and returns NO_LOADOUT instead of null.
      if (isNotNull(nearest = NPCs.getNearest(new String[]{npcNames[1]})) && isLessThan(nearest.getHealthRatio(), HEALTH_RATIO_LIMIT) && isPositive(nearest.getHealthRatio())) {
         return NO_LOADOUT;
      } else if (isNonZero(this.shouldUseDwh() ? 1 : 0)) {
         return DRAGON_WARHAMMER_ID;
      } else if (isNonZero(this.shouldUseArcLight() ? 1 : 0)) {
         return ARCLIGHT_ID;
      } else {
         return isNonZero(this.shouldUseBgs() ? 1 : 0) ? BANDOS_GODSWORD_ID : NO_LOADOUT;
      }
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // MD5 yields 16 bytes and DES takes an 8-byte key, so only the first half of the digest
         // is kept.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), DES_KEY_LENGTH), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // A null result here becomes a null entry in npcNames.
         return null;
      }
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // Unlike the DES path, Blowfish accepts the full 16-byte digest as its key.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean refEquals(Object first, Object second) {
      return first == second;
   }

   private static boolean refNotEquals(Object first, Object second) {
      return first != second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }
}
