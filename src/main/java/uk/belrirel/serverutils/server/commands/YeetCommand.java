/*
 * Applies a short effect with a high amplifier to the caller, or to every living entity a selector
 * picks, and replies "Yeet!". Both branches use the same effect settings: 20 ticks, amplifier 125,
 * and all three boolean flags off.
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
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.text.StringTextComponent;

public class YeetCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("yeet").executes(context -> {
            // The no-argument form acts on the player behind the command source.
            ServerPlayerEntity player = context.getSource().func_197035_h();
            player.func_195064_c(new EffectInstance(Effects.field_188424_y, 20, 125, false, false, false));
            context.getSource().func_197030_a(new StringTextComponent("Yeet!"), false);
            return 1;
        }).then(Commands.func_197056_a("entity", EntityArgument.func_197093_b()).executes(context -> {
            Collection<? extends Entity> entityCollection = EntityArgument.func_197097_b(context, "entity");
            // Selected entities that are not LivingEntity are skipped silently, yet the message is
            // still sent and the result is 1 whatever the count.
            for (Entity entity : entityCollection) {
                if (entity instanceof LivingEntity) {
                    LivingEntity living = (LivingEntity) entity;
                    living.func_195064_c(new EffectInstance(Effects.field_188424_y, 20, 125, false, false, false));
                }
            }
            context.getSource().func_197030_a(new StringTextComponent("Yeet!"), false);
            return 1;
        })));
    }
}
