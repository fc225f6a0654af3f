/*
 * Toggles whether a player is hidden from other players. A static set of UUIDs records who is
 * hidden. Each command call flips the target's membership, broadcasts a join or leave line, and
 * adds or removes the target's tab-list entry for everyone. A login listener sends removal packets
 * so that newcomers also miss players who are already hidden. The listener only runs once register
 * has subscribed an instance to the Forge event bus. The set lives only in memory, so hidden state
 * ends when the server stops.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlayerListItemPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VanishCommand {
    /**
     * Keyed by UUID rather than by entity, so a hidden player who relogs while the server runs is
     * still in this set.
     */
    private static final Set<UUID> vanishedPlayers = new HashSet<>();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // With a player argument the named target is toggled; without one the player behind the
        // command source is used.
        dispatcher.register(Commands.func_197057_a("vanish").then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).executes(ctx -> vanishPlayer(ctx, EntityArgument.func_197089_d(ctx, "player")))).executes(ctx -> vanishPlayer(ctx, ctx.getSource().func_197035_h())));

        // A new instance is needed because onPlayerJoin is an instance method; after this the bus
        // calls it on every login.
        MinecraftForge.EVENT_BUS.register(new VanishCommand());
    }

    /**
     * Chooses by membership: a UUID already in the set means reveal, otherwise hide. Returns 1
     * either way.
     */
    private static int vanishPlayer(CommandContext<CommandSource> ctx, ServerPlayerEntity player) {
        CommandSource source = ctx.getSource();
        ServerWorld serverWorld = player.func_71121_q();

        PlayerList playerList = serverWorld.func_73046_m().func_184103_al();

        // The UUID is removed before the feedback line runs, because that line reads the set to
        // word its message.
        if (vanishedPlayers.contains(player.func_110124_au())) {
            vanishedPlayers.remove(player.func_110124_au());
            player.func_195063_d(Effects.field_76441_p);

            // This join line mirrors the leave line sent when hiding.
            playerList.func_232641_a_(new StringTextComponent(player.func_200200_C_().getString() + " has joined the game."), ChatType.SYSTEM, UUID.randomUUID());

            // ADD_PLAYER sent to everyone restores the tab-list entry that the REMOVE_PLAYER
            // broadcast took away when hiding.
            playerList.func_148540_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.ADD_PLAYER, player));

            playerList.addPlayer(player);
        } else {
            vanishedPlayers.add(player.func_110124_au());
            // A duration of Integer.MAX_VALUE keeps the effect from running out in practice, and
            // amplifier 1 is used; the two false flags turn off the ambient and particle display.
            player.func_195064_c(new net.minecraft.potion.EffectInstance(Effects.field_76441_p, Integer.MAX_VALUE, 1, false, false));

            playerList.func_232641_a_(new StringTextComponent(player.func_200200_C_().getString() + " has left the game."), ChatType.SYSTEM, UUID.randomUUID());

            // Only the tab-list entry goes away for other clients; the player stays connected.
            playerList.func_148540_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.REMOVE_PLAYER, player));
        }

        // The set is read after the toggle, so the message states the new state, e.g. "vanished."
        // right after hiding.
        source.func_197030_a(new StringTextComponent("You are now " + (vanishedPlayers.contains(player.func_110124_au()) ? "vanished." : "visible.")), true);
        return 1;
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayerEntity joiningPlayer = (ServerPlayerEntity) event.getPlayer();
        PlayerList playerList = joiningPlayer.func_184102_h().func_184103_al();

        // Hide already vanished players who are online from the joining player's tab list
        for (UUID vanishedPlayer : vanishedPlayers) {
            // UUIDs stay in the set after logout, so offline hidden players give null here and are
            // skipped.
            ServerPlayerEntity onlinePlayer = playerList.func_177451_a(vanishedPlayer);
            if (onlinePlayer != null)
                joiningPlayer.field_71135_a.func_147359_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.REMOVE_PLAYER, onlinePlayer));
        }
    }
}
