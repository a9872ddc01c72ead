/*
 * Packages the harness classes into a fragment jar, runs the console in a separate process under
 * Xvfb, and loads the key=value results that process writes. runHarness fills the static seen
 * properties once before any test, and every test only reads them. A run that stopped early
 * therefore shows up as missing keys or -1 counts in each test's failure message.
 */
package com.lornevex.tools.console.visualization.views.harness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the console with the data visualization plug-ins in the Equinox runtime
 * (scripts/equinox.sh) under Xvfb with the test-only harness fragment, behind the licence gate,
 * and checks that a topic another participant publishes, once subscribed, shows its samples in
 * the Time Chart, the Sample Log and the Topic editor's Topic Data page. Runs after the bundle jar
 * is packaged (see the pom).
 */
class DataVizWorkbenchTest {

    /**
     * Shared by all tests: runHarness fills it once and nothing changes it afterwards.
     */
    private static final Properties seen = new Properties();

    @BeforeAll
    static void runHarness() throws Exception {
        // Paths are resolved from the working directory, taken as this module, and its parent,
        // which holds the sibling modules passed to the launch script.
        File module = new File(System.getProperty("user.dir"));
        File root = module.getParentFile();
        File harness = new File(module, "target/harness");
        File target = new File(harness, "target");
        target.mkdirs();
        Files.writeString(new File(target, "runtime.classpath").toPath(), "");
        // The jar uses the harness's own manifest and carries fragment.xml plus the compiled
        // harness classes, so the runtime gets them as one bundle file.
        Manifest manifest = new Manifest(new FileInputStream(new File(module, "src/test/harness/META-INF/MANIFEST.MF")));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(target, "viz-harness.jar")), manifest)) {
            add(jar, "fragment.xml", new File(module, "src/test/harness/fragment.xml").toPath());
            Path classes = new File(module, "target/test-classes").toPath();
            try (var files = Files.walk(classes.resolve("com/lornevex/tools/console/visualization/views/harness"))) {
                // Only .class files under the harness package are copied, with entry names
                // relative to test-classes so each class keeps its package path inside the jar.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    add(jar, classes.relativize(p).toString(), p);
                }
            }
        }
        File out = new File(harness, "seen.properties");
        // The old results file and workspace are removed first, so values left by an earlier run
        // cannot make the tests pass.
        out.delete();
        File workspace = new File(harness, "workspace");
        try (var old = Files.walk(workspace.toPath())) {
            // Reverse order deletes each directory's contents before the directory itself, because
            // File.delete does not remove a non-empty directory.
            old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (NoSuchFileException e) {
            // first run
        }
        // xvfb-run -a picks a free display number, and -s passes the screen size to the X server.
        // -harnessOut names the file that VizHarnessApplication writes its results to.
        ProcessBuilder builder = new ProcessBuilder("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24", "scripts/equinox.sh",
                "com.lornevex.tools.console.vizharness", new File(root, "007_console").getPath(),
                new File(root, "017_visualization").getPath(), module.getPath(), harness.getPath(), "--",
                "-harnessOut", out.getPath())
                .directory(root).redirectOutput(new File(harness, "run.log")).redirectErrorStream(true);
        // DATA_DIR is set to the workspace directory emptied above.
        builder.environment().put("DATA_DIR", workspace.getPath());
        Process p = builder.start();
        // A run still going after three minutes is killed, and reading the results follows anyway,
        // so whatever the harness flushed up to then is what the tests check.
        if (!p.waitFor(3, TimeUnit.MINUTES)) {
            p.destroyForcibly();
        }
        // If the harness never created the file, FileInputStream throws here and every test in the
        // class fails in setup.
        try (var in = new InputStreamReader(new FileInputStream(out), StandardCharsets.UTF_8)) {
            seen.load(in);
        }
    }

    private static void add(JarOutputStream jar, String name, Path file) throws Exception {
        // Jar entry names use '/', so the platform separator of the relative path is replaced.
        jar.putNextEntry(new ZipEntry(name.replace(File.separatorChar, '/')));
        jar.write(Files.readAllBytes(file));
        jar.closeEntry();
    }

    private static int number(String key) {
        // A missing key reads as -1, which fails the count assertions with a clear number instead
        // of throwing on null.
        return Integer.parseInt(seen.getProperty(key, "-1"));
    }

    @Test
    void subscribedTopicShowsItsSamplesInTheViews() {
        // Each assertion passes all seen properties as its message, so a failure shows the whole
        // harness result, including any error line.
        assertEquals(null, seen.getProperty("error"), seen.toString());
        assertEquals("true", seen.getProperty("subscribed"), seen.toString());
        // The harness writes samples with ids 1 and 2 on a keyed topic, so the subscription should
        // cache exactly two instances.
        assertEquals(2, number("instances"), seen.toString());
        assertEquals("true", seen.getProperty("topicDataPage"), seen.toString());
        assertTrue(number("timeChartPoints") > 0, seen.toString());
        assertTrue(number("sampleLogRows") > 0, seen.toString());
    }

    @Test
    void subscribedTopicsContextMenuHasTheDataVisualizationItems() {
        String menu = seen.getProperty("contextMenu", "");
        assertTrue(menu.contains("Unsubscribe") && menu.contains("Time Chart"), menu);
    }

    @Test
    void log4jMessagesOfBothApisReachTheConsoleLog() {
        // The stored value is the List.toString of the filtered messages in log order, so both the
        // exact text and the order must match.
        assertEquals("[harness log4j 1.x message, harness log4j 2 message]", seen.getProperty("logMessages"), seen.toString());
    }

    @Test
    void dataVisualizationPreferenceDefaultsAreTheGettersDefaults() {
        // Both lists are compared as written text, so each getter's value must equal its stored
        // default in the same order and form.
        assertEquals(seen.getProperty("vizPreferences"), seen.getProperty("vizPreferenceDefaults"), seen.toString());
    }

    @Test
    void leavingTheSubscribedDomainReturns() {
        assertEquals("true", seen.getProperty("leftDomain"), seen.toString());
    }
}
