/*
 * Provides four game mode shortcut commands. Each can run bare, to change the mode of the entity
 * running it, or with a player selector, to change the mode of every selected player. Each literal
 * name is built twice, once per form, and both builders are registered. Success is reported to the
 * source in green.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;

public class GameModeCommand {

    /**
     * Registers the /gmc, /gms, /gma, and /gmsp commands to the command dispatcher.
     * These commands allow players and operators to switch between different game modes.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The bare forms take no arguments and pass a fixed GameType to setGamemode, so the
        // runner's own entity is the only target.
        LiteralArgumentBuilder<CommandSource> gmc = Commands.func_197057_a("gmc").executes(ctx -> setGamemode(ctx, GameType.CREATIVE));
        LiteralArgumentBuilder<CommandSource> gms = Commands.func_197057_a("gms").executes(ctx -> setGamemode(ctx, GameType.SURVIVAL));
        LiteralArgumentBuilder<CommandSource> gma = Commands.func_197057_a("gma").executes(ctx -> setGamemode(ctx, GameType.ADVENTURE));
        LiteralArgumentBuilder<CommandSource> gmsp = Commands.func_197057_a("gmsp").executes(ctx -> setGamemode(ctx, GameType.SPECTATOR));

        // These builders reuse the bare literal names. Brigadier merges a registered literal into
        // an existing root child of the same name. After all eight registrations, each name
        // accepts both the bare form and the form with a player argument.
        LiteralArgumentBuilder<CommandSource> gmc1 = Commands.func_197057_a("gmc")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> setOthersGamemode(ctx, GameType.CREATIVE)));
        LiteralArgumentBuilder<CommandSource> gms1 = Commands.func_197057_a("gms")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> setOthersGamemode(ctx, GameType.SURVIVAL)));
        LiteralArgumentBuilder<CommandSource> gma1 = Commands.func_197057_a("gma")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> setOthersGamemode(ctx, GameType.ADVENTURE)));
        LiteralArgumentBuilder<CommandSource> gmsp1 = Commands.func_197057_a("gmsp")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> setOthersGamemode(ctx, GameType.SPECTATOR)));

        dispatcher.register(gmc);
        dispatcher.register(gms);
        dispatcher.register(gma);
        dispatcher.register(gmsp);
        dispatcher.register(gmc1);
        dispatcher.register(gms1);
        dispatcher.register(gma1);
        dispatcher.register(gmsp1);
    }

    /**
     * Applies the mode to each player the "player" argument resolved to, then reports how many
     * there were. The count drives the plural: 1 gives "Set 1 player gamemode to ...", and 3 gives
     * "Set 3 players gamemode to ...".
     */
    private static int setOthersGamemode(CommandContext<CommandSource> context, GameType gamemode) throws CommandSyntaxException {
        CommandSource src = context.getSource();
        Collection<ServerPlayerEntity> playerCollection = EntityArgument.func_197090_e(context, "player");
        for(ServerPlayerEntity playerEntity : playerCollection) {
            playerEntity.func_71033_a(gamemode);
        }
        int i = playerCollection.size();
        src.func_197030_a(new StringTextComponent(String.format("Set %s player%s gamemode to %s", i, i == 1 ? "" : "s", gamemode.func_77149_b())).func_240699_a_(TextFormatting.GREEN), true);
        // Returns 1 whatever the number of players changed.
        return 1;
    }

    /**
     * Sets the gamemode of the player who executed the command to the specified gamemode.
     *
     * @param context  The command context.
     * @param gamemode The desired gamemode.
     * @return 1, if the command executed successfully.
     */
    private static int setGamemode(CommandContext<CommandSource> context, GameType gamemode) {
        CommandSource src = context.getSource();
        // Only a ServerPlayerEntity source entity can have its mode set here. Any other source, or
        // a source with no entity, takes the else branch: it gets an error message, nothing
        // changes, and the method returns 0.
        if (src.func_197022_f() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) src.func_197022_f();
            player.func_71033_a(gamemode);
            // The message uses the enum constant name, so GameType.CREATIVE produces "Gamemode set
            // to CREATIVE".
            src.func_197030_a(new StringTextComponent("Gamemode set to " + gamemode.name()).func_240699_a_(TextFormatting.GREEN), true);
            return 1;
        } else {
            context.getSource().func_197021_a(new StringTextComponent("You do not have permission"));
            return 0;
        }
    }
}
