/*
 * Lets a player give a target player, or themselves, a colored glow. It does this by putting them
 * on a scoreboard team named after the color and granting an effect of near-unlimited duration;
 * "off" takes both away. Two argument shapes are registered. "glow <player> <color>" reaches the
 * CommandContext overloads, which resolve the target from the "player" argument. "glow <color>"
 * reaches the CommandSource overloads, which act on the executor. Every path first clears the
 * player's current team through removeFromAllTeams, and team creation relies on getColorFormatting
 * understanding the team name it is given.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class GlowCommand {
    /**
     * Players type the literals "dark_cyan" and "cyan", but the strings passed on are "dark_aqua"
     * and "aqua", so team names and formatting use the aqua forms. The two color lists must be
     * kept in step, or a color works in only one argument shape.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("glow")
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .then(Commands.func_197057_a("black").executes(ctx -> applyGlow(ctx, "black")))
                    .then(Commands.func_197057_a("dark_blue").executes(ctx -> applyGlow(ctx, "dark_blue")))
                    .then(Commands.func_197057_a("dark_green").executes(ctx -> applyGlow(ctx, "dark_green")))
                    .then(Commands.func_197057_a("dark_cyan").executes(ctx -> applyGlow(ctx, "dark_aqua")))
                    .then(Commands.func_197057_a("dark_red").executes(ctx -> applyGlow(ctx, "dark_red")))
                    .then(Commands.func_197057_a("dark_purple").executes(ctx -> applyGlow(ctx, "dark_purple")))
                    .then(Commands.func_197057_a("gold").executes(ctx -> applyGlow(ctx, "gold")))
                    .then(Commands.func_197057_a("gray").executes(ctx -> applyGlow(ctx, "gray")))
                    .then(Commands.func_197057_a("dark_gray").executes(ctx -> applyGlow(ctx, "dark_gray")))
                    .then(Commands.func_197057_a("blue").executes(ctx -> applyGlow(ctx, "blue")))
                    .then(Commands.func_197057_a("green").executes(ctx -> applyGlow(ctx, "green")))
                    .then(Commands.func_197057_a("cyan").executes(ctx -> applyGlow(ctx, "aqua")))
                    .then(Commands.func_197057_a("red").executes(ctx -> applyGlow(ctx, "red")))
                    .then(Commands.func_197057_a("light_purple").executes(ctx -> applyGlow(ctx, "light_purple")))
                    .then(Commands.func_197057_a("yellow").executes(ctx -> applyGlow(ctx, "yellow")))
                    .then(Commands.func_197057_a("off").executes(GlowCommand::removeGlow))
                )
                .then(Commands.func_197057_a("black").executes(ctx -> applyGlow(ctx.getSource(), "black")))
                .then(Commands.func_197057_a("dark_blue").executes(ctx -> applyGlow(ctx.getSource(), "dark_blue")))
                .then(Commands.func_197057_a("dark_green").executes(ctx -> applyGlow(ctx.getSource(), "dark_green")))
                .then(Commands.func_197057_a("dark_cyan").executes(ctx -> applyGlow(ctx.getSource(), "dark_aqua")))
                .then(Commands.func_197057_a("dark_red").executes(ctx -> applyGlow(ctx.getSource(), "dark_red")))
                .then(Commands.func_197057_a("dark_purple").executes(ctx -> applyGlow(ctx.getSource(), "dark_purple")))
                .then(Commands.func_197057_a("gold").executes(ctx -> applyGlow(ctx.getSource(), "gold")))
                .then(Commands.func_197057_a("gray").executes(ctx -> applyGlow(ctx.getSource(), "gray")))
                .then(Commands.func_197057_a("dark_gray").executes(ctx -> applyGlow(ctx.getSource(), "dark_gray")))
                .then(Commands.func_197057_a("blue").executes(ctx -> applyGlow(ctx.getSource(), "blue")))
                .then(Commands.func_197057_a("green").executes(ctx -> applyGlow(ctx.getSource(), "green")))
                .then(Commands.func_197057_a("cyan").executes(ctx -> applyGlow(ctx.getSource(), "aqua")))
                .then(Commands.func_197057_a("red").executes(ctx -> applyGlow(ctx.getSource(), "red")))
                .then(Commands.func_197057_a("light_purple").executes(ctx -> applyGlow(ctx.getSource(), "light_purple")))
                .then(Commands.func_197057_a("yellow").executes(ctx -> applyGlow(ctx.getSource(), "yellow")))
                .then(Commands.func_197057_a("off").executes(ctx -> removeGlow(ctx.getSource())))
        );
    }

    /**
     * Handles "glow <player> <color>". The color arrives already as a team name such as
     * "dark_aqua", never as a typed literal like "dark_cyan".
     */
    private static int applyGlow(CommandContext<CommandSource> ctx, String color) throws CommandSyntaxException {
        // The argument is resolved before anything else, so if it throws CommandSyntaxException
        // the scoreboard and effects stay untouched.
        ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
        // The scoreboard is reached through the target player object rather than through the
        // command source.
        Scoreboard scoreboard = player.func_71121_q().func_96441_U();

        // Clearing first drops whatever team the player had, including one unrelated to glowing,
        // before the color team is joined.
        removeFromAllTeams(scoreboard, player);

        // Teams are shared by name: every player glowing "gold" ends up on the same "gold" team.
        ScorePlayerTeam team = scoreboard.func_96508_e(color);
        // A team that already exists under this name is reused with its current settings, however
        // it was made. Formatting and the boolean flag are set only here, at creation.
        if (team == null) {
            team = scoreboard.func_96527_f(color);
            // The team name is passed straight through, so "dark_aqua" maps to DARK_AQUA. Passing
            // the typed "dark_cyan" would fall through to WHITE.
            team.func_178774_a(getColorFormatting(color));
            team.func_96660_a(true);
        }
        
        // The scoreboard entry is keyed by the string from func_200200_C_(), the same key
        // removeFromAllTeams looks up. Joining and leaving must keep using that key.
        scoreboard.func_197901_a(player.func_200200_C_().getString(), team);
        // The duration is Integer.MAX_VALUE ticks at amplifier 0, so in practice the effect ends
        // through "off" rather than by running out.
        player.func_195064_c(new EffectInstance(Effects.field_188423_x, Integer.MAX_VALUE, 0, false, false));

        // Feedback names the target and turns underscores into spaces. Team "dark_aqua" reads
        // "<name> is now glowing dark aqua!".
        ctx.getSource().func_197030_a(
            new StringTextComponent(player.func_200200_C_().getString() + " is now glowing " + color.replace("_", " ") + "!"),
            false
        );
        // Returns 1 as the command result on every path that reaches this point.
        return 1;
    }

    /**
     * Handles "glow <player> off". The effect is removed before the team is cleared. Neither step
     * checks whether the player was glowing, so a player who was not glowing still gets the
     * success message.
     */
    private static int removeGlow(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
        Scoreboard scoreboard = player.func_71121_q().func_96441_U();

        player.func_195063_d(Effects.field_188423_x);
        // Clearing every team also takes the player off teams that have nothing to do with
        // glowing.
        removeFromAllTeams(scoreboard, player);

        // This message reads the name through func_145748_c_(), while the team key comes from
        // func_200200_C_().
        ctx.getSource().func_197030_a(
            new StringTextComponent(player.func_145748_c_().getString() + "\'s glowing effect disabled."),
            false
        );
        return 1;
    }

    /**
     * Handles "glow <color>" for the executor. It matches the player-argument overload except for
     * how the player is found and how the feedback is worded.
     */
    private static int applyGlow(CommandSource source, String color) throws CommandSyntaxException {
        // If this throws CommandSyntaxException, nothing has changed yet.
        ServerPlayerEntity player = source.func_197035_h();
        Scoreboard scoreboard = player.func_71121_q().func_96441_U();

        removeFromAllTeams(scoreboard, player);

        // This is the same lookup-or-create step as in the player-argument overload, so any change
        // to team setup has to be made in both.
        ScorePlayerTeam team = scoreboard.func_96508_e(color);
        if (team == null) {
            team = scoreboard.func_96527_f(color);
            team.func_178774_a(getColorFormatting(color));
            team.func_96660_a(true);
        }
        
        scoreboard.func_197901_a(player.func_200200_C_().getString(), team);
        player.func_195064_c(new EffectInstance(Effects.field_188423_x, Integer.MAX_VALUE, 0, false, false));

        // Feedback goes back to the executor in the second person, e.g. "You are now glowing light
        // purple!" for "light_purple".
        source.func_197030_a(
            new StringTextComponent("You are now glowing " + color.replace("_", " ") + "!"),
            false
        );
        return 1;
    }

    /**
     * Handles "glow off" for the executor, with the same effect-then-team order as the
     * player-argument overload.
     */
    private static int removeGlow(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        Scoreboard scoreboard = player.func_71121_q().func_96441_U();

        player.func_195063_d(Effects.field_188423_x);
        removeFromAllTeams(scoreboard, player);

        source.func_197030_a(
            new StringTextComponent("Glowing effect disabled."),
            false
        );
        return 1;
    }

    /**
     * Walks every team on the scoreboard. On each pass it looks up the player's current team by
     * name and compares it by reference; when they match, the player is removed from that team.
     */
    private static void removeFromAllTeams(Scoreboard scoreboard, ServerPlayerEntity player) {
        for (ScorePlayerTeam team : scoreboard.func_96525_g()) {
            if (scoreboard.func_96509_i(player.func_200200_C_().getString()) == team) {
                scoreboard.func_96512_b(player.func_200200_C_().getString(), team);
            }
        }
    }

    /**
     * The input is lower-cased first, so "GOLD" and "gold" both give GOLD. Any name not listed,
     * including "dark_cyan" or "cyan", gives WHITE.
     */
    private static TextFormatting getColorFormatting(String color) {
        switch (color.toLowerCase()) {
            case "black": return TextFormatting.BLACK;
            case "dark_blue": return TextFormatting.DARK_BLUE;
            case "dark_green": return TextFormatting.DARK_GREEN;
            case "dark_aqua": return TextFormatting.DARK_AQUA;
            case "dark_red": return TextFormatting.DARK_RED;
            case "dark_purple": return TextFormatting.DARK_PURPLE;
            case "gold": return TextFormatting.GOLD;
            case "gray": return TextFormatting.GRAY;
            case "dark_gray": return TextFormatting.DARK_GRAY;
            case "blue": return TextFormatting.BLUE;
            case "green": return TextFormatting.GREEN;
            case "aqua": return TextFormatting.AQUA;
            case "red": return TextFormatting.RED;
            case "light_purple": return TextFormatting.LIGHT_PURPLE;
            case "yellow": return TextFormatting.YELLOW;
            // Only the "aqua" spellings appear in this switch because callers pass team names, not
            // the typed "cyan" literals.
            default: return TextFormatting.WHITE;
        }
    }
}
