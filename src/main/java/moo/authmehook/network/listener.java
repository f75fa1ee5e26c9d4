/*
 * Enforces login on the proxy: a player not marked as logged in fails every permission check, and
 * has chat and non-whitelisted commands cancelled with an error message. Backend servers report
 * logins and logouts over the "authme" channel, and onPluginMessage turns these into playerlogin
 * and playerlogout calls on the shared base. Disconnects also clear the entry. The constructor
 * registers itself, so creating the object is enough.
 */
package moo.authmehook.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.UserConnection;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PermissionCheckEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class listener implements Listener {

    private base base;

    public listener(base plugin) {
        base = plugin;
        base.getProxy().getPluginManager().registerListener(base, this);
    }

    /**
     * Priority 10 runs after handlers at the default priority 0, so this false overrides their
     * answer; the error message is sent on every denied check.
     */
    @EventHandler(priority = 10)
    public void onPermission(PermissionCheckEvent e) {
        if (e.getSender() instanceof UserConnection) {
            UserConnection player = (UserConnection) e.getSender();
            if (!base.isloggedin(player)) {
                e.setHasPermission(false);
                base.sendloginerror(player);
            }
        }
    }

    @EventHandler
    public void onPluginMessage(PluginMessageEvent e) {
        // Requiring a Server sender accepts only messages coming from a backend server, not ones a
        // client sends on the same channel.
        if (e.getTag().equalsIgnoreCase("authme") && e.getSender() instanceof Server) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.getData()));
            try {
                // The payload is two UTF strings, the subchannel first and then a text that is
                // logged, matching what the backend listener writes.
                String channel = in.readUTF();
                if (channel.equals("loggedin")) {
                    BungeeCord.getInstance().getPlayer(e.getReceiver().toString()).getServer().getInfo();
                    ProxiedPlayer player = BungeeCord.getInstance().getPlayer(e.getReceiver().toString());
                    base.playerlogin(player);
                    base.getLogger().info(in.readUTF());
                } else if (channel.equals("loggedout")) {
                    BungeeCord.getInstance().getPlayer(e.getReceiver().toString()).getServer().getInfo();
                    ProxiedPlayer player = BungeeCord.getInstance().getPlayer(e.getReceiver().toString());
                    base.playerlogout(player);
                    base.getLogger().info(in.readUTF());
                }
                // Logged for every subchannel, including unrecognised ones.
                base.getLogger().info(channel);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    @EventHandler
    public void ServerSwitch(ServerSwitchEvent e) {
    }

    @EventHandler
    public void onchat(ChatEvent e) {
        if (!(e.getSender() instanceof UserConnection)) {
            return;
        }
        UserConnection player = (UserConnection) e.getSender();
        if (base.isloggedin(base.getProxy().getPlayer(player.getName()))) {
            return;
        }
        if (e.isCommand()) {
            // Takes only the first word, so "/login secret" gives "/login", then "login" once the
            // slash is removed; the whitelist match is exact and case-sensitive.
            String cmd = e.getMessage().split(" ", 2)[0];//gets the command section
            if (cmd.startsWith("/")) {
                cmd = cmd.substring(1);//remove /
            }
            if (base.whitelistcommands.contains(cmd)) {
                return;
            }
            e.setMessage("");
            e.setCancelled(true);
            base.getLogger().info("'" + cmd + "'");
            base.sendloginerror(player);
            return;
        }
        // Plain chat from a player who is not logged in is always dropped.
        e.setMessage("");
        e.setCancelled(true);
        base.sendloginerror(player);
    }

    @EventHandler
    public void onleave(PlayerDisconnectEvent e) {
        // Removing a player who is not in the map does nothing, so running both disconnect
        // handlers is harmless.
        base.playerlogout(e.getPlayer());
    }

    @EventHandler
    public void ondisconnect(PlayerDisconnectEvent e) {
        base.playerlogout(e.getPlayer());
    }

    /**
     * Writes two strings in the same channel-then-message layout the proxy reads, then sends them
     * to the given server on the "Return" channel.
     */
    public void sendToBukkit(String channel, String message, ServerInfo server) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeUTF(channel);
            out.writeUTF(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
        server.sendData("Return", stream.toByteArray());
    }

}
