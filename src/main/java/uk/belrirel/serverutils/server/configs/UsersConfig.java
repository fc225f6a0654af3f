/*
 * Stores one pretty-printed JSON file per player, named by uuid, in a fixed directory created when
 * the class loads. saveUserData writes a full record. The save and delete helpers read that file,
 * change one key and write it back, and do nothing when the file is absent. loadUserData and
 * loadProperty read it back, using defaults for missing keys and null when there is no file.
 * IOExceptions are printed rather than thrown.
 */
package uk.belrirel.serverutils.server.configs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class UsersConfig {
    private static final File USER_DATA_DIRECTORY = new File("config/serverutils/users");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static {
        // Runs once when the class first loads, so every later path under this directory has a
        // parent. The mkdirs result is not checked.
        if (!USER_DATA_DIRECTORY.exists()) {
            USER_DATA_DIRECTORY.mkdirs();
        }
    }

    /**
     * Replaces the whole file. Any earlier login or logout message or home position is reset to an
     * empty string, so this suits creating the record rather than updating one field.
     */
    public static void saveUserData(UUID playerUUID, String nickname, String playerName, String ipAddress, String title) {
        try {
            File userFile = getUserFile(playerUUID);
            JsonObject json = new JsonObject();
            json.addProperty("nickname", nickname);
            json.addProperty("playerName", playerName);
            json.addProperty("uuid", playerUUID.toString());
            json.addProperty("ipAddress", ipAddress);
            json.addProperty("title", title);
            json.addProperty("loginMessage", "");
            json.addProperty("logoutMessage", "");
            json.addProperty("homePos", "");

            try (FileWriter writer = new FileWriter(userFile)) {
                writer.write(GSON.toJson(json));
            }
            if (ForgeConfig.writeDebug())
                System.out.println("User data saved for UUID: " + playerUUID);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys missing from the file get fixed defaults. Returns null when the file does not exist or
     * reading throws IOException.
     */
    public static PlayerData loadUserData(UUID playerUUID) {
        File userFile = getUserFile(playerUUID);
        if (userFile.exists()) {
            try (JsonReader reader = new JsonReader(new FileReader(userFile))) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(reader).getAsJsonObject();
                // The default strings here apply only to keys absent from the file. A key saved as
                // an empty string comes back empty.
                String nickname = json.has("nickname") ? json.get("nickname").getAsString() : "DefaultNickname";
                String playerName = json.has("playerName") ? json.get("playerName").getAsString() : "DefaultName";
                String ipAddress = json.has("ipAddress") ? json.get("ipAddress").getAsString() : "0.0.0.0";
                String title = json.has("title") ? json.get("title").getAsString() : "";
                String loginMessage = json.has("loginMessage") ? json.get("loginMessage").getAsString() : "";
                String logoutMessage = json.has("logoutMessage") ? json.get("logoutMessage").getAsString() : "";
                String homePos = json.has("homePos") ? json.get("homePos").getAsString() : "";
                return new PlayerData(nickname, playerName, playerUUID, ipAddress, title, loginMessage, logoutMessage, homePos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (ForgeConfig.writeDebug())
                System.out.println("User file does not exist for UUID: " + playerUUID);
        }

        return null;
    }


    public static void saveLogoutMessage(UUID playerUUID, String message) {
        saveToUserFile(playerUUID, "logoutMessage", message);
    }


    /**
     * Changes one key in an existing file. If the file is missing, loadJsonFromFile returns null
     * and nothing is written, so saveUserData must have run first for that uuid.
     */
    public static void saveToUserFile(UUID playerUUID, String property, String value) {
        try {
            File userFile = getUserFile(playerUUID);
            JsonObject json = loadJsonFromFile(userFile);
            if (json != null) {
                json.addProperty(property, value);
                try (FileWriter writer = new FileWriter(userFile)) {
                    writer.write(GSON.toJson(json));
                }
                if (ForgeConfig.writeDebug())
                    System.out.println(property + " saved for UUID: " + playerUUID);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveLoginMessage(UUID playerUUID, String message) {
        saveToUserFile(playerUUID, "loginMessage", message);
    }

    public static void saveNickname(UUID playerUUID, String nickname) {
        saveToUserFile(playerUUID, "nickname", nickname);
    }

    /**
     * Removes the key entirely, so a later loadProperty returns an empty string and loadUserData
     * falls back to its default.
     */
    public static void deleteProperty(UUID playerUUID, String property) {
        try {
            File userFile = getUserFile(playerUUID);
            JsonObject json = loadJsonFromFile(userFile);
            if (json != null) {
                json.remove(property);
                try (FileWriter writer = new FileWriter(userFile)) {
                    writer.write(GSON.toJson(json));
                }
                if (ForgeConfig.writeDebug())
                    System.out.println(property + " deleted for UUID: " + playerUUID);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteNickname(UUID playerUUID) {
        deleteProperty(playerUUID, "nickname");
    }

    public static void deleteLoginMessage(UUID playerUUID) {
        deleteProperty(playerUUID, "loginMessage");
    }

    public static void deleteLogoutMessage(UUID playerUUID) {
        deleteProperty(playerUUID, "logoutMessage");
    }

    /**
     * Tells apart a missing file, which gives null, from a missing key in an existing file, which
     * gives an empty string.
     */
    public static String loadProperty(UUID playerUUID, String property) {
        File userFile = getUserFile(playerUUID);

        if (userFile.exists()) {
            try (FileReader reader = new FileReader(userFile)) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(reader).getAsJsonObject();
                return json.has(property) ? json.get(property).getAsString() : "";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String loadNickname(UUID playerUUID) {
        return loadProperty(playerUUID, "nickname");
    }

    public static String loadTitle(UUID playerUUID) {
        return loadProperty(playerUUID, "title");
    }

    public static void saveTitle(UUID playerUUID, String title) {
        saveToUserFile(playerUUID, "title", title);
    }

    public static void deleteTitle(UUID playerUUID) {
        deleteProperty(playerUUID, "title");
    }

    /**
     * Example: uuid 123e4567-e89b-12d3-a456-426614174000 maps to
     * 123e4567-e89b-12d3-a456-426614174000.json inside the users directory.
     */
    private static File getUserFile(UUID playerUUID) {
        return new File(USER_DATA_DIRECTORY, playerUUID + ".json");
    }

    /**
     * Returns null for a missing file or an IOException. Callers treat null as "skip the write".
     */
    private static JsonObject loadJsonFromFile(File file) {
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                JsonParser parser = new JsonParser();
                return parser.parse(reader).getAsJsonObject();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Plain holder filled by loadUserData, with the values as read from the file or their
     * defaults. It is not written back by this class.
     */
    public static class PlayerData {
        public String nickname;
        public String playerName;
        public UUID uuid;
        public String ipAddress;
        public String title;

        public String loginMessage;

        public String logoutMessage;

        public String homePos;

        public PlayerData(String nickname, String playerName, UUID uuid, String ipAddress, String title,  String loginMessage, String logoutMessage, String homePos) {
            this.nickname = nickname;
            this.playerName = playerName;
            this.uuid = uuid;
            this.ipAddress = ipAddress;
            this.title = title;
            this.loginMessage = loginMessage;
            this.logoutMessage = logoutMessage;
            this.homePos = homePos;
        }
    }
}
