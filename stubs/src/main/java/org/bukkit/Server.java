// Bukkit server stand-in: loads the plug-in jar from plugins/, then on one thread runs 20 ticks a
// second and turns each console line into a player's action (a word other than join, move and stop
// is chat).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        File folder = new File("plugins");
        folder.mkdir();
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {folder.listFiles((dir, name) -> name.endsWith(".jar"))[0].toURI().toURL()}));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (console.ready()) {
                if (!server.line(console.readLine())) {
                    return;
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }

    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        Bukkit.server = this;
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /** Handles one console line; false on stop. */
    public boolean line(String line) throws ReflectiveOperationException {
        String[] words = (line.trim() + "  ").split(" ", 3);
        String text = words[2].trim();
        Player player = words[0].equals("join") ? new Player(words[1]) : players.get(words[1]);
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (player == null || !player.isOnline()) {
            System.out.println(words[1] + " is not online");
        } else if (words[0].equals("join")) {
            // A kicked player stays in this map, only marked offline, and no quit event is fired
            // as Bukkit does on a kick.
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (text.startsWith("/")) {
            String[] args = text.substring(1).split(" +");
            PluginCommand command = commands.get(args[0]);
            if (command == null) {
                player.sendMessage("Unknown command");
            } else {
                // The boolean result is ignored; Bukkit sends the command's usage message when an
                // executor returns false.
                command.getExecutor().onCommand(player, command, args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        } else {
            boolean move = words[0].equals("move");
            PlayerEvent event = move ? new PlayerMoveEvent(player) : new AsyncPlayerChatEvent(player);
            pluginManager.callEvent(event);
            if (move) {
                System.out.println(words[1] + (event.isCancelled() ? " could not move" : " moved"));
            } else if (!event.isCancelled()) {
                System.out.println("<" + words[1] + "> " + text);
            }
        }
        return true;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
