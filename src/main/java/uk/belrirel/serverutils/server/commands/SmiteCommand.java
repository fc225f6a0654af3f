/*
 * Registers /smite, which strikes targets by spawning a lightning bolt entity at their position.
 * With a targets selector, each living entity matched is struck and the total is reported. With no
 * argument, the caller is struck and named in the feedback, and it must be a player. Both paths
 * return 1, even when the selector hit nothing living.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

public class SmiteCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        // The second executes is attached to the "smite" literal itself, not to the targets node,
        // so plain /smite strikes the caller while /smite <targets> takes the selector path.
        dispatcher.register(Commands.func_197057_a("smite")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197093_b())

                                .executes(context -> smiteEntities(context.getSource(),
                                        EntityArgument.func_197097_b(context, "targets"))))
                                .executes(context -> smitePlayer(context.getSource(),
                                        context.getSource().func_197035_h()))
        );
    }

    private static int smitePlayer(CommandSource source, ServerPlayerEntity player) {

        ServerWorld world = player.func_71121_q();

        // The bolt is created in the player's own world and moved to the player's coordinates
        // before it is added, so it lands on the player.
        LightningBoltEntity lightningBolt = new LightningBoltEntity(EntityType.field_200728_aG, world);
        lightningBolt.func_70107_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
        world.func_217376_c(lightningBolt);

        source.func_197030_a(new StringTextComponent(
                "Smited " + player.func_200200_C_().getString()

        ).func_240699_a_(TextFormatting.GREEN), false);

        return 1;
    }

    /**
     * Entities that are not living, such as dropped items, are skipped and not counted: a selector
     * matching 2 players and 3 items strikes 2 and reports "Smited 2 entities!".
     */
    private static int smiteEntities(CommandSource source, Collection<? extends Entity> playerCollection) {

        int i = 0;
        for(Entity entity : playerCollection) {

            if (entity instanceof LivingEntity) {
                i++;
                // Each bolt goes into its target's own world, so targets spread across dimensions
                // are each struck where they stand.
                ServerWorld world = (ServerWorld) entity.field_70170_p;

                LightningBoltEntity lightningBolt = new LightningBoltEntity(EntityType.field_200728_aG, world);
                lightningBolt.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
                world.func_217376_c(lightningBolt);
            }
        }

        // The singular form is chosen only for exactly one hit: 1 gives "Smited 1 entity!", while
        // 0 gives "Smited 0 entities!".
        source.func_197030_a(new StringTextComponent(
                "Smited " + i + (i == 1 ? " entity!" : " entities!")

        ).func_240699_a_(TextFormatting.GREEN), false);

        return 1;
    }
}
