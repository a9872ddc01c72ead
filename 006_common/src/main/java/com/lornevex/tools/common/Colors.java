/*
 * Holds shared SWT colors as public static constants, each created once from red, green and blue
 * components in the 0 to 255 range when the class is first loaded. Every caller that reads a
 * constant gets the same Color object.
 */
package com.lornevex.tools.common;

import org.eclipse.swt.graphics.Color;

public class Colors {

    public static final Color black = new Color(null, 0, 0, 0);
    public static final Color yellow = new Color(null, 255, 255, 100);
    public static final Color green = new Color(null, 0, 250, 0);
    public static final Color red = new Color(null, 250, 0, 0);
    public static final Color blue = new Color(null, 0, 0, 200);
    public static final Color lightBlue = new Color(null, 109, 153, 171);
    public static final Color white = new Color(null, 255,255,255);
    public static final Color gray = new Color(null, 120,120,120);
    public static final Color labelColor = new Color(null, 200,200,200);
    public static final Color titleColor = new Color(null, 220,220,220);
    public static final Color disabledLabelColor = new Color(null, 100,100,100);
    /**
     * Points at the same Color object as black instead of creating a new one, so the two constants
     * are equal by reference and share one resource.
     */
    public static final Color textColor = black;
    public static final Color lcdTextColor = new Color(null, 40,40,40);
    public static final Color infoBackgroundColor = new Color(null, 240,240,240);
    public static final Color noticeBackgroundColor = new Color(null, 250,210,150);
    public static final Color warningBackgroundColor = new Color(null, 200,40,40);
    public static final Color linkColor = new Color(null, 149,175,225);
    public static final Color linkColorStronger = new Color(null, 17, 61, 236);

    /**
     * Very dark gray (35,35,35), darker than every other gray constant here.
     */
    public static final Color infoPanelBackgroundColor = new Color(null, 35,35,35);

    public static final Color buttonGlowColor = new Color(null, 242, 215, 112);

    public static final Color configurationModeColor = new Color(null, 255, 249, 189);
}
