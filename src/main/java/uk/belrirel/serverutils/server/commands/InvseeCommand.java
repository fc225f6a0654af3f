/*
 * Lets the executor look into another player's inventory. "invsee <player>" opens a chest-style
 * screen for the executor, whose slots are built from the target's inventory object. The target
 * argument must match a single player, and the executor is taken from the command source.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class InvseeCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("invsee")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .executes(ctx -> openInv(ctx, EntityArgument.func_197089_d(ctx, "player")))
                )
        );
    }

    private static int openInv(CommandContext<CommandSource> ctx, ServerPlayerEntity target) throws CommandSyntaxException {
        CommandSource source = ctx.getSource();
        ServerPlayerEntity player = source.func_197035_h();

        // The inventory object itself is handed to the container factory below; no copy is made
        // here.
        IInventory inventory = target.field_71071_by; 
        
        // show the target's inventory in a chest screen
        player.func_213829_a(new SimpleNamedContainerProvider(
            (windowId, playerInventory, playerEntity) -> ChestContainer.func_216992_a(windowId, playerInventory, inventory),
            new TranslationTextComponent("container.chest")
        ));
        
        // The screen title is the generic "container.chest" translation, so only this feedback
        // message names the target.
        source.func_197030_a( 
            new StringTextComponent(String.format("Opening %s's inventory", target.func_200200_C_().getString())),
            true
        );
        return 1;
    }
}
