/*
 * Lets a player return to where they last died. onPlayerDeath, running on the instance registered
 * on the event bus, stores the dead player's block position and world under their UUID. The static
 * /back command looks both up and teleports the caller there. The two static maps are the state
 * shared by these paths, and each death overwrites the previous entry, so only the latest one is
 * kept.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BackCommand {

    /**
     * Both maps are written together in onPlayerDeath, so a key present here also has a world in
     * lastDeathWorlds.
     */
    public static final HashMap<UUID, BlockPos> lastDeathLocations = new HashMap<>();
    public static final HashMap<UUID, ServerWorld> lastDeathWorlds = new HashMap<>();

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("back")
                .executes(context -> teleportToDeathLocation(context.getSource())));
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) event.getEntity();
            BlockPos deathLocation = player.func_233580_cy_(); // Get current position
            lastDeathLocations.put(player.func_110124_au(), deathLocation); // Store death location
            lastDeathWorlds.put(player.func_110124_au(), player.func_71121_q()); // and its dimension
        }
    }

    private static int teleportToDeathLocation(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        if (lastDeathLocations.containsKey(player.func_110124_au())) {
            BlockPos deathLocation = lastDeathLocations.get(player.func_110124_au());
            // Adding 0.5 to X and Z centres the player on the block while Y stays at the block's
            // base: a death at block (10, 64, -3) sends the player to (10.5, 64, -2.5). The last
            // two arguments pass the player's current field_70177_z and field_70125_A unchanged.
            player.func_200619_a(lastDeathWorlds.get(player.func_110124_au()), deathLocation.func_177958_n() + 0.5, deathLocation.func_177956_o(), deathLocation.func_177952_p() + 0.5, player.field_70177_z, player.field_70125_A);
            source.func_197030_a(new StringTextComponent("You have been teleported to your last death location!"), false);
            return 1;
        } else {
            source.func_197021_a(new StringTextComponent("No death location found."));
            return 0;
        }
    }
}
