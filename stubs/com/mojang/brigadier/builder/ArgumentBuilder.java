// Stand-in for the Paper server API: only the members the plugin calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A literal word, or an argument when it has a type, with the nodes below it. */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(this);
    }

    /** Runs the command that words[index..] name from this node on; -1 when this node does not match. */
    public int run(S source, String[] words, int index, Map<String, Object> arguments) {
        if (type != null) arguments.put(name, type.parse(words[index]));
        else if (!name.equals(words[index])) return -1;
        if (index + 1 < words.length) {
            for (ArgumentBuilder<S> child : children) {
                int result = child.run(source, words, index + 1, arguments);
                if (result >= 0) return result;
            }
        } else if (command != null) {
            return command.run(new CommandContext<>(source, arguments));
        }
        throw new IllegalArgumentException("Unknown or incomplete command");
    }
}
