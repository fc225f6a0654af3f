/*
 * Checks first-run rules setup: an operator's /rules must create config/serverutils/rules.conf and
 * reply with the default rules, each line ending in §r.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test
    void operatorSeesTheDefaultRules() throws Exception {
        run("join Alice op", "Alice: /rules");
        assertTrue(Files.exists(Paths.get("config/serverutils/rules.conf")));
        assertTrue(lastMessage("Alice").startsWith("Server Rules:\nWelcome to our server!§r\n1) Please respect other players.§r"));
    }

}
