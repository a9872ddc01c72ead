/*
 * Named RGB constants plus a fixed 15-entry palette of dark colors, and a chooser that picks a
 * palette color the caller is not yet using. Once the palette can no longer serve, the chooser
 * falls back to a random dark value.
 */
package com.lornevex.tools.console.utils.ui;

import java.util.List;

import org.eclipse.swt.graphics.RGB;

public class RGBColors {
   
    public static final RGB RED               = new RGB(255, 0, 0);
    public static final RGB DARK_RED          = new RGB(128, 0, 0);

    public static final RGB TOMATO            = new RGB(255, 99, 71);
    public static final RGB VERMILLION        = new RGB(227, 66, 52);

    public static final RGB GREEN             = new RGB(0, 255, 0);
    public static final RGB DARK_GREEN        = new RGB(5, 102, 8);
    public static final RGB YELLOW_GREEN      = new RGB(154, 205, 50);
    public static final RGB OLIVE_GREEN       = new RGB(128, 128, 0);
    
    public static final RGB BLUE              = new RGB(0, 0, 255);
    public static final RGB LIGHT_BLUE        = new RGB(153, 186, 243);
    public static final RGB BLUE_GRAY         = new RGB(102, 153, 204);
    public static final RGB DARK_BLUE         = new RGB(0, 0, 128);
    public static final RGB AZURE             = new RGB(0, 127, 255);
    public static final RGB MIDNIGHT_BLUE     = new RGB(25, 25, 112);
    
    public static final RGB WHITE             = new RGB(255, 255, 255);
    public static final RGB GRAY              = new RGB(200, 200, 200);
    public static final RGB DARK_GRAY         = new RGB(150, 150, 150);
    public static final RGB BLACK             = new RGB(0, 0, 0);
    
    public static final RGB YELLOW            = new RGB(255, 255, 0);
    public static final RGB ORANGE            = new RGB(255, 127, 0);
    public static final RGB BROWN             = new RGB(150, 75, 0);
    public static final RGB PINK              = new RGB(255, 0, 255);
    public static final RGB PURPLE            = new RGB(128, 0, 255);
    public static final RGB MAGENTA           = new RGB(128, 0, 125);
    public static final RGB CYAN              = new RGB(0, 255, 255);
    
    public static final RGB MINT              = new RGB(62, 180, 137);
    public static final RGB CERULEAN          = new RGB(0, 123, 167);
    
    /**
     * Order matters here: findNextDarkColor walks this array starting at an offset equal to the
     * number of colors already in use.
     */
    public static final RGB[] DARK_COLORS = new RGB[] {
        RED,
        BLUE, 
        DARK_GREEN, 
        ORANGE, 
        PINK,
        CERULEAN, 
        MIDNIGHT_BLUE, 
        PURPLE, 
        BLACK,
        OLIVE_GREEN, 
        MAGENTA,
        BROWN, 
        DARK_RED, 
        MINT,
        AZURE
    };

	public static final RGB generateRandomDarkColor() {
		// Channels are capped below full intensity: red 0-169, green 0-122, blue 0-156. The cast
		// truncates a product that is always below its multiplier.
		int red = (int) (Math.random() * 170);
		int green = (int) (Math.random() * 123);
		int blue = (int) (Math.random() * 157);

		return new RGB(red, green, blue);
	}
	
	/**
	 * Returns the first dark color from the list that is not used yet.
	 * A new color will be generated if all dark colors have been requested.
	 */
	public static RGB findNextDarkColor(List<RGB> existingColors){
	    int totalColors = DARK_COLORS.length;
		// With 15 or more existing colors, the palette is skipped entirely and a random color is
		// returned, even if some palette entries are still unused.
		if (existingColors.size() < totalColors){
		    // The scan starts at index size and wraps with modulo, visiting all 15 entries once.
		    // For example, with 3 existing colors it checks ORANGE, PINK, and so on through AZURE,
		    // then RED, BLUE and DARK_GREEN, returning the first that equals no existing entry.
		    // existingColors and its entries must be non-null.
		    for (int i=existingColors.size(); i<totalColors+existingColors.size(); i++) {		        
		        RGB color = DARK_COLORS[i%totalColors];
		        boolean isValid = true;  
		        for (RGB rgb:existingColors){
		            if (rgb.equals(color)){
		                isValid = false;
		                break;
		            }
		        }
		        if (isValid) {
		            return color;
		        }
		    }
		}
	    // This line is reached either through the size check or when every palette color already
	    // appears in the list.
	    return generateRandomDarkColor();
	}
	
}
