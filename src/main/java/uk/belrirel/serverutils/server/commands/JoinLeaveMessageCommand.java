/*
 * Registers two matching commands, login-message and logout-message, which save or delete a
 * per-player text in UsersConfig, keyed by the player's UUID. Each command tree has a form that
 * names a player and a shorter form where the player is taken from the command source, and both
 * forms end in the same four handlers. The set handlers reject messages over 75 characters before
 * anything is saved. Each handler reports to the command source in green on success.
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
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import uk.belrirel.serverutils.server.configs.UsersConfig;

public class JoinLeaveMessageCommand {

    /**
     * Each tree lets a literal set or remove follow either the player argument or the command name
     * directly. The message argument is greedy, so everything after set, spaces included, becomes
     * the message.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // /login-message <player> set <message>
        // /login-message <player> remove
        dispatcher.register(Commands.func_197057_a("login-message")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197057_a("set")
                                .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                        .executes(ctx -> addLoginMessage(ctx, EntityArgument.func_197089_d(ctx, "player")))))
                        .then(Commands.func_197057_a("remove")
                                .executes(ctx -> removeLoginMessage(ctx, EntityArgument.func_197089_d(ctx, "player")))))
                .then(Commands.func_197057_a("set")
                        .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                .executes(ctx -> addLoginMessage(ctx, ctx.getSource().func_197035_h()))))
                .then(Commands.func_197057_a("remove")
                        .executes(ctx -> removeLoginMessage(ctx, ctx.getSource().func_197035_h()))));

        // /logout-message <player> set <message>
        // /logout-message <player> remove
        dispatcher.register(Commands.func_197057_a("logout-message")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197057_a("set")
                                .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                        .executes(ctx -> addLogoutMessage(ctx, EntityArgument.func_197089_d(ctx, "player")))))
                        .then(Commands.func_197057_a("remove")
                                .executes(ctx -> removeLogoutMessage(ctx, EntityArgument.func_197089_d(ctx, "player")))))
                .then(Commands.func_197057_a("set")
                        .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                .executes(ctx -> addLogoutMessage(ctx, ctx.getSource().func_197035_h()))))
                .then(Commands.func_197057_a("remove")
                        .executes(ctx -> removeLogoutMessage(ctx, ctx.getSource().func_197035_h()))));
    }

    /**
     * Reads the greedy message argument and checks its length, and only then saves it under the
     * player's UUID. Success returns Command.SINGLE_SUCCESS, and a rejection returns 0 so the
     * dispatcher sees a failed run.
     */
    private static int addLoginMessage(CommandContext<CommandSource> context, PlayerEntity player) {
        CommandSource source = context.getSource();
        UUID playerUUID = player.func_110124_au();
        String message = StringArgumentType.getString(context, "message");

        // The limit is inclusive and counts Java chars. A 75-character message is saved, but a
        // 76-character one gets the error and nothing is written, so any earlier login message
        // stays.
        if (message.length() <= 75) {
            UsersConfig.saveLoginMessage(playerUUID, message);
            source.func_197030_a(new StringTextComponent("Your login message has been set to: " + message).func_240699_a_(TextFormatting.GREEN), false);
            return Command.SINGLE_SUCCESS;
        } else {
            source.func_197021_a(new StringTextComponent("Message cannot be longer than 75 characters"));
            return 0;
        }
    }

    /**
     * Calls deleteLoginMessage without checking whether a message exists, so it reports success
     * and returns 1 even for a player who never set one.
     */
    private static int removeLoginMessage(CommandContext<CommandSource> context, PlayerEntity player) {
        CommandSource source = context.getSource();
        UUID playerUUID = player.func_110124_au();

        UsersConfig.deleteLoginMessage(playerUUID);
        source.func_197030_a(new StringTextComponent("Your login message has been deleted").func_240699_a_(TextFormatting.GREEN), false);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Mirrors addLoginMessage for the logout text, with the same inclusive 75-character limit and
     * a 0 return on rejection.
     */
    private static int addLogoutMessage(CommandContext<CommandSource> context, PlayerEntity player) {
        CommandSource source = context.getSource();
        UUID playerUUID = player.func_110124_au();
        String message = StringArgumentType.getString(context, "message");

        if (message.length() <= 75) {
            UsersConfig.saveLogoutMessage(playerUUID, message);
            source.func_197030_a(new StringTextComponent("Your logout message has been set to: " + message).func_240699_a_(TextFormatting.GREEN), false);
            return Command.SINGLE_SUCCESS;
        } else {
            source.func_197021_a(new StringTextComponent("Message cannot be longer than 75 characters"));
            return 0;
        }
    }

    /**
     * Like removeLoginMessage, this deletes without checking first and returns
     * Command.SINGLE_SUCCESS whether or not anything was stored.
     */
    private static int removeLogoutMessage(CommandContext<CommandSource> context, PlayerEntity player) {
        CommandSource source = context.getSource();
        UUID playerUUID = player.func_110124_au();

        UsersConfig.deleteLogoutMessage(playerUUID);
        source.func_197030_a(new StringTextComponent("Your logout message has been deleted").func_240699_a_(TextFormatting.GREEN), false);
        return Command.SINGLE_SUCCESS;
    }
}
