/*
 * On join, an unverified player gets a fresh four-character code in chat. The code is stored in
 * their file with Verified reset to false, and a delayed task kicks them if /verify has not
 * flipped the flag by then.
 */
package de.jallerix.secure.main.events;

import de.jallerix.secure.api.CaptchaAPI;
import de.jallerix.secure.main.Main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();

        if(!CaptchaAPI.isVerified(uuid)){
           String captcha =  CaptchaAPI.createCaptcha("ABCEDFGHIJKLMNOPQRSTUVXYZ123456789", 4);
            p.sendMessage(Main.prefix + "§cDu bist noch nicht verifiziert. §cVerifiziere dich mit /verify "+ captcha);

            try {
                // The file must exist before the next two calls, which write nothing without it.
                CaptchaAPI.create(uuid);
                CaptchaAPI.saveTempCaptcha(uuid, captcha);
                CaptchaAPI.setVerified(uuid, false);
                // The delay is 400 ticks, about 20 seconds at the normal 20 ticks per second, and
                // the task then reruns the verification check against the file.
                Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
                    @Override
                    public void run() {
                    if(CaptchaAPI.isVerified(e.getPlayer().getUniqueId().toString()) != true) {
                        if(e.getPlayer() != null){
                            e.getPlayer().kickPlayer(Main.prefix + "§aDu wurdest gekickt, da du dich nicht verifiziert hast!");
                        }
                    }
                    }
                }, 400);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
