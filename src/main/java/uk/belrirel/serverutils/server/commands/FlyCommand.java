package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlayerAbilitiesPacket;
import net.minecraft.util.text.StringTextComponent;

/**
 * Registers /fly, which flips the flying flag on one player, the named target or else the source.
 */
public class FlyCommand {
    /**
     * This registers the /fly command to the command dispatcher.
     * When executed, this command will toggle the ability to fly for the target player.
     * If no target player is specified, the source player's ability to fly is toggled.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("fly")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(ctx -> toggleFly(ctx, EntityArgument.func_197089_d(ctx, "player"))))
                .executes(ctx -> toggleFly(ctx, ctx.getSource().func_197035_h())));
    }

    /**
     * Toggles the ability to fly for the target player. If the target player cannot currently fly,
     * their ability to fly will be enabled. Otherwise, their ability to fly will be disabled.
     *
     * @param context The command context.
     * @param player  The target player.
     * @return 1, if the command executed successfully.
     */
    private static int toggleFly(CommandContext<CommandSource> context, ServerPlayerEntity player) {
        CommandSource src = context.getSource();

        player.field_71075_bZ.field_75101_c = !player.field_71075_bZ.field_75101_c; // Toggle the ability to fly for the target player

        // Turning the ability off also clears field_75100_b. Turning it on leaves that field as it
        // was.
        if (!player.field_71075_bZ.field_75101_c) {
            player.field_71075_bZ.field_75100_b = false;
        }

        // Reads the flag after the flip, so the message states the new value. It goes to the
        // source and does not name the target.
        src.func_197030_a(new StringTextComponent("Flying is now " + (player.field_71075_bZ.field_75101_c ? "enabled" : "disabled")), true);

        // Built and sent only after both fields are updated, so it reflects the final state of
        // field_71075_bZ.
        SPlayerAbilitiesPacket playerAbilities = new SPlayerAbilitiesPacket(player.field_71075_bZ);
        player.field_71135_a.func_147359_a(playerAbilities);
        return 1;
    }
}
