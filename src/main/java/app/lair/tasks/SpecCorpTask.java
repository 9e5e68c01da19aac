package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.corp.SquireCorp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Specing Corp")
public class SpecCorpTask extends BaseNpcTask
{
	// Interaction action, stored encrypted and decoded once at class load
	private static final String[] ACTIONS = {
		decrypt("wab24A65Yxc=", "NBjbr")
	};

	@Inject
	private TaskHelper equipmentSource;

	@Inject
	private SquireCorp corp;

	@Override
	public boolean run()
	{
		if (!isNearRegion())
		{
			return false;
		}

		var corp = findNearestNpc();
		if (corp == null || !Reachable.isInteractable(corp) || corp.isDead())
		{
			return false;
		}

		var other = Players.getNearest(p -> p != Players.getLocal() && p.getInteracting() == corp && !p.isFriend());
		if (other != null)
		{
			this.corp.setPaused(true);
			return false;
		}

		var equipment = equipmentSource.selectLoadout();
		if (equipment == null)
		{
			return false;
		}

		if (Combat.getSpecEnergy() < 50 || Combat.getCurrentHealth() < 45)
		{
			TeleportLoader.enterHouse();
			return false;
		}

		if (!Gear.isEquipped(equipment.getIds()))
		{
			Gear.swapTo(equipment);
			return true;
		}

		if (!Combat.isSpecEnabled())
		{
			Combat.toggleSpec();
		}

		corp.interact(ACTIONS[0]);
		this.corp.setActive(true);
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
