/*
 * Mod entry point that, on NeoForge's command registration event, registers the sentry commands
 * with one scanner instance, so every command alias shares one cooldown map.
 */
package com.minovia.stocklinksentry;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(StocklinkSentry.MOD_ID)
public final class StocklinkSentry {
    public static final String MOD_ID = "stocklinksentry";

    private final StocklinkScanner scanner = new StocklinkScanner();

    public StocklinkSentry() {
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        StocklinkSentryCommands.register(event.getDispatcher(), scanner);
    }
}
