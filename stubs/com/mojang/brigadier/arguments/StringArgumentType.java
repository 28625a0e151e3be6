// Stand-in for the Paper server API: only the members the plugin calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    @Override
    public String parse(String word) {
        return word;
    }
}
