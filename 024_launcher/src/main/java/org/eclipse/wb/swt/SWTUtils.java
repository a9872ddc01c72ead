package org.eclipse.wb.swt;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * The Launcher's own SWT helpers (beside the WindowBuilder resource manager it uses).
 */
public class SWTUtils {

	private static Display display() {
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}

	/** Set the background of a control that may already be disposed. */
	public static void setBackground(Control control, Color color) {
		if (control != null && !control.isDisposed()) {
			control.setBackground(color);
		}
	}

	/** @return the image read from the stream, or null when there is no stream or no image */
	public static Image getImage(InputStream stream) {
		if (stream == null) {
			return null;
		}
		try {
			return new Image(display(), stream);
		} catch (Exception e) {
			return null;
		}
	}

	/** @return the system image for an SWT.ICON_* id (owned by the display) */
	public static Image getImage(int swtIcon) {
		return display().getSystemImage(swtIcon);
	}

	/** Show the button's text in bold or in the normal weight. */
	public static void changeFont(Button button, boolean bold) {
		FontData fontData = button.getFont().getFontData()[0];
		button.setFont(SWTResourceManager.getFont(fontData.getName(), fontData.getHeight(), bold ? SWT.BOLD : SWT.NORMAL));
	}

	/** Make the content as wide as the scrolled composite and scroll it vertically. */
	public static void controlVerticalListener(final ScrolledComposite scrolled, final Composite content) {
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		ControlAdapter resize = new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				Rectangle area = scrolled.getClientArea();
				scrolled.setMinSize(content.computeSize(area.width, SWT.DEFAULT));
			}
		};
		scrolled.addControlListener(resize);
	}

	/** Make the content as high as the scrolled composite and scroll it horizontally. */
	public static void controlHorizontalListener(final ScrolledComposite scrolled, final Composite content) {
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		scrolled.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				Rectangle area = scrolled.getClientArea();
				scrolled.setMinSize(content.computeSize(SWT.DEFAULT, area.height));
			}
		});
	}

	/**
	 * A read-only combo inside a composite that forces its background on its children would be
	 * drawn transparent on some platforms; give it an opaque background.
	 */
	public static void transparencyWorkaroundCombo(Combo combo) {
		combo.setBackground(display().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	}

	/** @return the size, reduced to the primary monitor's client area when larger */
	public static Point sizeToFitDisplay(int width, int height) {
		Rectangle area = display().getPrimaryMonitor().getClientArea();
		return new Point(Math.min(width, area.width), Math.min(height, area.height));
	}
}
