/*
 * Detects players who build a tall, narrow pillar above a set height and punishes them, the hole
 * check turned upside down. Settings from the "post" config section are read once in the
 * constructor. Each block placed in a listed world at or above base plus height builds a Post,
 * which walks the non-air blocks below the placed one. A pillar that passes may be torn down,
 * except listed materials, and the player dropped before punish runs the enabled penalties.
 */
package IxteBex;

import java.util.Arrays;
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
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PostListener implements Listener {
    
    private final boolean annoy, poke, kill, kick, ban, sound, remove, chat, title;
    private final String kickmsg, chatmsg, annoymsg, titlemsg;
    private final int height, base;
    private final IxteBex_2 plugin;
    /**
     * Materials that removal leaves in place, parsed from the block setting; AIR is added so air
     * blocks are skipped too.
     */
    private final Set<Material> blocks;
    private final Set<World> worlds;
    
    public PostListener(IxteBex_2 ixteBex) {
        plugin = ixteBex;
        ConfigurationSection cs = plugin.getConfig().getConfigurationSection("post");
        height = cs.getInt("height");
        base = cs.getInt("base");
        annoy = cs.getBoolean("annoy");
        remove = cs.getBoolean("block-remove");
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
        blocks = Utils.toEnumSet(Arrays.asList(cs.getString("block").split(";")));
        blocks.add(Material.AIR); //air as is
        worlds = new HashSet();
        cs.getStringList("worlds").stream().map((s) -> Bukkit.getWorld(s)).filter((w) -> (w != null)).forEach((w) -> {
            worlds.add(w);
        });
        
    }
    
    @EventHandler
    public void OnBlockPlace(BlockPlaceEvent e){
        if(!worlds.contains(e.getBlock().getWorld()))return;
        // Only placements at or above base + height count: with base 64 and height 10, y 73 is
        // ignored and y 74 is checked.
        if(e.getBlock().getY() < (base+height)) return;
        if(e.getPlayer().hasPermission("ixtebex.build.deny")) return;
        Post post = new Post(e.getBlock());
        // Wider than tall or shorter than height passes. With height 10, a single column of 10
        // blocks under the placed one gives h = 10, l = 10, w = 0 and is punished; with 9 blocks,
        // h = 9 only plays the alert.
        if(post.l < post.w || post.h < height){
            if(sound && post.h >= (height-1) && (post.l + 9) >= post.w) Warnings.soundWarn(e.getPlayer(), plugin.soundName);
            return;
        }
        if(remove){
            // Drops the player height blocks below the block they stand in, plus 0.3; from the
            // block at y 80 with height 10 they land at y 70.3.
            Location l = e.getPlayer().getLocation().getBlock().getRelative(0, -height, 0).getLocation();
            l.add(0, 0.3, 0);
            e.getPlayer().teleport(l, PlayerTeleportEvent.TeleportCause.PLUGIN);
            // Cancelling undoes the placed block itself, which the walk never adds to post.blocks.
            e.setCancelled(true);
            // Blocks whose current type is in the kept set stay; every other walked block becomes
            // air.
            post.blocks.stream().filter((b) -> (!blocks.contains(b.getType()))).forEach((b) -> {
                b.setType(Material.AIR);
            });
        }
        punish(e.getPlayer());
    }
    
    public void punish(Player p){
        if(annoy) Warnings.annoyer(ChatColor.RED + annoymsg.replaceAll("%name", (ChatColor.BOLD+ p.getName() + ChatColor.RESET + ChatColor.RED)));
        if(chat)  Warnings.textWarn(p, chatmsg);
        if(title) Warnings.titleWarn(p, titlemsg);
        // Same penalty set as the hole check, driven by the post section's flags.
        if(poke) plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new IxteBex_2.launch(p), 2L);
        if(kill) p.damage(1000D);
        if(kick) p.kickPlayer(kickmsg);
        if(ban) p.setBanned(true);
    }
    
    
    /**
     * DOWN plus the four horizontals, so the walk stays at or below the placed block and l counts
     * downward steps.
     */
    public static BlockFace[] faces = new BlockFace[]{BlockFace.DOWN, BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST};
    
    // Walks the solid blocks below the placed one to measure the pillar's height and width
    private class Post{ 
        /**
         * h is the greatest drop below the start reached; blocks lists every solid block visited
         * except the start.
         */
        public int w, l, h; 
        public List<Block> blocks;
        
        private final Block s;
        
        public Post(Block s){
            this.s = s;
            blocks = new LinkedList();
            w=0; l=0; h=0;
            recurs(s);
        }
        
        private void recurs(Block n){
            // The placed block is exempt; every other step must be non-air.
            if(n != s && n.getType() == Material.AIR) return;
            // Raised before the height cutoff, so h can reach height + 1.
            if(((s.getY() - n.getY()) > h)) h = (s.getY() - n.getY());
            if((s.getY() - n.getY()) > height) return;
            if((n != s) && (!blocks.contains(n))) blocks.add(n);
            // The walk stops growing once sideways steps outnumber downward ones.
            if(l < w) return;
            // A block just past the 5x5 area around the start is recorded but not expanded.
            if((n.getX() > s.getX()+2) || (n.getX() < s.getX()-2) || (n.getZ() > s.getZ()+2) || (n.getZ() < s.getZ()-2))return;
            for (BlockFace bf : faces) {
                Block b = n.getRelative(bf); 
                if(b.getType() != Material.AIR && !blocks.contains(b)) {
                    if(bf == BlockFace.DOWN) l++; else w++;
                    recurs(b);
                }
            }
            
        }
    }
    
}
