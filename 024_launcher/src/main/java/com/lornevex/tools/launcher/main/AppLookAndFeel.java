/*
 * Shared colour constants for the launcher's SWT user interface: fixed RGB values, two values
 * copied from the platform's widget background, SWT system colour ids, and a nested group of
 * colours for validation states. Many constants exist under both a "COLOUR" and a "COLOR" name
 * that refer to the same value.
 */
package com.lornevex.tools.launcher.main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.wb.swt.SWTResourceManager;

public class AppLookAndFeel 
{
    public static final RGB RTI_BLUE_COLOUR = new RGB(0, 76, 151);
    public static final RGB RTI_ORANGE_COLOUR = new RGB(237, 139, 0);
	public static final RGB RTI_HIGHLIGHT_COLOUR = new RGB(213, 234, 255);
	public static final RGB THIRD_PARTY_HIGHLIGHT_COLOUR = new RGB(248, 227, 176);
	/**
	 * Read from the platform's widget background when this class is first initialised, so it
	 * follows the running system; the next constant reads the same colour.
	 */
	public static final RGB PANEL_BACKGROUND_COLOUR = SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB();
	public static final RGB TAB_FOLDER_BACKGROUND_COLOUR = SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB();
	public static final RGB TOOLTIP_BACKGROUND_COLOUR = new RGB(255,255,225);

	// Names used by the newer dialogs and panels
	public static final RGB PANEL_BACKGROUND_COLOR = PANEL_BACKGROUND_COLOUR;
	public static final RGB TAB_FOLDER_BACKGROUND_COLOR = TAB_FOLDER_BACKGROUND_COLOUR;
	public static final RGB RTI_HIGHLIGHT_COLOR = RTI_HIGHLIGHT_COLOUR;
	/**
	 * These are SWT's int ids for built-in system colours, not RGB values.
	 */
	public static final int COLOR_WHITE = SWT.COLOR_WHITE;
	public static final int COLOR_BLACK = SWT.COLOR_BLACK;
	public static final int COLOR_BLUE = SWT.COLOR_BLUE;

	public static class Validation
	{
		public static final RGB INVALID_COLOUR = new RGB(255, 204, 204);
		public static final RGB VALID_COLOUR = new RGB(229, 255, 204);
		public static final RGB WARNINGS_COLOUR = new RGB(255, 255, 204);
		/**
		 * WARNINGS_COLOUR and NOT_USED_COLOUR hold the same RGB values, so the two states share
		 * one colour.
		 */
		public static final RGB NOT_USED_COLOUR = new RGB(255, 255, 204);
		public static final RGB INVALID_COLOR = INVALID_COLOUR;
		public static final RGB VALID_COLOR = VALID_COLOUR;
		public static final RGB WARNINGS_COLOR = WARNINGS_COLOUR;
		public static final RGB NOT_USED_COLOR = NOT_USED_COLOUR;

	}

}
