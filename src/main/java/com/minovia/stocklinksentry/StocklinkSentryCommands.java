/*
 * Builds the command tree and registers it under two root names, stocklinksentry and stocksentry,
 * both backed by the same scanner.
 */
package com.minovia.stocklinksentry;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

final class StocklinkSentryCommands {
    private StocklinkSentryCommands() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher, StocklinkScanner scanner) {
        dispatcher.register(root("stocklinksentry", scanner));
        dispatcher.register(root("stocksentry", scanner));
    }

    /**
     * The bare root prints help, and audit alone scans at the default 64 blocks. audit with a
     * radius accepts only 16 to 128; Brigadier rejects other values at parse time, so audit never
     * sees an out-of-range radius.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> root(String name, StocklinkScanner scanner) {
        return Commands.literal(name)
                .executes(context -> scanner.help(context.getSource()))
                .then(Commands.literal("audit")
                        .executes(context -> scanner.audit(context.getSource(), StocklinkScanner.DEFAULT_RADIUS))
                        .then(Commands.argument("radius", IntegerArgumentType.integer(
                                        StocklinkScanner.MIN_RADIUS,
                                        StocklinkScanner.MAX_RADIUS))
                                .executes(context -> scanner.audit(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radius")))));
    }
}
