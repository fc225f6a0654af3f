/*
 * Registers five shortcut commands, each setting the time of day to a fixed tick value: day 1000,
 * noon 6000, sunset 12000, midnight 18000 and sunrise 23000. All of them go through setTime, which
 * changes only the world the command source is in and reports the raw number.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class TimeCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        dispatcher.register(Commands.func_197057_a("day")
                .executes(context -> setTime(context, 1000L)));

        dispatcher.register(Commands.func_197057_a("midnight")
                .executes(context -> setTime(context, 18000L)));

        dispatcher.register(Commands.func_197057_a("sunrise")
                .executes(context -> setTime(context, 23000L)));

        dispatcher.register(Commands.func_197057_a("noon")
                .executes(context -> setTime(context, 6000L)));

        dispatcher.register(Commands.func_197057_a("sunset")
                .executes(context -> setTime(context, 12000L)));
    }

    /**
     * Only the source's world is changed; the feedback shows the tick value itself, so /noon
     * prints "Set the time to 6000". The result is always 1.
     */
    private static int setTime(CommandContext<CommandSource> context, long time) {
            CommandSource source = context.getSource();
            ServerWorld world = source.func_197023_e();

            world.func_241114_a_(time);

            source.func_197030_a(new StringTextComponent(
                    "Set the time to " + time
            ), false);

        return 1;

    }

}
