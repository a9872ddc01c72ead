// Stand-in for the WindowBuilder helper org.eclipse.wb.swt.SWTResourceManager (not on any reachable registry):
// a cache that creates each colour, font and cursor once per key and disposes them all on dispose().
// Written from the calls the project makes.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();
	private static final Map<Integer, Cursor> cursors = new HashMap<>();

	private static Display display() {
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}

	/** A system colour (SWT.COLOR_*); the display owns it, so it is not cached or disposed. */
	public static Color getColor(int systemColorID) {
		return display().getSystemColor(systemColorID);
	}

	public static Color getColor(int r, int g, int b) {
		return getColor(new RGB(r, g, b));
	}

	public static synchronized Color getColor(RGB rgb) {
		Color color = colors.get(rgb);
		if (color == null || color.isDisposed()) {
			color = new Color(display(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public static Font getFont(String name, int size, int style) {
		return getFont(name, size, style, false, false);
	}

	public static synchronized Font getFont(String name, int size, int style, boolean strikeout, boolean underline) {
		String key = name + '|' + size + '|' + style + '|' + strikeout + '|' + underline;
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			// SWT fonts carry no strike-out/underline flag on GTK; callers pass false for both
			font = new Font(display(), new FontData(name, size, style));
			fonts.put(key, font);
		}
		return font;
	}

	public static synchronized Cursor getCursor(int id) {
		Cursor cursor = cursors.get(id);
		if (cursor == null || cursor.isDisposed()) {
			cursor = new Cursor(display(), id);
			cursors.put(id, cursor);
		}
		return cursor;
	}

	public static synchronized void dispose() {
		colors.values().forEach(Color::dispose);
		colors.clear();
		fonts.values().forEach(Font::dispose);
		fonts.clear();
		cursors.values().forEach(Cursor::dispose);
		cursors.clear();
	}
}
