// Stand-in for the BungeeCord proxy: loads its plugins folder with the API's PluginManager and
// joins players. Mockito makes it: the methods that nothing calls answer nothing.
package net.md_5.bungee;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.plugin.PluginManager;

public abstract class BungeeCord extends ProxyServer {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ProxiedPlayer> players = new HashMap<>();

    protected BungeeCord(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        setInstance(this);
    }

    public static BungeeCord start(File pluginsFolder) {
        BungeeCord proxy = mock(BungeeCord.class, withSettings().useConstructor(pluginsFolder).defaultAnswer(CALLS_REAL_METHODS));
        proxy.pluginManager.detectPlugins(pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        return proxy;
    }

    // a player joins; what they are told goes to screen
    public UserConnection connect(String name, Server server, StringBuilder screen) {
        UserConnection player = mock(UserConnection.class, withSettings().useConstructor(name, server, screen).defaultAnswer(CALLS_REAL_METHODS));
        players.put(name, player);
        return player;
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("BungeeCord");
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
