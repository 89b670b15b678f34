/*
 * Audits Create stock-link networks around the calling player and reports them in chat. audit
 * enforces a per-player cooldown, then inspect walks the loaded chunks within the radius and
 * tallies packager links and stock-checking block entities into one MutableNetwork per frequency
 * UUID. Each tally is frozen into a NetworkSnapshot with extra counts and flags from
 * Create.LOGISTICS, and the snapshots are sorted worst first. sendReport then prints the totals,
 * up to ten network rows and a trailer. The only state kept between calls is the map of last scan
 * times.
 */
package com.minovia.stocklinksentry;

import com.simibubi.create.Create;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.StockCheckingBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

final class StocklinkScanner {
    /**
     * Bounds and default for the audit radius in blocks; the command tree enforces MIN and MAX
     * when parsing, so audit itself does not clamp.
     */
    static final int MIN_RADIUS = 16;
    static final int DEFAULT_RADIUS = 64;
    static final int MAX_RADIUS = 128;

    /**
     * 100 ticks is five seconds at the normal rate of 20 ticks per second.
     */
    private static final long COOLDOWN_TICKS = 100L;
    private static final int MAX_NETWORK_LINES = 10;

    /**
     * Game time of each player's last accepted audit, keyed by UUID; entries are written before
     * the scan runs and are never removed.
     */
    private final Map<UUID, Long> lastScanAt = new HashMap<>();

    int help(CommandSourceStack source) {
        source.sendSuccess(() -> prefixed(Component.translatable("command.stocklinksentry.help")), false);
        return 1;
    }

