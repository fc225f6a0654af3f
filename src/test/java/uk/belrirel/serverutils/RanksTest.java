/*
 * Tests the rank and permission system through console commands and the saved ranks.json. At
 * startup the default ranks file is written and the nodes of registered commands are gathered.
 * Operators run any command, while other players need a rank that grants the command's node,
 * possibly through a wildcard or through another rank's "rank.<name>" node. Edits are written to
 * the file, and a reload reads the file back in.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.Test;

import uk.belrirel.serverutils.server.configs.RankConfig.Rank;

class RanksTest extends ServerTest {
    /**
     * The path is relative to the working folder, which ServerTest clears before starting, so the
     * file holds the freshly written defaults.
     */
    static final String RANKS_FILE = "config/serverutils/ranks.json";

    static String noPermissionMessage(String node) {
        return "You do not have permission to use this command. (" + node + ")";
    }

    /**
     * Parses the file again on each call, to see the latest save.
     */
    static JsonObject ranksFile() throws Exception {
        return new Gson().fromJson(read(RANKS_FILE), JsonObject.class);
    }

    @Test
    void startWritesAndLoadsTheDefaultRanksAndGathersNodes() throws Exception {
        String builderPermissions = ranksFile().getAsJsonObject("ranks").getAsJsonObject("builder").get("permissions").toString();
        // 28 characters fits exactly ["gamemode.*","worldedit.*"]: 1 + 12 + 1 + 13 + 1.
        assertTrue(builderPermissions.length() == 28 && builderPermissions.contains("\"gamemode.*\"") && builderPermissions.contains("\"worldedit.*\""), builderPermissions);
        run("join A1 op", "A1: /ranks permission query builder");
        String queryAnswer = lastMessage("A1");
        assertTrue(queryAnswer.startsWith("Permissions for rank builder: ") && queryAnswer.contains("gamemode.*") && queryAnswer.contains("worldedit.*"), queryAnswer);
        // Node suggestions include nodes built from command paths and argument names. The typed
        // "query" keeps a node that contains it and drops heal.
        String suggestions = printed("complete A1 /ranks permission add builder query");
        assertTrue(suggestions.contains("ranks.permission.query.rankName") && !suggestions.contains("heal"), suggestions);
    }

    @Test
    void operatorsRunAnythingOthersOnlyWhatARankGrants() {
        run("join B1 op", "join B2");
        player("B2").func_70606_j(5);
        run("B2: /heal");
        // Denials are dark red and name the node that is missing, and health stays at 5.
        assertLastMessage("B2", noPermissionMessage("heal"), TextFormatting.DARK_RED);
        assertEquals(5, player("B2").getHealth());
        run("B1: /ranks addrank B2 member", "B2: /rules");
        assertTrue(lastMessage("B2").startsWith("Server Rules:"), lastMessage("B2"));
        run("B2: /ranks permission query member");
        // member grants rules but not the node of the query command, which is built from the
        // command path plus the argument name.
        assertEquals(noPermissionMessage("ranks.permission.query.rankName"), lastMessage("B2"));
        run("B1: /ranks permission query member");
        assertTrue(lastMessage("B1").startsWith("Permissions for rank member: "));
        // An operator passes every check without holding any rank.
        run("B1: /heal B2");
        assertEquals("You have healed 1 player!", lastMessage("B1"));
        assertEquals(20, player("B2").getHealth());
    }

    @Test
    void createMakesARank() throws Exception {
        run("join C1 op", "join C2", "C1: /ranks create vip");
        assertEquals("Added rank vip", lastMessage("C1"));
        run("C1: /ranks create vip");
        assertEquals("Rank vip already exists.", lastMessage("C1"));
        assertTrue(ranksFile().getAsJsonObject("ranks").has("vip"));
        // Adding a permission can be chained onto create, which gives two replies in order.
        run("C1: /ranks create healer addpermission heal");
        assertEquals(List.of("Added rank healer", "Added permission heal to rank healer"),
                messages("C1").subList(messages("C1").size() - 2, messages("C1").size()));
        run("C1: /ranks addrank C2 healer", "C2: /heal");
        assertEquals("You have been healed!", lastMessage("C2"));
    }

    @Test
    void addRankAndRemoveRankAnswers() {
        run("join D1 op", "join D2", "D1: /ranks addrank D2 member");
        // Both the issuer and the target are told.
        assertEquals("Added rank \"member\" to D2", lastMessage("D1"));
        assertEquals("You have been given the rank: member", lastMessage("D2"));
        run("D1: /ranks addrank D2 member");
        assertLastMessage("D1", "D2 already has the rank \"member\"", TextFormatting.RED);
        run("D1: /ranks addrank D2 nope");
        assertLastMessage("D1", "The rank \"nope\" does not exist", TextFormatting.RED);
        run("D1: /ranks removerank D2 member");
        assertEquals("Removed rank \"member\" from D2", lastMessage("D1"));
        assertEquals("Your rank \"member\" has been removed.", lastMessage("D2"));
        run("D2: /rules");
        // Without member, D2 holds nothing that grants rules.
        assertEquals(noPermissionMessage("rules"), lastMessage("D2"));
        run("D1: /ranks removerank D2 member");
        assertLastMessage("D1", "D2 does not have the rank \"member\"", TextFormatting.RED);
        run("D1: /ranks removerank D2 nope");
        assertLastMessage("D1", "The rank \"nope\" does not exist", TextFormatting.RED);
    }

    @Test
    void permissionQueryAddRemove() {
        run("join E1 op", "join E2", "E1: /ranks create e", "E1: /ranks permission query e");
        assertEquals("Rank e has no permissions.", lastMessage("E1"));
        run("E1: /ranks addrank E2 e", "E1: /ranks permission add e heal");
        assertEquals("Added permission heal to rank e", lastMessage("E1"));
        run("E1: /ranks permission query e");
        assertEquals("Permissions for rank e: heal", lastMessage("E1"));
        run("E2: /heal");
        assertEquals("You have been healed!", lastMessage("E2"));
        run("E1: /ranks permission remove e heal");
        assertEquals("Removed permission heal from rank e", lastMessage("E1"));
        run("E2: /heal");
        assertEquals(noPermissionMessage("heal"), lastMessage("E2"));
        // All three subcommands give the same reply for an unknown rank.
        for (String arguments : new String[] {"query nope", "add nope heal", "remove nope heal"}) {
            run("E1: /ranks permission " + arguments);
            assertEquals("Rank nope does not exist.", lastMessage("E1"));
        }
    }

    @Test
    void wildcards() {
        // A "*" segment stands for segments that must exist: "heal.*" matches "heal.player" but
        // not "heal". A "*" between parts matches one segment there, and a lone "*" matches a
        // four-part node.
        assertTrue(Rank.matches("heal.*", "heal.player"));
        assertTrue(Rank.matches("*", "ranks.permission.query.rankName"));
        assertTrue(Rank.matches("ranks.*.query.rankName", "ranks.permission.query.rankName"));
        assertFalse(Rank.matches("heal.*", "heal"));
        assertFalse(Rank.matches("heal", "heal.player"));
        assertFalse(Rank.matches("heal.*", "feed.player"));
        run("join W1 op", "join W2", "join W3", "W1: /ranks create w addpermission ranks.permission.*",
                "W1: /ranks addrank W2 w", "W1: /ranks addrank W3 owner", "W2: /ranks permission query w");
        assertEquals("Permissions for rank w: ranks.permission.*", lastMessage("W2"));
        // ranks.permission.* covers the query but not ranks.reload.
        run("W2: /ranks reload");
        assertEquals(noPermissionMessage("ranks.reload"), lastMessage("W2"));
        // The default owner rank grants heal.
        run("W3: /heal");
        assertEquals("You have been healed!", lastMessage("W3"));
    }

    @Test
    void aRankTakesAnothersPermissions() {
        // kid gets heal through rank.dad. The loops (rank.kid on kid and on dad) and the missing
        // rank "nobody" do not stop the check from ending and granting heal.
        run("join G1 op", "join G2", "G1: /ranks create dad addpermission heal",
                "G1: /ranks create kid addpermission rank.dad", "G1: /ranks permission add kid rank.kid",
                "G1: /ranks permission add dad rank.kid", "G1: /ranks permission add dad rank.nobody",
                "G1: /ranks addrank G2 kid", "G2: /heal");
        assertEquals("You have been healed!", lastMessage("G2"));
        // Removing heal from dad also takes it from kid holders, so inherited nodes are looked up
        // at check time.
        run("G1: /ranks permission remove dad heal", "G2: /heal");
        assertEquals(noPermissionMessage("heal"), lastMessage("G2"));
    }

    @Test
    void ranksSurviveSaveAndReload() throws Exception {
        run("join H1 op", "join H2", "H1: /ranks create fx addpermission feed", "H1: /ranks addrank H2 fx");
        JsonObject savedRanks = ranksFile();
        assertEquals("[\"feed\"]", savedRanks.getAsJsonObject("ranks").getAsJsonObject("fx").get("permissions").toString());
        // Players are stored by name, with their uuid and a list of rank names.
        JsonObject savedPlayer = savedRanks.getAsJsonObject("players").getAsJsonObject("H2");
        assertEquals(player("H2").func_110124_au().toString(), savedPlayer.get("uuid").getAsString());
        assertEquals("[\"fx\"]", savedPlayer.get("ranks").toString());
        // Swaps feed for heal in the saved file; after the reload the file's contents decide what
        // H2 may run.
        Files.writeString(Paths.get(RANKS_FILE), read(RANKS_FILE).replace("\"feed\"", "\"heal\""));
        run("H1: /ranks reload");
        assertEquals("Reloaded configuration", lastMessage("H1"));
        run("H2: /feed");
        assertEquals(noPermissionMessage("feed"), lastMessage("H2"));
        run("H2: /heal");
        assertEquals("You have been healed!", lastMessage("H2"));
    }

    @Test
    void tabCompletesRanksAndPermissions() {
        run("join T1 op", "join T2");
        // The trailing space asks for every rank name.
        String rankSuggestions = printed("complete T1 /ranks addrank T2 ");
        assertTrue(rankSuggestions.contains("member") && rankSuggestions.contains("owner") && rankSuggestions.contains("builder"), rankSuggestions);
        String permissionSuggestions = printed("complete T1 /ranks permission add vip ");
        assertTrue(permissionSuggestions.contains("ranks.reload") && permissionSuggestions.contains("rank.member") && permissionSuggestions.contains("heal.player"), permissionSuggestions);
        // The typed prefix narrows the list to one node.
        permissionSuggestions = printed("complete T1 /ranks permission add vip ranks.rel");
        assertTrue(permissionSuggestions.contains("[ranks.reload]"), permissionSuggestions);
    }
}
