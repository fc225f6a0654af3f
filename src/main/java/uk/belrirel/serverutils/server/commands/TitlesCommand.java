/*
 * Registers /titles to set or remove a text title stored per player UUID through UsersConfig. Each
 * action has two forms: with a player argument it acts on that player, and without one it acts on
 * the caller, who must be a player. The title is saved exactly as typed. Only the confirmation
 * message passes it through MessageEventHandler.addColorCodes. loadTitle is a public pass-through
 * to the same store.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import uk.belrirel.serverutils.server.configs.UsersConfig;
import uk.belrirel.serverutils.server.handlers.MessageEventHandler;

public class TitlesCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        // The title uses greedyString, so it takes everything after "set", spaces included:
        // "/titles set Head Builder" saves "Head Builder", and no argument can follow it.
        dispatcher.register(Commands.func_197057_a("titles")

                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197057_a("set")
                                .then(Commands.func_197056_a("title", StringArgumentType.greedyString())
                                        .executes(context -> addTitle(context,
                                                EntityArgument.func_197089_d(context, "player")))
                                )
                        )

                        .then(Commands.func_197057_a("remove")
                                .executes(context -> removeTitle(context,
                                        EntityArgument.func_197089_d(context, "player")))
                        )
                )

                .then(Commands.func_197057_a("set")
                        .then(Commands.func_197056_a("title", StringArgumentType.greedyString())
                                .executes(context -> addTitle(context, context.getSource().func_197035_h()))
                        )
                )

                .then(Commands.func_197057_a("remove")
                        .executes(context -> removeTitle(context, context.getSource().func_197035_h()))
                )
        );
    }

    private static int addTitle(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        String title = StringArgumentType.getString(context, "title");
        UUID playerUUID = player.func_110124_au();

        // UsersConfig receives the player's UUID as the key rather than the name.
        UsersConfig.saveTitle(playerUUID, title);

        // The raw title has already been saved; addColorCodes is applied only to the text shown in
        // this message.
        context.getSource().func_197030_a(new StringTextComponent(
                player.func_200200_C_().getString() + "'s title has been set to: " + MessageEventHandler.addColorCodes(title)
        ).func_240699_a_(TextFormatting.GREEN), false);

        return 1;
    }

    /**
     * Removal succeeds only when a title exists; deleting is skipped and 0 is returned otherwise.
     */
    private static int removeTitle(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        UUID playerUUID = player.func_110124_au();

        // An empty string from loadTitle is what counts as "no title set" here.
        if (!UsersConfig.loadTitle(playerUUID).isEmpty()){
            UsersConfig.deleteTitle(playerUUID);

            context.getSource().func_197030_a(new StringTextComponent(
                    player.func_200200_C_().getString() + "'s title has been removed."
            ).func_240699_a_(TextFormatting.GREEN), false);
        } else {
            context.getSource().func_197021_a(new StringTextComponent(
                    player.func_200200_C_().getString() + "'s doesn't have a title set."
            ));
            return 0;
        }

        return 1;
    }

    /**
     * Delegates straight to UsersConfig.loadTitle with the same UUID, so it returns exactly what
     * the store holds.
     */
    public static String loadTitle(UUID playerUUID) {
        return UsersConfig.loadTitle(playerUUID);
    }

}
