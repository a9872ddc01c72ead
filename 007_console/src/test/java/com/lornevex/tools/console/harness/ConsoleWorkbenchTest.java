/*
 * Builds a harness fragment jar from the harness manifest, fragment.xml and the compiled harness
 * classes, and clears the workspace. It then runs the console under xvfb-run through
 * scripts/equinox.sh and loads the properties file the harness writes. Every test only reads these
 * shared properties, so all of them depend on the single @BeforeAll run. If the file is missing,
 * loading it throws and every test fails.
 */
package com.lornevex.tools.console.harness;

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
 * Starts the console in the Equinox runtime (scripts/equinox.sh) under Xvfb with the test-only
 * harness fragment, behind the licence gate, with -simulation on, and checks what the harness saw
 * in the workbench: the Administration perspective with both trees, the simulated domain 0 in the
 * trees, the Topic editor, a writer's QoS, a graph loading pane's progress, a connection reference
 * node's focus, the Online preferences' domain ranges, and a discovery-data export imported again
 * offline.
 * Runs after the bundle jar is packaged (see the pom).
 */
class ConsoleWorkbenchTest {

    /**
     * Keys and values that the harness wrote during the console run; a missing key reads as null.
     */
    private static final Properties seen = new Properties();

    @BeforeAll
    static void runHarness() throws Exception {
        // user.dir is taken as the module directory, and its parent as the root the script runs
        // from.
        File module = new File(System.getProperty("user.dir"));
        File root = module.getParentFile();
        File harness = new File(module, "target/harness");
        File target = new File(harness, "target");
        target.mkdirs();
        Files.writeString(new File(target, "runtime.classpath").toPath(), "");
        Manifest manifest = new Manifest(new FileInputStream(new File(module, "src/test/harness/META-INF/MANIFEST.MF")));
        // The manifest passed here becomes the jar's META-INF/MANIFEST.MF entry, ahead of the
        // entries added below.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(target, "console-harness.jar")), manifest)) {
            add(jar, "fragment.xml", new File(module, "src/test/harness/fragment.xml").toPath());
            Path classes = new File(module, "target/test-classes").toPath();
            // Only classes under the harness package go into the jar, each named by its path
            // relative to test-classes.
            try (var files = Files.walk(classes.resolve("com/lornevex/tools/console/harness"))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    add(jar, classes.relativize(p).toString(), p);
                }
            }
        }
        File out = new File(harness, "seen.properties");
        // The old output is deleted first, so results from an earlier run cannot be read if this
        // run writes nothing.
        out.delete();
        // a fresh workspace each run: no workbench layout or preferences kept from an earlier one
        File workspace = new File(harness, "workspace");
        try (var old = Files.walk(workspace.toPath())) {
            // Reverse order visits children before their directory, so each directory is empty
            // when it is deleted.
            old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (NoSuchFileException e) {
            // first run
        }
        // xvfb-run -a picks a free display, and the screen is 1280x1024 at 24-bit depth. Arguments
        // after -- include the simulation switch and the path where the harness writes its
        // results.
        ProcessBuilder builder = new ProcessBuilder("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24", "scripts/equinox.sh",
                "com.lornevex.tools.console.harness", module.getPath(), harness.getPath(), "--",
                "-simulation", "on", "-harnessOut", out.getPath())
                .directory(root).redirectOutput(new File(harness, "run.log")).redirectErrorStream(true);
        builder.environment().put("DATA_DIR", workspace.getPath());
        Process p = builder.start();
        // After four minutes the process is killed. The properties are read anyway, so the tests
        // then see whatever the harness had written.
        if (!p.waitFor(4, TimeUnit.MINUTES)) {
            p.destroyForcibly();
        }
        try (var in = new InputStreamReader(new FileInputStream(out), StandardCharsets.UTF_8)) {
            seen.load(in);
        }
    }

    private static void add(JarOutputStream jar, String name, Path file) throws Exception {
        // Zip entry names need forward slashes, which relativize does not give on Windows.
        jar.putNextEntry(new ZipEntry(name.replace(File.separatorChar, '/')));
        jar.write(Files.readAllBytes(file));
        jar.closeEntry();
    }

    private static int number(String key) {
        // A missing key reads as -1, so the positive-count checks fail and their messages print
        // all the properties.
        return Integer.parseInt(seen.getProperty(key, "-1"));
    }

    @Test
    void workbenchOpensTheAdministrationPerspectiveWithTheTrees() {
        assertEquals("true", seen.getProperty("perspective"));
        assertEquals("true", seen.getProperty("logicalTree"));
        assertEquals("true", seen.getProperty("physicalTree"));
    }

    @Test
    void simulatedDomainFillsTheTrees() {
        assertEquals(null, seen.getProperty("error"));
        assertTrue(number("topics") > 0, seen.toString());
        assertTrue(number("hosts") > 0 && number("processes") > 0, seen.toString());
        assertTrue(number("logicalTreeItems") > 0, seen.toString());
    }

    @Test
    void topicOpensTheTopicEditorWithItsPages() {
        assertEquals("true", seen.getProperty("topicEditor"));
        assertTrue(number("topicEditorPages") > 1, seen.toString());
    }

    @Test
    void qosViewShowsTheSelectedWritersQos() {
        assertTrue(number("qosItems") > 0, seen.toString());
    }

    @Test
    void graphLoadingPaneAdvancesTowardsItsTotal() {
        // One of four items done is reported as 25%.
        assertEquals("25% items completed (1 of 4)", seen.getProperty("loadingProgress"), seen.toString());
    }

    @Test
    void connectionReferenceNodeIsUnselectedWhenItLosesFocus() {
        assertEquals("hoverFocusedStyle", seen.getProperty("otherReferenceNodeSelectedStyle"), seen.toString());
        assertEquals("hoverUnfocusedStyle", seen.getProperty("referenceNodeStyle"), seen.toString());
        assertEquals("hoverUnfocusedStyle", seen.getProperty("otherReferenceNodeStyle"), seen.toString());
    }

    @Test
    void domainRangeBeyondTheDomainIdsIsRefused() {
        assertEquals(233, number("domainRange"), seen.toString());
        assertEquals("refused", seen.getProperty("wideDomainRange"), seen.toString());
    }

    @Test
    void exportedDiscoveryDataImportsOfflineWithTheSameTopics() {
        assertEquals(number("exportedTopics"), number("importedTopics"), seen.toString());
        assertEquals(0, number("importedProcessesWithoutDomains"), seen.toString());
    }
}
