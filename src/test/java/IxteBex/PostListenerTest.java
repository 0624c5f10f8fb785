/*
 * Checks the reaction to pillaring up, and the parsing of a configured block list by
 * Utils.toEnumSet on a fresh server, where only its warning is logged.
 */
package IxteBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.Test;

public class PostListenerTest extends ServerTest {

    @Test
    public void pillarIsStoppedAndRemovedButProtectedBlocksStayUnlessExempt() throws Exception {
        start("");
        Player builder = server.join("Builder", new Location(world, 0.5, 64, 0.5));
        int placed = 0;
        while (placed < 64 && server.towerUp(builder, placed == 3 ? Material.CHEST : Material.DIRT)) placed++;
        assertEquals(10, placed);
        // The fourth block, at y 67, is a chest and is expected to stay while the rest of the
        // column is cleared.
        for (int y = 64; y < 75; y++) assertEquals(y == 67 ? Material.CHEST : Material.AIR, type(0, y, 0));
        assertEquals(75 - 10 + 0.3, builder.getLocation().getY(), 1e-9);
        assertTrue(builder.shown.contains("chat §cСтроить столбы запрещено!"));

        Player exempt = server.join("Exempt", new Location(world, 6.5, 64, 0.5), "ixtebex.build.deny");
        for (int i = 0; i < 12; i++) assertTrue(server.towerUp(exempt, Material.DIRT));
        for (int y = 64; y < 76; y++) assertEquals(Material.DIRT, type(6, y, 0));
    }

    @Test
    public void blockListTakesIdsNamesAndInternalNamesAndWarnsOfAWrongName() {
        CraftServer server = new CraftServer();
        // 54 is found by id, DIRT by name and minecraft:bedrock by internal name, while Nope only
        // draws a warning.
        assertEquals(EnumSet.of(Material.CHEST, Material.DIRT, Material.BEDROCK), Utils.toEnumSet(Arrays.asList("54;DIRT;minecraft:bedrock;Nope".split(";"))));
        assertEquals(Collections.singletonList("WARNING: Wrong Bukkit material Nope in config!"), server.log);
    }
}
