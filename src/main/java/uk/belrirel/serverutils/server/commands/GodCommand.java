/*
 * Toggles a per-player flag for either the named player or the executor and reports the new state
 * in green. The flag is read from and flipped on the player object each time, so this command
 * keeps no state of its own.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class GodCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("god")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(ctx -> togglePlayerGodMode(ctx, EntityArgument.func_197089_d(ctx, "player")))
                )
                .executes(ctx -> togglePlayerGodMode(ctx, ctx.getSource().func_197035_h()))
        );
    }

    private static int togglePlayerGodMode(CommandContext<CommandSource> ctx, ServerPlayerEntity player) {
        CommandSource source = ctx.getSource();
        // The new value is the inverse of the current one: a player whose func_190530_aW() is
        // false ends up true, and "God mode enabled" is shown.
        boolean isGodMode = !player.func_190530_aW();
        
        player.func_184224_h(isGodMode);
        
        // The message goes to the command source, so when another player is targeted, the executor
        // is told the result, not the target.
        source.func_197030_a(
            new StringTextComponent("God mode " + (isGodMode ? "enabled" : "disabled"))
                .func_240699_a_(TextFormatting.GREEN),
            true
        );
        
        return 1;
    }
}
