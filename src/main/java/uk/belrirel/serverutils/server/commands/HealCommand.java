/*
 * Calls func_75122_a(20, 20.0f) on each player's func_71024_bL() object and sets their health to
 * func_110138_aP(). Without an argument it acts on the executor. With a "player" argument it acts
 * on every player the selector matches and reports how many were healed.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class HealCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("heal")
                .then(Commands.func_197056_a("player", EntityArgument.func_197094_d())
                    .executes(ctx -> healPlayer(ctx))
                )
                .executes(ctx -> healPlayer(ctx.getSource()))
        );
    }

    /**
     * Executor path. The feedback is in the second person and does not name the player.
     */
    private static int healPlayer(CommandSource source) throws CommandSyntaxException {
        PlayerEntity player = source.func_197035_h();
        player.func_71024_bL().func_75122_a(20, 20.0f);
        player.func_70606_j(player.func_110138_aP());
        source.func_197030_a(
            new StringTextComponent("You have been healed!")
                .func_240699_a_(TextFormatting.GREEN),
            true
        );
        return 1;
    }

    private static int healPlayer(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        CommandSource source = ctx.getSource();
        
        // The selector may match several players, and each one gets the same two calls in turn.
        Collection<ServerPlayerEntity> playerCollection = EntityArgument.func_197090_e(ctx, "player");
        for (ServerPlayerEntity player : playerCollection) {
            player.func_71024_bL().func_75122_a(20, 20.0f);
            player.func_70606_j(player.func_110138_aP());
        }
        // 1 gives "You have healed 1 player!" and 3 gives "You have healed 3 players!"; any count
        // other than 1, including 0, uses the plural.
        int i = playerCollection.size();
        
        source.func_197030_a(
            new StringTextComponent(
                "You have healed " + i + (i == 1 ? " player!" : " players!"))
                .func_240699_a_(TextFormatting.GREEN),
            true
        );
        // Returns 1 whatever the count.
        return 1;
    }
}
