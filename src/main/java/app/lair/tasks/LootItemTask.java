package app.lair.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Looting item", priority = 100, blocking = true)
public class LootItemTask extends BaseNpcTask
{
	// Interaction actions, stored encrypted and decoded once at class load
	private static final String[] ACTIONS = {
		decrypt("4H/GZZxC/kM=", "vTgSK"),
		decrypt("6hTX/TZf6is=", "DWmlX")
	};

	@Override
	public boolean run()
	{
		if (!isNearRegion())
		{
			return false;
		}

		var item = TileItems.getNearest(i -> i.getQuantity() * Prices.getItemPrice(i.getId()) > config.lootThreshold() && Reachable.isInteractable(i));
		if (item == null)
		{
			return false;
		}

		if (Inventory.isFull())
		{
			var lowestItem = Inventory.getAll(Item::isTradable).stream()
				.min(Comparator.comparingInt(i -> i.getQuantity() * Prices.getItemPrice(i.getId())))
				.orElse(null);
			if (lowestItem == null)
			{
				return false;
			}

			if (Prices.getItemPrice(lowestItem.getId()) * lowestItem.getQuantity() > Prices.getItemPrice(item.getId()) * item.getQuantity())
			{
				return false;
			}

			lowestItem.interact(ACTIONS[0]);
		}

		item.interact(ACTIONS[1]);
		return true;
	}

	// DES with an MD5-derived key over Base64 input; returns null on failure
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
