/*
 * Finds the nearest tile object whose name equals one decoded string and that offers a second
 * decoded action, then interacts with it using a third decoded action. The three strings are
 * decoded once in the static initializer by the two private helpers. run reads them through index
 * values held in ints. run returns false when no matching object exists, and true once the
 * interaction has been issued.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Entering house portal", priority = 100, blocking = true)
public class EnterHousePortalTask extends Task
{
    /**
     * Filled once by the static initializer; run only reads these slots, picking them by the
     * indexes in ints.
     */
    private static String[] strings = new String[3];
    /**
     * Index table. ints[2] is also passed to Cipher.init, where 2 equals Cipher.DECRYPT_MODE.
     */
    private static int[] ints = new int[4];

    static {
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        // ints is assigned above these calls because blowfishDecrypt reads ints[2] while the
        // initializer is still running.
        strings[0] = xorDecode("","");
        strings[1] = xorDecode("","");
        strings[2] = blowfishDecrypt("","bcilN");
    }

    // Decrypts a Base64 string with Blowfish, keyed by the digest of the given key
    private static String blowfishDecrypt(String encrypted, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            // The digest of the key string becomes the raw Blowfish key bytes.
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));

            byte[] decrypted = cipher.doFinal(encryptedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // Any exception is printed and the method falls through to return null, so that
            // strings slot ends up null.
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string whose characters were XORed with the key
    private static String xorDecode(String encoded, String key)
    {
        byte[] bytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(bytes, StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        // The key repeats across the text through j % keyChars.length. For example, with a
        // 3-character key, character i=4 is XORed with keyChars[1].
        for (int i = 0, len = encoded.toCharArray().length; i < len; i++)
        {
            output.append((char) (encoded.toCharArray()[i] ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(output);
    }

    @Override
    public boolean run()
    {
        // The match needs both an exact name match and the presence of the action. An object with
        // the right name but no such action is skipped.
        TileObject portalObject = TileObjects.getNearest(gameObject -> strings[ints[1]].equals(gameObject.getName()) && gameObject.hasAction(strings[ints[2]]));
        if (portalObject == null)
        {
            return false;
        }

        // The action used for interact comes from strings[0], not from the action that was checked
        // in the filter.
        portalObject.interact(strings[ints[0]]);
        return true;
    }
}
