package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.HtmlLinkProducer;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

/**
 * Simple message dialog with at least one clickable link inside
 */
public class LinkEnabledMessageDialog extends org.eclipse.jface.dialogs.Dialog
{
	/** Dialog title */
	private String title;
	/** Message displayed to the user in the dialog */
	private String message;
	/** Style of icon to display (use constants in {@link SWT}) */
	private int iconStyle;
	
	/**
	 * Instantiate dialog
	 * @param shell Parent shell
	 * @param title Dialog title
	 * @param message Message displayed to the user in the dialog
	 * @param iconStyle Use one of the {@link SWT#ICON_ERROR}, {@link SWT#ICON_QUESTION},
	 * {@link SWT#ICON_INFORMATION} or {@link SWT#ICON_WARNING} to specify icon that
	 * should be displayed when dialog is opened
	 */
	public LinkEnabledMessageDialog(Shell shell, String title, String message, int iconStyle)
	{
		super(shell);
		this.title = title;
		this.message = message;
		// Only the four standard SWT message icons are accepted, because the value is passed to
		// getSystemImage; any other style fails at construction time.
		if (iconStyle != SWT.ICON_ERROR && iconStyle != SWT.ICON_INFORMATION &&
			iconStyle != SWT.ICON_QUESTION && iconStyle != SWT.ICON_WARNING)
			throw new UnsupportedOperationException("Invalid icon style for dialog");
		this.iconStyle = iconStyle;
	}
	
	@Override
	protected void configureShell(Shell shell) 
	{
		super.configureShell(shell);
		shell.setText(title);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) 
	{
		Composite container = (Composite)super.createDialogArea(parent);
		
		// Set up layout for dialog area
		GridLayout layout = (GridLayout) container.getLayout();
		// Two columns so that the icon, when one exists, sits to the left of the message link.
		layout.numColumns = 2;
		
		// Create and add icon to display
		final Image systemIcon = Display.getCurrent().getSystemImage(iconStyle);
		if (systemIcon != null)
		{
			// The canvas paints the system image at its top-left corner and is given no layout
			// data, so its size comes from the default grid sizing.
			Canvas imageCanvas = new Canvas(container, SWT.NO_REDRAW_RESIZE);
			imageCanvas.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent e) {
					e.gc.drawImage(systemIcon, 0, 0);
				}
			});
		}
		
		// Create and add link label to container
		Link theLabel = new Link(container, SWT.NONE);
		// The message is run through the HTML transformer first so that its links come out in the
		// anchor form a Link widget makes clickable.
		theLabel.setText(HtmlLinkProducer.transformHtmlStrings(message));
		theLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		theLabel.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// e.text holds the href of the clicked anchor, which is opened as a file or URL.
				UtilsLaunch.openFileOrURL(e.text);
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection, such as pressing Enter on a link, behaves the same as a
				// click.
				widgetSelected(e);
			}
		});
		
		return container;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// Only an OK button is created; there is no cancel option.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
