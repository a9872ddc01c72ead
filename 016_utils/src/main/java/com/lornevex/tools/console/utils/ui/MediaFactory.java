/*
 * Lazily creates one shared pair of JFace color and font registries bound to the display from
 * SWTUtils.getDisplay, and hands out colors and fonts from them, creating each on its first
 * request. Equal RGB or FontData values map to the same registry key, so repeated requests return
 * the same object.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class MediaFactory {

	private static MediaFactory instance;

	private ColorRegistry colorRegistry;
	private FontRegistry fontRegistry;

	private MediaFactory() {
	    Display display = SWTUtils.getDisplay();
		colorRegistry = new ColorRegistry(display);
		fontRegistry = new FontRegistry(display);
	}

	/**
	 * The method is synchronized so that two threads cannot each build a registry pair on first
	 * use.
	 */
	public synchronized static MediaFactory getInstance() {
		if (instance == null) {
			instance = new MediaFactory();
		}
		
		return instance;
	}

	public Color getColor(RGB rgb) {
		if (rgb == null) {
			return null;
		}

		// For example, requesting new RGB(255, 0, 0) twice finds the key on the second call and
		// returns the Color created on the first.
		String key = String.valueOf(rgb.hashCode());
		if (!colorRegistry.hasValueFor(key)) {
			colorRegistry.put(key, rgb);
		}

		return colorRegistry.get(key);
	}

	public Color getColor(int red, int green, int blue) {
		return this.getColor(new RGB(red, green, blue));
	}

	public Font getFont(FontData fontData) {
		if (fontData == null) {
			return null;
		}

		String key = String.valueOf(fontData.hashCode());
		if (!fontRegistry.hasValueFor(key)) {
			fontRegistry.put(key, new FontData[] { fontData });
		}

		return fontRegistry.get(key);
	}

	public Font getFont(String fontName, int height, int style) {
		if (fontName == null)
			return null;

		return this.getFont(new FontData(fontName, height, style));
	}

}
