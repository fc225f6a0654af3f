/*
 * Manages player nicknames stored in UsersConfig under each player's UUID, through /nick with add
 * and remove. These act either on a named player or, with no player argument, on the player taken
 * from the command source. Adding saves straight away with no length check. Removing first loads
 * the current nickname and deletes only when it is non-empty. loadNickname is a public
 * pass-through to the same UsersConfig lookup.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.Command;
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

public class NickCommand {

    // /nick <player> add <nickname>
    // /nick <player> remove
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Both tree shapes reach the same two handlers. The named-player branches read their
        // target from the player argument inside the lambda before delegating.
        dispatcher.register(Commands.func_197057_a("nick")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197057_a("add")
                                .then(Commands.func_197056_a("nickname", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            ServerPlayerEntity target = EntityArgument.func_197089_d(context, "player");
                                            return addNickname(context, target);
                                        })))
                        .then(Commands.func_197057_a("remove")
                                .executes(context -> {
                                    ServerPlayerEntity target = EntityArgument.func_197089_d(context, "player");
                                    return removeNickname(context, target);
                                })))
                .then(Commands.func_197057_a("add")
                        .then(Commands.func_197056_a("nickname", StringArgumentType.greedyString())
                                .executes(context -> addNickname(context, context.getSource().func_197035_h()))))
                .then(Commands.func_197057_a("remove")
                        .executes(context -> removeNickname(context, context.getSource().func_197035_h()))));
    }

    /**
     * Stores the greedy nickname argument as typed, spaces and all. Only the confirmation text
     * passes it through MessageEventHandler.addColorCodes before showing it next to the player's
     * name.
     */
    private static int addNickname(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        String nickname = StringArgumentType.getString(context, "nickname");
        UUID playerUUID = player.func_110124_au();

        UsersConfig.saveNickname(playerUUID, nickname);
        context.getSource().func_197030_a(new StringTextComponent(player.func_200200_C_().getString() + "'s nickname has been set to: " + MessageEventHandler.addColorCodes(nickname)).func_240699_a_(TextFormatting.GREEN), false);
        return Command.SINGLE_SUCCESS;
    }

    private static int removeNickname(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        UUID playerUUID = player.func_110124_au();
        String nickname = UsersConfig.loadNickname(playerUUID);
         // An empty string from loadNickname counts as no nickname set. The sender then gets an
         // error and 0 is returned, and deleteNickname is not called.
         if (!nickname.isEmpty()) {
             UsersConfig.deleteNickname(playerUUID);
             context.getSource().func_197030_a(new StringTextComponent(player.func_200200_C_().getString() + "'s nickname has been removed.").func_240699_a_(TextFormatting.GREEN), false);
             return Command.SINGLE_SUCCESS;
         } else {
             context.getSource().func_197021_a(new StringTextComponent(player.func_200200_C_().getString() + "'s doesn't have a nickname set."));
             return 0;
         }
    }

    /**
     * Public pass-through to UsersConfig.loadNickname with no checks of its own, so it gives
     * whatever that call returns for the UUID.
     */
    public static String loadNickname(UUID playerUUID) {
        return UsersConfig.loadNickname(playerUUID);
    }
}
