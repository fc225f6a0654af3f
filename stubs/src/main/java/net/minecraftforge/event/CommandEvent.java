// Stand-in: Forge 36 for Minecraft 1.16.5 (a host, not rebuilt), in the names the mod calls.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;

import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Event;

public class CommandEvent extends Event {
    private final ParseResults<CommandSource> parseResults;

    public CommandEvent(ParseResults<CommandSource> parseResults) {
        this.parseResults = parseResults;
    }

    public ParseResults<CommandSource> getParseResults() {
        return parseResults;
    }
}
