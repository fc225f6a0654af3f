/*
 * Provides /repair, which resets the damage of the held item, either the caller's or that of a
 * player named in the command, after checking that the stack is not empty and passes func_77984_f.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class RepairCommand {

    /**
     * With a player argument the target is read from the selector; without one, the executes on
     * the root node uses the source's own player. Either way the messages go back to the command
     * source, not to the target.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("repair")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(context -> repairItem(context.getSource(), EntityArgument.func_197089_d(context, "player")))
                )
                .executes(context -> repairItem(context.getSource(), context.getSource().func_197035_h()))
        );
    }

    /**
     * Returns 0 and leaves the stack as it is when it is empty or fails the damageable check;
     * otherwise it returns 1 after the damage write below.
     */
    private static int repairItem(CommandSource source, ServerPlayerEntity player) {
        ItemStack itemInHand = player.func_184614_ca();

        if (itemInHand.func_190926_b()) {
            source.func_197021_a(new StringTextComponent("You must be holding an item to repair it."));
            return 0;
        }

        if (!itemInHand.func_77984_f()) {
            source.func_197021_a(new StringTextComponent("Item must be damageable to be repaired!"));
            return 0;
        }

        itemInHand.func_196085_b(0); // Repair the item by setting its damage value to 0
        source.func_197030_a(new StringTextComponent("Item repaired!").func_240699_a_(TextFormatting.GREEN), false);

        return 1;
    }
}
