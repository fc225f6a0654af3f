/*
 * Keeps ranks and each player's rank list in static maps, saves both to one JSON file, and works
 * out the permissions of a rank. loadConfig fills the maps from disk. Each method that changes
 * data updates a map and then calls saveConfig, which rewrites the whole file.
 * reloadPermissionNodes gathers dotted paths from the server's command tree into a set that
 * callers can read. A rank's permissions may include entries of the form rank.<name>, which pull
 * in another rank's permissions. hasPermission accepts an exact entry or a pattern with *
 * segments.
 */
package uk.belrirel.serverutils.server.configs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.tree.CommandNode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;

import uk.belrirel.serverutils.ServerUtilsMain;

public class RankConfig {
    private static final File configFile = new File("config/serverutils/ranks.json");
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Ranks keyed by their name, which is the same string as Rank.getName.
     */
    private static Map<String, Rank> ranks = new HashMap<>();
    /**
     * Holds only players loaded from the file or given or stripped a rank. Lookups for other
     * players get a fresh, unstored object.
     */
    private static Map<UUID, PlayerData> playerDatas = new HashMap<>();
    /**
     * Stays empty until reloadPermissionNodes first runs.
     */
    private static Set<String> permissionNodes = Collections.emptySet();

    public static Set<String> getPermissionNodes() {
        return permissionNodes;
    }

    public static void reloadPermissionNodes(MinecraftServer server) {
        var nodes = new HashSet<String>();
        if (ForgeConfig.writeDebug())
            LogManager.getLogger().info("Reloading command permission nodes...");
        // Root of the Brigadier command tree. Each direct child is a top-level command, and its
        // name starts every path below it.
        var root = server.func_195571_aL().func_197054_a().getRoot();

        root.getChildren().forEach(command -> {
            if (ForgeConfig.writeDebug())
                LogManager.getLogger().debug("command: {}", command.getName());

            var c = getCommandPaths(command, command.getName());

            nodes.addAll(c);
            if (ForgeConfig.writeDebug()) {
                for (String n : c) {
                    LogManager.getLogger().debug("node: {}", n);
                }
            }

        });
        // The set is built separately and assigned whole, so getPermissionNodes returns the
        // previous set until this line.
        permissionNodes = nodes;
    }

    /**
     * Depth-first walk that adds the prefix, then each child's path joined with a dot. For
     * example, tp with child targets, which has child location, gives tp, tp.targets,
     * tp.targets.location. An empty prefix is not added, and children then start without a dot.
     */
    public static List<String> getCommandPaths(CommandNode<?> node, String prefix) {
        List<String> commandPaths = new ArrayList<>();

        if (!prefix.isEmpty()) {
            commandPaths.add(prefix);
        }

        for (CommandNode<?> child : node.getChildren()) {
            commandPaths.addAll(getCommandPaths(child, prefix.isEmpty() ? child.getName() : prefix + "." + child.getName()));
        }

        return commandPaths;
    }

    /**
     * An existing name is left as it is and nothing is saved.
     */
    public static void createRank(String rankName) {
        if (!rankExists(rankName)) {
            var rank = new Rank(rankName);
            //create rank
            ranks.put(rankName, rank);
            saveConfig();
        }
    }

    /**
     * Get a Player's data. If none exist, a new one will be generated
     * @param uuid the player's uuid
     * @return the Player's data
     */
    public static PlayerData getPlayerData(UUID uuid) {
        // getOrDefault builds a new PlayerData on every miss but does not store it. Callers that
        // change it must put it into playerDatas themselves, as addRank and removeRank do.
        return playerDatas.getOrDefault(uuid, new PlayerData(uuid));
    }

    public static Rank getRank(String rankName) {
        return ranks.get(rankName);
    }

    public enum AddRankStatus {
        SUCCESS,
        RANK_DOESNT_EXIST,
        ALREADY_HAS_RANK,
    }

    public enum RemoveRankStatus {
        SUCCESS,
        RANK_DOESNT_EXIST,
        DOESNT_HAVE_RANK
    }

    /**
     * The rank must exist before the player's own list is checked. On success the player is told
     * and the whole file is rewritten.
     */
    public static AddRankStatus addRank(ServerPlayerEntity player, String rankName) {
        if (!rankExists(rankName))
            return AddRankStatus.RANK_DOESNT_EXIST;

        var data = getPlayerData(player.func_110124_au());
        if (data.getRanks().contains(rankName))
            return AddRankStatus.ALREADY_HAS_RANK;

        data.addRank(rankName);
        // Needed because getPlayerData may have returned an unstored object.
        playerDatas.put(player.func_110124_au(), data);
        player.func_145747_a(new StringTextComponent("You have been given the rank: " + rankName), player.func_110124_au());
        saveConfig();
        return AddRankStatus.SUCCESS;
    }

