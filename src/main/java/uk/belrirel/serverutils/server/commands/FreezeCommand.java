package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * This class represents the /freeze command that allows a player to prevent another player from moving.
 */
public class FreezeCommand {
    /**
     * Keyed by UUID and static, so it is shared by the command methods and the registered listener
     * instance. It lives only in memory. Only the two toggles remove entries, so a UUID stays in
     * the set until toggled again.
     */
    private static final Set<UUID> frozenPlayers = new HashSet<>();

    /**
     * Shared component instances, sent unchanged on every toggle.
     */
    public static final StringTextComponent UNFREEZE_MESSAGE = new StringTextComponent("You are now unfrozen.");
    public static final StringTextComponent FREEZE_MESSAGE = new StringTextComponent("You are now frozen.");

    /**
     * Registers the /freeze command to the command dispatcher.
     * <p>
     * When executed, this command will toggle whether the target player is frozen.
     * If no target player is specified, the source player is toggled.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("freeze")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(FreezeCommand::freezeOther))
                .executes(FreezeCommand::freezeSelf));

		// onPlayerMove is an instance method, so an instance must be registered. Each call to
		// register adds another listener, and each listener reapplies the freeze.
		MinecraftForge.EVENT_BUS.register(new FreezeCommand());
    }

    /**
     * Toggles whether the source player is frozen.
     * <p>
     * This command can only be executed by a player.
     *
     * @param context The command context.
     * @return 1, if the command executed.
     * @throws CommandSyntaxException If an error occurs while parsing the command.
     */
    public static int freezeSelf(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource src = context.getSource();
        // The instanceof check below also covers a null entity, because instanceof is false for
        // null. Such a source gets an error message instead of a toggle.
        Entity target = src.func_197022_f();

        if (target instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) target;
            if (frozenPlayers.contains(player.func_110124_au())) {
                frozenPlayers.remove(player.func_110124_au());
                src.func_197030_a(UNFREEZE_MESSAGE, true);
            } else {
                frozenPlayers.add(player.func_110124_au());
                src.func_197030_a(FREEZE_MESSAGE, true);
            }
        } else {
            src.func_197021_a(new StringTextComponent("You must be a player to use this command."));
        }
        // Returned on both branches, including when the non-player message was sent.
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Toggles whether the provided target player is frozen.
     *
     * @param context The command context.
     * @return 1, if the command executed successfully, otherwise 0.
     * @throws CommandSyntaxException If an error occurs while parsing the command.
     */
    public static int freezeOther(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource src = context.getSource();
        ServerPlayerEntity targetPlayer = EntityArgument.func_197089_d(context, "player");

        if (targetPlayer != null) {
            UUID uuid = targetPlayer.func_110124_au();
            ITextComponent name = targetPlayer.func_145748_c_();

            // The target always gets the plain freeze or unfreeze text. The source gets the
            // target's name followed by the new state.
            if (frozenPlayers.contains(uuid)) {
                frozenPlayers.remove(uuid);
                targetPlayer.func_145747_a(UNFREEZE_MESSAGE, uuid);
                src.func_197030_a(name.func_230532_e_().func_240702_b_(" is now unfrozen."), true);
            } else {
                frozenPlayers.add(uuid);
                targetPlayer.func_145747_a(FREEZE_MESSAGE, uuid);
                src.func_197030_a(name.func_230532_e_().func_240702_b_(" is now frozen."), true);
            }
        } else {
            src.func_197021_a(new StringTextComponent("Player not found"));
            // Only this branch returns 0.
            return 0;
        }
        return Command.SINGLE_SUCCESS;
    }

    @SubscribeEvent
    public void onPlayerMove(LivingEvent.LivingUpdateEvent event){
        // Runs on every living entity update. Entities that are not server players, and players
        // whose UUID is absent, pass through untouched.
        if (event.getEntity() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getEntity();
            if (frozenPlayers.contains(player.func_110124_au())) {
                // Freeze the player in place
                player.func_213293_j(0,0,0);
                player.field_70143_R = 0;
                player.field_70177_z = player.field_70126_B;
                player.field_70125_A = player.field_70127_C;

                player.func_70634_a(player.field_70169_q, player.field_70167_r, player.field_70166_s);
                player.func_70637_d(false);
            }
        }
    }
}
