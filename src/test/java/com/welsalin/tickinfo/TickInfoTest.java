/*
 * Runs the stub server in a child JVM on a world built from its arguments, types console lines in,
 * and checks microsecond figures in its reports; runWorld shares the output and one report with
 * every test.
 */
package com.welsalin.tickinfo;

import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

// A fresh JVM each run: Mixin starts once per JVM.
public class TickInfoTest {
    private static String console;
    private static String report;

    private static String run(String typed, String world) throws Exception {
        Process server = new ProcessBuilder(("java -cp " + System.getProperty("java.class.path") + " net.minecraft.server.Main " + world)
                .split(" ")).redirectErrorStream(true).start();
        server.getOutputStream().write(typed.getBytes());
        // Closing stdin ends the server's line loop, letting readAllBytes return.
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes());
    }

    /**
     * Reads the value after the first "label : ", so "End : 312.5us" gives 312.5.
     */
    private static float time(String report, String label) {
        return Float.parseFloat(report.split(label + " : ")[1].split("us")[0]);
    }

    @BeforeClass
    public static void runWorld() throws Exception {
        // help is unregistered, so Unknown should precede the reports; the overworld holds two 300
        // us A entities, two 1000 us chunks and two 300 us block entities.
        console = run("help\n" + "tickinfo\n".repeat(20), "overworld/entity/A/300 overworld/entity/A/300 overworld/entity/B/0 overworld/chunk/1000 overworld/chunk/1000"
                + " overworld/block/minecraft:furnace/300 overworld/block/-/300 the_nether/entity/C/300 the_end/entity/E/300 mod:mine/entity/D/300");
        // Cold ticks can take over 1 us even for B, so a report without B is taken.
        report = Stream.of(console.split("(?=Tick time)")).skip(1).filter(r -> !r.contains("B :")).reduce((a, b) -> b).orElseThrow();
    }

    @Test
    public void reportsOncePerTickinfo() {
        assertTrue(console, console.indexOf("Unknown") < console.indexOf("Tick time") && console.split("Tick time").length == 21);
    }

    @Test
    public void reportsEachDimension() throws Exception {
        // 4100 is the overworld's 3200 (600 + 2000 + 600) plus 300 each for nether, end and
        // mod:mine.
        assertTrue(report, time(report, "Tick time") >= 4100 && time(report, "OverWorld") >= 3200 && time(report, "Nether") >= 300
                && time(report, "End") >= 300 && time(report.split("Other")[1], "D") >= 300);
        String lacking = run("tickinfo\n", "the_end/entity/E/300");
        assertTrue(lacking, time(lacking, "End") >= 300 && time(lacking, "OverWorld") == 0 && time(lacking, "Nether") == 0);
    }

    @Test
    public void sumsEntitiesByName() {
        assertTrue(report, time(report, "A") >= 600 && report.split("A :").length == 2 && time(report, "Entity") > time(report, "A"));
    }

    @Test
    public void listsRegisteredBlockEntitiesByPath() {
        // A single indented line between Block and Nether means the unregistered block entity is
        // not listed.
        assertTrue(report, time(report, "furnace") >= 300 && report.split("Block")[1].split("Nether")[0].split("\n {8}").length == 2);
    }

    @Test
    public void timesChunkTicks() {
        assertTrue(report, time(report, "Chunk Event") >= 2000 && time(report, "Chunk Event") < time(report, "OverWorld"));
    }
}
