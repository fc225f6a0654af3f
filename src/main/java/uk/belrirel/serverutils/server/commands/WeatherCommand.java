/*
 * Registers three commands, sunny, rain and thunder, that set the weather of the command source's
 * world. Each takes an optional duration from 0 to 1000000, and 6000 is used when it is left out.
 * Each handler passes the duration to one world call, in a different argument slot and with
 * different flags. It then sends a translated confirmation and returns the duration as the command
 * result.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.TranslationTextComponent;

public class WeatherCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("sunny").then(Commands.func_197056_a("duration", IntegerArgumentType.integer(0, 1000000)).executes(context -> setClear(context.getSource(), IntegerArgumentType.getInteger(context, "duration")))).executes(context -> setClear(context.getSource(), 6000)));

        dispatcher.register(Commands.func_197057_a("rain").then(Commands.func_197056_a("duration", IntegerArgumentType.integer(0, 1000000)).executes(context -> setRain(context.getSource(), IntegerArgumentType.getInteger(context, "duration")))).executes(context -> setRain(context.getSource(), 6000)));

        dispatcher.register(Commands.func_197057_a("thunder").then(Commands.func_197056_a("duration", IntegerArgumentType.integer(0, 1000000)).executes(context -> setThunder(context.getSource(), IntegerArgumentType.getInteger(context, "duration")))).executes(context -> setThunder(context.getSource(), 6000)));
    }

    private static int setClear(CommandSource source, int duration) {
        // The duration fills the first slot here, while rain and thunder put it in the second and
        // zero the first. Because the duration is returned, a duration of 0 gives a result of 0.
        source.func_197023_e().func_241113_a_(duration, 0, false, false);
        source.func_197030_a(new TranslationTextComponent("commands.weather.set.clear"), true);
        return duration;
    }

    private static int setRain(CommandSource source, int duration) {
        // Here the first slot is 0 and the third flag is true, unlike in setClear.
        source.func_197023_e().func_241113_a_(0, duration, true, false);
        source.func_197030_a(new TranslationTextComponent("commands.weather.set.rain"), true);
        return duration;
    }

    private static int setThunder(CommandSource source, int duration) {
        // The only difference from setRain is that the last flag is true.
        source.func_197023_e().func_241113_a_(0, duration, true, true);
        source.func_197030_a(new TranslationTextComponent("commands.weather.set.thunder"), true);
        return duration;
    }
}
