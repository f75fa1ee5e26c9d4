/*
 * Drives the built plugin through the example harness, checking that chat, commands and
 * permissions are held back until Steve logs in and that plugin messages reach the Bukkit side.
 * start writes a config whose cantdothat text and allowedcmds list these expectations rely on,
 * before the harness loads the jar. All tests share one harness and one player, so each test
 * leaves Steve logged out for whichever test runs next.
 */
package moo.authmehook;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

// the built jar in the example's hosts, with a config of the test's own
public class hooktest {

    static example example;
    static final String told = "told: \u00a7aLog in first\n";
    static final String passed = "passed to the server\n";

    @BeforeClass
    public static void start() throws Exception {
        File config = new File("target/hooktest/plugins/AuthMeHook/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "cantdothat: '&aLog in first'\nallowedcmds: [login, spawn]\n");
        example = new example(new File("target/hooktest"));
    }

    @Test
    public void chatandcommandswaitforlogin() throws Exception {
        assertEquals(told + "blocked\n", example.handle("hello"));
        assertEquals(told + "blocked\n", example.handle("/home"));
        // /spawn is listed in allowedcmds, so it passes even before login.
        assertEquals(passed, example.handle("/spawn"));
        assertEquals(passed, example.handle("/login secret"));
        assertEquals(passed, example.handle("hello"));
        assertEquals(passed, example.handle("/home"));
        assertEquals(passed, example.handle("/logout"));
        assertEquals(told + "blocked\n", example.handle("hello"));
    }

    @Test
    public void permissionsdeniedbeforelogin() throws Exception {
        assertEquals(told + "fly denied\n", example.handle("perm fly"));
        example.handle("/login secret");
        assertEquals("fly granted\n", example.handle("perm fly"));
        example.handle("/logout");
    }

    @Test
    public void disconnectlogsout() throws Exception {
        example.handle("/login secret");
        example.handle("quit");
        assertEquals(told + "blocked\n", example.handle("hello"));
    }

    @Test
    public void sendtobukkit() throws Exception {
        // The harness prints the channel and two UTF strings read from the payload, so hub and the
        // message must arrive on Return.
        assertEquals("server got on Return: hub hello there\n", example.handle("tobukkit hub hello there"));
    }
}
