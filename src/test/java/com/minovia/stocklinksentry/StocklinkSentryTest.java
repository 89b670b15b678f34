/*
 * Runs the mod's commands end to end: each test types lines into Main.run, which turns them into
 * block entities, unloaded chunks, locked or promised frequencies, game time and commands, and
 * then compares the chat lines that come back. The expected text fixes the audit report's layout:
 * a header with the radius, a totals line, then one line per frequency id, worst first, ending
 * with its status.
 */
package com.minovia.stocklinksentry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

/** Types lines into the server stand-in, which loads the mod as NeoForge does, and reads the chat. */
class StocklinkSentryTest {
    /**
     * Each call runs on fresh logistics data, a new level and a new player id at 0 64 0, so tests
     * share only the commands registered once when Main loads.
     */
    private static List<String> chat(String input) throws IOException {
        List<String> lines = new ArrayList<>();
        Main.run(new BufferedReader(new StringReader(input)), lines::add);
        return lines;
    }

    /**
     * A bare root literal under either name prints the same usage line.
     */
    @Test
    void helpThroughBothAliases() throws IOException {
        String help = "[Stocklink Sentry] Usage: /stocklinksentry or /stocksentry, then audit [radius]: radius 16 to 128, default 64.";
        assertEquals(List.of(help, help), chat("/stocklinksentry\n/stocksentry"));
    }

    /**
     * With the player at 0 64 0 and radius 64, chunks -4 to 4 are scanned on each axis, 9 by 9 =
     * 81. The ticker at 40 64 0 has no link on frequency 2, so that network reports no supply and
     * ranks above healthy network 1.
     */
    @Test
    void auditWithDefaultRadius() throws IOException {
        assertEquals(List.of(
                "[Stocklink Sentry] Stock audit, radius 64",
                "2 networks, 1 links, 2 interfaces, 81 loaded chunks, 1 with problems, 0 uninitialized",
                "00000002: 0 active, 0 disabled, 0 broken, 1 interfaces, 0 unloaded, 0 duplicates - no supply",
                "00000001: 1 active, 0 disabled, 0 broken, 1 interfaces, 0 unloaded, 0 duplicates - healthy"), chat("""
                packager 5 64 5
                link 5 65 5 5 64 5 1-0-0-0-0
                ticker 8 64 8 1-0-0-0-0
                ticker 40 64 0 2-0-0-0-0
                /stocksentry audit"""));
    }

    /**
     * The console source has no player and is refused before any audit. The cooldown is shared by
     * both names: with 0 ticks gone 5 s are left, and after 79 ticks 2 s are left, which fits 100
     * ticks rounded up to whole seconds (21 ticks give 2 s). Radius 8 fails in argument parsing,
     * before the command runs.
     */
    @Test
    void refusesConsoleCooldownThroughEitherAliasAndRadiusOutOfRange() throws IOException {
        assertEquals(List.of(
                "[Stocklink Sentry] Only players can run an audit.",
                "[Stocklink Sentry] Stock audit, radius 64",
                "0 networks, 0 links, 0 interfaces, 81 loaded chunks, 0 with problems, 0 uninitialized",
                "No stock networks found.",
                "[Stocklink Sentry] Please wait 5 s before the next audit.",
                "[Stocklink Sentry] Please wait 2 s before the next audit.",
                "Expected an integer from 16 to 128, found 8"), chat("""
                console stocklinksentry audit
                /stocklinksentry audit
                /stocksentry audit
                wait 79
                /stocklinksentry audit 32
                wait 21
                /stocksentry audit 8"""));
    }

