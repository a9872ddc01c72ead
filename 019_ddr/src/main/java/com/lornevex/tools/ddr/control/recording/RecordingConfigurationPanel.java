/*
 * Builds the no-file recording setup panel: a title, a mode combo and a field for the recording
 * domain id. Each keystroke in the field turns it yellow and schedules applySettingsTask on the
 * display timer. That task parses and range-checks the text under a busy cursor: a valid id goes
 * to recordingServiceControl and the field turns white, while anything else turns it red and
 * stores -1 in Settings. Picking the second combo entry, or dropping a path containing "xml",
 * switches Settings to file-based configuration and asks the parent panel to rebuild its setting
 * panels.
 */
package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurarionPanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RecordingConfigurationPanel extends Composite {

	private static final Logger logger = Logger
	.getLogger(RecordingConfigurationPanel.class);
	private RecordingControlInterface recordingServiceControl;
	
	private ImageButton openFileButton;
	private Text domainText;
	private Label titleLabel;
	/**
	 * One shared Runnable instance, so the timerExec(-1, ...) call in updateSettings can find and
	 * cancel a pending run by identity.
	 */
	private Runnable applySettingsTask;	
	

	/**
	 * The parent must be a ConfigurarionPanel, because the combo and drop handlers cast it to one
	 * when they fire.
	 */
	public RecordingConfigurationPanel(final Composite parent, int style, RecordingControlInterface recordingServiceControl) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		this.recordingServiceControl = recordingServiceControl;

		// Three columns: the title spans 2 and the mode combo takes 1; then the domain label takes
		// 1 and the text field spans 2.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 30;
		gridLayout.marginTop = 10;
		gridLayout.verticalSpacing = 15;
		gridLayout.horizontalSpacing = 30;
		setLayout(gridLayout);

		// Background
		Image bgImage = ImageUtils.getImage("ddr/backgrounds/backgroundRecordConfig.png");
		setBackgroundImage(bgImage);
		// INHERIT_DEFAULT makes the children draw over the panel's background image instead of
		// their own backgrounds.
		setBackgroundMode(SWT.INHERIT_DEFAULT);  


		// Title Label
		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recording configuration");
		Font fontData = Fonts.getTitleFont(getDisplay());    
		titleLabel.setFont(fontData);
		titleLabel.setForeground(Colors.red);
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
		titleLabel.setLayoutData(titleLabelGD); 		
		final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
		GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
		configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
		configurationTypeComboGD.verticalIndent = 10;
		configurationTypeCombo.setLayoutData(configurationTypeComboGD);
		String[] configOptions = { "Configured without a file",
				"Configure by file" };
		configurationTypeCombo.setItems(configOptions);
		configurationTypeCombo.select(0);
		configurationTypeCombo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Index 0 is the mode this panel already shows, so only index 1 does anything.
				if (configurationTypeCombo.getSelectionIndex() == 1) {
					Settings.instance().setRecordingConfiguredFromFile(true);
					((ConfigurarionPanel)parent).updateSettingPanels();
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

		});

		// First Line-----------------------////

		Label domainLabel = new Label(this, SWT.NONE);
		domainLabel.setForeground(Colors.labelColor);
		fontData = Fonts.getTextFont(getDisplay());    
		domainLabel.setFont(fontData);
		domainLabel.setText("Specify the domain to record from : ");
		GridData domainLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		domainLabel.setLayoutData(domainLabelGD);

		domainText = new Text(this, SWT.BORDER);
		fontData = Fonts.getTextFont(getDisplay());
		domainText.setFont(fontData);
		int recDomain = Settings.instance().getRecordingDomainId();
		// A stored id is shown only if it lies within 0..232 inclusive; for example a stored -1
		// leaves the field empty and red.
		if (recDomain >= 0 && recDomain <= 232) {
			domainText.setText(String.valueOf(recDomain));
			domainText.setToolTipText("Enter a value between 0 and 232");
		} else {  
			domainText.setBackground(Colors.red);
		}
		domainText.setFocus();
		GridData domainTextGD = new GridData(SWT.NONE, SWT.NONE, false, false,
				2, 1);
		domainTextGD.widthHint = 40;
		domainText.setLayoutData(domainTextGD);
		// Only digits and backspace are accepted
		domainText.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent event) {
				// doit starts false, so any event whose character is neither a digit nor char 8 is
				// rejected.
				event.doit = false;
				char myChar = event.character;
				if (Character.isDigit(myChar)) {
					event.doit = true;
				}
				if ((int) myChar == 8) {
					event.doit = true;
				}
			}

		});
		domainText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Yellow marks an edit that has not been applied yet, until the task sets the
				// field white or red.
				domainText.setBackground(Colors.yellow);
				// A delay of 0 runs the task at the next timer dispatch; successive keystrokes
				// replace the pending run rather than queue several.
				updateSettings(0);
			}
		});




		applySettingsTask = new Runnable() {
			// The outer run only checks for disposal and shows the busy cursor; this inner
			// Runnable does the parsing and applying.
			Runnable reconfigurer = new Runnable()
			{
				public void run() 
				{
					int domainId;
					// The task runs later from the timer, so the field may already be disposed by
					// then.
					if(domainText == null || domainText.isDisposed())
						return;

					try
					{
						// An empty field throws here, giving red and -1; "300" parses but fails
						// the range check below.
						domainId=Integer.valueOf(domainText.getText());
					} 
					catch (NumberFormatException e)
					{
						domainText.setBackground(Colors.red);
						Settings.instance().setRecordingDomainId(-1);
						logger.error("Error parsing recording domain id");
						return;
					}

					// For example 42 goes to recordingServiceControl and the field turns white;
					// this path does not write Settings itself.
					if(domainId >=0 && domainId <= 232)
					{
						domainText.setToolTipText("Enter a value between 0 and 232");
						logger.info("Setting recording domain id to:"+domainId);
						recordingServiceControl.setRecordingDomainId(domainId);
						domainText.setBackground(Colors.white);
					}
					else
					{
						domainText.setBackground(Colors.red);
						Settings.instance().setRecordingDomainId(-1);
						return;
					}
				}
			};

			public void run()
			{
				// The timer can fire after the panel or display is gone, and getDisplay would not
				// be usable then.
				if(isDisposed() || getDisplay()==null || getDisplay().isDisposed())
					return;
				BusyIndicator.showWhile(getDisplay(), reconfigurer);
			}
		};

		DropTarget dt = new DropTarget(this, DND.DROP_DEFAULT | DND.DROP_MOVE);
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		dt.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {
				String[] fileList = null;
				FileTransfer ft = FileTransfer.getInstance();
				// Only the first dropped file is examined; the check is a case-insensitive search
				// for "xml" in the path.
				if (ft.isSupportedType(event.currentDataType)) {
					fileList = (String[]) event.data;
					String filePath = fileList[0];
					if (filePath != null && filePath.toLowerCase().contains("xml")) {
						// The path is saved before switching the mode so that the rebuilt panels
						// can read it.
						Settings.instance().setRecordingConfigurationFilePath(filePath);
						Settings.instance().setRecordingConfiguredFromFile(true);
						((ConfigurarionPanel)parent).updateSettingPanels();
						logger.info("File dragged into recording configuratiokn panel: " + filePath);
					}

				}
			}
		});
	} 


	/**
	 * delayMSec is in milliseconds; timerExec must be called on the UI thread, which is where the
	 * modify listener runs.
	 */
	private void updateSettings(int delayMSec) {
		// Cancel any pending run before scheduling a new one
		getDisplay().timerExec(-1, applySettingsTask);
		getDisplay().timerExec(delayMSec, applySettingsTask); 
	}

	/**
	 * Enables or disables the panel, then walks the direct children: DateTime and ImageButton are
	 * toggled, and every other control is only recoloured.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Control control: this.getChildren()) {
			if (control instanceof DateTime) {
				control.setEnabled(enabled);
			} else if (control instanceof ImageButton){
				((ImageButton) control).enable(enabled);
			} 
			else {
				if(enabled){   
					if(control instanceof Label){
						control.setForeground(Colors.labelColor); 						
					}
					else{
						control.setForeground(Colors.textColor); 
					}
					// Reapplied on each pass because the Label branch just above overwrote the
					// title with labelColor.
					titleLabel.setForeground(Colors.red);
				}
				else
					control.setForeground(Colors.disabledLabelColor);
			}
		}
	}


	/**
	 * Stand-alone launcher that opens a shell and runs the SWT event loop until the shell is
	 * closed, then disposes the display.
	 */
	public static void main(String[] args) {
		logger.debug("Record and Replay Composite test");
		Display display = new Display();

		Shell shell = new Shell(display);
		shell.setText("RTI Recorder");
		GridLayout shellGridLayout = new GridLayout(1, false);
		shellGridLayout.horizontalSpacing = 0;
		shellGridLayout.verticalSpacing = 0;
		shellGridLayout.marginHeight=0;
		shellGridLayout.marginWidth=0;
		shell.setLayout(shellGridLayout);
		GridData domainIconGD = new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1); 

		shell.setSize(750, 400);
		shell.pack();
		shell.open();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose(); 
	}

}
