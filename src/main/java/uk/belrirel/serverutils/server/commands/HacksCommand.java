/*
 * Handles "/hacks" and "/hacks <type>" by sending the executing player a dark-red "banned for
 * hacking" text through their connection field. The text is tagged with the type word when one is
 * given. Both command shapes run the same hacks method, which tells them apart by whether the
 * "type" argument exists. Tab completion offers the words in HACK_TYPES.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class HacksCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("hacks")
            .executes(HacksCommand::hacks)
            .then(
                Commands.func_197056_a("type", StringArgumentType.word())
                .suggests(new HackTypeSuggestionProvider())
                .executes(HacksCommand::hacks)
            )
        );
    }

    public static final String[] HACK_TYPES = {"aimbot", "autototem", "derp", "fly", "jesus", "killaura", "reach", "scaffold", "speed", "xray"};

    /**
     * Adds every entry of HACK_TYPES on each request, without looking at what has been typed so
     * far.
     */
    public static class HackTypeSuggestionProvider implements SuggestionProvider<CommandSource> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<CommandSource> context, SuggestionsBuilder builder) {
            for (String type : HacksCommand.HACK_TYPES) {
                builder.suggest(type);
            }
            
            return builder.buildFuture();
        }
    }

    public static int hacks(CommandContext<CommandSource> ctx) {
        CommandSource source = ctx.getSource();
        String type = null;
        // StringArgumentType.getString throws IllegalArgumentException when the context has no
        // "type" argument. That is how the bare "/hacks" path is detected, leaving type as null.
        try {
            type = StringArgumentType.getString(ctx, "type");
        } catch (IllegalArgumentException e) {
            // the type argument is optional
        }
        // The entity behind the source goes through the instanceof check below, which is false for
        // null and for any non-player entity.
        Entity player = source.func_197022_f();

        if (player instanceof ServerPlayerEntity) {
            IFormattableTextComponent message =  new StringTextComponent("You have been banned for hacking!!!")
                    .func_240699_a_(TextFormatting.DARK_RED);
            if (type != null) {
                // For "/hacks fly" the text becomes "You have been banned for hacking!!!", then a
                // newline and "(fly)".
                message.func_240702_b_(String.format("\n(%s)", type));
            }

            ((ServerPlayerEntity) player).field_71135_a.func_194028_b(message);
        } else {
            source.func_197021_a(new StringTextComponent("You must be a player to use this command."));
        }

        // Returns 1 on both branches, including when the executor is not a player.
        return 1;
    }
}
