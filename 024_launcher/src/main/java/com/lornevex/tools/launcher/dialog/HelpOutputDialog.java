/*
 * Opens a window that runs a command and shows its captured output under a heading. open builds
 * the shell, a heading label and a read-only wrapping text area. captureCommandHelp needs those
 * widgets, so it must follow open. It sets the heading and runs the command line through Commons
 * Exec under a busy cursor, with output pumped into a buffer. It then copies the buffered text
 * into the text area and replaces the heading with the given end message.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.StringBufferLogOutputStream;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.PumpStreamHandler;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class HelpOutputDialog extends Dialog {
	protected Object result;
	protected Shell shell;
	private Text helpText;
	private Label headingLabel;
	private String currentEndMessage;
	private String iconResource;

	/**
	 * Constructor
	 */
	public HelpOutputDialog(Shell parent, String iconResource) {
		super(parent, SWT.CLOSE);
		setText("Help window");
		this.iconResource = iconResource;
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		createContents();
		shell.open();
		shell.layout();
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		// ** Centos 7 requires the dialog to be 'trimmed'
		UtilsInstallation.OSInfo osVersion = UtilsInstallation.getOsVersion(); 
		// On the two OS versions checked, the shell is an unparented default shell; elsewhere it
		// is a decorated child of the parent.
		if (osVersion.isCentos7() || osVersion.isRHEL7())
			shell = new Shell();
		else
			shell = new Shell(getParent(), SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.MIN);
		
		// Size and minimum are both 760x600, so the window can grow but never shrinks below its
		// opening size.
		shell.setSize(760, 600);
		shell.setMinimumSize(760, 600);
		shell.setText("Help window");
		shell.setLayout(new GridLayout(1, false));
		InputStream image = UtilsInstallation.findIconImage(iconResource);
		if (image != null)
			shell.setImage(new Image(Display.getCurrent(), image));
		else
			UtilsLaunch.logText("Failed to find 32-bit icon image for service");
		
		headingLabel = new Label(shell, SWT.NONE);
		headingLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Placeholder text until captureCommandHelp sets the real heading.
		headingLabel.setText("Heading");
		
		FontData textFontElement = JFaceResources.getFontRegistry().getFontData(JFaceResources.TEXT_FONT)[0];
		// The font family follows the JFace text font, while the size comes from
		// UtilsInstallation.
		FontDescriptor font = FontDescriptor.createFrom(textFontElement.getName(), UtilsInstallation.getInputMonospaceFontSize(), SWT.NORMAL);
		
		helpText = new Text(shell, SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		helpText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		helpText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		helpText.setFont(font.createFont(Display.getCurrent()));
		helpText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
	}
	
	/**
	 * Capture output from the command line given
	 * @param cmdLine
	 * @param heading
	 */
	public void captureCommandHelp(String[] cmdLine, String heading, String currentEndMessage) {
		this.currentEndMessage = currentEndMessage;
		
		headingLabel.setText(heading);
		
		final StringBufferLogOutputStream logOutputStream = new StringBufferLogOutputStream();
		final DefaultExecutor exec = new DefaultExecutor(); 
		// Given a single stream, PumpStreamHandler sends both standard output and standard error
		// into the same buffer.
		exec.setStreamHandler(new PumpStreamHandler(logOutputStream));
		
		// cmdLine[0] is the executable and each later element is one argument; for example,
		// {"tool", "-help"} gives executable tool with the single argument -help, and an empty
		// array throws ArrayIndexOutOfBoundsException.
		final CommandLine commandline = new CommandLine(cmdLine[0]);
		for (int i = 1; i < cmdLine.length; i++)
			commandline.addArgument(cmdLine[i]);
		
		// showWhile runs the Runnable on the calling UI thread and returns only after it finishes,
		// which is why helpText can be set from inside it.
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			@Override
			public void run() {
				try {
					// A mutable copy is needed because System.getenv returns an unmodifiable map,
					// and UtilsLaunch removes entries from the copy.
					HashMap environmentVars = new HashMap<String, String>(System.getenv());
					UtilsLaunch.removeRtiEnvironmentVars(environmentVars);
					// DefaultExecutor throws ExecuteException on a non-zero exit value; the
					// handler below still shows whatever was captured.
					exec.execute(commandline, environmentVars);
					helpText.setText(logOutputStream.getBufferedText());
				}
				catch (ExecuteException e) {
					helpText.setText(logOutputStream.getBufferedText());
					UtilsLaunch.logText("Execution exception thrown when capturing help for command " + commandline.toString());
					UtilsLaunch.logText(e.getMessage());
				}
				catch (IOException e) {
					UtilsLaunch.logText("IO exception thrown when capturing help for command " + commandline.toString());
					UtilsLaunch.logText(e.getMessage());
				}
			};
		});
		// Runs after the command completes or fails, so the heading is replaced in every case that
		// does not throw.
		headingLabel.setText(this.currentEndMessage);
	}
	
	/**
	 * Returns null until open has created the shell.
	 */
	public Shell getShell() {
		return shell;
	}
}
