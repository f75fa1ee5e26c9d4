/*
 * Bukkit-side plugin that registers the "authme" channel in both directions and starts the
 * listener that reports AuthMe logins to the proxy.
 */
package moo.authmehook.server;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class base extends JavaPlugin implements PluginMessageListener {

    @Override
    public void onEnable() {
        //setup plugin message
        getServer().getMessenger().registerOutgoingPluginChannel(this, "authme");
        // Incoming messages on the same channel are delivered to onPluginMessageReceived below.
        getServer().getMessenger().registerIncomingPluginChannel(this, "authme", this);
        //register our event listener
        new listener(this);
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        // Messages on other channels are ignored; for "authme" the leading subchannel string is
        // read first.
        if (!channel.equals("authme")) {
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();

        if (subchannel.equals("SomeSubChannel")) {
        }
    }
}
