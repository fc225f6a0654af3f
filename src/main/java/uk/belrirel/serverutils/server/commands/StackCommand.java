/*
 * Registers /stack, which fills the target player's held stack up to its item's maximum stack size
 * and reports the item name and new count. With a player argument that player is the target;
 * without one the caller is the target, and it must be a player.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;

public class StackCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("stack")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(context -> stackItem(context,
                                EntityArgument.func_197089_d(context, "player")))
                )

                .executes(context -> stackItem(context, context.getSource().func_197035_h()))
        );
    }

    private static int stackItem(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        CommandSource source = context.getSource();
        ItemStack heldItem = player.func_184614_ca();

        // An empty hand fails with result 0 and changes nothing; the error wording addresses the
        // caller even when another player was targeted.
        if (!heldItem.func_190926_b()) {
            // The count becomes the maximum for that item, for example 5 becomes 64 for an item
            // that stacks to 64, while an item that stacks only to 1 stays at 1.
            heldItem.func_190920_e(heldItem.func_77976_d());

            source.func_197030_a(new StringTextComponent(String.format(
                    "Set %s's count to %s",
                    heldItem.func_200301_q().getString(), heldItem.func_77976_d()
            )), true);

        } else {
            source.func_197021_a(new StringTextComponent("You are not holding any items."));
            return 0;
        }

        return 1;
    }
}
