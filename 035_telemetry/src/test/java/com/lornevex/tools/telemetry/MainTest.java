/*
 * Runs the telemetry Main in a child JVM whose user.home is a temporary directory, then reads the
 * JSON data file it keeps under that home. The checks cover per-component counts and average run
 * times. -begin counts a run and records a begin time, while -end takes a begin time in seconds
 * back and updates avg_sec. A non-numeric -end argument must leave the file untouched. Each run
 * waits for the child to finish before the file is read.
 */
package com.lornevex.tools.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Runs the telemetry tool as its own process, as the scripts that call it do. */
class MainTest {

    @TempDir
    Path home;

    /**
     * The five fixed slots are java, the user.home override, -cp, the class path and the main
     * class, followed by args. Output is discarded and the exit status returned, which the tests
     * ignore.
     */
    private int run(String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String[] command = new String[args.length + 5];
        command[0] = java;
        command[1] = "-Duser.home=" + home;
        command[2] = "-cp";
        command[3] = System.getProperty("java.class.path");
        command[4] = Main.class.getName();
        System.arraycopy(args, 0, command, 5, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        return process.waitFor();
    }

    private JsonObject component(String name) throws Exception {
        Path file = home.resolve(".rti/7.7.0/telemetry/TELEMETRY_DATA.json");
        assertTrue(Files.exists(file));
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject(name);
    }

    @Test
    void beginAndEndCountAComponentRun() throws Exception {
        run("-begin", "rtilauncher");
        assertEquals(1, component("rtilauncher").get("count").getAsLong());
        // Element 1 of the tr array is taken as the begin time in epoch seconds and passed back to
        // -end.
        long begin = component("rtilauncher").getAsJsonArray("tr").get(1).getAsLong();

        run("-end", "rtilauncher", Long.toString(begin));
        // Measured after -end has returned, elapsed is at least the run length the tool saw, so it
        // bounds the stored average.
        long elapsed = System.currentTimeMillis() / 1000 - begin;
        run("-begin", "rtilauncher");
        JsonObject launcher = component("rtilauncher");
        // Count follows the begins only: it is 2 after the second -begin, with the -end between
        // them adding nothing.
        assertEquals(2, launcher.get("count").getAsLong());
        long average = launcher.get("avg_sec").getAsLong();
        assertTrue(average >= 0 && average <= elapsed, "average " + average + " within " + elapsed);
        // A component that was never run is still present in the file, with count 0.
        assertEquals(0, component("rtiadminconsole").get("count").getAsLong());
    }

    @Test
    void endStoresTheAverageOfTheRunsBegun() throws Exception {
        // two runs of 10 s and 20 s (begin times given back to -end that far in the past)
        for (int seconds : new int[] { 10, 20 }) {
            run("-begin", "rtiddsspy");
            // The begin time handed to -end lies 10 or 20 s in the past, giving runs of 10 and 20
            // s and an average of 15.
            run("-end", "rtiddsspy", Long.toString(System.currentTimeMillis() / 1000 - seconds));
        }
        long average = component("rtiddsspy").get("avg_sec").getAsLong();
        // 16 allows for a clock tick between this computation and the tool's reading: runs of 10
        // and 21 s average 15.5.
        assertTrue(average == 15 || average == 16, "average " + average);
    }

    @Test
    void endWithoutANumberLeavesTheFileAsItWas() throws Exception {
        run("-begin", "rtimonitor");
        String before = Files.readString(home.resolve(".rti/7.7.0/telemetry/TELEMETRY_DATA.json"));
        // A begin time that is not a number must leave the file byte for byte as -begin wrote it.
        run("-end", "rtimonitor", "soon");
        assertEquals(before, Files.readString(home.resolve(".rti/7.7.0/telemetry/TELEMETRY_DATA.json")));
    }
}