    /**
     * Membership is checked before existence. A player can still lose a rank name that is no
     * longer in ranks, while RANK_DOESNT_EXIST is returned only when the player lacks the rank and
     * it also does not exist.
     */
    public static RemoveRankStatus removeRank(ServerPlayerEntity player, String rankName) {
        var data = getPlayerData(player.func_110124_au());
        if (!data.getRanks().contains(rankName)) {
            if (!rankExists(rankName))
                return RemoveRankStatus.RANK_DOESNT_EXIST;

            return RemoveRankStatus.DOESNT_HAVE_RANK;
        }

        data.removeRank(rankName);
        playerDatas.put(player.func_110124_au(), data);
        player.func_145747_a(new StringTextComponent(String.format("Your rank \"%s\" has been removed.", rankName)), player.func_110124_au());
        saveConfig();

        return RemoveRankStatus.SUCCESS;
    }

    /**
     * Unknown rank names are ignored without saving. Adding a permission the rank already has
     * changes nothing, because permissions is a set.
     */
    public static void addPermission(String rankName, String permission) {
        if (rankExists(rankName)) {
            var r = ranks.get(rankName);
            r.addPermission(permission);
            saveConfig();
        }
    }

    public static void removePermission(String rankName, String permission) {
        if (rankExists(rankName)) {
            var r = ranks.get(rankName);
            r.removePermission(permission);
            saveConfig();
        }
    }

    public static Map<String, Rank> getRanks() {
        return ranks;
    }

    public static boolean rankExists(String rankName) {
        return ranks.containsKey(rankName);
    }

