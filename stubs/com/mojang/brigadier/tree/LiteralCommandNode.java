// Stand-in for the Paper server API: only the members the plugin calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.HashMap;

public class LiteralCommandNode<S> {
    private final ArgumentBuilder<S> root;

    public LiteralCommandNode(ArgumentBuilder<S> root) {
        this.root = root;
    }

    /** The command's result, or -1 when the input is not this command. */
    public int execute(S source, String input) {
        return root.run(source, input.split(" "), 0, new HashMap<>());
    }
}
