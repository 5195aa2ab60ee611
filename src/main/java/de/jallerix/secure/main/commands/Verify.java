/*
 * Handles /verify and, as a listener, cancels chat and movement for players whose stored Verified
 * flag is not true, reading the player's file through CaptchaAPI on every check. The code compared
 * here is the one the join listener saved.
 */
package de.jallerix.secure.main.commands;

import de.jallerix.secure.api.CaptchaAPI;
import de.jallerix.secure.main.Main;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Verify implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            String uuid = p.getUniqueId().toString();

            if(args.length == 1){
                if(!CaptchaAPI.isVerified(uuid)){
                    // The comparison ignores case, so "ab1c" matches a stored "AB1C".
                    if(CaptchaAPI.getTempCaptcha(uuid).equalsIgnoreCase(args[0])){
                        try {
                            CaptchaAPI.setVerified(uuid, true);
                            p.sendMessage(Main.prefix + "§aDu hast dich erfolgreich verifiziert.");
                        } catch (IOException e) {
                        }
                        return true;
                    } else {
                        p.sendMessage(Main.prefix + "§cCaptcha Code existiert nicht.");
                        return true;
                    }
                } else {
                    p.sendMessage(Main.prefix + "§cDu bist bereits verifiziert.");
                    return true;
                }
            } else {
                p.sendMessage(Main.prefix + "§aBenutze /verify [CODE]");
                return true;
            }
        }
        // Non-player senders such as the console get no reply; returning true keeps Bukkit from
        // printing the command's usage text.
        return true;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        // This event can fire off the main thread, and each chat message triggers a file read.
        if(!CaptchaAPI.isVerified(e.getPlayer().getUniqueId().toString())){
            e.setCancelled(true);
            e.getPlayer().sendMessage(Main.prefix + "§cDu bist noch nicht verifiziert. §cVerifiziere dich mit /verify "+CaptchaAPI.getTempCaptcha(e.getPlayer().getUniqueId().toString()));
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // Fires for every movement, including head rotation, so each one reads the player's file;
        // cancelling it keeps unverified players in place.
        if(!CaptchaAPI.isVerified(e.getPlayer().getUniqueId().toString())){
            e.setCancelled(true);
        }
    }
}
