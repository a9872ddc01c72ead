/*
 * Checks that executeCommand returns true when the exit code is 0 and false for a non-zero exit or
 * a program that cannot start, and that it collects the command's output into the builder.
 */
package com.lornevex.tools.launcher.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilsLaunchTest {

	@Test
	void runsCommandAndCapturesOutput() throws Exception {
		TestWorkspace.create();
		StringBuilder out = new StringBuilder();
		assertTrue(UtilsLaunch.executeCommand("sh", new String[] { "-c", "echo hello; echo oops >&2" }, out, null, true));
		// Both standard output and standard error end up in the same builder, each line ending in
		// a newline.
		assertEquals("hello\noops\n", out.toString());

		StringBuilder failed = new StringBuilder();
		assertFalse(UtilsLaunch.executeCommand("sh", new String[] { "-c", "echo bye; exit 3" }, failed, null, true));
		assertEquals("bye\n", failed.toString());
		// A program that cannot be started yields false rather than an exception.
		assertFalse(UtilsLaunch.executeCommand("/no/such/program", null, new StringBuilder(), null, true));
	}
}
