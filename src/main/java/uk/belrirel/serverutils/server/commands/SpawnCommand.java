/*
 * Stores a single spawn point in a JSON file and teleports players to it. /spawn set writes the
 * caller's block position and dimension id to the file, replacing any earlier value. Plain /spawn
 * reads the file again on every call, resolves the dimension id to a loaded world and teleports
 * the caller there. The file is the only state the two commands share, so /spawn fails until set
 * has run at least once.
 */
package uk.belrirel.serverutils.server.commands;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class SpawnCommand {
    /**
     * A relative path resolved against the server's working directory; the config/serverutils
     * folders must already exist, since FileWriter creates only the file itself.
     */
    private static final String CONFIG_FILE_PATH = "config/serverutils/spawn.json";
    private static final Gson GSON = new Gson();


    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("spawn")
                .then(Commands.func_197057_a("set")
                        .executes(SpawnCommand::executeSetSpawn))
                .executes(SpawnCommand::executeSpawn));
    }

    private static int executeSpawn(CommandContext<CommandSource> context) throws CommandSyntaxException {
        ServerPlayerEntity player = context.getSource().func_197035_h();

        // A missing or unreadable file ends in the IOException branch with an error message and
        // result 0.
        try (FileReader reader = new FileReader(CONFIG_FILE_PATH)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            int x = json.get("x").getAsInt();
            int y = json.get("y").getAsInt();
            int z = json.get("z").getAsInt();
            String dimension = json.get("dimension").getAsString();

            // The stored id string is turned back into a world key; an id for a dimension this
            // server has not loaded gives a null world below.
            RegistryKey<World> worldKey = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(dimension));
            ServerWorld targetWorld = context.getSource().func_197028_i().func_71218_a(worldKey);

            if (targetWorld != null) {
                // Adding 0.5 to x and z puts the player in the centre of the stored block, so a
                // saved (10, 64, -3) lands at (10.5, 64, -2.5); y is used unchanged.
                player.func_200619_a(targetWorld, x + 0.5, y, z + 0.5, player.field_70177_z, player.field_70125_A);
                context.getSource().func_197030_a(new StringTextComponent("Teleported to spawn in dimension: " + dimension), true);
            } else {
                context.getSource().func_197021_a(new StringTextComponent("Error: Specified dimension not found."));
                return 0;
            }
        } catch (IOException e) {
            context.getSource().func_197021_a(new StringTextComponent("Error reading spawn coordinates."));
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    private static int executeSetSpawn(CommandContext<CommandSource> context) throws CommandSyntaxException {
        ServerPlayerEntity player = context.getSource().func_197035_h();
        // The block position drops the fractional part of the player's coordinates, and the
        // dimension is saved as its full id string so executeSpawn can rebuild the key from it.
        BlockPos pos = player.func_233580_cy_();
        String dimension = player.func_71121_q().func_234923_W_().func_240901_a_().toString();

        int x = pos.func_177958_n();
        int y = pos.func_177956_o();
        int z = pos.func_177952_p();

        JsonObject json = new JsonObject();
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("z", z);
        json.addProperty("dimension", dimension);

        // FileWriter truncates the file, so each set overwrites the previous spawn and only one
        // spawn point is ever kept.
        try (FileWriter writer = new FileWriter(CONFIG_FILE_PATH)) {
            GSON.toJson(json, writer);
            context.getSource().func_197030_a(new StringTextComponent(String.format("Spawn point set in dimension %s at (%s, %s, %s)", dimension, x, y, z)), true);
        } catch (IOException e) {
            context.getSource().func_197021_a(new StringTextComponent("Error saving spawn coordinates."));
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

}
