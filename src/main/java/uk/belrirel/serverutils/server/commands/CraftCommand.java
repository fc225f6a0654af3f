/*
 * Opens a crafting grid for the executing player without a crafting table block. An anonymous
 * INamedContainerProvider builds a WorkbenchContainer bound to the player's world and current
 * block position and titles the screen "Crafting Table". The provider is handed to the player, and
 * the caller then gets a confirmation message.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.inventory.container.WorkbenchContainer;
import net.minecraft.util.IWorldPosCallable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class CraftCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("craft")
                .executes(context -> {
                    PlayerEntity player = context.getSource().func_197035_h();

                    World world = player.field_70170_p;
                    // The position is captured once, when the command runs. It is simply where the
                    // player stands, not a crafting table, and the callable only carries it with
                    // the world into the container.
                    BlockPos pos = player.func_233580_cy_();

                    // A new provider is made on every use. createMenu takes its id and inventory
                    // from whatever opens the menu, and its playerEntity argument is not used.
                    INamedContainerProvider containerProvider = new INamedContainerProvider() {
                        @Override
                        public WorkbenchContainer createMenu(int id, PlayerInventory inventory, PlayerEntity playerEntity) {
                            return new WorkbenchContainer(id, inventory, IWorldPosCallable.func_221488_a(world, pos)) {
                                // Stay open although no crafting table is nearby
                                @Override
                                public boolean func_75145_c(PlayerEntity playerEntity) {
                                    return true;
                                }
                            };
                        }

                        @Override
                        public ITextComponent func_145748_c_() {
                            return new StringTextComponent("Crafting Table");
                        }
                    };

                    player.func_213829_a(containerProvider);
                    context.getSource().func_197030_a(new StringTextComponent("Crafting menu opened!")
                            .func_240699_a_(TextFormatting.GREEN), true);
                    return 1;
                }));
    }
}
