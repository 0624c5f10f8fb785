// Stand-in of the server's block table: internal block names, with or without "minecraft:", to materials.
package org.bukkit.craftbukkit.v1_8_R3.util;

import org.bukkit.Material;
import org.bukkit.UnsafeValues;

public final class CraftMagicNumbers implements UnsafeValues {

    public static final UnsafeValues INSTANCE = new CraftMagicNumbers();

    @Override
    public Material getMaterialFromInternalName(String name) {
        for (Material m : Material.values()) if (name.equals(m.internalName) || name.equals("minecraft:" + m.internalName)) return m;
        return null;
    }
}
