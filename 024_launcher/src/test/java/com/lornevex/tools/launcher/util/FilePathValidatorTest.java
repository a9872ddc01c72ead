/*
 * Checks that validateOutputFile accepts a path to a file not created yet in an existing temporary
 * directory, and rejects a path whose parent directory does not exist.
 */
package com.lornevex.tools.launcher.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilePathValidatorTest {

	@Test
	void outputFileNotCreatedYetInAWritableDirectoryIsValid(@TempDir File dir) {
		Shell shell = new Shell(Display.getDefault());
		try {
			Text field = new Text(shell, SWT.BORDER);
			field.setText(new File(dir, "new_output.xml").getPath());
			assertTrue(new FilePathValidator("Output file is OK").validateOutputFile(field));
			// The directory "missing" is never created inside the temporary directory, so this
			// path has no parent to write into.
			field.setText(new File(dir, "missing/new_output.xml").getPath());
			assertFalse(new FilePathValidator("Output file is OK").validateOutputFile(field));
		} finally {
			shell.dispose();
		}
	}
}
