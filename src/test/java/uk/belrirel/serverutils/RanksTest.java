package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.Test;

import uk.belrirel.serverutils.server.configs.RankConfig.Rank;

class RanksTest extends ServerTest {
    static final String F = "config/serverutils/ranks.json";

    static String deny(String node) {
        return "You do not have permission to use this command. (" + node + ")";
    }

    static void said(String name, String text, TextFormatting color) {
        List<ITextComponent> m = player(name).getMessages();
        assertEquals(text, m.get(m.size() - 1).getString());
        assertEquals(color, m.get(m.size() - 1).getStyle().getColor());
    }

    static JsonObject file() throws Exception {
        return new Gson().fromJson(read(F), JsonObject.class);
    }

    @Test
    void startWritesAndLoadsTheDefaultRanksAndGathersNodes() throws Exception {
        String b = file().getAsJsonObject("ranks").getAsJsonObject("builder").get("permissions").toString();
        assertTrue(b.length() == 28 && b.contains("\"gamemode.*\"") && b.contains("\"worldedit.*\""), b);
        run("join A1 op", "A1: /ranks permission query builder");
        String q = last("A1");
        assertTrue(q.startsWith("Permissions for rank builder: ") && q.contains("gamemode.*") && q.contains("worldedit.*"), q);
        String s = printed("complete A1 /ranks permission add builder query");
        assertTrue(s.contains("ranks.permission.query.rankName") && !s.contains("heal"), s);
    }

    @Test
    void operatorsRunAnythingOthersOnlyWhatARankGrants() {
        run("join B1 op", "join B2");
        player("B2").func_70606_j(5);
        run("B2: /heal");
        said("B2", deny("heal"), TextFormatting.DARK_RED);
        assertEquals(5, player("B2").getHealth());
        run("B1: /ranks addrank B2 member", "B2: /rules");
        assertTrue(last("B2").startsWith("Server Rules:"), last("B2"));
        run("B2: /ranks permission query member");
        assertEquals(deny("ranks.permission.query.rankName"), last("B2"));
        run("B1: /ranks permission query member");
        assertTrue(last("B1").startsWith("Permissions for rank member: "));
        run("B1: /heal B2");
        assertEquals("You have healed 1 player!", last("B1"));
        assertEquals(20, player("B2").getHealth());
    }

    @Test
    void createMakesARank() throws Exception {
        run("join C1 op", "join C2", "C1: /ranks create vip");
        assertEquals("Added rank vip", last("C1"));
        run("C1: /ranks create vip");
        assertEquals("Rank vip already exists.", last("C1"));
        assertTrue(file().getAsJsonObject("ranks").has("vip"));
        run("C1: /ranks create healer addpermission heal");
        assertEquals(List.of("Added rank healer", "Added permission heal to rank healer"),
                messages("C1").subList(messages("C1").size() - 2, messages("C1").size()));
        run("C1: /ranks addrank C2 healer", "C2: /heal");
        assertEquals("You have been healed!", last("C2"));
    }

    @Test
    void addRankAndRemoveRankAnswers() {
        run("join D1 op", "join D2", "D1: /ranks addrank D2 member");
        assertEquals("Added rank \"member\" to D2", last("D1"));
        assertEquals("You have been given the rank: member", last("D2"));
        run("D1: /ranks addrank D2 member");
        said("D1", "D2 already has the rank \"member\"", TextFormatting.RED);
        run("D1: /ranks addrank D2 nope");
        said("D1", "The rank \"nope\" does not exist", TextFormatting.RED);
        run("D1: /ranks removerank D2 member");
        assertEquals("Removed rank \"member\" from D2", last("D1"));
        assertEquals("Your rank \"member\" has been removed.", last("D2"));
        run("D2: /rules");
        assertEquals(deny("rules"), last("D2"));
        run("D1: /ranks removerank D2 member");
        said("D1", "D2 does not have the rank \"member\"", TextFormatting.RED);
        run("D1: /ranks removerank D2 nope");
        said("D1", "The rank \"nope\" does not exist", TextFormatting.RED);
    }

