/*
 * Turns a list of material entries into an EnumSet, using CraftBukkit's internal-name lookup
 * through reflection for lowercase entries. The static block finds the server's versioned
 * CraftMagicNumbers class and its INSTANCE field once, at class load. fromString then reads that
 * field on each call.
 */
package IxteBex;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.UnsafeValues;

public final class Utils {
    
    private static String packageName;
    private static Class craftMagicNumbers;
    private static Field instance;

    private Utils() {}
    
    static{
        try{
            // Takes the fourth dotted segment of the server class's package, the version part, and
            // appends it to the CraftBukkit root.
            packageName = "org.bukkit.craftbukkit.".concat(Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3]);
            craftMagicNumbers = Class.forName(packageName + ".util.CraftMagicNumbers");
            instance = craftMagicNumbers.getDeclaredField("INSTANCE");
        }catch(NoSuchFieldException | SecurityException | ClassNotFoundException ex){
            // Failures are only logged; the fields stay null.
            Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static EnumSet<Material> toEnumSet(List<String> list){
        EnumSet<Material> set = EnumSet.noneOf(Material.class);
        for(final String s : list){
            if(s.isEmpty()) continue;
            final char c = s.charAt(0);
            Material m = null;
            // Digits-only entries are looked up as numeric ids, and entries starting with an
            // uppercase letter as Material constants, with unknown names logged and skipped.
            // Anything else goes through fromString, and null results are never added.
            if(s.matches("[\\d]+")){
                m = Material.getMaterial(Integer.valueOf(s));
            }else if(Character.isUpperCase(c)){
                try{
                    m = Material.valueOf(s);
                }catch(Exception ex){
                    Bukkit.getLogger().log(Level.WARNING, "Wrong Bukkit material {0} in config!", s);
                }
            }else{
                m = fromString(s);
            }
            if(m != null) set.add(m);
        }
        return set;
    }
    
    public static Material fromString(String s){
        final UnsafeValues uv;
        try{
            // INSTANCE is static, so it is read with a null receiver.
            uv = (UnsafeValues) instance.get(null);
        }catch(IllegalArgumentException | IllegalAccessException ex){
            Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        return uv.getMaterialFromInternalName(s);
    }

}
