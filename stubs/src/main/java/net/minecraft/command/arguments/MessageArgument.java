// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.command.CommandSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/** The rest of the line. */
public class MessageArgument implements ArgumentType<String> {
    public static MessageArgument func_197123_a() {
        return new MessageArgument();
    }

    public static ITextComponent func_197124_a(CommandContext<CommandSource> context, String name) {
        // Selectors in the text stay as typed; Minecraft expands them for sources permitted to use
        // them.
        return new StringTextComponent(context.getArgument(name, String.class));
    }

    @Override
    public String parse(StringReader reader) {
        String message = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return message;
    }
}
