// Stand-in for a Bukkit server: loads a plugin jar by plugin.yml's main, and is its own
// plugin manager and messenger.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Listener> listeners = new ArrayList<>();

    public Server(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
        Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        ((JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance()).enable(this);
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getMessenger() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    // channels are open to all here
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
    }

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
    }

    // calls the listeners' handlers that take this event
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            // Only public handlers are found and priority is ignored here, unlike Bukkit, which
            // also takes declared non-public handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
