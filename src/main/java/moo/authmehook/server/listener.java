/*
 * Forwards AuthMe login and logout events to the proxy as plugin messages sent through the
 * affected player's own connection, which is how the proxy learns which player to mark.
 */
package moo.authmehook.server;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.LogoutEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class listener implements Listener {

    private base base;

    public listener(base plugin) {
        base = plugin;
        base.getServer().getPluginManager().registerEvents(this, base);
    }

    @EventHandler
    public void authmelogin(LoginEvent event) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // The first string is the subchannel the proxy switches on and the second is the text it
        // logs, so both must stay in this order.
        out.writeUTF("loggedin");
        out.writeUTF("loggedin");
        Player player = event.getPlayer();
        player.sendPluginMessage(base, "authme", out.toByteArray());
    }

    @EventHandler
    public void authmelogout(LogoutEvent event) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("loggedout");
        out.writeUTF("loggedout");
        Player player = event.getPlayer();
        player.sendPluginMessage(base, "authme", out.toByteArray());
    }

}
