// Stand-in for Bukkit's JavaPlugin: the server hands itself over and enables it.
package org.bukkit.plugin.java;

import org.bukkit.Server;

/**
 * Bukkit's constructor throws unless its plugin class loader made it, but this one has no such
 * check.
 */
public abstract class JavaPlugin {

    private Server server;

    public final void enable(Server server) {
        this.server = server;
        onEnable();
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }
}
