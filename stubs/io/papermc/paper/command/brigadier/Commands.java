// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;

/** The registrar handed to the COMMANDS lifecycle event. */
public class Commands {
    public final List<LiteralCommandNode<CommandSourceStack>> registered = new ArrayList<>();

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public void register(LiteralCommandNode<CommandSourceStack> node) {
        registered.add(node);
    }
}
