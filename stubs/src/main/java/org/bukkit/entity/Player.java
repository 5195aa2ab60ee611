// Bukkit API stand-in.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private boolean online = true;

    public Player(String name) {
        this.name = name;
    }

    /**
     * Derived from the name alone, unlike a real server's account ids.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("-> " + name + ": " + message);
    }

    public void kickPlayer(String message) {
        online = false;
        System.out.println(name + " was kicked: " + message);
    }
}