    /**
     * Resolves a display key for the saved file through the server's GameProfile lookup. It falls
     * back to the uuid string when no profile or name is found.
     */
    private static String getPlayerName(UUID playerUUID) {
        if (playerUUID != null) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            GameProfile playerProfile = server.func_152358_ax().func_152652_a(playerUUID);
            if (playerProfile != null) {
                String playerName = playerProfile.getName();
                if (playerName != null) {
                    return playerName;
                }
            }
        }
        return playerUUID.toString();
    }

    /**
     * The writer is opened before anything is built, which empties the file. Any IOException is
     * logged, not thrown, so callers carry on.
     */
    public static void saveConfig() {
        try (FileWriter writer = new FileWriter(configFile)) {
            JsonObject jsonObject = new JsonObject();
            JsonObject playersObject = new JsonObject();
            JsonObject ranksObject = new JsonObject();

            for (Rank rank : ranks.values()) {
                JsonObject rankObject = new JsonObject();
                rankObject.addProperty("name", rank.getName());
                rankObject.addProperty("displayName", rank.getDisplayName());
                JsonElement permissionsElement = gson.toJsonTree(rank.getPermissions());
                rankObject.add("permissions", permissionsElement);
                ranksObject.add(rank.getName(), rankObject);
            }

            for (PlayerData playerData : playerDatas.values()) {
                JsonObject playerObject = new JsonObject();
                playerObject.addProperty("uuid", playerData.getUuid().toString());
                JsonElement ranksElement = gson.toJsonTree(playerData.getRanks());
                playerObject.add("ranks", ranksElement);
                // Players are keyed by resolved name, but loadConfig reads the uuid field inside
                // each entry and ignores this key.
                playersObject.add(getPlayerName(playerData.getUuid()), playerObject);
            }

            jsonObject.add("ranks", ranksObject);
            jsonObject.add("players", playersObject);

            gson.toJson(jsonObject, writer);
        } catch (IOException e) {
            ServerUtilsMain.LOGGER.error("Failed to save ranks config", e);
        }
    }

    /**
     * Entries are merged into the current maps, and existing keys are replaced. A missing file, a
     * missing ranks or players key, or bad JSON is logged. Ranks already read before the failure
     * stay loaded.
     */
    public static void loadConfig() {
        try (Reader reader = Files.newBufferedReader(java.nio.file.Paths.get(configFile.getAbsolutePath()))) {
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);

            for (Map.Entry<String, JsonElement> rankEntry : jsonObject.get("ranks").getAsJsonObject().entrySet()) {
                JsonObject rankObject = rankEntry.getValue().getAsJsonObject();
                String rankName = rankObject.get("name").getAsString();
                // An absent displayName becomes an empty string here, not the rank name that
                // Rank(name) would use.
                String displayName = rankObject.has("displayName") ? rankObject.get("displayName").getAsString() : "";
                Rank rank = new Rank(rankName, displayName);
                JsonElement permissionsElement = rankObject.get("permissions");
                if (permissionsElement != null) {
                    String[] permissions = gson.fromJson(permissionsElement, String[].class);
                    for (String permission : permissions) {
                        rank.addPermission(permission);
                    }
                }
                ranks.put(rankName, rank);
            }

            for (Map.Entry<String, JsonElement> playerEntry : jsonObject.get("players").getAsJsonObject().entrySet()) {
                JsonObject playerObject = playerEntry.getValue().getAsJsonObject();
                UUID uuid = UUID.fromString(playerObject.get("uuid").getAsString());
                PlayerData playerData = new PlayerData(uuid);
                JsonElement ranksElement = playerObject.get("ranks");
                if (ranksElement != null) {
                    String[] ranks = gson.fromJson(ranksElement, String[].class);
                    for (String rank : ranks) {
                        playerData.addRank(rank);
                    }
                }
                playerDatas.put(uuid, playerData);
            }
        } catch (IOException | RuntimeException e) {
            ServerUtilsMain.LOGGER.error("Failed to load ranks config", e);
        }
    }


    public static class PlayerData {
        /**
         * A TreeSet keeps rank names in alphabetical order, and that order is used in the saved
         * JSON.
         */
        private SortedSet<String> ranks = new TreeSet<>();
        protected UUID uuid;

        public UUID getUuid() {
            return uuid;
        }

        public PlayerData(UUID uuid) {
            this.uuid = uuid;
        }

        public void removeRank(String rank) {
            ranks.remove(rank);
        }

        public SortedSet<String> getRanks() {
            return ranks;
        }

        public void addRank(String rank) {
            ranks.add(rank);
        }
    }

    public static class Rank {
        private final String name;
        private String displayName;
        /**
         * May hold plain nodes, wildcard patterns, and rank.<name> entries that inherit another
         * rank.
         */
        private Set<String> permissions = new HashSet<>();

        public Rank(String name) {
            this.name = name;
            this.displayName = name;
        }

        public Rank(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getName() {
            return name;
        }

        /**
         * Starts a fresh visited set, so each call resolves inheritance from this rank.
         */
        public Set<String> getAllPermissions() {
            return getAllPermissions(new HashSet<>());
        }

        // visited: the ranks already taken in, so that ranks inheriting each other end
        private Set<String> getAllPermissions(Set<String> visited) {
            visited.add(getName());
            var perms = new HashSet<String>(permissions);
            // Only the second dot segment is used: rank.mod.extra inherits from mod. The
            // rank.<name> entry itself also stays in the result.
            permissions.stream().filter(p -> p.matches("rank\\..+")).forEach(r -> {
                var parts = r.split("\\.");
                var rankName = parts[1];
                // visited is shared by the whole walk. A cycle such as a inheriting b inheriting a
                // ends, and a rank reached twice is merged once. Unknown names are skipped.
                if (visited.contains(rankName) || !rankExists(rankName)) return;
                perms.addAll(RankConfig.getRank(rankName).getAllPermissions(visited));
            });
            return perms;
        }

        public Set<String> getPermissions() {
            return permissions;
        }

        /**
         * Checks inherited permissions too. An exact entry is tried first, then each entry as a
         * pattern through matches.
         */
        public boolean hasPermission(String node) {
            var allPermissions = getAllPermissions();
            if (allPermissions.contains(node)) return true;
            for (String n : allPermissions) {
                if (matches(n, node))
                    return true;
            }
            return false;
        }

        /**
         * Compares dot-separated segments, where * matches any one segment. A trailing * also
         * matches everything after it. For example, gamemode.* against gamemode.creative.player
         * matches segments 0 and 1, then at i = 2 it returns true because the last pattern segment
         * is *. The pattern gamemode against gamemode.creative returns false at i = 1.
         */
        public static boolean matches(String pattern, String node) {
            String[] patternSplit = pattern.split("\\.");
            String[] nodeSplit = node.split("\\.");

            // If the pattern is longer than the node, they can't be a match.
            if (patternSplit.length > nodeSplit.length) {
                return false;
            }

            for (int i = 0; i < nodeSplit.length; i++) {
                if (i >= patternSplit.length) {
                    // We've reached the end of the pattern; only a trailing wildcard covers the rest of the node.
                    return patternSplit[i - 1].equals("*");
                }

                if (!patternSplit[i].equals("*") && !patternSplit[i].equals(nodeSplit[i])) {
                    // It's not a match.
                    return false;
                }
            }

            // It's a match!
            return true;
        }


        public void addPermission(String permission) {
            this.permissions.add(permission);
        }

        public void removePermission(String permission) {
            this.permissions.remove(permission);
        }

    }


}
