/*
 * Stores each player's captcha state in a YAML file under plugins/ServerSecure named by the UUID
 * string, holding a Verified flag and a TempCaptcha code. create must run first, because
 * setVerified and saveTempCaptcha silently write nothing when the file is missing, while
 * isVerified treats a missing file as unverified.
 */
package de.jallerix.secure.api;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CaptchaAPI {

    /**
     * Draws each character independently, with replacement. With chars "AB" and length 3, any of
     * eight strings such as "BAB" can come back. Length 0 gives an empty string, and an empty
     * chars throws from nextInt.
     */
    public static String createCaptcha(String chars, int length){
        Random rand = new Random();
        StringBuilder buf = new StringBuilder();
        for (int i=0; i<length; i++) {
            buf.append(chars.charAt(rand.nextInt(chars.length())));
        }
        return buf.toString();
    }


    public static boolean isVerified(String uuid){
        if(exists(uuid)){
            File file = new File("plugins//ServerSecure//",uuid);
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            // A missing or non-boolean Verified key reads as false.
            if(cfg.getBoolean("Verified")){
                return true;
            } return false;
        } else {
            return false;
        }
    }

    public static boolean exists(String uuid){
        File file = new File("plugins//ServerSecure//",uuid);
        if(file.exists()){
            return true;
        } else {
            return false;
        }
    }

    public static void setVerified(String uuid, boolean value) throws IOException {
        if(exists(uuid) == true){
            File file = new File("plugins//ServerSecure//", uuid);
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            if(value == true){
                cfg.set("Verified", true);
                cfg.save(file);
            } else {
                cfg.set("Verified", false);
                cfg.save(file);
            }
        }
    }

    public static void create(String uuid) throws IOException {
        File file = new File("plugins//ServerSecure//", uuid);
        if(!file.exists()){
            file.createNewFile();
        }
    }
    public static void saveTempCaptcha(String uuid, String captcha) throws IOException {
        if(exists(uuid)){
            File file = new File("plugins//ServerSecure//", uuid);
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            cfg.set("TempCaptcha", captcha);
            cfg.save(file);
        }
    }

    public static String getTempCaptcha(String uuid){
        if(exists(uuid)){
            File file = new File("plugins//ServerSecure//", uuid);
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            return cfg.getString("TempCaptcha");
        }
        // With no file the caller gets this fixed text instead of null, so callers can still call
        // equalsIgnoreCase on the result.
        return "§cError";
    }
}
