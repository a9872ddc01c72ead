/*
 * Supplies the console's shared SWT colors from two sources. Some are constants taken once from
 * the workbench display, either system colors or fixed RGB values. The rest come from getters that
 * look up named entries in the JFace color registry on each call. The table and tree color classes
 * delegate their highlight colors here, so one pair of registry keys serves all three classes.
 */
package com.lornevex.tools.console.util.colors;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.PlatformUI;

/**
 * General application colors.
 *
 */
public class Colors {

    /* Display system colors and custom colors made available to styling classes */
    public static final Color WHITE = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_WHITE);
    /**
     * All these constants are set when the class is first loaded, so the workbench must already be
     * running then, since PlatformUI.getWorkbench throws IllegalStateException otherwise.
     */
    public static final Color BLACK = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_BLACK);
    public static final Color RED = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_RED);
    /**
     * Unlike the system colors around it, this color, GREEN and PINK are new Color objects built
     * from fixed RGB components.
     */
    public static final Color LIGHT_RED = new Color(PlatformUI.getWorkbench().getDisplay(), 216, 66, 79);

    public static final Color YELLOW = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
    public static final Color BLUE = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_BLUE);
    public static final Color GREEN = new Color(PlatformUI.getWorkbench().getDisplay(), 100, 255, 100);
    public static final Color GRAY = PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_GRAY);
    public static final Color PINK = new Color(PlatformUI.getWorkbench().getDisplay(), 255, 105, 180);

    /* Popup Menu colors */
    public static Color getPopupMenuBGColor() {
        return PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND);
    }

    public static Color getPopupMenuFGColor() {
        return PlatformUI.getWorkbench().getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND);
    }

    /* Foreground and Background colors to use when a text element is highlighted */
    public static Color getHighlightBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.highlight.bg");
    }

    public static Color getHighlightFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.highlight.fg");
    }
}
