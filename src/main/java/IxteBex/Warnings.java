/*
 * Delivers the penalties' broadcast, chat, title and repeating sound alert to players.
 */
package IxteBex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class Warnings {
    
    private static class Warning extends BukkitRunnable{
    private final Player p;
    private final String sound;
    /**
     * Checked before decrementing, so the sound plays for i = 3, 2, 1 and 0, four times, and the
     * fourth run cancels the task.
     */
    private int i = 3;
    
        public Warning(Player player, String sound){
            p = player;
            this.sound = sound;
        }
        
        @Override
        public void run(){
            p.playSound(p.getEyeLocation(), sound, 1, 0.63f);
            if(i--<=0)cancel();
        }
        
        /**
         * Starts at once and repeats every 5 ticks, so the four sounds span 15 ticks; needs the
         * plugin instance set in onEnable.
         */
        public void start(){runTaskTimer(IxteBex_2.getPlugin(), 0L, 5L);}
}
    
    public static void annoyer(String s){
        for(Player p : Bukkit.getOnlinePlayers()){
            // Only players with ixtebex.annoyme receive the broadcast.
            if(p.hasPermission("ixtebex.annoyme")){
                p.sendMessage(s);
            }
        }
    }
    
    public static void soundWarn(Player p, String sound){new Warning(p, sound).start();}
    
    public static void textWarn(Player p, String text){p.sendMessage(ChatColor.RED + text);}
    
    /**
     * Empty title with the warning as a red subtitle.
     */
    public static void titleWarn(Player p, String title){p.sendTitle("", ChatColor.RED + title);}
    
}
