/*
 * Handles a core NPC and an inventory item around a combat target. run first needs a target from
 * the inherited findNearestNpc, then handles the nearest interactable core. It enters the house at
 * low health, interacts when standing on the core's tile, and steps to a tile at least 2 away when
 * adjacent. With no such core, a matching projectile triggers the item's action instead.
 * onNpcSpawned separately handles NPCs that spawn on the player's own tile, and all names and
 * actions come from stringTable.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Killing core", blocking = true, priority = 500, register = true)
public class KillingCoreTask extends BaseNpcTask {
    /**
     * This is the same expression as intConstants2[2]. run looks up the nearest projectile with
     * this id.
     */
    private static final int projectileId = ~0x5240 & 0x537f;

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        NPC npc = event.getNpc();
        // A spawn is ignored when its name equals stringTable[3], and also when it is not on
        // exactly the player's tile.
        if (npc.getName().equals(stringTable[3]))
            return;
        if (!npc.getWorldLocation().equals(Players.getLocal().getWorldLocation()))
            return;

        // The item action is used before the NPC interaction. Without the item, only the NPC
        // interaction happens.
        Item coreItem = Inventory.getFirst(~0x11e3 & 0x3fff);
        if (coreItem != null)
            coreItem.interact(stringTable[4]);

        npc.interact(stringTable[5]);
    }

    @Override
    public boolean run() {
        // Without a target from the inherited lookup, run does nothing, even if a core or a
        // projectile is present.
        NPC npc = this.findNearestNpc();
        if (npc == null)
            return false;
        NPC core = NPCs.getNearest(new String[] {
            stringTable[0]
        });
        // Only a core that Reachable reports as interactable takes this branch. Otherwise control
        // falls through to the projectile check.
        if (core != null && (Reachable.isInteractable(core) ? 1 : 0) != 0) {
            // At health below 45, run enters the house and returns false before any distance
            // handling.
            if (Combat.getCurrentHealth() < 45) {
                TeleportLoader.enterHouse();
                return false;
            }
            // Distance 0 means the player stands on the core's tile. Distance 1 moves the player
            // away. At 2 or more nothing happens, but run still returns true.
            if (core.getWorldLocation().distanceTo(Players.getLocal()) == 0) {
                core.interact(stringTable[2]);
            } else if (core.getWorldLocation().distanceTo(Players.getLocal()) <= 1) {
                // Tiles near the player are kept if they are at least 2 from the core, outside the
                // target's area and walkable, and the closest one wins. In the first filter,
                // 0xf3^0xc3 is 0x30 and 0x36^0x04 is 0x32, and their AND is 0x30, which is
                // nonzero. So the filter is just distance >= 2: a tile 1 from the core is dropped
                // and a tile 2 away is kept.
                WorldPoint spot = Players.getLocal().getWorldLocation()
                                    .createWorldArea(2)
                                    .toWorldPointList()
                                    .stream()
                                    .filter(p -> (p.distanceTo(core.getWorldLocation()) >= 2 ? (0xf3 ^ 0xc3) & (0x36 ^ 0x04) : 0) != 0)
                                    .filter(p -> (npc.getWorldArea().contains(p) ? 1 : 0) == 0)
                                    .filter(Reachable::isWalkable)
                                    .min((a, b) -> a.distanceTo(Players.getLocal()) - b.distanceTo(Players.getLocal()))
                                    .orElse(null);
                // If every tile fails a filter there is nowhere to step, so run returns false.
                if (spot == null)
                    return false;
                Movement.setDestination(spot);
            }
            return true;
        }
        // This is reached only without an interactable core. A nearby projectile with projectileId
        // leads to the item action stringTable[1], and run returns true even when the item is
        // absent.
        if (Projectiles.getNearest(new int[] {
                projectileId
            }) != null) {
            Item coreItem = Inventory.getFirst(~0x11e3 & 0x3fff);
            if (coreItem != null)
                coreItem.interact(stringTable[1]);
            return true;
        }
        return false;
    }

    private static int[] intConstants2;
    private static String[] stringTable;

    private static boolean isZero(int v) {
        return v == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessThan2(int a, int b) {
        return a < b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    static {
        initIntConstants2();
        initStringTable();
    }

    private static void initIntConstants2() {
        intConstants2 = new int[11];
        // Both XORs give 0x22, so slot 0 is 0. Slots 1, 5, 6, 7, 8 and 9 hold 1 through 6, and
        // slot 4 is 0x83^0xae, which is 45. Slot 10 is 0 XOR 8, which is 8. Slots 2 and 3 repeat
        // the projectile and item id expressions.
        intConstants2[0] = (0xa9 ^ 0x8b) & ~(0x7b ^ 0x59);
        intConstants2[1] = " ".length();
        intConstants2[2] = ~0x5240 & 0x537f;
        intConstants2[3] = ~0x11e3 & 0x3fff;
        intConstants2[4] = 0x83 ^ 0xae;
        intConstants2[5] = "  ".length();
        intConstants2[6] = "   ".length();
        intConstants2[7] = 0x4e ^ 0x4a;
        intConstants2[8] = 0x7f ^ 0x7a;
        intConstants2[9] = 0x75 ^ 0x17 ^ (0xdc ^ 0xb8);
        intConstants2[10] = (0x55 ^ 0x4a) & ~(0x4e ^ 0x51) ^ (0x1c ^ 0x14);
    }

    private static void initStringTable() {
        // The table has six entries, sized by intConstants2[9]. Indexes 0 to 5 are each filled by
        // one of the three decoders.
        stringTable = new String[intConstants2[9]];
        stringTable[intConstants2[0]] = decryptDes("", "");
        stringTable[intConstants2[1]] = decryptKeyed("", "");
        stringTable[intConstants2[5]] = decryptKeyed("", "");
        stringTable[intConstants2[6]] = decodeXor("", "");
        stringTable[intConstants2[7]] = decryptDes("", "");
        stringTable[intConstants2[8]] = decodeXor("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyArray = key.toCharArray();
        // The key index advances once per char and wraps by modulo, so with a 3-char key the char
        // at index 4 is XORed with key char 1.
        int keyIndex = intConstants2[0];
        char[] inputArray;
        for (int inputLength = (inputArray = input.toCharArray()).length, index = intConstants2[0]; isLessThan2(index, inputLength); index++) {
            char currentChar = inputArray[index];
            output.append((char)(currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(output);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // The hash is truncated to intConstants2[10] bytes, which is 8, as DES keys require.
            // The mode intConstants2[5] is 2, which is Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants2[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants2[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, the full digest becomes the key and the algorithm names are given
     * separately. Failures print a stack trace and return null, which leaves a null table entry.
     */
    private static String decryptKeyed(String cipherText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants2[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
