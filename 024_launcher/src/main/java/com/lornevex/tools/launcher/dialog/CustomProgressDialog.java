/*
 * Extends the JFace progress monitor dialog with a custom title and a 48x48 icon, a read-only text
 * area for command output below the inherited area, and a Close button. Callers write output
 * through getOutputText. finishedRun lowers the nesting depth and enables Close, which the user
 * then uses to call close.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

public class CustomProgressDialog extends ProgressMonitorDialog {
	
	String dialogTitle;
	Image dialogImage = null;
	private StyledText commandOutputText;

	private Button closeButton;
	
	/**
	 * The icon is loaded once and scaled to 48x48; if no resource is found, dialogImage stays null
	 * and getImage falls back to the inherited image.
	 */
	public CustomProgressDialog(Shell parent, String title, String iconResource) {
		super(parent);
		dialogTitle = title;
		
		InputStream iconInputStream = UtilsInstallation.findIconImage(iconResource);
		if (iconInputStream != null) {
			Image image = new Image(Display.getDefault(), iconInputStream);
			dialogImage = new Image(Display.getDefault(), image.getImageData().scaledTo(48, 48)); 
		}
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title is set after the base class configures the shell, so it replaces the inherited
		// one.
		newShell.setText(dialogTitle);
	}
	
	@Override
	protected Image getImage() {
		if (dialogImage != null)
			return dialogImage;
		else
			return super.getImage();
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Close is added after the inherited buttons and starts disabled, so it cannot be pressed
		// while the work is running.
		closeButton = createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, false);
		closeButton.setEnabled(false);
		closeButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Calls this dialog's close, which the progress dialog acts on according to its
				// nesting depth.
				close();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
	}
	
	@Override
	protected void finishedRun() {
		// ** Even though we 'Close', the dialog does not actually close.
		// ** Need the decrement nesting depth to be able to hide the busy indicator when dialog is still open & complete is pressed multiple times.
		decrementNestingDepth();
		// This is the only place Close is enabled; closeButton exists once
		// createButtonsForButtonBar has run.
		closeButton.setEnabled(true);
	}
	

	@Override
	protected Control createDialogArea(Composite parent) {
		// The label and the text area are added to the parent composite after the inherited area,
		// so they appear below it; the text area spans two grid columns of that parent.
		Control control = super.createDialogArea(parent);
		
		Label commandOutputLabel = new Label(parent, SWT.NONE); 
		commandOutputLabel.setForeground(SWTResourceManager.getColor(AppLookAndFeel.RTI_BLUE_COLOUR));
		commandOutputLabel.setText("Output from commands");
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		commandOutputLabel.setLayoutData(layoutData);

		// Only the font family comes from the first registered JFace text font; the size comes
		// from UtilsInstallation.
		FontData textFontElement = JFaceResources.getFontRegistry().getFontData(JFaceResources.TEXT_FONT)[0];
		
		FontDescriptor font = FontDescriptor.createFrom(textFontElement.getName(), UtilsInstallation.getLogFontSize(), SWT.NORMAL);
		
		commandOutputText = new StyledText(parent, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		// Minimum and hint are both 150 pixels, so the output area opens 150 pixels tall and grows
		// with the dialog.
		gridData.minimumHeight = 150;
		gridData.heightHint = 150;
		commandOutputText.setLayoutData(gridData);
		commandOutputText.setEditable(false);
		commandOutputText.setFont(font.createFont(Display.getCurrent()));
		commandOutputText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));

		return control;
	}

	/**
	 * Returns null until createDialogArea has run.
	 */
	public StyledText getOutputText() {
		return commandOutputText;
	}
}