    /**
     * Radius 16 covers chunks -1 to 1, 9 less the unloaded chunk 1,0, giving 8. Links 1 and 2
     * share one packager (active, one duplicate), link 3 has power 15 (disabled), and link 4 has
     * no packager at its target (broken). Ticker 0 81 0 is 17 away and ticker 16 64 0 sits in the
     * unloaded chunk. Link 20 64 0 is left out of the scan but still counts as unloaded for
     * frequency 1, and the two entries given as - have no frequency.
     */
    @Test
    void auditWithRadiusCountsLinksByStateOnlyInLoadedChunksInTheSphereAndUnloadedLinksPerFrequency() throws IOException {
        assertEquals(List.of(
                "[Stocklink Sentry] Stock audit, radius 16",
                "1 networks, 4 links, 1 interfaces, 8 loaded chunks, 1 with problems, 2 uninitialized",
                "00000001: 2 active, 1 disabled, 1 broken, 1 interfaces, 1 unloaded, 1 duplicates - broken links"),
                chat("""
                        unload 1 0
                        packager 0 64 0
                        packager 3 64 0
                        link 1 64 0 0 64 0 1-0-0-0-0
                        link 2 64 0 0 64 0 1-0-0-0-0
                        link 3 65 0 3 64 0 1-0-0-0-0 15
                        link 4 64 0 9 64 9 1-0-0-0-0
                        ticker 0 80 0 1-0-0-0-0
                        ticker 0 81 0 1-0-0-0-0
                        ticker 16 64 0 1-0-0-0-0
                        link 20 64 0 0 64 0 1-0-0-0-0
                        link 7 64 0 0 64 0 -
                        ticker 8 64 0 -
                        /stocklinksentry audit 16"""));
    }

    @Test
    void firstMatchingStatusWinsAndNetworksRankByProblemScoreThenId() throws IOException {
        // Ids f1 and a2 tie at score 0, and a HashMap holds f1 first.
        List<String> lines = chat("""
                packager 0 64 0
                link 1 64 0 0 64 0 f1-0-0-0-0
                ticker 1 65 0 f1-0-0-0-0
                lock f1-0-0-0-0
                promise f1-0-0-0-0
                link 2 64 0 0 64 0 a2-0-0-0-0
                ticker 2 65 0 a2-0-0-0-0
                lock a2-0-0-0-0
                link 4 64 0 0 64 0 4-0-0-0-0
                promise 4-0-0-0-0
                link 5 64 0 0 64 0 5-0-0-0-0
                link 5 65 0 0 64 0 5-0-0-0-0
                link 6 64 0 0 64 0 6-0-0-0-0
                link 6 65 0 0 64 0 6-0-0-0-0
                ticker 6 66 0 6-0-0-0-0
                link 6 64 99 0 64 0 6-0-0-0-0
                link 7 64 0 0 64 0 7-0-0-0-0
                link 7 65 0 9 9 9 7-0-0-0-0
                ticker 7 66 0 7-0-0-0-0
                link 7 64 99 0 64 0 7-0-0-0-0
                link 8 64 0 9 9 9 8-0-0-0-0
                ticker 8 65 0 8-0-0-0-0
                unload 0 6
                /stocklinksentry audit""");
        // Several networks have more than one fault, and each shows only the first in this order:
        // no supply, broken links, partly unloaded, duplicate targets, no interface, promises
        // queued, locked. For example, f1 is both locked and promised. Each line is cut down to
        // its id and the text after its last " - ".
        assertEquals(List.of("00000008 - no supply", "00000007 - broken links", "00000006 - partly unloaded",
                "00000005 - duplicate targets", "00000004 - no interface", "000000a2 - locked",
                "000000f1 - promises queued"), lines.subList(2, lines.size()).stream()
                .map(line -> line.substring(0, 8) + line.substring(line.lastIndexOf(" - "))).toList());
    }

    @Test
    void listsAtMostTenNetworksThenHowManyMore() throws IOException {
        StringBuilder input = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            input.append("ticker ").append(i).append(" 64 0 ").append(i).append("-0-0-0-0\n");
        }
        // Twelve networks give a header, a totals line, ten network lines and one remainder line,
        // 13 in all.
        List<String> lines = chat(input + "/stocklinksentry audit");
        assertEquals(13, lines.size());
        assertEquals("and 2 more", lines.get(12));
    }
}
