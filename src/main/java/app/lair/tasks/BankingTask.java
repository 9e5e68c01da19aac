/*
 * Drives the banking step of a task loop: each run() call checks whether the inventory still lacks
 * items from the loadout selected in config, and if so, advances the banking work one step. It
 * does this by walking or teleporting toward a bank while the bank is closed, or by starting and
 * polling an asynchronous loadout withdrawal while it is open. State shared between calls (the
 * withdrawal future, the tick it started on and a cached bank location) lets each call resume
 * where the last one stopped. Static setup fills the int table first and then the string table,
 * which reads from it.
 */
package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.corp.SquireCorp;
import gg.normetro.corp.SquireCorpConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
    name = "Banking",
    priority = Integer.MAX_VALUE,
    blocking = true
)
public class BankingTask extends Task
{
    /**
     * Nearest common bank, looked up once on the first walk and reused on every later walk.
     */
    private BankLocation bankLocation;
    @Inject
    private Client client;
    /**
     * Pending withdrawal started by run(); null when none is in flight, so that the next call
     * starts a new one.
     */
    private CompletableFuture<Boolean> withdrawFuture;
    @Inject
    private TaskHelper taskHelper;
    /**
     * Client tick at which the current withdrawal was started, used to abandon one that has run
     * too long.
     */
    private int lastWithdrawTick;
    @Inject
    private SquireCorp squireCorp;
    @Inject
    private SquireCorpConfig config;
    private static String[] strings;
    private static int[] constants;
    
 
    /**
     * The banking flag on squireCorp is cleared as soon as nothing from the loadout is missing, so
     * banking stops once the inventory is complete even if a withdrawal is still pending.
     */
    public boolean run() {
        if (isZero((isLoadoutMissing() ? 1 : 0))) {
            this.squireCorp.setBanking(BankingTask.constants[0] != 0);
            return BankingTask.constants[0] != 0;
        }
        // Items are missing, but nothing is done unless the banking flag has been set on
        // squireCorp.
        if (isZero((this.squireCorp.getBanking() ? 1 : 0))) {
            return BankingTask.constants[0] != 0;
        }
        final BankLoadout loadout = this.config.bankLoadout().selected(BankLoadout.class);
        // While no bank is open, each call makes one movement step and returns, and the withdrawal
        // code below is not reached.
        if (isZero((Bank.open() ? 1 : 0))) {
            return this.walkToBank();
        }
        this.taskHelper.reset();
        // A withdrawal older than constants[1] ticks is dropped so that a new one is started on
        // this same call.
        if (isGreater(this.client.getTickCount() - this.lastWithdrawTick, BankingTask.constants[1])) {
            this.withdrawFuture = null;
        }
        if (isNull(this.withdrawFuture)) {
            this.withdrawFuture = BankLoadouts.withdraw(loadout, BankingTask.constants[2] != 0);
            this.lastWithdrawTick = this.client.getTickCount();
        }
        // The future is only polled, never waited on; join() here cannot block because isDone() is
        // already true.
        if (isTrue(this.withdrawFuture.isDone() ? 1 : 0)) {
            final boolean result = this.withdrawFuture.join();
            this.withdrawFuture = null;
            if (isTrue((result ? 1 : 0))) {
                // Pauses only after a successful withdrawal; on failure the cleared future lets
                // the next call retry at once.
                sleep(BankingTask.constants[3]);
            }
        }
        return BankingTask.constants[2] != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    private boolean walkToBank() {
        // A teleport item found by name is preferred over walking; one interaction is made per
        // call.
        final Item teleportItem = Inventory.getFirst(item -> item.getName().contains(BankingTask.strings[BankingTask.constants[2]]));
        if (isNotNull(teleportItem)) {
            teleportItem.interact(BankingTask.strings[BankingTask.constants[0]]);
            return BankingTask.constants[2] != 0;
        }
        // The location is cached and never reset, so later walks head for the same bank even if
        // the player has moved.
        if (isNull(this.bankLocation)) {
            this.bankLocation = BankLocation.getNearestCommon();
        }
        Movement.walkTo(this.bankLocation.getArea());
        return BankingTask.constants[2] != 0;
    }
    
    private static boolean isTrue(final int value) {
        return value != 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }
    
    /**
     * Linear scan of the client's loaded map regions; true as soon as any entry equals region.
     */
    protected boolean inMapRegion(final int region) {
        final int[] mapRegions = this.client.getMapRegions();
        for (int length = mapRegions.length, i = BankingTask.constants[0]; isLess(i, length); ++i) {
            if (isEqual(mapRegions[i], region)) {
                return BankingTask.constants[2] != 0;
            }
        }
        return BankingTask.constants[0] != 0;
    }
    
    private static boolean isLess(final int first, final int second) {
        return first < second;
    }
    
    /**
     * True when the inventory holds fewer of some loadout item than the loadout's inventory setup
     * lists; a null selected loadout returns constants[0] instead.
     */
    protected boolean isLoadoutMissing() {
        final BankLoadout bankLoadout = this.config.bankLoadout().selected(BankLoadout.class);
        if (isNull(bankLoadout)) {
            return BankingTask.constants[0] != 0;
        }
        // Tallies how often each id occurs in the setup, e.g. ids {385, 385, 995} give 385 two
        // more than the default and 995 one more.
        final Map<Integer, Integer> wanted = new HashMap<Integer, Integer>();
        final int[] ids = bankLoadout.getInventorySetup().getIds();
        for (int length = ids.length, i = BankingTask.constants[0]; isLess(i, length); ++i) {
            final int id = ids[i];
            wanted.put(id, wanted.getOrDefault(id, BankingTask.constants[0]) + BankingTask.constants[2]);
        }
        final Iterator<Integer> iterator = wanted.keySet().iterator();
        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            final int id = iterator.next();
            // Entries whose id is -1 are never compared against the inventory.
            if (isEqual(id, BankingTask.constants[4])) {
                "".length();
                continue;
            }
            final int count = wanted.get(id);
            final int[] array = new int[BankingTask.constants[2]];
            array[BankingTask.constants[0]] = id;
            // Inventory.getCount is given a one-element id array, so it counts only this id; the
            // first short id ends the check.
            if (isLess(Inventory.getCount(array), count)) {
                return BankingTask.constants[2] != 0;
            }
            "".length();
        }
        return BankingTask.constants[0] != 0;
    }
    
