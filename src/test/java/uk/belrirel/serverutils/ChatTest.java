/*
 * Checks chat features end to end by feeding console lines to one running server: players join,
 * issue commands as "Name: /command", and the test reads back the last message a player received
 * or a field of the player's JSON user file. The server starts once for the class, so players and
 * files from one test stay around for the next, and each test joins players under names no other
 * test here uses.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponent;
import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {
    /**
     * Reads the file from disk again on each call, so it sees what the last command wrote. It
     * returns null when the key is absent, which is how the tests tell a removed nickname or title
     * from a blank one. The player must be online, because the path is built from the online
     * player object.
     */
    static String userFileValue(String name, String key) throws Exception {
        JsonObject userFile = new JsonParser().parse(read(userFile(name))).getAsJsonObject();
        return userFile.has(key) ? userFile.get(key).getAsString() : null;
    }

    @Test
    void firstJoinWritesTheUserFile() throws Exception {
        run("join Cal");
        assertEquals("Cal", userFileValue("Cal", "playerName"));
        // The stored uuid is the same value the user file's name is built from.
        assertEquals(player("Cal").func_110124_au().toString(), userFileValue("Cal", "uuid"));
        assertEquals("127.0.0.1", userFileValue("Cal", "ipAddress"));
    }

    @Test
    void chatShowsRankTitleNicknameColoursAndPings() throws Exception {
        // Ann gets admin first and member second, and the chat line checked below starts with
        // member.
        run("join Ann op", "join Ben", "Ann: /ranks addrank Ann admin", "Ann: /ranks addrank Ann member",
                "Ann: /titles set &aHero", "Ann: /nick add &bAnnie");
        // The reply shows the nickname with "&" codes turned into "§" codes, while the file keeps
        // the "&" form.
        assertEquals("Ann's nickname has been set to: §bAnnie", lastMessage("Ann"));
        assertEquals("&aHero", userFileValue("Ann", "title"));
        assertEquals("&bAnnie", userFileValue("Ann", "nickname"));
        run("Ann: hi Ben &cred");
        // The line reads: rank prefix, reset, then title and nickname in angle brackets, then the
        // text. The mentioned name "Ben" is wrapped in yellow bold and a reset, and the sender's
        // own "&c" becomes "§c". Sender and receiver see the same text.
        assertEquals("member§r<§aHero§r §bAnnie§r> hi §e§lBen§r §cred", lastMessage("Ben"));
        assertEquals(lastMessage("Ben"), lastMessage("Ann"));
        // The first sibling is the name part: hovering shows the real name and clicking fills in
        // "/msg Ann".
        Style nameStyle = ((TextComponent) lastComponent("Ben")).getSiblings().get(0).getStyle();
        assertEquals("Ann", ((ITextComponent) nameStyle.getHoverEvent().getValue()).getString());
        assertEquals("/msg Ann", nameStyle.getClickEvent().getValue());
        // Only the mentioned player hears the sound, not the sender.
        assertEquals(List.of(SoundEvents.field_189107_dL), player("Ben").getSounds());
        assertTrue(player("Ann").getSounds().isEmpty());
    }

    @Test
    void nickForAnotherPlayer() throws Exception {
        run("join Dan op", "join Eve", "Dan: /nick Eve add Evie");
        assertEquals("Eve's nickname has been set to: Evie", lastMessage("Dan"));
        assertEquals("Evie", userFileValue("Eve", "nickname"));
        // Rejoining applies the saved nickname again as Eve's custom name.
        run("leave Eve", "join Eve");
        assertEquals("Evie", player("Eve").getCustomName().getString());
        run("Dan: /nick Eve remove");
        assertEquals("Eve's nickname has been removed.", lastMessage("Dan"));
        assertNull(userFileValue("Eve", "nickname"));
        run("Dan: /nick Eve remove");
        assertLastMessage("Dan", "Eve's doesn't have a nickname set.", TextFormatting.RED);
        run("Eve: hello");
        // Once the nickname is gone, the name part falls back to the real name.
        assertTrue(lastMessage("Eve").endsWith("Eve> hello"));
        assertEquals("Eve", ((TextComponent) lastComponent("Eve")).getSiblings().get(0).getString());
    }

    @Test
    void titlesForAnotherPlayer() throws Exception {
        run("join Fay op", "join Gus", "Fay: /titles Gus remove");
        assertLastMessage("Fay", "Gus's doesn't have a title set.", TextFormatting.RED);
        run("Fay: /titles Gus set &6King");
        assertEquals("Gus's title has been set to: §6King", lastMessage("Fay"));
        assertEquals("&6King", userFileValue("Gus", "title"));
        run("Fay: /titles Gus remove");
        assertEquals("Gus's title has been removed.", lastMessage("Fay"));
        assertNull(userFileValue("Gus", "title"));
    }

    @Test
    void loginAndLogoutMessages() throws Exception {
        // Ivy, an operator, sets Hal's logout message, and the value is stored in Hal's file.
        run("join Hal op", "join Ivy op", "Hal: /login-message set &aHal is here", "Ivy: /logout-message Hal set &cbye");
        assertEquals("Your login message has been set to: &aHal is here", lastMessage("Hal"));
        assertEquals("Your logout message has been set to: &cbye", lastMessage("Ivy"));
        assertEquals("&aHal is here", userFileValue("Hal", "loginMessage"));
        assertEquals("&cbye", userFileValue("Hal", "logoutMessage"));
        // 76 characters is one over the 75 limit, so the command is refused and the earlier value
        // stays.
        run("Hal: /logout-message set " + "x".repeat(76));
        assertEquals("Message cannot be longer than 75 characters", lastMessage("Hal"));
        assertEquals("&cbye", userFileValue("Hal", "logoutMessage"));
        // Leaving and joining send the stored messages to others with the codes translated.
        run("leave Hal");
        assertEquals("§cbye", lastMessage("Ivy"));
        run("join Hal");
        assertEquals("§aHal is here", lastMessage("Ivy"));
        run("Hal: /login-message remove");
        assertEquals("Your login message has been deleted", lastMessage("Hal"));
        assertNull(userFileValue("Hal", "loginMessage"));
        run("leave Hal", "join Hal");
        // With no login message stored, the normal join text appears.
        assertEquals("Hal joined the game", lastMessage("Ivy"));
    }

    @Test
    void broadcastReachesEveryone() {
        run("join Jo op", "join Kim", "Jo: /broadcast &ahello all");
        // The sender gets the broadcast as well.
        assertEquals("§4[§r§b§lBROADCAST§r§4]§r §ahello all", lastMessage("Kim"));
        assertEquals(lastMessage("Kim"), lastMessage("Jo"));
    }
}
