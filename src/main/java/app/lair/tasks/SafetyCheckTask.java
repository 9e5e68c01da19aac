/*
 * Holds the shared checks for the task classes in this package, including FreeWorldHopTask and
 * TeleportToCorpTask. isReadyToMove compares special energy, health, prayer points and run energy
 * against fixed thresholds. hasNearbyPortal looks for an object whose name and action match two
 * strings decoded once in the static initializer. Both checks read live game state on each call
 * and keep no state of their own.
 */
package app.lair.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Skill;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;

/**
 * Base for tasks that check the player's state and the objects nearby.
 */
public abstract class SafetyCheckTask extends BaseNpcTask
{
    private static String[] strings = new String[2];
    /**
     * Holds indexes 1 and 0, the special energy threshold 100, the run energy threshold 50, and 2,
     * which matches Cipher.DECRYPT_MODE.
     */
    private static int[] ints = new int[5];

    static {
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 100;
        ints[3] = 50;
        // This must be set before blowfishDecrypt is called, because that method passes ints[4] to
        // Cipher.init.
        ints[4] = 2;
        strings[0] = xorDecode("","");
        strings[1] = blowfishDecrypt("","");
    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the given key
    private static String blowfishDecrypt(String encrypted, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));

            byte[] decrypted = cipher.doFinal(encryptedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // A failure is printed and null is returned.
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
        // The key wraps around through j % keyChars.length. A 2-character key alternates
        // keyChars[0] and keyChars[1].
        for (int i = 0, len = encoded.toCharArray().length; i < len; i++)
        {
            output.append((char) (encoded.toCharArray()[i] ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(output);
    }

    /**
     * Returns true only with full special attack, full hitpoints, full prayer and at least 50 run energy.
     */
    public boolean isReadyToMove()
    {
        // The threshold is 100, so special energy of 99 already fails.
        if (Combat.getSpecEnergy() < ints[2])
        {
            return false;
        }

        // Any missing health, even one point, blocks movement.
        if (Combat.getMissingHealth() > 0)
        {
            return false;
        }

        // Prayer points are compared against Skills.getLevel for prayer. Points equal to that
        // value pass, and lower points fail.
        if (Prayers.getPoints() < Skills.getLevel(Skill.PRAYER))
        {
            return false;
        }

        // Run energy of 49 returns false, and 50 passes.
        if (Movement.getRunEnergy() < ints[3])
        {
            return false;
        }

        return true;
    }

    public boolean hasNearbyPortal()
    {
        return TileObjects.getNearest(gameObject -> {
            // strings[0] is the name to match and strings[1] is the required action. The method
            // returns true as soon as any object matches.
            return gameObject.getName().equals(strings[ints[1]]) && gameObject.hasAction(strings[ints[0]]);
        }) != null;
    }
}