    int audit(CommandSourceStack source, int radius) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(prefixed(Component.translatable("command.stocklinksentry.players_only")));
            return 0;
        }

        long now = player.serverLevel().getGameTime();
        // A player with no entry defaults to Long.MIN_VALUE / 2, so now minus it cannot overflow
        // and remaining comes out hugely negative. Example: last scan at tick 1000 and retry at
        // 1030 leaves remaining at 70 ticks.
        long remaining = COOLDOWN_TICKS - (now - lastScanAt.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2));
        if (remaining > 0) {
            // The wait is shown in seconds rounded up, so 70 ticks becomes (70 + 19) / 20 = 4, and
            // never less than 1.
            source.sendFailure(prefixed(Component.translatable(
                    "command.stocklinksentry.cooldown",
                    Math.max(1L, (remaining + 19L) / 20L))));
            return 0;
        }

        // Stamped before scanning, so the cooldown applies even when the report turns out empty.
        lastScanAt.put(player.getUUID(), now);

        NetworkReport report = inspect(player.serverLevel(), player.blockPosition(), radius);
        sendReport(source, report);
        // Returns the number of networks found, but at least 1 even when none were found.
        return Math.max(report.networks.size(), 1);
    }

    private NetworkReport inspect(ServerLevel level, BlockPos center, int radius) {
        // Block bounds become chunk coordinates by shifting right 4; e.g. center x 100 and radius
        // 16 give blocks 84..116, which is chunks 5..7. This square of chunks over-covers the
        // circle, and the distance check below trims it.
        int minChunkX = SectionPos.blockToSectionCoord(center.getX() - radius);
        int maxChunkX = SectionPos.blockToSectionCoord(center.getX() + radius);
        int minChunkZ = SectionPos.blockToSectionCoord(center.getZ() - radius);
        int maxChunkZ = SectionPos.blockToSectionCoord(center.getZ() + radius);
        long radiusSquared = (long) radius * radius;
        int loadedChunks = 0;
        int uninitialized = 0;
        Map<UUID, MutableNetwork> networks = new HashMap<>();

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Unloaded chunks are skipped rather than loaded, so loadedChunks tells how much
                // of the area was actually seen.
                if (!level.hasChunk(chunkX, chunkZ)) {
                    continue;
                }

                loadedChunks++;
                LevelChunk chunk = level.getChunk(chunkX, chunkZ);
                for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                    // distSqr measures full 3D distance, so block entities far above or below the
                    // player are excluded even inside the chunk column.
                    if (blockEntity.getBlockPos().distSqr(center) > radiusSquared) {
                        continue;
                    }

                    if (blockEntity instanceof PackagerLinkBlockEntity link) {
                        // A link or checker whose behaviour or frequency is not set belongs to no
                        // network and only raises the uninitialized total.
                        if (link.behaviour == null || link.behaviour.freqId == null) {
                            uninitialized++;
                            continue;
                        }

                        // Networks are created on first sight of a frequency; links counts every
                        // initialized link, and each one also lands in exactly one of disabled,
                        // broken or active.
                        MutableNetwork network = networks.computeIfAbsent(link.behaviour.freqId, MutableNetwork::new);
                        network.links++;
                        // Full redstone power switches the link off
                        if (link.behaviour.redstonePower == 15) {
                            network.disabledLinks++;
                            continue;
                        }

                        // A link that is not fully powered but has no packager counts as broken.
                        PackagerBlockEntity packager = link.getPackager();
                        if (packager == null) {
                            network.brokenLinks++;
                            continue;
                        }

                        network.activeLinks++;
                        // Only active links record a target, so two active links on one network
                        // feeding the same packager position add one duplicate.
                        if (!network.packagerTargets.add(packager.getBlockPos())) {
                            network.duplicateTargets++;
                        }
                    } else if (blockEntity instanceof StockCheckingBlockEntity checker) {
                        if (checker.behaviour == null || checker.behaviour.freqId == null) {
                            uninitialized++;
                        } else {
                            // Stock checkers only add to the interface count of their frequency's
                            // network.
                            networks.computeIfAbsent(checker.behaviour.freqId, MutableNetwork::new).interfaces++;
                        }
                    }
                }
            }
        }

        List<NetworkSnapshot> snapshots = new ArrayList<>();
        for (MutableNetwork network : networks.values()) {
            // The unloaded-link count and the locked and queued-promise flags come from Create's
            // global logistics object, not from the scanned area.
            int unloadedLinks = Create.LOGISTICS.getUnloadedLinkCount(network.id);
            snapshots.add(new NetworkSnapshot(
                    network.id,
                    network.links,
                    network.activeLinks,
                    network.disabledLinks,
                    network.brokenLinks,
                    network.interfaces,
                    network.duplicateTargets,
                    unloadedLinks,
                    Create.LOGISTICS.isLocked(network.id),
                    Create.LOGISTICS.hasQueuedPromises(network.id)));
        }

        // Highest problem score first; ties are ordered by UUID string so the listing is stable
        // between runs.
        snapshots.sort(Comparator.comparingInt(NetworkSnapshot::problemScore).reversed()
                .thenComparing(snapshot -> snapshot.id.toString()));
        return new NetworkReport(radius, loadedChunks, uninitialized, List.copyOf(snapshots));
    }

    private void sendReport(CommandSourceStack source, NetworkReport report) {
        // These totals cover every network found, including any beyond the ten rows shown below.
        long problematic = report.networks.stream().filter(NetworkSnapshot::problematic).count();
        int links = report.networks.stream().mapToInt(NetworkSnapshot::links).sum();
        int interfaces = report.networks.stream().mapToInt(NetworkSnapshot::interfaces).sum();
        source.sendSuccess(() -> prefixed(Component.translatable(
                "report.stocklinksentry.header",
                report.radius)), false);
        // The problematic count is a separate styled component, so it turns green at zero and
        // yellow otherwise inside the gray line.
        source.sendSuccess(() -> Component.translatable(
                "report.stocklinksentry.overview",
                report.networks.size(),
                links,
                interfaces,
                report.loadedChunks,
                Component.literal(Long.toString(problematic)).withStyle(problematic == 0 ? ChatFormatting.GREEN : ChatFormatting.YELLOW),
                report.uninitialized).withStyle(ChatFormatting.GRAY), false);

        // Because of the sort, the rows shown are the worst networks.
        int shown = Math.min(MAX_NETWORK_LINES, report.networks.size());
        for (int index = 0; index < shown; index++) {
            NetworkSnapshot network = report.networks.get(index);
            // Row color follows problemScore, not status, so a locked or promise-queued network
            // with a zero score shows an aqua status in a gray row.
            source.sendSuccess(() -> Component.translatable(
                    "report.stocklinksentry.entry",
                    shortId(network.id),
                    network.activeLinks,
                    network.disabledLinks,
                    network.brokenLinks,
                    network.interfaces,
                    network.unloadedLinks,
                    network.duplicateTargets,
                    status(network)).withStyle(network.problematic() ? ChatFormatting.YELLOW : ChatFormatting.GRAY), false);
        }

        // An empty report prints the none line; otherwise a trailer gives the number of networks
        // left out, e.g. 13 networks leave 3 hidden.
        if (report.networks.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("report.stocklinksentry.none").withStyle(ChatFormatting.GREEN), false);
        } else if (report.networks.size() > shown) {
            int hidden = report.networks.size() - shown;
            source.sendSuccess(() -> Component.translatable("report.stocklinksentry.more", hidden).withStyle(ChatFormatting.DARK_GRAY), false);
        }
    }

    /**
     * Checks run in priority order and the first match wins; e.g. a network with both broken links
     * and duplicate targets reports broken. Locked and queued promises show only when no earlier
     * check matches.
     */
    private static Component status(NetworkSnapshot network) {
        if (network.activeLinks == 0 && network.interfaces > 0) {
            return Component.translatable("status.stocklinksentry.no_supply").withStyle(ChatFormatting.RED);
        }
        if (network.brokenLinks > 0) {
            return Component.translatable("status.stocklinksentry.broken").withStyle(ChatFormatting.RED);
        }
        if (network.unloadedLinks > 0) {
            return Component.translatable("status.stocklinksentry.partial").withStyle(ChatFormatting.YELLOW);
        }
        if (network.duplicateTargets > 0) {
            return Component.translatable("status.stocklinksentry.duplicate").withStyle(ChatFormatting.YELLOW);
        }
        if (network.interfaces == 0 && network.activeLinks > 0) {
            return Component.translatable("status.stocklinksentry.no_interface").withStyle(ChatFormatting.YELLOW);
        }
        if (network.promisesQueued) {
            return Component.translatable("status.stocklinksentry.promises").withStyle(ChatFormatting.AQUA);
        }
        if (network.locked) {
            return Component.translatable("status.stocklinksentry.locked").withStyle(ChatFormatting.AQUA);
        }
        return Component.translatable("status.stocklinksentry.healthy").withStyle(ChatFormatting.GREEN);
    }

    private static String shortId(UUID id) {
        // The first 8 characters of the UUID's canonical form, which is its first hex group.
        return id.toString().substring(0, 8);
    }

    /**
     * The message is copied before restyling, so the caller's component is left untouched; it is
     * appended in white after the gold tag.
     */
    private static MutableComponent prefixed(Component message) {
        return Component.literal("[Stocklink Sentry] ")
                .withStyle(ChatFormatting.GOLD)
                .append(message.copy().withStyle(ChatFormatting.WHITE));
    }

    /**
     * Per-frequency tally filled in during the chunk walk; packagerTargets holds the packager
     * positions already claimed by active links.
     */
    private static final class MutableNetwork {
        private final UUID id;
        private final Set<BlockPos> packagerTargets = new HashSet<>();
        private int links;
        private int activeLinks;
        private int disabledLinks;
        private int brokenLinks;
        private int interfaces;
        private int duplicateTargets;

        private MutableNetwork(UUID id) {
            this.id = id;
        }
    }

    private record NetworkSnapshot(
            UUID id,
            int links,
            int activeLinks,
            int disabledLinks,
            int brokenLinks,
            int interfaces,
            int duplicateTargets,
            int unloadedLinks,
            boolean locked,
            boolean promisesQueued) {
        /**
         * Example: 1 broken link and 2 unloaded links score 10 + 8 = 18, while interfaces with no
         * active links add 20 and outrank a single broken link. The locked and promisesQueued
         * flags never add to the score.
         */
        int problemScore() {
            int score = brokenLinks * 10 + unloadedLinks * 4 + duplicateTargets * 3;
            if (activeLinks == 0 && interfaces > 0) {
                score += 20;
            }
            if (interfaces == 0 && activeLinks > 0) {
                score += 2;
            }
            return score;
        }

        boolean problematic() {
            return problemScore() > 0;
        }
    }

    /**
     * Holds the radius, how many chunks were loaded and inspected, the uninitialized count, and
     * the sorted snapshots.
     */
    private record NetworkReport(int radius, int loadedChunks, int uninitialized, List<NetworkSnapshot> networks) {
    }
}
