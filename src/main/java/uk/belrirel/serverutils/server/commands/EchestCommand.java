/*
 * Opens an ender chest screen for the executing player, showing either their own ender chest or
 * that of a named player. Both branches call openEChest, which always opens the screen for the
 * source's player and only chooses whose EnderChestInventory backs it.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import javax.annotation.Nullable;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EnderChestInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class EchestCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        dispatcher.register(Commands.func_197057_a("echest")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(context -> {
                            ServerPlayerEntity target = EntityArgument.func_197089_d(context, "player");
                            return openEChest(context, target);
                        }))
                .executes(context -> {
                    ServerPlayerEntity player = context.getSource().func_197035_h();
                    return openEChest(context, player); // Own ender chest
                }));
    }

    /**
     * A null target falls back to the caller's own ender chest. The no-argument branch passes the
     * caller explicitly instead of null, which gives the same result.
     */
    private static  int openEChest(CommandContext<CommandSource> context, @Nullable ServerPlayerEntity target) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        ServerPlayerEntity player = source.func_197035_h();

        EnderChestInventory inventory;
        if(target == null) inventory = player.func_71005_bN();
        else inventory =  target.func_71005_bN();

        // The title is the translation key container.enderchest, so the client shows its own
        // localised name. The lambda ignores its player argument and uses the captured inventory.
        player.func_213829_a(new SimpleNamedContainerProvider((id, inv, player1) ->
                        ChestContainer.func_216992_a(id, inv, inventory),
                new TranslationTextComponent("container.enderchest")));

        source.func_197030_a(new StringTextComponent("Opening Ender Chest!"), true);

        return 1;
    }
}
