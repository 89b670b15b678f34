// Stand-in for the dedicated server: loads the mod, builds a level from typed lines and runs the typed commands.
package net.minecraft.server;

import com.google.gson.Gson;
import com.minovia.stocklinksentry.StocklinkSentry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.Create;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.StockCheckingBlockEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class Main {
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    static {
        // NeoForge's loader creates the mod; the server's start posts the event.
        new StocklinkSentry();
        // NeoForge posts this event whenever the server builds its commands, but here it is posted
        // once when Main loads, and every run shares that one dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(
                Main.class.getResourceAsStream("/assets/stocklinksentry/lang/en_us.json")), Map.class));
    }

    public static void main(String[] args) throws IOException {
        run(new BufferedReader(new InputStreamReader(System.in)), System.out::println);
    }

    public static void run(BufferedReader input, Consumer<String> chat) throws IOException {
        // Unlike a real server, each run starts from empty logistics data and an empty level in
        // which every chunk counts as loaded, with a new player at 0 64 0.
        Create.LOGISTICS = new Create.Logistics();
        ServerLevel level = new ServerLevel();
        UUID playerId = UUID.randomUUID();
        ServerPlayer player = new ServerPlayer(level, playerId, new BlockPos(0, 64, 0));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "packager" -> level.setBlockEntity(new PackagerBlockEntity(position(words, 1)));
                case "link" -> level.setBlockEntity(new PackagerLinkBlockEntity(position(words, 1), position(words, 4),
                        frequency(words[7]), words.length > 8 ? Integer.parseInt(words[8]) : 0));
                case "ticker" -> level.setBlockEntity(new StockCheckingBlockEntity(position(words, 1), frequency(words[4])));
                case "unload" -> level.unloadedChunks.add(List.of(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                case "lock" -> Create.LOGISTICS.locked.add(frequency(words[1]));
                case "promise" -> Create.LOGISTICS.promised.add(frequency(words[1]));
                case "player" -> player = new ServerPlayer(level, playerId, position(words, 1));
                // Moves game time forward without running any ticks.
                case "wait" -> level.gameTime += Long.parseLong(words[1]);
                case "console" -> execute(line.trim().substring(7), null, chat);
                default -> {
                    if (words[0].startsWith("/")) {
                        execute(line.trim().substring(1), player, chat);
                    }
                }
            }
        }
    }

    private static void execute(String command, ServerPlayer player, Consumer<String> chat) {
        try {
            DISPATCHER.execute(command, new CommandSourceStack(player, message -> chat.accept(message.getString())));
        } catch (CommandSyntaxException e) {
            chat.accept(e.getMessage());
        }
    }

    private static BlockPos position(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }

    private static UUID frequency(String word) {
        return word.equals("-") ? null : UUID.fromString(word);
    }
}
