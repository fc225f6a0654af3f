/*
 * Keeps named teleport points as a JSON array of objects with name, x, y, z and dimension fields,
 * stored in a file under config. It offers commands to jump to, add or remove a point. Each
 * handler reads the whole file through loadWarpsArray and finds the entry with findWarpByName.
 * Handlers that change the list write the whole array back with saveWarpsArray. Nothing is cached
 * between calls, so edits to the file take effect on the next command. A file that cannot be
 * opened counts as an empty list, and the same load feeds tab completion.
 */
package uk.belrirel.serverutils.server.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class WarpCommand {
    /**
     * The path is relative, so it resolves against the server's working directory; FileWriter
     * throws IOException if the folder does not exist, which surfaces as a failed save.
     */
    private static final String WARPS_FILE_PATH = "config/serverutils/warps.json";
    /**
     * Pretty printing only changes how the saved file is laid out.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Names are single words (StringArgumentType.word), so they cannot contain spaces. The
        // jump and remove branches share suggestWarps for completion.
        dispatcher.register(Commands.func_197057_a("warp")
                .then(Commands.func_197056_a("warpName", StringArgumentType.word())
                        .suggests(WarpCommand::suggestWarps)
                        .executes(WarpCommand::executeWarp))
                .then(Commands.func_197057_a("add")
                        .then(Commands.func_197056_a("warpName", StringArgumentType.word())
                                .executes(WarpCommand::executeAddWarp)))
                .then(Commands.func_197057_a("remove")
                        .then(Commands.func_197056_a("warpName", StringArgumentType.word())
                                .suggests(WarpCommand::suggestWarps)
                                .executes(WarpCommand::deleteWarp)))
        );
    }

    /**
     * Returns 1 on success and 0 if the name is unknown or the file cannot be written; both
     * failures show the same message.
     */
    private static int deleteWarp(CommandContext<CommandSource> context) {
        String warpName = StringArgumentType.getString(context, "warpName");
        JsonArray warpsArray = loadWarpsArray();

        Optional<JsonObject> warp = findWarpByName(warpsArray, warpName);

        if (warp.isPresent()) {
            JsonObject warpData = warp.get();
            // Fields are read before the removal so that the confirmation can echo where the warp
            // was.
            int x = warpData.get("x").getAsInt();
            int y = warpData.get("y").getAsInt();
            int z = warpData.get("z").getAsInt();
            String dimension = warpData.get("dimension").getAsString();

            // JsonArray.remove drops the first element equal to this object, which is the entry
            // just found.
            warpsArray.remove(warpData);
            // On a failed save the in-memory removal is simply lost, since every call reloads the
            // file; the warp stays on disk.
            if (!saveWarpsArray(warpsArray)) {
                context.getSource().func_197021_a(new StringTextComponent(String.format("Unable to delete warp %s", warpName)));
                return 0;
            }

            context.getSource().func_197030_a(
                    new StringTextComponent(String.format("Deleted warp %s at (%s, %s, %s) in dimension %s", warpName, x, y, z, dimension)),
                    true
            );

            return 1;
        }

        context.getSource().func_197021_a(
                new StringTextComponent(String.format("Unable to delete warp %s", warpName))
        );

        return 0;
    }


    /**
     * The declared CommandSyntaxException can only come from getting the player from the source,
     * the one throwing call here.
     */
    private static int executeAddWarp(CommandContext<CommandSource> context) throws CommandSyntaxException {
        ServerPlayerEntity player = context.getSource().func_197035_h();
        String warpName = StringArgumentType.getString(context, "warpName");

        // Integer block coordinates are stored; executeWarp later adds 0.5 to x and z.
        int x = player.func_233580_cy_().func_177958_n();
        int y = player.func_233580_cy_().func_177956_o();
        int z = player.func_233580_cy_().func_177952_p();
        // The location prints in namespace:path form, which executeWarp turns back into a world
        // key.
        String dimension = player.func_71121_q().func_234923_W_().func_240901_a_().toString(); // Get the dimension name

        JsonObject newWarp = new JsonObject();
        newWarp.addProperty("name", warpName);
        newWarp.addProperty("x", x);
        newWarp.addProperty("y", y);
        newWarp.addProperty("z", z);
        newWarp.addProperty("dimension", dimension);

        // Matching is case-insensitive, so adding "Home" replaces an existing "home" rather than
        // creating a second entry.
        JsonArray warpsArray = loadWarpsArray();
        findWarpByName(warpsArray, warpName).ifPresent(warpsArray::remove); // the new warp takes the place of one of the same name
        warpsArray.add(newWarp);
        // If the write fails, the replacement and the addition are both dropped, and the file is
        // left as it was.
        if (!saveWarpsArray(warpsArray)) {
            context.getSource().func_197021_a(new StringTextComponent(String.format("Unable to add warp %s", warpName)));
            return 0;
        }

        context.getSource().func_197030_a(
                new StringTextComponent(String.format("Warp %s added at (%s, %s, %s) in dimension %s", warpName, x, y, z, dimension)),
                true
        );

        return 1;
    }


    /**
     * Returns 0 when the warp is missing or its dimension is not found on this server, and 1 after
     * teleporting.
     */
    private static int executeWarp(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        ServerPlayerEntity player = source.func_197035_h();
        String warpName = StringArgumentType.getString(context, "warpName");

        JsonArray warpsArray = loadWarpsArray();
        Optional<JsonObject> warp = findWarpByName(warpsArray, warpName);

        if (warp.isPresent()) {
            JsonObject warpData = warp.get();
            int x = warpData.get("x").getAsInt();
            int y = warpData.get("y").getAsInt();
            int z = warpData.get("z").getAsInt();
            String dimension = warpData.get("dimension").getAsString();

            // The world key is rebuilt from the stored id; an unknown dimension makes the lookup
            // below give null, which the check after it handles.
            RegistryKey<World> worldKey = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(dimension));
            ServerWorld targetWorld = source.func_197028_i().func_71218_a(worldKey);

            if (targetWorld != null) {
                // Adding 0.5 centres the player in the stored block, e.g. a stored x of -3 lands
                // at -2.5; y is used as stored. Both rotation fields are passed through unchanged.
                player.func_200619_a(targetWorld, x + 0.5, y, z + 0.5, player.field_70177_z, player.field_70125_A);
                source.func_197030_a(new StringTextComponent("Teleported to warp '" + warpName + "' in dimension: " + dimension), true);
            } else {
                source.func_197021_a(new StringTextComponent("Error: Specified dimension not found for warp '" + warpName + "'."));
                return 0;
            }
        } else {
            source.func_197021_a(new StringTextComponent("Warp '" + warpName + "' not found."));
            return 0;
        }

        return 1;
    }

    /**
     * Reads the file on every completion request and offers every stored name, without filtering
     * on the typed prefix.
     */
    private static CompletableFuture<Suggestions> suggestWarps(CommandContext<CommandSource> context, SuggestionsBuilder builder) {
        JsonArray warpsArray = loadWarpsArray();
        for (int i = 0; i < warpsArray.size(); i++) {
            JsonObject warp = warpsArray.get(i).getAsJsonObject();
            String warpName = warp.get("name").getAsString();
            builder.suggest(warpName);
        }
        return builder.buildFuture();
    }

    /**
     * Any IOException, including a missing file on first use, gives a new empty array, so neither
     * path returns null.
     */
    private static JsonArray loadWarpsArray() {
        try (FileReader reader = new FileReader(WARPS_FILE_PATH)) {
            return new JsonParser().parse(reader).getAsJsonArray();
        } catch (IOException e) {
            return new JsonArray();
        }
    }

    /**
     * Overwrites the whole file. Returns false after printing the stack trace, so callers can tell
     * the player the change failed.
     */
    private static boolean saveWarpsArray(JsonArray warpsArray) {
        try (FileWriter writer = new FileWriter(WARPS_FILE_PATH)) {
            GSON.toJson(warpsArray, writer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A linear, case-insensitive scan that returns the first match, so of two stored names
     * differing only in case, the later one is never found.
     */
    private static Optional<JsonObject> findWarpByName(JsonArray warpsArray, String warpName) {
        for (int i = 0; i < warpsArray.size(); i++) {
            JsonObject warp = warpsArray.get(i).getAsJsonObject();
            if (warpName.equalsIgnoreCase(warp.get("name").getAsString())) {
                return Optional.of(warp);
            }
        }
        return Optional.empty();
    }
}
