// Stand-in for BungeeCord's player connection: the player holds every permission unless a listener denies it.
package net.md_5.bungee;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PermissionCheckEvent;

public abstract class UserConnection implements ProxiedPlayer {

    private final String name;
    private final Server server;
    private final StringBuilder screen;

    protected UserConnection(String name, Server server, StringBuilder screen) {
        this.name = name;
        this.server = server;
        this.screen = screen;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        screen.append("told: " + message + "\n");
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every check starts at true here, while BungeeCord's own starts from the player's granted
        // permissions.
        return BungeeCord.getInstance().getPluginManager().callEvent(new PermissionCheckEvent(this, permission, true)).hasPermission();
    }
}
