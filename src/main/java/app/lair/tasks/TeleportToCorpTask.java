/*
 * Acts only when SafetyCheckTask reports a nearby portal and isReadyToMove passes. It then looks
 * for an object whose lowercased name contains a decoded string. If widget 590, child 0 is
 * visible, it types a key instead of clicking. Otherwise it picks between two decoded actions,
 * depending on whether the object offers a third. Each run issues at most one input and returns
 * true after issuing it.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Teleporting to corp")
public class TeleportToCorpTask extends SafetyCheckTask
{
    private static String[] strings = new String[4];
    /**
     * Mixes string indexes 0 to 4 with widget ids 590 and 0 and the character code 55. ints3[4]
     * (2) is both an index and the Cipher.DECRYPT_MODE value.
     */
    private static int[] ints3 = new int[7];

    static {
        ints3[0] = 0;
        ints3[1] = 590;
        ints3[2] = 55;
        ints3[3] = 1;
        ints3[4] = 2;
        ints3[5] = 3;
        ints3[6] = 4;

        // ints3 is populated first because blowfishDecrypt2 reads ints3[4] during these calls.
        strings[0] = blowfishDecrypt2("","");
        strings[1] = blowfishDecrypt2("","");
        strings[2] = xorDecode2("","");
        strings[3] = blowfishDecrypt2("","");
    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the given key
    private static String blowfishDecrypt2(String encrypted, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints3[4], secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));

            byte[] decrypted = cipher.doFinal(encryptedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // On failure the slot for that string becomes null.
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string whose characters were XORed with the key
    private static String xorDecode2(String encoded, String key)
    {
        byte[] bytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(bytes, StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        // Key characters are reused cyclically through j % keyChars.length.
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
        // The cheaper presence check runs first, and the readiness check only runs once a portal
        // is near.
        if (!hasNearbyPortal())
        {
            return false;
        }

        if (!isReadyToMove())
        {
            return false;
        }

        // The object name is lowercased before the contains check, so the object's own
        // capitalisation does not matter.
        TileObject portalObject = TileObjects.getNearest(gameObject ->
                gameObject.getName().toLowerCase().contains(strings[ints3[5]]));
        if (portalObject == null)
        {
            return false;
        }

        // When the widget is showing, the key press replaces the object interaction for this call.
        // The cast turns code 55 into the character '7'.
        if (Widgets.isVisible(Widgets.get(ints3[1], ints3[0])))
        {
            Keyboard.type((char)ints3[2]);
            return true;
        }

        // strings[0] is only tested, never used to interact. If it is absent the click uses
        // strings[1], otherwise strings[2].
        if (!portalObject.hasAction(strings[ints3[0]]))
        {
            portalObject.interact(strings[ints3[3]]);
            return true;
        }

        portalObject.interact(strings[ints3[4]]);
        return true;
    }
}
