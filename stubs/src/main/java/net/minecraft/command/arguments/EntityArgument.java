// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import java.util.concurrent.CompletableFuture;

/** A player's name or a selector: @s, @p, @a, @e. */
public class EntityArgument implements ArgumentType<String> {
    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument func_197086_a() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument func_197093_b() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument func_197096_c() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument func_197094_d() {
        return new EntityArgument(false, true);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String selector = reader.getString().substring(start, reader.getCursor());
        String error = selector.isEmpty() ? "Invalid name or UUID"
                : single && (selector.equals("@a") || selector.equals("@e")) ? "Only one entity is allowed, but the provided selector allows more than one"
                : playersOnly && selector.equals("@e") ? "Only players may be affected by selectors, but the provided selector includes entities"
                : null;
        if (error != null) {
            reader.setCursor(start);
            throw new CommandSyntaxException(error);
        }
        return selector;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Offers only online player names; Minecraft also suggests selectors such as @p, @a, @r,
        // @s and @e.
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String name : ServerLifecycleHooks.getCurrentServer().func_71213_z()) {
            if (name.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(name);
        }
        return builder.buildFuture();
    }

    private static List<Entity> select(CommandContext<CommandSource> context, String name, boolean players) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        String selector = context.getArgument(name, String.class);
        PlayerList playerList = source.func_197028_i().func_184103_al();
        Entity self = source.func_197022_f();
        Vector3d origin = self != null ? self.func_213303_ch() : new Vector3d(0, 64, 0);
        List<Entity> found;
        switch (selector) {
            case "@s":
                found = self == null ? List.of() : List.of(self);
                break;
            case "@p":
                found = playerList.getPlayers().stream().min(Comparator.comparingDouble(player -> distance(player.func_213303_ch(), origin)))
                        .map(player -> List.<Entity>of(player)).orElse(List.of());
                break;
            case "@a":
                found = List.copyOf(playerList.getPlayers());
                break;
            case "@e":
                // Covers only the source's world, while Minecraft's plain @e spans every loaded
                // world.
                found = List.copyOf(source.func_197023_e().getEntities());
                break;
            default:
                // Other text is looked up only as an online player's name, so a UUID or @r finds
                // nothing, though Minecraft resolves both.
                ServerPlayerEntity player = playerList.func_152612_a(selector);
                found = player == null ? List.of() : List.of(player);
        }
        if (players) found = found.stream().filter(entity -> entity instanceof ServerPlayerEntity).collect(Collectors.toList());
        if (found.isEmpty()) throw new CommandSyntaxException(players ? "No player was found" : "No entity was found");
        return found;
    }

    private static double distance(Vector3d a, Vector3d b) {
        return Math.pow(a.field_72450_a - b.field_72450_a, 2) + Math.pow(a.field_72448_b - b.field_72448_b, 2) + Math.pow(a.field_72449_c - b.field_72449_c, 2);
    }

    public static Entity func_197088_a(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        return select(context, name, false).get(0);
    }

    public static Collection<? extends Entity> func_197097_b(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        return select(context, name, false);
    }

    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        return (ServerPlayerEntity) select(context, name, true).get(0);
    }

    public static Collection<ServerPlayerEntity> func_197090_e(CommandContext<CommandSource> context, String name) throws CommandSyntaxException {
        return select(context, name, true).stream().map(entity -> (ServerPlayerEntity) entity).collect(Collectors.toList());
    }
}