    @Test
    void permissionQueryAddRemove() {
        run("join E1 op", "join E2", "E1: /ranks create e", "E1: /ranks permission query e");
        assertEquals("Rank e has no permissions.", last("E1"));
        run("E1: /ranks addrank E2 e", "E1: /ranks permission add e heal");
        assertEquals("Added permission heal to rank e", last("E1"));
        run("E1: /ranks permission query e");
        assertEquals("Permissions for rank e: heal", last("E1"));
        run("E2: /heal");
        assertEquals("You have been healed!", last("E2"));
        run("E1: /ranks permission remove e heal");
        assertEquals("Removed permission heal from rank e", last("E1"));
        run("E2: /heal");
        assertEquals(deny("heal"), last("E2"));
        for (String c : new String[] {"query nope", "add nope heal", "remove nope heal"}) {
            run("E1: /ranks permission " + c);
            assertEquals("Rank nope does not exist.", last("E1"));
        }
    }

    @Test
    void wildcards() {
        assertTrue(Rank.matches("heal.*", "heal.player"));
        assertTrue(Rank.matches("*", "ranks.permission.query.rankName"));
        assertTrue(Rank.matches("ranks.*.query.rankName", "ranks.permission.query.rankName"));
        assertFalse(Rank.matches("heal.*", "heal"));
        assertFalse(Rank.matches("heal", "heal.player"));
        assertFalse(Rank.matches("heal.*", "feed.player"));
        run("join W1 op", "join W2", "join W3", "W1: /ranks create w addpermission ranks.permission.*",
                "W1: /ranks addrank W2 w", "W1: /ranks addrank W3 owner", "W2: /ranks permission query w");
        assertEquals("Permissions for rank w: ranks.permission.*", last("W2"));
        run("W2: /ranks reload");
        assertEquals(deny("ranks.reload"), last("W2"));
        run("W3: /heal");
        assertEquals("You have been healed!", last("W3"));
    }

    @Test
    void aRankTakesAnothersPermissions() {
        run("join G1 op", "join G2", "G1: /ranks create dad addpermission heal",
                "G1: /ranks create kid addpermission rank.dad", "G1: /ranks permission add kid rank.kid",
                "G1: /ranks addrank G2 kid", "G2: /heal");
        assertEquals("You have been healed!", last("G2"));
        run("G1: /ranks permission remove dad heal", "G2: /heal");
        assertEquals(deny("heal"), last("G2"));
    }

    @Test
    void ranksSurviveSaveAndReload() throws Exception {
        run("join H1 op", "join H2", "H1: /ranks create fx addpermission feed", "H1: /ranks addrank H2 fx");
        JsonObject f = file();
        assertEquals("[\"feed\"]", f.getAsJsonObject("ranks").getAsJsonObject("fx").get("permissions").toString());
        JsonObject p = f.getAsJsonObject("players").getAsJsonObject("H2");
        assertEquals(player("H2").func_110124_au().toString(), p.get("uuid").getAsString());
        assertEquals("[\"fx\"]", p.get("ranks").toString());
        Files.writeString(Paths.get(F), read(F).replace("\"feed\"", "\"heal\""));
        run("H1: /ranks reload");
        assertEquals("Reloaded configuration", last("H1"));
        run("H2: /feed");
        assertEquals(deny("feed"), last("H2"));
        run("H2: /heal");
        assertEquals("You have been healed!", last("H2"));
    }

    @Test
    void tabCompletesRanksAndPermissions() {
        run("join T1 op", "join T2");
        String r = printed("complete T1 /ranks addrank T2 ");
        assertTrue(r.contains("member") && r.contains("owner") && r.contains("builder"), r);
        String p = printed("complete T1 /ranks permission add vip ");
        assertTrue(p.contains("ranks.reload") && p.contains("rank.member") && p.contains("heal.player"), p);
        p = printed("complete T1 /ranks permission add vip ranks.rel");
        assertTrue(p.contains("[ranks.reload]"), p);
    }
}
