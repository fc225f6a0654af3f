/*
 * Moves the item from the executor's hand into the head slot and puts whatever the head slot held
 * back into the hand. It refuses with a red error when the hand is empty. Success is reported in
 * green with the item's display text.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class HatCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("hat")
                .executes(ctx -> {
                    CommandSource source = ctx.getSource();
                    PlayerEntity player = source.func_197035_h();
                    ItemStack itemStack = player.func_184614_ca();
                    
                    // An empty hand returns 0 and changes nothing.
                    if (itemStack.func_190926_b()) {
                        source.func_197021_a(
                            new StringTextComponent("You are not holding any item!")
                                .func_240699_a_(TextFormatting.RED)
                        );
                        return 0;
                    }
                    
                    // The head slot must be read before HEAD is overwritten; setting HEAD first
                    // would lose the old head item.
                    ItemStack headItem = player.func_184582_a(EquipmentSlotType.HEAD);
                    
                    // swap the held item with whatever is on the head
                    player.func_184201_a(EquipmentSlotType.HEAD, itemStack);
                    // The hand slot to refill is chosen by func_184600_cs(). When the head was
                    // empty, that slot receives the empty stack read above.
                    player.func_184611_a(player.func_184600_cs(), headItem);
                    
                    // itemStack is the same object now on the head, so its display text still
                    // names the moved item.
                    source.func_197030_a(new StringTextComponent("You have placed ").func_230529_a_(itemStack.func_151000_E()).func_240702_b_(" on your head!")
                            .func_240699_a_(TextFormatting.GREEN), 
                        true
                    );
                    return 1;
                })
        );
    }
}
