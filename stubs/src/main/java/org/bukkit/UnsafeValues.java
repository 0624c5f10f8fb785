// Stand-in of the Bukkit API: the server's own block table.
package org.bukkit;

public interface UnsafeValues {

    Material getMaterialFromInternalName(String name);
}
