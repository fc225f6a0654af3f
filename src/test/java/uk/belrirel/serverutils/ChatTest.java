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
    static String prop(String name, String key) throws Exception {
        JsonObject o = new JsonParser().parse(read("config/serverutils/users/" + player(name).func_110124_au() + ".json")).getAsJsonObject();
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    static ITextComponent lastComponent(String name) {
        List<ITextComponent> m = player(name).getMessages();
        return m.get(m.size() - 1);
    }

    @Test
    void firstJoinWritesTheUserFile() throws Exception {
        run("join Cal");
        assertEquals("Cal", prop("Cal", "playerName"));
        assertEquals(player("Cal").func_110124_au().toString(), prop("Cal", "uuid"));
        assertEquals("127.0.0.1", prop("Cal", "ipAddress"));
    }

    @Test
    void chatShowsRankTitleNicknameColoursAndPings() throws Exception {
        run("join Ann op", "join Ben", "Ann: /ranks addrank Ann admin", "Ann: /ranks addrank Ann member",
                "Ann: /titles set &aHero", "Ann: /nick add &bAnnie");
        assertEquals("Ann's nickname has been set to: §bAnnie", last("Ann"));
        assertEquals("&aHero", prop("Ann", "title"));
        assertEquals("&bAnnie", prop("Ann", "nickname"));
        run("Ann: hi Ben &cred");
        assertEquals("member§r<§aHero§r §bAnnie§r> hi §e§lBen§r §cred", last("Ben"));
        assertEquals(last("Ben"), last("Ann"));
        Style s = ((TextComponent) lastComponent("Ben")).getSiblings().get(0).getStyle();
        assertEquals("Ann", ((ITextComponent) s.getHoverEvent().getValue()).getString());
        assertEquals("/msg Ann", s.getClickEvent().getValue());
        assertEquals(List.of(SoundEvents.field_189107_dL), player("Ben").getSounds());
        assertTrue(player("Ann").getSounds().isEmpty());
    }

    @Test
    void nickForAnotherPlayer() throws Exception {
        run("join Dan op", "join Eve", "Dan: /nick Eve add Evie");
        assertEquals("Eve's nickname has been set to: Evie", last("Dan"));
        assertEquals("Evie", prop("Eve", "nickname"));
        run("leave Eve", "join Eve");
        assertEquals("Evie", player("Eve").getCustomName().getString());
        run("Dan: /nick Eve remove");
        assertEquals("Eve's nickname has been removed.", last("Dan"));
        assertNull(prop("Eve", "nickname"));
        run("Dan: /nick Eve remove");
        assertEquals("Eve's doesn't have a nickname set.", last("Dan"));
        assertEquals(TextFormatting.RED, lastComponent("Dan").getStyle().getColor());
        run("Eve: hello");
        assertTrue(last("Eve").endsWith("Eve> hello"));
        assertEquals("Eve", ((TextComponent) lastComponent("Eve")).getSiblings().get(0).getString());
    }

    @Test
    void titlesForAnotherPlayer() throws Exception {
        run("join Fay op", "join Gus", "Fay: /titles Gus remove");
        assertEquals("Gus's doesn't have a title set.", last("Fay"));
        assertEquals(TextFormatting.RED, lastComponent("Fay").getStyle().getColor());
        run("Fay: /titles Gus set &6King");
        assertEquals("Gus's title has been set to: §6King", last("Fay"));
        assertEquals("&6King", prop("Gus", "title"));
        run("Fay: /titles Gus remove");
        assertEquals("Gus's title has been removed.", last("Fay"));
        assertNull(prop("Gus", "title"));
    }

    @Test
    void loginAndLogoutMessages() throws Exception {
        run("join Hal op", "join Ivy op", "Hal: /login-message set &aHal is here", "Ivy: /logout-message Hal set &cbye");
        assertEquals("Your login message has been set to: &aHal is here", last("Hal"));
        assertEquals("Your logout message has been set to: &cbye", last("Ivy"));
        assertEquals("&aHal is here", prop("Hal", "loginMessage"));
        assertEquals("&cbye", prop("Hal", "logoutMessage"));
        run("Hal: /logout-message set " + "x".repeat(76));
        assertEquals("Message cannot be longer than 75 characters", last("Hal"));
        assertEquals("&cbye", prop("Hal", "logoutMessage"));
        run("leave Hal");
        assertEquals("§cbye", last("Ivy"));
        run("join Hal");
        assertEquals("§aHal is here", last("Ivy"));
        run("Hal: /login-message remove");
        assertEquals("Your login message has been deleted", last("Hal"));
        assertNull(prop("Hal", "loginMessage"));
        run("leave Hal", "join Hal");
        assertEquals("Hal joined the game", last("Ivy"));
    }

    @Test
    void broadcastReachesEveryone() {
        run("join Jo op", "join Kim", "Jo: /broadcast &ahello all");
        assertEquals("§4[§r§b§lBROADCAST§r§4]§r §ahello all", last("Kim"));
        assertEquals(last("Kim"), last("Jo"));
    }
}
