package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

/**
 * Registers /extinguish. With no argument the target collection is a singleton built from the
 * source, so extinguish always gets exactly one shape of input.
 */
public class ExtinguishCommand {

    /**
     * Registers the /extinguish command to the command dispatcher.
     * <p>
     * When executed, this command will extinguish fire on the specified target entities.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("extinguish")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197093_b())
                        .executes(ctx -> extinguish(ctx, EntityArgument.func_197097_b(ctx, "targets"))))
                .executes(ctx -> extinguish(ctx, Collections.singleton(ctx.getSource().func_197035_h()))));
    }

    /**
     * Extinguishes fire on the target entities.
     *
     * @param context The command context.
     * @param entityCollection The target entities, or the player who runs the command.
     * @return 1, if the command executed successfully.
     * @throws CommandSyntaxException If an error occurs while parsing the command.
     */
    private static int extinguish(CommandContext<CommandSource> context, Collection<? extends Entity> entityCollection) throws CommandSyntaxException {
        CommandSource src = context.getSource();

        for(Entity entity : entityCollection){
            entity.func_70066_B();
        }
        // The count is the size of the collection, not how many entities were burning; three
        // targets with one on fire still reports "3 entities!". Only exactly 1 gives the singular
        // wording.
        int i = entityCollection.size();
        src.func_197030_a(new StringTextComponent("You have extinguished " + i + (i == 1 ? " entity!" : " entities!")).func_240699_a_(TextFormatting.GREEN), true);
        // Returns 1 however many entities were in the collection.
        return 1;
    }
}
