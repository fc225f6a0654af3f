/*
 * Registers the /ranks command tree with Brigadier and implements its handlers, each of which
 * reads typed arguments from the CommandContext and hands storage to RankConfig's static methods.
 * Two shared suggestion providers fill tab completion from RankConfig's current ranks and
 * permission nodes, so suggestions follow whatever was last loaded or created. Handlers that
 * change permissions check that the rank exists first, and every handler reports its outcome as
 * text through the command source and returns 1, even when it only reports a problem. The
 * create-with-permission path reuses the create and add handlers in sequence.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.util.text.StringTextComponent;

import uk.belrirel.serverutils.server.configs.RankConfig;

public class RanksCommand {

    // Singleton instances of the suggestion providers
    public static final RankSuggestionProvider RANK_SUGGESTION_PROVIDER = new RankSuggestionProvider();
    /**
     * Each provider holds no fields and reads RankConfig afresh on every completion request, so
     * one shared instance is enough for all the argument nodes that attach it.
     */
    public static final PermissionSuggestionProvider PERMISSION_SUGGESTION_PROVIDER = new PermissionSuggestionProvider();

    /**
     * Builds one literal tree rooted at "ranks" and registers it once; word() arguments stop at
     * the first space, so rank names cannot contain spaces, while greedyString() takes the rest of
     * the line, so every permission argument has to stay last on its branch.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // Under "create", a bare rank name runs createRank, while appending "addpermission
        // <permission>" runs createWithPermission instead; the "permission" subtree splits into
        // query, add and remove, and "reload" takes no arguments.
        LiteralArgumentBuilder<CommandSource> literalArgumentBuilder = Commands.func_197057_a("ranks")
                .then(Commands.func_197057_a("create")
                        .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                .executes(RanksCommand::createRank)
                                .then(Commands.func_197057_a("addpermission")
                                        .then(Commands.func_197056_a("permission", StringArgumentType.greedyString())
                                                .executes(RanksCommand::createWithPermission)
                                                .suggests(PERMISSION_SUGGESTION_PROVIDER)
                                        )
                                )
                        )
                )
                .then(Commands.func_197057_a("addrank")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                        .executes(RanksCommand::addRank)
                                        .suggests(RANK_SUGGESTION_PROVIDER)
                                )
                        )
                )
                .then(Commands.func_197057_a("removerank")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                        .executes(RanksCommand::removeRank)
                                        .suggests(RANK_SUGGESTION_PROVIDER)
                                )
                        )
                )
                .then(Commands.func_197057_a("permission")
                        .then(Commands.func_197057_a("query")
                                .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                        .suggests(RANK_SUGGESTION_PROVIDER)
                                        .executes(RanksCommand::queryPermissions)
                                )
                        )
                        .then(Commands.func_197057_a("add")
                                .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                        .suggests(RANK_SUGGESTION_PROVIDER)
                                        .then(Commands.func_197056_a("permission", StringArgumentType.greedyString())
                                                .executes(RanksCommand::addPermission)
                                                .suggests(PERMISSION_SUGGESTION_PROVIDER)
                                        )
                                )
                        )
                        .then(Commands.func_197057_a("remove")
                                .then(Commands.func_197056_a("rankName", StringArgumentType.word())
                                        .suggests(RANK_SUGGESTION_PROVIDER)
                                        .then(Commands.func_197056_a("permission", StringArgumentType.greedyString())
                                                .executes(RanksCommand::removePermission)
                                                .suggests(PERMISSION_SUGGESTION_PROVIDER)))))
                .then(Commands.func_197057_a("reload")
                        .executes(RanksCommand::reload));

        dispatcher.register(literalArgumentBuilder);
    }

    /**
     * Offers every known rank name for rank arguments; unlike the permission provider, it does no
     * filtering against the typed text itself.
     */
    public static class RankSuggestionProvider implements SuggestionProvider<CommandSource> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<CommandSource> context, SuggestionsBuilder builder) {
            // Iterates the values of the rank map, so each suggestion is the Rank's own name
            // rather than the map key.
            for (RankConfig.Rank rank : RankConfig.getRanks().values()) {
                builder.suggest(rank.getName());
            }
            // All suggestions are gathered synchronously, so buildFuture hands back a future that
            // is already complete.
            return builder.buildFuture();
        }
    }

    /**
     * Suggests permission nodes and rank.<name> nodes whose text contains what has been typed so
     * far, matched anywhere in the string and case-sensitively.
     */
    public static class PermissionSuggestionProvider implements SuggestionProvider<CommandSource> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<CommandSource> context, SuggestionsBuilder builder) {
            String remaining = builder.getRemaining(); // The partially typed argument

            // Add permission nodes that contain the partially typed text
            RankConfig.getPermissionNodes().forEach(node -> {
                // An empty remaining string is contained in every node, so with nothing typed yet
                // every node is offered.
                if (node.contains(remaining)) {
                    builder.suggest(node);
                }
            });

            // Add rank.RANKNAME nodes that contain the partially typed text
            RankConfig.getRanks().values().forEach(rank -> {
                String rankName = rank.getName();
                // Ranks are also offered as permission nodes of the form "rank." plus the name;
                // for a rank "admin", typing "adm" matches "rank.admin".
                String nodeName = "rank." + rankName;
                if (nodeName.contains(remaining)) {
                    builder.suggest(nodeName);
                }
            });

            return builder.buildFuture();
        }
    }

    /**
     * Rebuilds the permission node list from a value taken from the command source, then reloads
     * the rank config, so both suggestion providers see the refreshed data on their next request.
     */
    private static int reload(CommandContext<CommandSource> context) {
        RankConfig.reloadPermissionNodes(context.getSource().func_197028_i());
        RankConfig.loadConfig();
        context.getSource().func_197030_a(new StringTextComponent("Reloaded configuration"), true);
        return 1;
    }

    /**
     * Creates the rank only when RankConfig does not already know the name; a duplicate name
     * leaves the existing rank untouched and only reports it, and both paths return 1.
     */
    private static int createRank(CommandContext<CommandSource> context) {
        String rankName = context.getArgument("rankName", String.class);
        if (!RankConfig.rankExists(rankName)) {
            RankConfig.createRank(rankName);
            context.getSource().func_197030_a(new StringTextComponent("Added rank " + rankName), true);
        } else {
            context.getSource().func_197030_a(new StringTextComponent("Rank " + rankName + " already exists."), true);
        }
        return 1;
    }


    /**
     * Applies the rank to each entity the player selector resolves to, one at a time, so a
     * selector matching several players produces one message per player and the result is 1
     * however many succeed. A selector that fails to resolve throws CommandSyntaxException out of
     * this method back to Brigadier.
     */
    private static int addRank(CommandContext<CommandSource> context) throws CommandSyntaxException {
        EntityArgument.func_197090_e(context, "player").forEach(player -> {
            final String rankName = context.getArgument("rankName", String.class);
            final String playerName = player.func_200200_C_().getString();
            // RankConfig reports the outcome as a status value rather than throwing, and the
            // switch below maps each status to its message.
            RankConfig.AddRankStatus status = RankConfig.addRank(player, rankName);
            CommandSource source = context.getSource();
            switch (status) {
                // Only SUCCESS goes through func_197030_a with the true flag; the two failure
                // statuses use func_197021_a instead.
                case SUCCESS:
                    source.func_197030_a(new StringTextComponent(String.format("Added rank \"%s\" to %s", rankName, playerName)), true);
                    break;
                case ALREADY_HAS_RANK:
                    source.func_197021_a(new StringTextComponent(String.format("%s already has the rank \"%s\"", playerName, rankName)));
                    break;
                case RANK_DOESNT_EXIST:
                    source.func_197021_a(new StringTextComponent(String.format("The rank \"%s\" does not exist", rankName)));
                    break;
            }
        });
        return 1;
    }

    /**
     * Same per-player loop and status switch as addRank, with DOESNT_HAVE_RANK in place of
     * ALREADY_HAS_RANK and RankConfig.removeRank deciding the outcome.
     */
    private static int removeRank(CommandContext<CommandSource> context) throws CommandSyntaxException {
        EntityArgument.func_197090_e(context, "player").forEach(player -> {
            final String rankName = context.getArgument("rankName", String.class);
            final String playerName = player.func_200200_C_().getString();
            RankConfig.RemoveRankStatus status = RankConfig.removeRank(player, rankName);
            CommandSource source = context.getSource();
            switch (status) {
                case SUCCESS:
                    source.func_197030_a(new StringTextComponent(String.format("Removed rank \"%s\" from %s", rankName, playerName)), true);
                    break;
                case DOESNT_HAVE_RANK:
                    source.func_197021_a(new StringTextComponent(String.format("%s does not have the rank \"%s\"", playerName, rankName)));
                    break;
                case RANK_DOESNT_EXIST:
                    source.func_197021_a(new StringTextComponent(String.format("The rank \"%s\" does not exist", rankName)));
                    break;
            }
        });
        return 1;
    }

    /**
     * Checks the rank first so a permission is only stored under a known rank name; the permission
     * text is passed exactly as typed, spaces included, because it comes from a greedy argument.
     * Whether a repeated permission is ignored is left to RankConfig.
     */
    private static int addPermission(CommandContext<CommandSource> context) throws CommandSyntaxException {
        String rankName = context.getArgument("rankName", String.class);
        String permission = context.getArgument("permission", String.class);
        if (RankConfig.rankExists(rankName)) {
            RankConfig.addPermission(rankName, permission);
            context.getSource().func_197030_a(new StringTextComponent("Added permission " + permission + " to rank " + rankName), true);
        } else {
            context.getSource().func_197030_a(new StringTextComponent("Rank " + rankName + " does not exist."), true);
        }
        return 1;
    }

    /**
     * Same existence check as addPermission; the removal message is sent whenever the rank exists,
     * whether or not the rank held that permission, because nothing returned by
     * RankConfig.removePermission is read.
     */
    private static int removePermission(CommandContext<CommandSource> context) throws CommandSyntaxException {
        String rankName = context.getArgument("rankName", String.class);
        String permission = context.getArgument("permission", String.class);
        if (RankConfig.rankExists(rankName)) {
            RankConfig.removePermission(rankName, permission);
            context.getSource().func_197030_a(new StringTextComponent("Removed permission " + permission + " from rank " + rankName), true);
        } else {
            context.getSource().func_197030_a(new StringTextComponent("Rank " + rankName + " does not exist."), true);
        }
        return 1;
    }

    /**
     * Looks the rank up only after rankExists confirms it, then prints its permissions as one
     * comma-separated line, or a separate message when the set is empty.
     */
    private static int queryPermissions(CommandContext<CommandSource> context) throws CommandSyntaxException {
        String rankName = context.getArgument("rankName", String.class);
        if (RankConfig.rankExists(rankName)) {
            RankConfig.Rank rank = RankConfig.getRank(rankName);
            Set<String> permissions = rank.getPermissions();
            if (permissions.isEmpty()) {
                context.getSource().func_197030_a(new StringTextComponent("Rank " + rankName + " has no permissions."), true);
            } else {
                StringBuilder permissionList = new StringBuilder("Permissions for rank " + rankName + ": ");
                // Every entry gets a trailing ", ", and the order is the set's own iteration
                // order.
                permissions.forEach(permission -> permissionList.append(permission).append(", "));
                // Dropping two characters is valid because this branch appended at least one ", ";
                // for permissions a and b the builder holds "...: a, b, " and becomes "...: a, b".
                permissionList.setLength(permissionList.length() - 2); // Remove the last comma and space
                context.getSource().func_197030_a(new StringTextComponent(permissionList.toString()), true);
            }
        } else {
            context.getSource().func_197030_a(new StringTextComponent("Rank " + rankName + " does not exist."), true);
        }
        return 1;
    }

    /**
     * Runs createRank then addPermission on the same context, which carries both rankName and
     * permission on this branch. createRank's return value is discarded and the rank exists after
     * it either way, so on an existing rank vip, "/ranks create vip addpermission x" reports that
     * vip already exists and still adds x.
     */
    private static int createWithPermission(CommandContext<CommandSource> context) throws CommandSyntaxException {
        // First, create the rank
        createRank(context);
        // Then, add the permission
        return addPermission(context);
    }
}
