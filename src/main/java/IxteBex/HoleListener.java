/*
 * Detects players who dig a deep, narrow shaft below a set height and punishes them. Settings from
 * the "hole" config section are read once in the constructor. Each block break in a listed world
 * at or below base minus depth builds a Hole, which walks the air above the broken block to
 * measure the opening's depth and width. A shaft that passes both tests may be refilled with dirt,
 * with the player lifted out, before punish runs the enabled penalties.
 */
package IxteBex;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

class HoleListener implements Listener {
    
    /**
     * Each flag switches one action in onBlockBreak or punish; all are fixed at construction, so a
     * config change needs a new listener.
     */
    private final boolean annoy, poke, kill, kick, ban, sound, fill, chat, title;
    private final String kickmsg, chatmsg, annoymsg, titlemsg;
    private final int depth, base;
    private final IxteBex_2 plugin;
    /**
     * Only worlds loaded when the listener is built are kept; names that Bukkit.getWorld cannot
     * resolve are dropped silently.
     */
    private final Set<World> worlds;
    
    public HoleListener(IxteBex_2 ixteBex) {
        plugin = ixteBex;
        ConfigurationSection cs = plugin.getConfig().getConfigurationSection("hole");
        depth = cs.getInt("depth");
        base = cs.getInt("base");
        annoy = cs.getBoolean("annoy");
        fill = cs.getBoolean("block-fill");
        ban = cs.getBoolean("ban");
        kick = cs.getBoolean("kick");
        poke = cs.getBoolean("poke");
        kill = cs.getBoolean("kill");
        chat = cs.getBoolean("chat");
        title = cs.getBoolean("title");
        sound = cs.getBoolean("sound-alert");
        kickmsg = cs.getString("kick-message");
        chatmsg = cs.getString("chat-message");
        annoymsg = cs.getString("annoy-message");
        titlemsg = cs.getString("title-message");
        worlds = new HashSet();
        cs.getStringList("worlds").stream().map((s) -> Bukkit.getWorld(s)).filter((w) -> (w != null)).forEach((w) -> {
            worlds.add(w);
        });
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){
        if(!worlds.contains(e.getBlock().getWorld()))return;
        // Only breaks at or below base - depth count: with base 64 and depth 10, a block at y 55
        // is ignored and one at y 54 is checked.
        if(e.getBlock().getY() > (base - depth))return;
        if(e.getPlayer().hasPermission("ixtebex.dig.deny")) return;
        // Blocks above the player's eyes are skipped, so only digging at or below eye level is
        // measured.
        if(e.getPlayer().getEyeLocation().getY() <  e.getBlock().getLocation().getY()) return;
        Hole hole = new Hole(e.getBlock());
        // A space wider than tall (l < w) or shallower than depth is let through. The alert fires
        // one block early: with depth 10, a 1x1 shaft with 9 air blocks above gives d = 9, l = 9,
        // w = 0, so 9 >= 9 and 18 >= 0 play the sound.
        if(hole.l < hole.w || hole.d < depth){
            if(sound && hole.d >= (depth-1) && (hole.l + 9) >= hole.w) Warnings.soundWarn(e.getPlayer(), plugin.soundName);
            return;
        }
        if(fill){
            // Lifts the player depth blocks above the block they stand in, plus 0.3; from the
            // block at y 50 with depth 10 they land at y 60.3.
            Location l = e.getPlayer().getLocation().getBlock().getRelative(0, depth, 0).getLocation();
            l.add(0, 0.3, 0);
            e.getPlayer().teleport(l, PlayerTeleportEvent.TeleportCause.PLUGIN);
            // Cancelling keeps the broken block, and only blocks that are still air get dirt.
            e.setCancelled(true);
            hole.blocks.stream().filter((b) -> (b.getType() == Material.AIR)).forEach((b) -> {
                b.setType(Material.DIRT);
            });
        }
        punish(e.getPlayer());
    }
    
    /**
     * Each enabled penalty runs independently, so several can apply to one event.
     */
    public void punish(Player p){
        // %name is replaced, as a regex, by the bold player name, and the colour is reset to red
        // for the rest of the line.
        if(annoy) Warnings.annoyer(ChatColor.RED + annoymsg.replaceAll("%name", (ChatColor.BOLD+ p.getName() + ChatColor.RESET + ChatColor.RED)));
        if(chat)  Warnings.textWarn(p, chatmsg);
        if(title) Warnings.titleWarn(p, titlemsg);
        // The launch runs two ticks later on the main thread.
        if(poke) plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new IxteBex_2.launch(p), 2L);
        if(kill) p.damage(1000D);
        if(kick) p.kickPlayer(kickmsg);
        if(ban) p.setBanned(true);
    }
    
    
    /**
     * UP plus the four horizontal faces: the walk never goes down, so it stays at or above the
     * broken block and d is never negative.
     */
    public static BlockFace[] faces = new BlockFace[]{BlockFace.UP, BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST};
    // Walks the air above the broken block to measure the shaft's depth and width
    private class Hole{ 
        /**
         * l counts upward steps, w sideways steps, d the greatest height above the start reached;
         * blocks holds every air block visited except the start.
         */
        public int w, l, d;
        public List<Block> blocks;
        
        private final Block s; 
        
        public Hole(Block s){
            this.s = s;
            blocks = new LinkedList();
            w=0; l=0; d=0;
            recurs(s);
        }
        
        private void recurs(Block n){
            // The start block is exempt from the air test, since it is the block being broken.
            if(n != s && n.getType() != Material.AIR) return;
            // d is raised before the depth cutoff, so it can reach depth + 1.
            if(((n.getY() - s.getY()) > d) ) d = (n.getY() - s.getY());
            if((n.getY() - s.getY()) > depth) return;
            if((n != s) && (!blocks.contains(n))) blocks.add(n);
            // Once sideways steps outnumber upward ones the walk stops growing, and the caller
            // treats the space as wide.
            if(l < w) return;
            // A block just past the 5x5 area around the start is recorded but not expanded.
            if((n.getX() > s.getX()+2) || (n.getX() < s.getX()-2) || (n.getZ() > s.getZ()+2) || (n.getZ() < s.getZ()-2))return;
            for (BlockFace bf : faces) {
                Block b = n.getRelative(bf); 
                // The contains check stops a block being counted twice; the block itself is added
                // inside the recursive call.
                if(b.getType() == Material.AIR && !blocks.contains(b)) {
                    if(bf == BlockFace.UP) l++; else w++;
                    recurs(b);
                }
            }
            
        }
    }
}
