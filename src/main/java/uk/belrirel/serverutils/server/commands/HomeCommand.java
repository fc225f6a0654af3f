/*
 * Saves and restores one home position per player. "home set" writes the block position and
 * dimension id as one "x|y|z|dimension" string under the key "homePos" in UsersConfig, keyed by
 * the player's func_110124_au() value. Plain "home" reads that string back, splits and parses it,
 * resolves the dimension on the server and teleports the player there. The two methods share only
 * that string layout, so changing it on one side breaks the other.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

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

import uk.belrirel.serverutils.server.configs.UsersConfig;

public class HomeCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("home")
            .then(Commands.func_197057_a("set").executes(HomeCommand::setHome))
            .executes(HomeCommand::teleportToHome)
        );
    }

    private static int setHome(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        CommandSource source = ctx.getSource();
        ServerPlayerEntity player = source.func_197035_h();
        BlockPos pos = player.func_233580_cy_();
        
        // stored as x|y|z|dimension
        String homePos = String.format("%s|%s|%s|%s", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), player.field_70170_p.func_234923_W_().func_240901_a_());
        
        UsersConfig.saveToUserFile(player.func_110124_au(), "homePos", homePos);
        
        source.func_197030_a(
            new StringTextComponent(String.format("Home position set at (%s, %s, %s) in dimension %s!", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), player.field_70170_p.func_234923_W_().func_240901_a_())),
            false
        );
        return 1;
    }

    private static int teleportToHome(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        CommandSource source = ctx.getSource();
        ServerPlayerEntity player = source.func_197035_h();

        // A missing value and an empty value are both treated as no home set.
        String posString = UsersConfig.loadProperty(player.func_110124_au(), "homePos");

        if (posString == null || posString.isEmpty()) {
            source.func_197021_a(new StringTextComponent("You have no home position set!"));
            return 0;
        }
        
        // The pipe is escaped because split takes a regex. "12|64|-30|minecraft:overworld" yields
        // four parts, and the colon in the dimension is left alone.
        String[] dataParts = posString.split("\\|");
        // Any other part count returns 0 without a message to the player.
        if (dataParts.length != 4) return 0;
        // Parts are parsed as ints, so a non-numeric part throws NumberFormatException instead of
        // returning 0.
        int X = Integer.parseInt(dataParts[0]);
        int Y = Integer.parseInt(dataParts[1]);
        int Z = Integer.parseInt(dataParts[2]);
        String dimension = dataParts[3];
        
        // The stored dimension text, such as "minecraft:overworld", is turned back into a world
        // registry key.
        RegistryKey<World> worldKey = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(dimension));
        ServerWorld targetWorld = source.func_197028_i().func_71218_a(worldKey);
        // A dimension the server cannot resolve also ends the command with 0 and no message.
        if (targetWorld == null) return 0;

        // Teleports to the stored whole-block coordinates in the target world, passing the
        // player's current field_70177_z and field_70125_A through unchanged.
        player.func_200619_a(targetWorld, X, Y, Z, player.field_70177_z, player.field_70125_A);

        source.func_197030_a(
            new StringTextComponent("Teleported home!"),
            false
        );
        return 1;
    }
}
