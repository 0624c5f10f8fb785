/*
 * Gives the plugin tests a fresh server on each start, with the server and world fields that type
 * and digUntilStopped read, so a test must call start first.
 */
package IxteBex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public abstract class ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected CraftServer server;
    protected World world;

    // The stand-in server with the plugin loaded by plugin.yml, its config.yml holding config beforehand
    protected void start(String config) throws Exception {
        server = new CraftServer();
        world = server.worlds.get(0);
        File file = new File(folder.getRoot(), "plugins/IxteBex/config.yml");
        file.getParentFile().mkdirs();
        // Written before load, since the plugin reads its config while enabling.
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader(), folder.getRoot());
    }

    protected Material type(int x, int y, int z) {return new Block(world, x, y, z).getType();}

    /**
     * Counts successful breaks until one is cancelled, capped at 64 so that a plugin that never
     * cancels cannot loop forever.
     */
    protected int digUntilStopped(Player p) throws Exception {
        int broken = 0;
        while (broken < 64 && server.digDown(p)) broken++;
        return broken;
    }
}
