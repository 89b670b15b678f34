// Replacement for Brigadier's argument builder: a tree node, matched by its word or parsed as an integer.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final IntegerArgumentType type;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    ArgumentBuilder(String name, IntegerArgumentType type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public Command<S> getCommand() {
        return command;
    }

    public ArgumentBuilder<S, ?> child(String word, Map<String, Object> parsed) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : arguments) {
            // A typed child throws on a word it cannot parse, so later siblings are never tried,
            // while Brigadier would go on to them.
            Object value = child.type != null ? child.type.parse(word) : word.equals(child.name) ? word : null;
            if (value != null) {
                parsed.put(child.name, value);
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown command at '" + word + "'");
    }
}
