/*
 * Decides on each run whether the bot should switch into banking mode, by setting the banking flag
 * on the injected SquireCorp. It stops early while a named NPC is nearby or while banking is
 * already set. Otherwise it raises the flag when the inventory is full, when no supply item is
 * carried but the selected bank loadout holds one, or when no item with a given action is carried
 * but the loadout holds one. Names, log texts and action texts come from the static strings table.
 * The static block fills that table after the constants table, because its indices and cipher
 * arguments are read from constants.
 */
package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.corp.SquireCorp;
import gg.normetro.corp.SquireCorpConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Checking if we should bank")
public class BankCheckTask extends Task {
	/**
	 * Seven entries (constants[8] is 7), each set once in the static initializer by one of the
	 * three decrypt helpers.
	 */
	private static String[] strings;
	/**
	 * Ten ints used as indices and parameters; for example constants[0] is 1, constants[1] is 0,
	 * constants[3] is 2 (the value of Cipher.DECRYPT_MODE) and constants[9] is 8.
	 */
	private static int[] constants;
	@Inject
	private SquireCorp corp;
	@Inject
	private SquireCorpConfig config;

	// Decodes a Base64 string and XORs its characters with the key
	private static String decryptXor(String encoded,
			final String key) {
		// The decoded bytes are turned back into a UTF-8 string first, so the XOR works on chars
		// rather than raw bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Both counters start at constants[1], which is 0; the key repeats through the modulo, so
		// a 3-char key XORs chars 0, 1, 2 and 3 with key chars 0, 1, 2 and 0.
		int keyIndex = BankCheckTask.constants[1];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = BankCheckTask.constants[1];
		while (isLess(index, length)) {
			final char current = chars[index];
			builder
					.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (((125 + 91 - 35 + 9 ^ 70 + 20 - 89 + 172)
					& ((0xc7 ^ 0x99) & ~(0xd4 ^ 0x8a) ^ (0x60 ^ 0x73) ^ -" ".length()))
					!= ((0x7e ^ 0x17 ^ (0x2a ^ 4)) & (8 + 207 - 116 + 132 ^ 34 + 117 - 111 + 120 ^ -" ".length()))) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static boolean isLess(final int first, final int second) {
		return first < second;
	}

	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	private boolean hasSupplyInSetup() {
		// A null loadout gives false before its inventory setup is read, thanks to the
		// short-circuit.
		final BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
		// Each item id in the setup is looked up as an item definition through the client and
		// tested by name, stopping at the first match.
		return isNotNull(loadout) && Arrays.stream(loadout.getInventorySetup().getIds())
				.mapToObj(i -> Static.getClient().getItemDefinition(i))
				.anyMatch(c -> isSupplyName(c.getName()));
	}

	private boolean isSupplyName(final String rawName) {
		// The name is lowercased before the substring tests against strings[4] and strings[5]
		// (constants[5] is 4, constants[6] is 5).
		final String name = rawName.toLowerCase();
		return name.contains(BankCheckTask.strings[BankCheckTask.constants[5]]) || name.contains(BankCheckTask.strings[BankCheckTask.constants[6]]);
	}

	@Override
	public boolean run() {
		// constants[1] is 0, so this is a one-name array holding strings[0].
		final String[] names = { BankCheckTask.strings[BankCheckTask.constants[1]] };
		// While that NPC is nearby, the task waits with sleep(10) and returns false without
		// touching the banking flag.
		if (isNotNull(NPCs.getNearest(names))) {
			sleep(BankCheckTask.constants[2]);
			return BankCheckTask.constants[1] != 0;
		}
		// Once banking is already set, none of the later checks run.
		if (isNonZero(corp.getBanking() ? 1 : 0)) {
			return BankCheckTask.constants[1] != 0;
		}
		if (isNonZero(corp.getBanking() ? 1 : 0)) {
			return BankCheckTask.constants[1] != 0;
		}
		// The three checks below are independent, so more than one may call setBanking(true) in
		// the same run; constants[0] != 0 is always true. A full inventory logs strings[1].
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			Log.info(BankCheckTask.strings[BankCheckTask.constants[0]]);
			corp.setBanking(BankCheckTask.constants[0] != 0);
		}
		// Banking is requested only when nothing carried matches isSupplyName and the loadout does
		// contain such an item, so a loadout without supplies never triggers this check.
		if (isNull(Inventory.getFirst(item -> isSupplyName(item.getName()))) && isNonZero(hasSupplyInSetup() ? 1 : 0)) {
			corp.setBanking(BankCheckTask.constants[0] != 0);
		}
		// Same pattern: no carried item offers action strings[6] (constants[7] is 6) while a
		// loadout item offers strings[3]; strings[2] is logged first.
		if (isNull(Inventory.getFirst(item -> item.hasAction(BankCheckTask.strings[BankCheckTask.constants[7]]))) && isNonZero(hasFoodInSetup() ? 1 : 0)) {
			Log.info(BankCheckTask.strings[BankCheckTask.constants[3]]);
			corp.setBanking(BankCheckTask.constants[0] != 0);
		}
		// Every path returns constants[1] != 0, which is false.
		return BankCheckTask.constants[1] != 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	// Decrypts a Base64 string with a key derived from the digest of the given key
	private static String decryptCipher(final String encrypted, final String key) {
		try {
			// The key bytes are the digest of the UTF-8 key. The mode constants[3] is 2, which is
			// DECRYPT_MODE. Any exception prints its stack trace and yields null, which then lands
			// in the strings slot.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(BankCheckTask.constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean hasFoodInSetup() {
		final BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
		// Every inventory action of every setup item is flattened into one stream. Each action is
		// compared with equals called on the table entry, so null action slots don't throw.
		return isNotNull(loadout) && Arrays.stream(loadout.getInventorySetup().getIds())
				.mapToObj(i -> Static.getClient().getItemDefinition(i))
				.flatMap(c -> Arrays.stream(c.getInventoryActions()))
				.anyMatch(action -> BankCheckTask.strings[BankCheckTask.constants[4]].equals(action));
	}

	static {
		// initConstants must run first, because initStrings sizes its array and picks every index
		// from constants.
		initConstants();
		initStrings();
	}

	// Decrypts a Base64 DES string with a key taken from the first bytes of the digest of the given key
	private static String decryptDES(final String encrypted, final String key) {
		try {
			// The digest is cut to constants[9], which is 8 bytes, the key length DES takes.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BankCheckTask.constants[9]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BankCheckTask.constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		(strings = new String[BankCheckTask.constants[8]])[BankCheckTask.constants[1]] = decryptDES("", "");
		BankCheckTask.strings[BankCheckTask.constants[0]] = decryptDES("", "");
		BankCheckTask.strings[BankCheckTask.constants[3]] = decryptXor("", "");
		BankCheckTask.strings[BankCheckTask.constants[4]] = decryptDES("", "");
		BankCheckTask.strings[BankCheckTask.constants[5]] = decryptXor("", "");
		BankCheckTask.strings[BankCheckTask.constants[6]] = decryptCipher("", "");
		BankCheckTask.strings[BankCheckTask.constants[7]] = decryptDES("", "");
	}

	private static void initConstants() {
		(constants = new int[10])[0] = " ".length();
		BankCheckTask.constants[1] = (0x79 ^ 0x6c) & ~(0x50 ^ 0x45);
		BankCheckTask.constants[2] = 0xa3 ^ 0xa9;
		BankCheckTask.constants[3] = "  ".length();
		BankCheckTask.constants[4] = "   ".length();
		BankCheckTask.constants[5] = 0xfc ^ 0x9a ^ (0x74 ^ 0x16);
		BankCheckTask.constants[6] = 0x8e ^ 0x8b;
		BankCheckTask.constants[7] = 119 + 162 - 161 + 71 ^ 168 + 16 - 146 + 147;
		BankCheckTask.constants[8] = 0xb0 ^ 0x99 ^ (0x10 ^ 0x3e);
		BankCheckTask.constants[9] = 0x53 ^ 0x5b;
	}
}
