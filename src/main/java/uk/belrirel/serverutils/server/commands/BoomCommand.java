/*
 * Creates an explosion of power 4.0 at the executing player, or at each living entity chosen by
 * the targets selector, and reports the result. Whether blocks are destroyed is read from each
 * world's game rule field_223599_b: DESTROY when it is true, NONE otherwise.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.Explosion;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

public class BoomCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("boom")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197093_b())
                        .executes((context) -> explodeEntity(context.getSource(), EntityArgument.func_197097_b(context, "targets"))))
                .executes((context) ->  explodePlayer(context.getSource(), context.getSource().func_197035_h())));
    }

    private static int explodePlayer(CommandSource source, ServerPlayerEntity player) {
        ServerWorld world = player.func_71121_q();
        Explosion.Mode mode = world.func_82736_K().func_223586_b(GameRules.field_223599_b) ? Explosion.Mode.DESTROY : Explosion.Mode.NONE;
        // null is given for the entity argument, so the explosion is not tied to a source entity.
        world.func_217385_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 4.0F, mode);

        source.func_197030_a(new StringTextComponent("Exploded " + player.func_200200_C_().getString()).func_240699_a_(TextFormatting.GREEN), false);
        return 1;
    }

    /**
     * Only LivingEntity targets are exploded and counted; other selected entities are skipped. For
     * three mobs and two non-living entities, i ends at 3 and the message reads "Exploded 3
     * entities!". A count of zero still returns 1.
     */
    private static int explodeEntity(CommandSource source, Collection<? extends Entity> playerCollection) {
        int i = 0;
        for (Entity entity : playerCollection) {
            if (entity instanceof LivingEntity) {
                i++;
                // Each entity's own world is used, so targets in different dimensions are each
                // exploded where they stand.
                ServerWorld world = (ServerWorld) entity.field_70170_p;
                Explosion.Mode mode = world.func_82736_K().func_223586_b(GameRules.field_223599_b) ? Explosion.Mode.DESTROY : Explosion.Mode.NONE;
                world.func_217385_a(null, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 4.0F, mode);
            }
        }

        source.func_197030_a(new StringTextComponent("Exploded " + i + (i == 1 ? " entity!" : " entities!")).func_240699_a_(TextFormatting.GREEN), false);
        return 1;
    }
}
