/*
 * Listener that starts an installer or an uninstaller for a button. A click and a default
 * selection take the same path: if the button info's detect() returns true, the uninstall location
 * is used, and otherwise the install location. A non-null location is passed to
 * launchWindowsExecutable together with the button canvas, and a null location does nothing.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.panel.util.ButtonCreationInfo;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Canvas;

public class InstallerListener implements SelectionListener {

    private final ButtonCreationInfo buttonCreationInfo;
    private final Canvas buttonCanvas;

    public InstallerListener(ButtonCreationInfo buttonCreationInfo,
                             Canvas buttonCanvas                 ) {
        this.buttonCreationInfo = buttonCreationInfo;
        this.buttonCanvas = buttonCanvas;
    }

    public void widgetSelected(SelectionEvent e) {
        runInstaller(getInstaller());
    }

    public void widgetDefaultSelected(SelectionEvent e) {
        runInstaller(getInstaller());
    }

    private void runInstaller(String executable) {
        if (executable != null) {
            UtilsLaunch.launchWindowsExecutable(executable, buttonCanvas);
        }
    }

    private String getInstaller() {
        if (buttonCreationInfo.detect()) {
            return buttonCreationInfo.getUninstallableLocation();
        } else {
            return buttonCreationInfo.getInstallableLocation();
        }
    }
}
