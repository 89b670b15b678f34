// Replacement for Brigadier's argument builder: a named node that takes an integer.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.IntegerArgumentType;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    public RequiredArgumentBuilder(String name, IntegerArgumentType type) {
        super(name, type);
    }
}
