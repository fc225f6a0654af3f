/*
 * Sends a message from a player to every player on the server, prefixed with a BROADCAST tag. The
 * prefix and the message text each pass through MessageEventHandler.addColorCodes before being
 * joined.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import uk.belrirel.serverutils.server.handlers.MessageEventHandler;

public class BroadcastCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("broadcast")
                .then(Commands.func_197056_a("message", MessageArgument.func_197123_a())
                        .executes((context) -> {
                            ServerPlayerEntity player = context.getSource().func_197035_h();
                            ServerWorld serverWorld = player.func_71121_q();
                            // The caller's world is used only to reach its server's player list,
                            // which delivers the text to each connected player as ChatType.SYSTEM.
                            PlayerList playerList = serverWorld.func_73046_m().func_184103_al();
                            String formatedMsg = MessageEventHandler.addColorCodes(MessageArgument.func_197124_a(context, "message").getString());
                            String broadcastFormatted = MessageEventHandler.addColorCodes("&4[&r&b&lBROADCAST&r&4]&r ");

                            // The converted prefix ends with a space, so an input of hello appears
                            // as the prefix, one space, then hello.
                            playerList.func_232641_a_(new StringTextComponent(broadcastFormatted + formatedMsg), ChatType.SYSTEM, Util.field_240973_b_);
                            return 1;
                        })));
    }
}
