/*
 * Provides /respawn, which stores the caller's current block position and world in BackCommand's
 * shared maps under the player's UUID, then calls func_174812_G on the player and reports the
 * choice in red.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class RespawnCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("respawn")
                .executes(context -> {
                    ServerPlayerEntity player = context.getSource().func_197035_h();
                    BlockPos currentLocation = player.func_233580_cy_();

                    // Save the current position for the /back command
                    UUID playerUUID = player.func_110124_au();
                    // Both maps are written before func_174812_G runs, so they hold where the
                    // player stood when typing the command; put replaces any earlier entry for the
                    // same UUID, and using one key for both keeps position and world paired.
                    BackCommand.lastDeathLocations.put(playerUUID, currentLocation);
                    BackCommand.lastDeathWorlds.put(playerUUID, player.func_71121_q());

                    // Kill the player so they respawn
                    player.func_174812_G();
                    context.getSource().func_197030_a(new StringTextComponent("You have chosen to respawn.").func_240699_a_(TextFormatting.RED), true);

                    return 1;
                })
        );
    }
}
