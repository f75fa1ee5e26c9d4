/*
 * Keeps proxy-side login state, cached config strings and coloured error messages. onEnable stores
 * the singleton, reads the command whitelist and login server, creates the listener and registers
 * the "authme" channel. The listener then calls playerlogin, playerlogout and isloggedin as
 * backend messages and events arrive. Login state is held only in memory, so every player starts
 * logged out after a restart.
 */
package moo.authmehook.network;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

public class base extends Plugin {

    /**
     * A player counts as logged in while present as a key; the value 1 is never read.
     */
    private HashMap<ProxiedPlayer, Integer> loggedinmap = new HashMap<>();
    ServerInfo hub;
    public List<String> whitelistcommands;
    private static base instance;
    private cfg cfg;

    public static base getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        //config
        whitelistcommands = getconfig().getStringList("allowedcmds");
        hub = BungeeCord.getInstance().getServerInfo(cfgcache("loginserver"));

        //register our event listener
        new listener(this);
        //setup plugin message
        BungeeCord.getInstance().registerChannel("authme");
    }

    public void sendloginerror(ProxiedPlayer p) {
        String err = cfgcache("cantdothat");
        p.sendMessage(colourchat(err));
    }

    public void playerlogin(ProxiedPlayer p) {
        loggedinmap.put(p, 1);
    }

    public void playerlogout(ProxiedPlayer p) {
        loggedinmap.remove(p);
    }

    public boolean isloggedin(ProxiedPlayer p) {
        if (loggedinmap.containsKey(p)) {
            return true;
        }
        return false;
    }

    private HashMap<String, String> cfgmap = new HashMap<>();

    /**
     * Each key is read from the config once and later calls use cfgmap, so config edits after the
     * first read are not seen.
     */
    public String cfgcache(String name) {
        if (!cfgmap.containsKey(name)) {
            cfgmap.put(name, getconfig().getString(name));
        }
        return cfgmap.get(name);
    }

    public String colourchat(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public Configuration getconfig() {
        if (cfg == null) {
            cfg = new cfg(this);
        }
        return cfg.getConfig();
    }

}
