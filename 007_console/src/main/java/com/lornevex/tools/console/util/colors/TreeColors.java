/*
 * Gives tree views their text and selection colors by reading tree-specific keys from the JFace
 * color registry on each call. The highlight pair is taken from Colors so that it matches the
 * tables.
 */
package com.lornevex.tools.console.util.colors;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;

/**
 * Tree Table specific colors
 *
 */
public class TreeColors {

    /* Base */
    public static Color getTextBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.text.bg");
    }

    public static Color getTextFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.text.fg");
    }

    /* Highlights */
    public static Color getHighlightBGColor() {
        // Colors reads the tree highlight keys, so trees and tables show the same highlight.
        return Colors.getHighlightBGColor();
    }

    public static Color getHighlightFGColor() {
        return Colors.getHighlightFGColor();
    }

    /* Selections */
    public static Color getSelectionBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.selection.bg");
    }

    public static Color getSelectionFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.tree.selection.fg");
    }

}
