/*
 * Base for tasks that need the nearest NPC of one fixed name, and a check of whether the client's
 * loaded map regions include either of two region ids. The static block builds the constants
 * table, decrypts the single name into strings, then copies two constants into the region fields.
 * That order matters, because each step reads what the step before it produced. Subclasses also
 * receive the injected config.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.corp.SquireCorpConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

public abstract class BaseNpcTask extends Task {
	private static int[] constants;
	// Region ids that isNearRegion looks for
	private static final int FIRST_REGION;
	private static final int SECOND_REGION;

	@Inject
	protected SquireCorpConfig config;

	private static String[] strings;

	static {
		initConstants();
		initStrings();
		FIRST_REGION = constants[2];
		SECOND_REGION = constants[3];
	}

	public boolean isNearRegion() {
		final int[] regions = Static.getClient().getMapRegions();
		final int count = regions.length;
		int index = constants[1];
		while (isLess(index, count)) {
			final int region = regions[index];
			// The first test means region == FIRST_REGION; a match on either id returns true at
			// once.
			if (!isNotEqual(region, FIRST_REGION)
					|| isEqual(region, SECOND_REGION)) {
				return constants[0] != 0;
			}
			++index;
			"".length();
			if (null != null) {
				return ((0x10 ^ 0x74 ^ (0x14 ^ 0x3f)) & (139 + 29 - 122 + 152 ^ 38 + 38 - 16 + 77 ^ -" ".length())) != 0;
			}
		}
		// Returns false (constants[1] is 0) after scanning every region without a match, and
		// likewise for an empty array.
		return constants[1] != 0;
	}

	private static boolean isNotEqual(final int first,
			final int second) {
		return first != second;
	}

	private static boolean isEqual(final int first, final int second) {
		return first == second;
	}

	private static boolean isLess(final int first,
			final int second) {
		return first < second;
	}

	private static void initStrings() {
		(strings = new String[constants[0]])[constants[1]] = decryptBlowfish(
				"",
				"");
	}

	public NPC findNearestNpc() {
		// A one-element array holding strings[0]; NPCs.getNearest returns the closest NPC with
		// that name, or null.
		final String[] names = new String[constants[0]];
		names[constants[1]] = strings[constants[1]];
		return NPCs.getNearest(names);
	}

	private static void initConstants() {
		(constants = new int[5])[0] = " ".length();
		constants[1] = (0x7f ^ 4 ^ (0x59 ^ 0x79)) & (9 + 22 - 5 + 126 ^ 154 + 162 - 142 + 21 ^ -" ".length());
		// Clearing the bits of 0x1184 from 0x3fc6 leaves 0x2e42, which is 11842.
		constants[2] = ~0x1184 & 0x3fc6;
		constants[3] = -(0x17 ^ 0xb) & (~0x4100 & 0x6f5f);
		constants[4] = "  ".length();
	}

	// Decrypts a Base64 Blowfish string with a key derived from the digest of the given key
	private static String decryptBlowfish(final String encrypted,
			final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[4] is 2, which is DECRYPT_MODE. On any exception the stack trace is
			// printed and null is returned, which would leave strings[0] null.
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(
					Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
