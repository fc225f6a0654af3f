// Stand-in: a small working replacement of Mojang's Brigadier (not on Maven Central), written from its callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /**
     * Returns whatever node now sits under the root under this name, which is the existing node if
     * the new one was merged into it; Brigadier's register returns the freshly built node instead.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        CommandNode<S> merged = root.getChild(built.getName());
        return merged instanceof LiteralCommandNode ? (LiteralCommandNode<S>) merged : built;
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        return parseNodes(root, reader, new CommandContextBuilder<>(source, root, 0));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> context) {
        int start = original.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : candidates(node, original, context.getSource())) {
            CommandContextBuilder<S> ctx = context.copy();
            StringReader reader = new StringReader(original.getString());
            reader.setCursor(start);
            try {
                if (child instanceof ArgumentCommandNode) {
                    ctx.withArgument(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(reader));
                } else {
                    reader.setCursor(start + child.getName().length());
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException | RuntimeException e) {
                errors.put(child, e instanceof CommandSyntaxException
                        ? (CommandSyntaxException) e : new CommandSyntaxException(String.valueOf(e.getMessage())));
                continue;
            }
            ctx.withCommand(child.getCommand());
            ctx.withNode(child, start, reader.getCursor());
            ParseResults<S> result;
            if (child.getRedirect() != null && reader.canRead()) {
                reader.skip();
                CommandNode<S> target = child.getRedirect();
                CommandContextBuilder<S> sub = new CommandContextBuilder<>(ctx.getSource(), target, reader.getCursor());
                ParseResults<S> inner = parseNodes(target, reader, sub);
                ctx.withChild(inner.getContext());
                result = new ParseResults<>(ctx, inner.getReader(), inner.getExceptions());
            } else if (child.getRedirect() == null && reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, ctx);
            } else {
                result = new ParseResults<>(ctx, reader, new LinkedHashMap<>());
            }
            // The result that reaches furthest wins, with ties going to fewer errors; Brigadier
            // ranks first by whether all input was consumed, then by whether any error occurred.
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }
        if (best != null) {
            return best;
        }
        StringReader stopped = new StringReader(original.getString());
        stopped.setCursor(start);
        return new ParseResults<>(context, stopped, errors);
    }

    private static <S> boolean isBetter(ParseResults<S> a, ParseResults<S> b) {
        int ca = a.getReader().getCursor();
        int cb = b.getReader().getCursor();
        return ca > cb || ca == cb && a.getExceptions().size() < b.getExceptions().size();
    }

    private List<CommandNode<S>> candidates(CommandNode<S> node, StringReader reader, S source) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode && child.getName().equals(word)) {
                return List.of(child);
            }
            if (child instanceof ArgumentCommandNode) {
                arguments.add(child);
            }
        }
        return arguments;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw new CommandSyntaxException(parse.getContext().getNodes().isEmpty()
                    ? "Unknown command" : "Incorrect argument for command");
        }
        List<CommandContext<S>> contexts = List.of(parse.getContext().build(parse.getReader().getString()));
        boolean forked = false;
        boolean found = false;
        int result = 0;
        int successes = 0;
        while (!contexts.isEmpty()) {
            List<CommandContext<S>> next = new ArrayList<>();
            for (CommandContext<S> context : contexts) {
                CommandContext<S> child = context.getChild();
                if (child != null) {
                    forked |= context.isForked();
                    if (child.getNodes().isEmpty()) {
                        continue;
                    }
                    found = true;
                    RedirectModifier<S> modifier = context.getRedirectModifier();
                    if (modifier == null) {
                        next.add(child.copyFor(context.getSource()));
                        continue;
                    }
                    try {
                        modifier.apply(context).forEach(source -> next.add(child.copyFor(source)));
                    } catch (CommandSyntaxException e) {
                        if (!forked) {
                            throw e;
                        }
                    }
                } else if (context.getCommand() != null) {
                    found = true;
                    try {
                        result += context.getCommand().run(context);
                        successes++;
                    } catch (CommandSyntaxException e) {
                        if (!forked) {
                            throw e;
                        }
                    }
                }
            }
            contexts = next;
        }
        if (!found) {
            throw new CommandSyntaxException("Unknown command");
        }
        return forked ? successes : result;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContextBuilder<S> builder = parse.getContext();
        while (builder.getChild() != null) {
            builder = builder.getChild();
        }
        String input = parse.getReader().getString();
        List<ParsedCommandNode<S>> nodes = builder.getNodes();
        ParsedCommandNode<S> last = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
        CommandNode<S> parent;
        int start;
        if (last != null && last.getEnd() == input.length() && !input.endsWith(" ")) {
            parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2).getNode() : builder.getRootNode();
            start = last.getStart();
        } else {
            parent = last == null ? builder.getRootNode() : last.getNode();
            start = Math.min(input.length(), last == null ? builder.getStart() : last.getEnd() + 1);
        }
        String remaining = input.substring(start).toLowerCase();
        CommandContext<S> context = builder.build(input);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(builder.getSource())) {
                continue;
            }
            SuggestionsBuilder suggestions = new SuggestionsBuilder(input, start);
            if (child instanceof LiteralCommandNode) {
                if (child.getName().toLowerCase().startsWith(remaining)) {
                    futures.add(suggestions.suggest(child.getName()).buildFuture());
                }
            } else if (child instanceof ArgumentCommandNode) {
                ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                try {
                    futures.add(Objects.requireNonNull(argument.getCustomSuggestions() != null
                            ? argument.getCustomSuggestions().getSuggestions(context, suggestions)
                            : argument.getType().listSuggestions(context, suggestions)));
                } catch (CommandSyntaxException | RuntimeException e) {
                    // an argument that cannot suggest contributes nothing
                }
            }
        }
        int from = start;
        // Failed futures are dropped and the rest are merged; in Brigadier, one failed future
        // leaves the combined result never completed.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).handle((ignored, error) ->
                new Suggestions(from, futures.stream()
                        .filter(f -> !f.isCompletedExceptionally())
                        .flatMap(f -> f.join().getList().stream())
                        .distinct().sorted().collect(Collectors.toList())));
    }
}
