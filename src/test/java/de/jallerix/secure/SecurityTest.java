package de.jallerix.secure;

import static org.junit.Assert.*;

import de.jallerix.secure.api.CaptchaAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SecurityTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void load() throws Exception {
        File folder = new File("plugins/ServerSecure");
        // Made before listing so that listFiles returns an array rather than null on the very
        // first run.
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // Redirected before loading so that anything printed while the plug-in enables is captured
        // too.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server.load(getClass().getClassLoader());
    }

    private String run(String line) throws Exception {
        // Clearing first makes the result only what this one line printed.
        out.reset();
        server.line(line);
        return out.toString("UTF-8");
    }

    private static String code(String reply) {
        // For a reply ending "... X7KQ\n", the inner trim drops the newline so lastIndexOf finds
        // the space before X7KQ, and the outer trim removes the newline again from the cut.
        return reply.substring(reply.trim().lastIndexOf(' ') + 1).trim();
    }

    private static String uuid(String name) {
        return new Player(name).getUniqueId().toString();
    }

    @Test
    public void enableRegistersVerifyAndMakesTheFolder() {
        assertNotNull(server.getPluginCommand("verify").getExecutor());
        assertTrue(new File("plugins/ServerSecure").isDirectory());
    }

    @Test
    public void joinGivesOnlyUnverifiedPlayersACode() throws Exception {
        String code = code(run("join Alex"));
        assertTrue(code, code.matches("[ABCEDFGHIJKLMNOPQRSTUVXYZ123456789]{4}"));
        assertEquals(code, CaptchaAPI.getTempCaptcha(uuid("Alex")));
        assertEquals("false", YamlConfiguration.loadConfiguration(new File("plugins/ServerSecure", uuid("Alex"))).getString("Verified"));
        run("chat Alex /verify " + code);
        // Once the player is verified, joining again prints nothing, so no new code is handed out.
        assertEquals("", run("join Alex"));
    }

    @Test
    public void verifyChecksCodeAndArguments() throws Exception {
        String code = code(run("join Bea"));
        assertTrue(run("chat Bea /verify").contains("Benutze /verify [CODE]"));
        assertTrue(run("chat Bea /verify WRONG").contains("existiert nicht"));
        assertFalse(CaptchaAPI.isVerified(uuid("Bea")));
        // The lower-case code is still accepted, so the comparison must ignore case.
        assertTrue(run("chat Bea /verify " + code.toLowerCase()).contains("erfolgreich verifiziert"));
        assertTrue(CaptchaAPI.isVerified(uuid("Bea")));
        assertTrue(run("chat Bea /verify " + code).contains("bereits verifiziert"));
    }

    @Test
    public void chatAndMoveAreCancelledUntilVerified() throws Exception {
        String code = code(run("join Cem"));
        // Cancelled chat is not echoed, so the reply is the plug-in's message, whose last word is
        // the same code.
        assertEquals(code, code(run("chat Cem hello")));
        assertEquals("Cem could not move\n", run("move Cem"));
        run("chat Cem /verify " + code);
        assertEquals("<Cem> hello\n", run("chat Cem hello"));
        assertEquals("Cem moved\n", run("move Cem"));
    }

    @Test
    public void unverifiedPlayerIsKickedAtTick400() throws Exception {
        run("join Eva");
        // Fin verifies at once, so only Eva should be kicked.
        run("chat Fin /verify " + code(run("join Fin")));
        out.reset();
        // Ticks 1 to 399 must print nothing; the kick set up at join falls due on the 400th.
        for (int tick = 1; tick < 400; tick++) {
            Bukkit.getScheduler().tick();
        }
        assertEquals("", out.toString("UTF-8"));
        Bukkit.getScheduler().tick();
        assertTrue(out.toString("UTF-8").matches("Eva was kicked: .*\n"));
    }

    @Test
    public void captchaApiSkipsMissingFiles() throws Exception {
        assertEquals("", CaptchaAPI.createCaptcha("AB", 0));
        assertEquals("§cError", CaptchaAPI.getTempCaptcha("none"));
        CaptchaAPI.saveTempCaptcha("none", "ABCD");
        CaptchaAPI.setVerified("none", true);
        // Calls for an id with no file must not create one.
        assertFalse(new File("plugins/ServerSecure/none").exists());
    }
}
