// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.plugin.java.JavaPlugin;

public interface Player {

    void sendPluginMessage(JavaPlugin source, String channel, byte[] message);
}
