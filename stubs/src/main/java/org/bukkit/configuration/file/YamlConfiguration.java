// Bukkit API stand-in: loadConfiguration and save are in FileConfiguration.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
