/*
 * Eats food when health falls to the configured threshold, but only while taskHelper reports
 * loadout id -1. Food is the first inventory item offering the action held in
 * strings[constants[2]], and eating uses the action in strings[constants[1]]. Both strings are
 * decoded once during class initialisation, after the int table they index into has been built.
 */
package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Eating food",
    priority = 100,
    blocking = true
)
public class EatFoodTask extends BaseNpcTask
{
    private static String[] strings;
    @Inject
    private TaskHelper taskHelper;
    private static int[] constants;
    
    public boolean run() {
        // Any loadout id other than -1 (constants[0]) makes the task skip eating.
        if (isNotEqual(this.taskHelper.getLoadoutId(), EatFoodTask.constants[0])) {
            return EatFoodTask.constants[1] != 0;
        }
        // The action array is rebuilt for every item tested; it has one element, the action name.
        final Item food = Inventory.getFirst(item -> {
            final String[] array = new String[EatFoodTask.constants[2]];
            array[EatFoodTask.constants[1]] = EatFoodTask.strings[EatFoodTask.constants[2]];
            return item.hasAction(array);
        });
        if (isNull(food)) {
            return EatFoodTask.constants[1] != 0;
        }
        // Eats only when current health is at or below eatAt; e.g. with eatAt 40, health 41 skips
        // and health 40 eats.
        if (isGreater(Combat.getCurrentHealth(), this.config.eatAt())) {
            return EatFoodTask.constants[1] != 0;
        }
        food.interact(EatFoodTask.strings[EatFoodTask.constants[1]]);
        // Returns true only on the path that actually interacted with food.
        return EatFoodTask.constants[2] != 0;
    }
    
    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }
    
    private static boolean isLess(final int first, final int second) {
        return first < second;
    }
    
    private static void initConstants() {
        (EatFoodTask.constants = new int[4])[0] = -" ".length();
        EatFoodTask.constants[1] = (18 + 10 - 2 + 107 ^ 120 + 74 - 48 + 10) & (0x54 ^ 0x6E ^ (0x92 ^ 0xB1) ^ -" ".length());
        EatFoodTask.constants[2] = " ".length();
        EatFoodTask.constants[3] = "  ".length();
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    /**
     * Base64-decodes s into a UTF-8 string, then XORs each character with the key character at n %
     * key length, so the key repeats: with a two-character key, positions 0, 1 and 2 use key
     * characters 0, 1 and 0.
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = EatFoodTask.constants[1];
        final char[] chars = s.toCharArray();
        for (int length = chars.length, i = EatFoodTask.constants[1]; isLess(i, length); ++i) {
            sb.append((char)(chars[i] ^ charArray[n % charArray.length]));
            ++n;
            "".length();
            if ("  ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * initConstants has already run, so constants[3] (2) sizes this two-entry table.
     */
    private static void initStrings() {
        (EatFoodTask.strings = new String[EatFoodTask.constants[3]])[EatFoodTask.constants[1]] = decodeXor("", "");
        EatFoodTask.strings[EatFoodTask.constants[2]] = decodeXor("", "");
    }
}
