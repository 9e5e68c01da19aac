package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.corp.SquireCorp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Entering corp lair")
public class EnterLairTask extends BaseNpcTask
{
	private static final int entranceId = 677;
	private static final int exitId = 676;
	// Interaction action, stored encrypted and decoded once at class load
	private static final String[] ACTIONS = {
		decrypt("LusRN8r1AyuX+lo+8mFPVA==", "IACxo")
	};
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
		if (corp != null && Reachable.isInteractable(corp))
		{
			if (corp.isDead())
			{
				this.corp.setActive(false);
				sleep(10);
			}
			return false;
		}

		if (Dialog.isViewingOptions())
		{
			Dialog.chooseOption(1);
			sleep(2);
			return true;
		}

		var exit = TileObjects.getNearest(exitId);
		if (exit != null && !Reachable.isInteractable(exit))
		{
			var entrance = TileObjects.getNearest(entranceId);
			if (entrance == null)
			{
				return false;
			}

			entrance.interact(ACTIONS[0]);

			return true;
		}

		if (exit == null)
		{
			return false;
		}

		if (Players.getLocal().getWorldLocation().equals(exit.getWorldLocation()))
		{
			if (Combat.getMissingHealth() > 0 || Combat.getSpecEnergy() < 100)
			{
				TeleportLoader.enterHouse();
			}

			return false;
		}
		else
		{
			Movement.setDestination(exit.getWorldLocation());
		}

		return true;
	}

	// Blowfish with an MD5-derived key over Base64 input; returns null on failure
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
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
