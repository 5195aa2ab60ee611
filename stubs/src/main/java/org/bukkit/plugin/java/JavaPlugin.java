// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    /**
     * Abstract here; Bukkit gives both methods empty defaults.
     */
    public abstract void onEnable();

    public abstract void onDisable();

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getPluginCommand(name);
    }
}
