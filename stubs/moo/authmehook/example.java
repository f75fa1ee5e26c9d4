// The start: loads the jar into the stand-in proxy and Bukkit server, joins Steve and reads lines:
// chat, /command, perm <node>, tobukkit <channel> <message> (as another plugin), quit (and rejoin).
package moo.authmehook;

import static org.mockito.Mockito.*;

import java.io.*;
import java.nio.file.*;
import java.util.Scanner;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.LogoutEvent;
import net.md_5.bungee.*;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.*;
import org.bukkit.entity.Player;

public class example {

    private final StringBuilder out = new StringBuilder();
    private final PluginManager proxy;
    private final org.bukkit.Server bukkit;
    private final Server connection = mock(Server.class);
    private final UserConnection player;
    private final Player bukkitplayer;

    public example(File folder) throws Exception {
        File jar = new File(folder, "plugins/authmehook-1.0.jar");
        jar.getParentFile().mkdirs();
        Files.copy(Paths.get("target", jar.getName()), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BungeeCord bungee = BungeeCord.start(jar.getParentFile());
        proxy = bungee.getPluginManager();
        bukkit = new org.bukkit.Server(jar);
        player = bungee.connect("Steve", connection, out);
        //the player carries plugin messages to the proxy
        bukkitplayer = (source, channel, message) -> proxy.callEvent(new PluginMessageEvent(connection, player, channel, message));
        ServerInfo info = mock(ServerInfo.class, call -> {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(call.getArgument(1)));
            out.append("server got on " + call.getArgument(0) + ": " + in.readUTF() + " " + in.readUTF() + "\n");
            return null;
        });
        when(connection.getInfo()).thenReturn(info);
    }

    // what one line does, with what the player is told
    public String handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (words[0].equals("perm") && words.length == 2) {
            out.append(words[1] + (player.hasPermission(words[1]) ? " granted\n" : " denied\n"));
        } else if (words[0].equals("tobukkit") && words.length == 3) {
            ClassLoader loader = proxy.getPlugin("AuthMeHook").getClass().getClassLoader();
            Class<?> base = loader.loadClass("moo.authmehook.network.base");
            Object listener = loader.loadClass("moo.authmehook.network.listener").getConstructor(base).newInstance(base.getMethod("getInstance").invoke(null));
            listener.getClass().getMethod("sendToBukkit", String.class, String.class, ServerInfo.class).invoke(listener, words[1], words[2], connection.getInfo());
            proxy.unregisterListener((Listener) listener);
        } else if (line.equals("quit")) {
            proxy.callEvent(new PlayerDisconnectEvent(player));
            out.append("left and came back\n");
        } else if (proxy.callEvent(new ChatEvent(player, connection, line)).isCancelled()) {
            out.append("blocked\n");
        } else {
            out.append("passed to the server\n");
            if (line.startsWith("/login ")) {
                bukkit.callEvent(new LoginEvent(bukkitplayer));
            } else if (line.equals("/logout")) {
                bukkit.callEvent(new LogoutEvent(bukkitplayer));
            }
        }
        String result = out.toString();
        out.setLength(0);
        return result;
    }

    public static void main(String[] args) throws Exception {
        example example = new example(new File("."));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.print(example.handle(in.nextLine()));
        }
    }
}
