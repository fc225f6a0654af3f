/*
 * Sets every entity chosen by the targets selector on fire, either for a given duration or for a
 * fixed value of 8, and reports how many entities were affected. Supplying a duration leads to
 * burnEntities; the targets node alone leads to burnEntitiesFixedTime. The bare literal has no
 * executes, so a target must always be given.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class BurnCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("burn")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197093_b())
                        .then(Commands.func_197056_a("duration", IntegerArgumentType.integer(1, 60))
                                .executes(BurnCommand::burnEntities)).executes(BurnCommand::burnEntitiesFixedTime)));
    }

    /**
     * IntegerArgumentType only accepts durations from 1 to 60 inclusive, before this method runs.
     * Unlike BoomCommand, every selected entity is counted, living or not: two targets with
     * duration 10 report "You have set 2 entities on fire for 10 seconds!".
     */
    private static int burnEntities(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        int seconds = IntegerArgumentType.getInteger(context, "duration");

        Collection<? extends Entity> entityCollection = EntityArgument.func_197097_b(context, "targets");
        for (Entity entity : entityCollection) {
            entity.func_70015_d(seconds);
        }

        int i = entityCollection.size();
        source.func_197030_a(new StringTextComponent("You have set "+ i + (i == 1 ? " entity" : " entities") + " on fire for " + seconds + " seconds!").func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }
    private static int burnEntitiesFixedTime(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource source = context.getSource();

        Collection<? extends Entity> entityCollection = EntityArgument.func_197097_b(context, "targets");
        for (Entity entity : entityCollection) {
            entity.func_70015_d(8);
        }

        int i = entityCollection.size();
        source.func_197030_a(new StringTextComponent("You have set "+ i + (i == 1 ? " entity" : " entities") + " on fire!").func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }

}
