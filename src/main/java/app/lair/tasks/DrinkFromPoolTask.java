/*
 * Interacts with a pool object when the inherited checks allow it. run needs a nearby portal and
 * must not yet be ready to move, then uses the nearest matching object. The object name and the
 * action come from stringTable, which the static initializer fills once through decryptDes and
 * decodeXor.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Drinking from pool")
public class DrinkFromPoolTask extends SafetyCheckTask {
    @Override
    public boolean run() {
        // The guards run in order, and each ternary is just a boolean test: run stops when no
        // portal is near, then stops when moving is already possible.
        if ((this.hasNearbyPortal() ? 1 : 0) == 0)
            return false;
        if ((this.isReadyToMove() ? 1 : 0) != 0)
            return false;
        TileObject pool = TileObjects.getNearest(new String[] {
            stringTable[0]
        });
        // With no matching object in the scene there is nothing to act on, so run reports false.
        if (pool == null)
            return false;
        pool.interact(stringTable[1]);
        return true;
    }

    private static int[] intConstants3;
    private static String[] stringTable;

    private static boolean isZero(int v) {
        return v == 0;
    }

    private static boolean isLessThan3(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    static {
        initIntConstants3();
        initStringTable();
    }

    private static void initIntConstants3() {
        intConstants3 = new int[4];
        // Both 0x72^0x3d and 0xda^0x95 equal 0x4f, so slot 0 is 0. Slots 1 and 2 are the string
        // lengths 1 and 2, and slot 3 is 0x78^0x70, which is 8.
        intConstants3[0] = (0x72 ^ 0x3d) & ~(0xda ^ 0x95);
        intConstants3[1] = " ".length();
        intConstants3[2] = "  ".length();
        intConstants3[3] = 0x78 ^ 0x70;
    }

    private static void initStringTable() {
        // The table is sized by intConstants3[2], which is 2, so it holds exactly the entries at
        // indexes 0 and 1.
        stringTable = new String[intConstants3[2]];
        stringTable[intConstants3[0]] = decryptDes("", "");
        stringTable[intConstants3[1]] = decodeXor("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intConstants3[0];
        char[] inputArray;
        for (int inputLength = (inputArray = input.toCharArray()).length, index = intConstants3[0]; isLessThan3(index, inputLength); index++) {
            char currentChar = inputArray[index];
            output.append((char)(currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(output);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // The key hash is cut to intConstants3[3] bytes, which is 8, the DES key size. The
            // mode intConstants3[2] is 2, which is Cipher.DECRYPT_MODE. Any failure prints a stack
            // trace and leaves a null entry.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants3[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants3[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
