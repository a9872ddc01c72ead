// Stand-in for the Nebula XYGraph chart library: Preferences, whether advanced graphics (alpha,
// anti-aliasing) work on this display.
package org.eclipse.nebula.visualization.xygraph.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class Preferences {

	private static Boolean advancedGraphics;

	public static synchronized boolean useAdvancedGraphics() {
		if (advancedGraphics == null) {
			Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
			Image image = new Image(display, 1, 1);
			GC gc = new GC(image);
			try {
				gc.setAntialias(SWT.ON);
				advancedGraphics = gc.getAdvanced();
			} catch (SWTException e) {
				advancedGraphics = false;
			} finally {
				gc.dispose();
				image.dispose();
			}
		}
		return advancedGraphics;
	}
}
