/*
 * Checks enabling and disabling: an empty config.yml is filled with defaults and saved, both
 * listeners are registered in order, and start and stop are logged. With enable: false, nothing
 * stays registered.
 */
package IxteBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

public class IxteBex_2Test extends ServerTest {

    @Test
    public void enableWritesDefaultsAndRegistersListenersUnlessConfigDisablesIt() throws Exception {
        start("");
        FileConfiguration config = new FileConfiguration();
        // Reads the saved file anew, so these values prove that the defaults were written to disk,
        // not only held in memory.
        config.load(new File(folder.getRoot(), "plugins/IxteBex/config.yml"));
        assertTrue(config.getBoolean("enable"));
        assertEquals("mob.ghast.affectionate scream", config.getString("sound-name"));
        assertEquals(10, config.getInt("hole.depth"));
        assertEquals("Строить столбы запрещено!", config.getString("post.kick-message"));
        assertEquals(Arrays.asList("world", "random"), config.getStringList("post.worlds"));
        assertEquals(Arrays.asList(PostListener.class, HoleListener.class),
                server.listeners.keySet().stream().map(Object::getClass).collect(Collectors.toList()));
        assertEquals("INFO: IxteBex enabled!", server.log.get(server.log.size() - 1));
        server.stop();
        assertEquals("INFO: IxteBex disabled!", server.log.get(server.log.size() - 1));

        // A new server with enable set to false; its log then holds only the disable line.
        start("enable: false\n");
        assertTrue(server.plugins.isEmpty() && server.listeners.isEmpty());
        assertEquals(Collections.singletonList("INFO: IxteBex disabled!"), server.log);
    }
}
