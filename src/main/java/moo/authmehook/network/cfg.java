/*
 * Loads the plugin's config.yml from its data folder as a BungeeCord YAML Configuration, first
 * copying the jar's bundled config.yml there when no file exists yet.
 */
package moo.authmehook.network;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class cfg {

    private Configuration config;

    public cfg(base plugin) {
        File file = new File(plugin.getDataFolder(), "config.yml");
        try {
            //write the bundled config first
            if (!file.exists()) {
                plugin.getDataFolder().mkdirs();
                Files.copy(plugin.getResourceAsStream("config.yml"), file.toPath());
            }
            config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (IOException e) {
            // On a failed copy or load the error is only printed and config stays unset, so
            // getConfig then returns null.
            e.printStackTrace();
        }
    }

    public Configuration getConfig() {
        return config;
    }

}
