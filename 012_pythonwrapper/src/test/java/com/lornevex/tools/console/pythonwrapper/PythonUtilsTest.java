package com.lornevex.tools.console.pythonwrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A command run for the Python support returns all that it prints.
 */
class PythonUtilsTest {

    /** The command run by the test: prints more than a pipe buffer holds. */
    public static void main(String[] args) {
        System.out.print("x".repeat(200000));
    }

    @Test
    void longOutputIsReturnedWhole() {
        File java = new File(ProcessHandle.current().info().command().orElseThrow());
        String out = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> PythonUtils.runPythonCommand(java,
                List.of("-cp", System.getProperty("java.class.path"), PythonUtilsTest.class.getName()), false));
        assertEquals(200000, out.length());
    }
}
