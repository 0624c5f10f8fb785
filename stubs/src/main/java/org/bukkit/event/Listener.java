// Stand-in of the Bukkit API: the marker of an event listener.
package org.bukkit.event;

public interface Listener {}
