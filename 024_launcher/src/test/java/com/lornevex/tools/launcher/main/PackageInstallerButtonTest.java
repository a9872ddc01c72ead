/*
 * Checks that the launcher, once its contents are built, can hand the utilities panel's package
 * installer button to a fresh canvas: the canvas gets that button's creation info under the
 * "ButtonInfo" data key and exactly one mouse-up listener.
 */
package com.lornevex.tools.launcher.main;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.dialog.PackageManagerDialog;
import com.lornevex.tools.launcher.util.PanelConfigurator.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.ProductDatabase;
import com.lornevex.tools.launcher.util.TestWorkspace;

class PackageInstallerButtonTest {

	@Test
	void installationTabTakesThePackageInstallerButtonOfTheUtilitiesPanel() throws Exception {
		// The workspace must exist before the launcher reads it, so it is prepared first.
		TestWorkspace.create();
		LauncherApp launcher = LauncherApp.launcherApp();
		launcher.createContents();
		try {
			Canvas installArea = new Canvas(launcher.launcherMainShell, SWT.NONE);
			launcher.findPackageInstallerMouseListener(installArea);
			ButtonCreationInfo info = (ButtonCreationInfo) installArea.getData("ButtonInfo");
			assertEquals(ProductDatabase.PACKAGE_INSTALL_NAME, info.legendText);
			assertEquals(PackageManagerDialog.class, info.dialogSettings.jfaceDialogClass);
			assertTrue(info.dialogSettings.commandPath.endsWith("bin/rtipkginstall"));
			assertEquals(1, installArea.getListeners(SWT.MouseUp).length);
		} finally {
			// Disposing the main shell also disposes the canvas made on it.
			launcher.launcherMainShell.dispose();
		}
	}
}
