// Stand-in for the Paper server API: only the members the plugin calls.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
