package com.lornevex.tools.console.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Application-wide operations.
 */
public class ApplicationUtils {

    /**
     * Restarts the workbench, so the console comes back with the configuration written before.
     */
    public static void restartAdminConsole() {
        Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().restart());
    }
}
