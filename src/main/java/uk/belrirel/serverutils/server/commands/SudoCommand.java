/*
 * Registers /sudo <targets> <command>. The command text after the selector runs once for each
 * matched entity, each time with a command source that acts as that entity.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.stream.Collectors;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;

public class SudoCommand {
    /**
     * The fork builds one source per target from the caller's source, so permissions and position
     * come from that derived source and not from the original caller.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        // The rest of the input is parsed again from the root command node
        dispatcher.register(Commands.func_197057_a("sudo")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197094_d())
                        .fork(dispatcher.getRoot(), context -> EntityArgument.func_197090_e(context, "targets").stream()
                                .map(target -> context.getSource().func_197024_a(target)).collect(Collectors.toList()))
                )
        );

    }
}
