package IxteBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.Test;

public class HoleListenerTest extends ServerTest {

    /**
     * Matches a shown velocity of 9.0 upward with x and z each 0.0 or 1.0, of either sign, in
     * Vector's comma form.
     */
    private static final String LAUNCH = "velocity -?[01]\\.0,9\\.0,-?[01]\\.0";

    @Test
    public void shaftDownIsStoppedFilledAndPunishedUnlessExempt() throws Exception {
        start("");
        Player digger = server.join("Digger", new Location(world, 0.5, 64, 0.5));
        // The player starts at y 64 on stone topped at 63, so breaks at 63 down to 54 succeed and
        // the eleventh, at 53, is cancelled.
        assertEquals(10, digUntilStopped(digger));
        assertEquals(Material.STONE, type(0, 53, 0));
        for (int y = 54; y < 64; y++) assertEquals(Material.DIRT, type(0, y, 0));
        // Stopped at y 54, the digger is expected back at 64.3, which is 10.3 higher.
        assertEquals(54 + 10.3, digger.getLocation().getY(), 1e-9);
        assertTrue(digger.shown.contains("chat §cКопать вниз запрещено!"));
        server.tick(2);
        assertTrue(digger.shown.stream().anyMatch(s -> s.matches(LAUNCH)));
        assertTrue(server.log.contains("INFO: explosion of power 0.0 at world 0.0 64.3 0.0"));

        Player exempt = server.join("Exempt", new Location(world, 6.5, 64, 0.5), "ixtebex.dig.deny");
        for (int i = 0; i < 12; i++) assertTrue(server.digDown(exempt));
        assertTrue(exempt.shown.isEmpty());
    }

    @Test
    public void coveredShaftOneBlockShortOnlyWarnsFourTimes() throws Exception {
        start("");
        // Air from y 55 to 63 under a stone cover at 64; the single break, at 54, succeeds, and
        // over 100 ticks exactly four plays of the configured sound are expected.
        for (int y = 55; y < 64; y++) new Block(world, 0, y, 0).setType(Material.AIR);
        new Block(world, 0, 64, 0).setType(Material.STONE);
        Player digger = server.join("Digger", new Location(world, 0.5, 55, 0.5));
        assertTrue(server.digDown(digger));
        server.tick(100);
        assertEquals(Collections.nCopies(4, "sound mob.ghast.affectionate scream"), digger.shown);
    }

    @Test
    public void everyPunishmentFlagTakesEffectAndTheBroadcastReachesOnlyWatchers() throws Exception {
        start("hole:\n  annoy: true\n  title: true\n  kill: true\n  kick: true\n  ban: true\n");
        Player watcher = server.join("Watcher", new Location(world, -6.5, 64, 0.5), "ixtebex.annoyme");
        Player other = server.join("Other", new Location(world, 6.5, 64, 0.5));
        Player digger = server.join("Digger", new Location(world, 0.5, 64, 0.5));
        digUntilStopped(digger);
        server.tick(2);
        assertEquals(Arrays.asList("chat §cКопать вниз запрещено!", "title  / §cКопать вниз запрещено!", "damage 1000.0, dead",
                "kicked: Копать вниз запрещено!", "banned"), digger.shown.subList(0, 5));
        // Index 5 is not checked; the launch, shown after the two ticks, is expected at index 6.
        assertTrue(digger.shown.get(6).matches(LAUNCH));
        assertFalse(server.players.contains(digger));
        // Only the watcher holding ixtebex.annoyme receives the broadcast naming the digger.
        assertEquals(Collections.singletonList("chat §cИгрок с ником §lDigger§r§c занимается копанием ям!"), watcher.shown);
        assertTrue(other.shown.isEmpty());
    }
}
