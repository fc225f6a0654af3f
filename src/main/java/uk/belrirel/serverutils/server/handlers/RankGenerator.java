/*
 * Writes a default ranks.json when none exists and leaves an existing file untouched. Each default
 * rank becomes an entry under "ranks" holding its name, a displayName equal to that name, and its
 * permission strings. An empty "players" object is written beside it. Progress is printed only
 * when debug output is on, and an I/O error is printed, not thrown.
 */
package uk.belrirel.serverutils.server.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import uk.belrirel.serverutils.server.configs.ForgeConfig;

public class RankGenerator {

    /**
     * The path is relative, so it resolves against the server's working directory.
     */
    private static final String RANKS_FILE_PATH = "config/serverutils/ranks.json";
    /**
     * The double-brace initialiser makes an anonymous HashMap subclass, so rank order in the
     * written file follows hash order, not this listing. The strings use the same dotted node form
     * that CommandEventHandler builds for Rank.hasPermission.
     */
    private static final Map<String, String[]> DEFAULT_RANKS_PERMISSIONS = new HashMap<String, String[]>() {{
        put("member", new String[]{"rules", "help", "help.command", "msg.*", "respawn", "me.action", "hacks", "echest", "craft", "back"});
        put("builder", new String[]{"gamemode.*", "worldedit.*"});
        put("helper", new String[]{"give.*", "tag.targets.list"});
        put("mod", new String[]{"give.*", "tag.*", "kick.*", "ban.*", "gamemode.*", "rules.*", "worldedit.*", "ranks.*"});
        put("admin", new String[]{"rules.*", "give.*", "tag.*", "kick.*", "ban.*", "gamemode.*", "worldedit.*", "ranks.*"});
        put("dev", new String[]{"*"});
        put("head-admin", new String[]{"*"});
        put("co-owner", new String[]{"*"});
        put("owner", new String[]{"*"});
    }};

    public static void generateRanksFile() {
        File ranksFile = new File(RANKS_FILE_PATH);
        // Only existence is checked; a file that exists but is empty or malformed is kept as it
        // is.
        if (!ranksFile.exists()) {
            try {
                ranksFile.getParentFile().mkdirs();
                // The empty file exists before its content is written, so if writing fails the
                // empty file stays, and later calls see it and skip generation.
                ranksFile.createNewFile();

                JsonObject ranksJson = new JsonObject();
                JsonObject ranks = new JsonObject();
                JsonObject players = new JsonObject();

                for (Map.Entry<String, String[]> entry : DEFAULT_RANKS_PERMISSIONS.entrySet()) {
                    String rank = entry.getKey();
                    String[] permissions = entry.getValue();
                    JsonObject rankObject = new JsonObject();
                    rankObject.addProperty("name", rank);
                    // displayName starts as the plain rank name; chat shows this value after '&'
                    // code conversion, so editing it in the file changes the chat prefix.
                    rankObject.addProperty("displayName", rank);
                    // Gson turns the String[] into a JSON array of strings.
                    rankObject.add("permissions", new Gson().toJsonTree(permissions));
                    ranks.add(rank, rankObject);
                }

                ranksJson.add("ranks", ranks);
                ranksJson.add("players", players);

                // Pretty printing writes indented, multi-line JSON.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // try-with-resources closes the writer even when write throws.
                try (FileWriter writer = new FileWriter(ranksFile)) {
                    writer.write(gson.toJson(ranksJson));
                }

                if (ForgeConfig.writeDebug()){
                    System.out.println("Default ranks file created at: " + RANKS_FILE_PATH);
                }
            } catch (IOException e) {
                // The exception is caught and printed, so this method never throws and callers
                // carry on either way.
                System.out.println("Error creating ranks.json file: " + e.getMessage());
            }
        } else if (ForgeConfig.writeDebug()){
            System.out.println("Ranks file already exists at: " + RANKS_FILE_PATH);
        }
    }
}
