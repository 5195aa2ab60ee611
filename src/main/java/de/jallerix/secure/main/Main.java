/*
 * Plugin entry point that publishes itself in a static field for scheduler use, wires the verify
 * command and both listeners, and makes sure the per-player data folder exists.
 */
package de.jallerix.secure.main;

import de.jallerix.secure.main.commands.Verify;
import de.jallerix.secure.main.events.JoinListener;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main plugin;
    public static String prefix = "§7[§4CAPTCHA§7]";

    @Override
    public void onEnable() {
        plugin = this;
        //Commands
        getCommand("verify").setExecutor(new Verify());
        //Events
        Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new Verify(), this);

        // mkdir creates only the last folder, so the plugins directory must already exist.
        File file = new File("plugins//ServerSecure");
        if(!file.exists()){
            file.mkdir();
        }

    }

    @Override
    public void onDisable() {
    }
}
