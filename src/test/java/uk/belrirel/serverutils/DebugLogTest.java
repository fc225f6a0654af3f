/*
 * Starts the server with a config file that turns on the console debug log, captures standard
 * output, and checks that a join is printed.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DebugLogTest extends ServerTest {
    static ByteArrayOutputStream consoleOutput = new ByteArrayOutputStream();

    /**
     * Hides the base class's static method, so JUnit skips the base version that deletes the
     * config folder, and the file written here is kept.
     */
    @BeforeAll
    static void startServer() throws Exception {
        Files.createDirectories(Paths.get("config"));
        Files.writeString(Paths.get("config/serverutils.toml"), "[\"serverutils configuration file\"]\nconsole_debug_log = true\n");
        System.setOut(new PrintStream(consoleOutput, true));
        server = Main.start();
    }

    @Test
    void joinIsLoggedWhenDebugIsOn() {
        run("join Zed");
        assertTrue(consoleOutput.toString().contains("Player Zed has logged in!"), consoleOutput.toString());
    }
}
