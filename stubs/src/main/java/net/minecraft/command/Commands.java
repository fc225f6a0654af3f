// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSource> func_197054_a() {
        return dispatcher;
    }

    /** As Forge runs a typed command: parse, CommandEvent (a cancel stops it), execute; failures go to the source as errors. */
    public int handleCommand(CommandSource source, String command) {
        try {
            ParseResults<CommandSource> parse = dispatcher.parse(command.startsWith("/") ? command.substring(1) : command, source);
            // An exception set on a cancelled event is ignored here, while Forge rethrows it.
            if (MinecraftForge.EVENT_BUS.post(new CommandEvent(parse))) return 1;
            // Executes the parse built above rather than the event's parse results as Forge does,
            // so a listener that replaces them changes nothing here.
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.func_197021_a(new StringTextComponent(e.getMessage()));
        } catch (Exception e) {
            System.out.println("(" + e + ")");
            source.func_197021_a(new StringTextComponent("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
