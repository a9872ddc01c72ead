/*
 * Builds SWT fonts for the given display. Most start from the display's system font data and
 * change the height or style of each FontData entry before creating the Font. Only the title font
 * ignores the system font and names a fixed face. Every call allocates a new Font, which the
 * caller owns and, under SWT rules, must dispose.
 */
package com.lornevex.tools.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class Fonts {

    public static Font getTextFont(Display display) {

        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        // Copies the system font data unchanged, so the result looks like the system font but is a
        // separate Font object.
        Font newFont = new Font(display, fontData);

        return newFont;
    }

    public static Font getLinkFont(Display display) {
        // Gives exactly the same description as the text font, but as its own new Font instance.
        return getTextFont(display);
    }

    public static Font getTitleFont(Display display) {
        return new Font(display, new FontData[] { new FontData("Calibri", 12, SWT.NORMAL) });
    }

    public static Font getItalicTitleFont(Display display) {
        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        for (int i = 0; i < fontData.length; i++) {
            // Uses a fixed 12-point height whatever the system size, then replaces the style with
            // bold plus italic.
            fontData[i].setHeight(12);
            fontData[i].setStyle(SWT.BOLD | SWT.ITALIC);
        }

        Font newFont = new Font(display, fontData);

        return newFont;
    }

    public static Font getSmallTextFont(Display display) {
        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        for (int i = 0; i < fontData.length; i++) {
            // Scales each height to 70 percent, and the int cast truncates: a 9-point system font
            // gives 6.3, which becomes 6.
            fontData[i].setHeight((int) (fontData[i].getHeight() * 0.7));
        }

        Font newFont = new Font(display, fontData);

        return newFont;
    }

    public static Font getWarningFont(Display display) {

        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        for (int i = 0; i < fontData.length; i++) {
            // Scales to 80 percent with truncation, so 10 points gives 8, and replaces any style
            // with bold.
            fontData[i].setHeight((int) (fontData[i].getHeight() * 0.8));
            fontData[i].setStyle(SWT.BOLD);
        }

        Font newFont = new Font(display, fontData);

        return newFont;
    }

    public static Font getSmallLcdFont(Display display) {
        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        for (int i = 0; i < fontData.length; i++) {
            // Picks the height from the horizontal DPI, so a higher DPI gets a smaller point size.
            // 96 DPI fails the >96 test and passes >90, giving 10 points. 120 DPI lands in the
            // >110 bucket and gets 7. Adjacent pairs of thresholds give the same size.
            if (display.getDPI().x > 140) {
                fontData[i].setHeight(6);
            } else if (display.getDPI().x > 130) {
                fontData[i].setHeight(6);
            } else if (display.getDPI().x > 120) {
                fontData[i].setHeight(7);
            } else if (display.getDPI().x > 110) {
                fontData[i].setHeight(7);
            } else if (display.getDPI().x > 100) {
                fontData[i].setHeight(8);
            } else if (display.getDPI().x > 96) {
                fontData[i].setHeight(9);
            } else if (display.getDPI().x > 90) {
                fontData[i].setHeight(10);
            } else if (display.getDPI().x > 80) {
                fontData[i].setHeight(11);
            } else if (display.getDPI().x > 72) {
                fontData[i].setHeight(12);
            } else {
                fontData[i].setHeight(13);
            }
            fontData[i].setStyle(SWT.BOLD);
        }

        Font newFont = new Font(display, fontData);

        return newFont;
    }

    public static Font getLcdLargeFont(Display display) {

        Font originalFont = display.getSystemFont();
        FontData[] fontData = originalFont.getFontData();

        for (int i = 0; i < fontData.length; i++) {
            // Uses the same DPI thresholds as the small LCD font, two points larger in each
            // bucket, so 96 DPI gives 12. The lowest bucket, 72 DPI or less, gets 13, one point
            // below the >72 bucket's 14.
            if (display.getDPI().x > 140) {
                fontData[i].setHeight(8);
            } else if (display.getDPI().x > 130) {
                fontData[i].setHeight(8);
            } else if (display.getDPI().x > 120) {
                fontData[i].setHeight(9);
            } else if (display.getDPI().x > 110) {
                fontData[i].setHeight(9);
            } else if (display.getDPI().x > 100) {
                fontData[i].setHeight(10);
            } else if (display.getDPI().x > 96) {
                fontData[i].setHeight(11);
            } else if (display.getDPI().x > 90) {
                fontData[i].setHeight(12);
            } else if (display.getDPI().x > 80) {
                fontData[i].setHeight(13);
            } else if (display.getDPI().x > 72) {
                fontData[i].setHeight(14);
            } else {
                fontData[i].setHeight(13);
            }
            // Bold is applied after the height, to every FontData entry.
            fontData[i].setStyle(SWT.BOLD);
        }

        Font newFont = new Font(display, fontData);

        return newFont;
    }
}
