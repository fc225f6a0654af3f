// Stand-in: a small working replacement of Mojang's Brigadier (not on Maven Central), written from its callers.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final CommandNode<S> rootNode;
    private final int start;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;
    private CommandContextBuilder<S> child;
    private RedirectModifier<S> modifier;
    private boolean forks;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.start = start;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, start);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        copy.child = child;
        copy.modifier = modifier;
        copy.forks = forks;
        return copy;
    }

    /**
     * These three return nothing here, while Brigadier's withArgument, withCommand and withChild
     * return the builder so calls can be chained; Brigadier's withArgument also takes a
     * ParsedArgument rather than a bare value.
     */
    public void withArgument(String name, Object value) { arguments.put(name, value); }
    public void withCommand(Command<S> command) { this.command = command; }
    public void withChild(CommandContextBuilder<S> child) { this.child = child; }

    public void withNode(CommandNode<S> node, int start, int end) {
        nodes.add(new ParsedCommandNode<>(node, start, end));
        modifier = node.getRedirectModifier();
        forks = node.isFork();
    }

    public S getSource() { return source; }
    public CommandNode<S> getRootNode() { return rootNode; }
    public int getStart() { return start; }
    public Map<String, Object> getArguments() { return arguments; }
    public Command<S> getCommand() { return command; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }
    public CommandContextBuilder<S> getChild() { return child; }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, new ArrayList<>(nodes),
                child == null ? null : child.build(input), modifier, forks);
    }
}
