package com.lornevex.tools.console.util.colors;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;

/**
 * Common text colors for labels, links, etc.
 *
 */
public class TextColors {

    public static Color getBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.textBG");
    }

    public static Color getFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.textFG");
    }

    public static Color getDisabledColor() {
        // Shares its key with getLinkDisabledColor, so disabled text and disabled links always
        // match.
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.nonactive");
    }

    public static Color getTitleFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.title");
    }

    /**
     * Returns the color used to style Hyperlinks
     * @return the hyperlink color
     */
    public static Color getLinkColor() {
        // Uses the JFace-wide hyperlink key rather than a console key, so links follow the
        // workbench link color.
        return JFaceResources.getColorRegistry().get("HYPERLINK_COLOR");
    }

    /**
     * Returns the color used to style Hyperlinks in the active state
     *
     * @return the active hyperlink color
     */
    public static Color getLinkActiveColor() {
        return JFaceResources.getColorRegistry().get("ACTIVE_HYPERLINK_COLOR");
    }

    /**
     * Returns the color used to style Hyperlinks in the disabled state
     *
     * @return the disabled hyperlink color
     */
    public static Color getLinkDisabledColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.nonactive");
    }
}