    private static void initConstants() {
        (BankingTask.constants = new int[7])[0] = (0x58 ^ 0x7F) & ~(0x66 ^ 0x41);
        BankingTask.constants[1] = 76 + 84 - 10 + 2 ^ 82 + 107 - 164 + 109;
        BankingTask.constants[2] = " ".length();
        BankingTask.constants[3] = 0 ^ 0x14;
        BankingTask.constants[4] = -" ".length();
        BankingTask.constants[5] = "  ".length();
        BankingTask.constants[6] = 0x41 ^ 0x3D ^ (0x6D ^ 0x19);
    }
    
    static {
        // initConstants must run first, because initStrings and both decrypt helpers index into
        // the int table.
        initConstants();
        initStrings();
    }
    
    /**
     * Hashes the key string, keeps only the first constants[6] bytes of the digest as a DES key,
     * and decrypts the Base64 ciphertext in decrypt mode (constants[5] is 2). On any exception it
     * prints the stack trace and returns null.
     */
    private static String decryptDesTruncatedKey(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), BankingTask.constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(BankingTask.constants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Like the DES helper, but the whole digest is used as the key. Any failure prints the stack
     * trace and yields null.
     */
    private static String decryptDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(BankingTask.constants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds a two-slot table: strings[constants[2]] is the teleport item name and
     * strings[constants[0]] is the action used on it in walkToBank.
     */
    private static void initStrings() {
        (BankingTask.strings = new String[BankingTask.constants[5]])[BankingTask.constants[0]] = decryptDesTruncatedKey("", "");
        BankingTask.strings[BankingTask.constants[2]] = decryptDigestKey("", "");
    }
}
