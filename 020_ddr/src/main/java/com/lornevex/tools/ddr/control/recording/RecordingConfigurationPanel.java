/*
 * Builds the panel for setting up a recording without a configuration file. It has a mode combo
 * and a text field for the recording domain id. Each edit of the field turns it yellow and
 * schedules the shared applySettingsTask through updateSettings. That task checks that the value
 * is in 0..232, sends a valid id to recordingServiceControl, and otherwise turns the field red and
 * stores -1 in Settings. Picking file mode, or dropping an XML file on the panel, sets the file
 * flag in Settings and asks the parent ConfigurationPanel to rebuild its setting panels.
 */
package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurationPanel;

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

public class RecordingConfigurationPanel extends Composite{
	private static final Logger logger = Logger.getLogger(RecordingConfigurationPanel.class);

	private RecordingControlInterface recordingServiceControl;

	private ImageButton openFileButton;

	private Text domainText;

	private Label titleLabel;

	/**
	 * One Runnable instance is kept so that updateSettings can cancel a pending run through
	 * timerExec(-1, ...), which matches by identity.
	 */
	private Runnable applySettingsTask;

	public RecordingConfigurationPanel(final Composite parent, final int style,
			RecordingControlInterface recordingServiceControl) {
		super(parent, style | SWT.DOUBLE_BUFFERED);

		this.recordingServiceControl = recordingServiceControl;

		// Three columns: the title spans 2 and the mode combo 1; the domain label takes 1 and the
		// domain text spans 2.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 30;
		gridLayout.marginTop = 10;
		gridLayout.verticalSpacing = 15;
		gridLayout.horizontalSpacing = 30;
		setLayout(gridLayout);
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundRecordConfig.png"));
		// INHERIT_DEFAULT makes the children draw over the panel's background image.
		setBackgroundMode(SWT.INHERIT_DEFAULT);

		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recording configuration");
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		titleLabel.setForeground(Colors.red);
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
		titleLabel.setLayoutData(titleLabelGD);




		// Configuration combo
		final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
		GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
		configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
		configurationTypeComboGD.verticalIndent = 10;
		configurationTypeCombo.setLayoutData(configurationTypeComboGD);

		String[] configOptions = {"Configured without a file", "Configure by file"};
		configurationTypeCombo.setItems(configOptions);
		configurationTypeCombo.select(0);

		configurationTypeCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// index 1 is "Configure by file"
				if(configurationTypeCombo.getSelectionIndex() == 1){
					Settings.instance().setRecordingConfiguredFromFile(true);
					((ConfigurationPanel) parent).updateSettingPanels();
				}
			}
		});

		final Label domainLabel = new Label(this, SWT.NONE);
		domainLabel.setForeground(Colors.labelColor);
		domainLabel.setFont(Fonts.getTextFont(getDisplay()));
		domainLabel.setText("Specify the domain to record from : ");
		GridData domainLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		domainLabel.setLayoutData(domainLabelGD);

		domainText = new Text(this, SWT.BORDER);
		domainText.setFont(Fonts.getTextFont(getDisplay()));
		int recDomain = Settings.instance().getRecordingDomainId();
		// A stored id outside 0..232 leaves the field empty and red with no tooltip. The -1
		// written after a failed edit is one such value.
		if (recDomain < 0 || recDomain > 232)
		{
			domainText.setBackground(Colors.red);
		} else {
			// This setText runs before the modify listener is added further down, so filling the
			// field at startup does not schedule an apply.
			domainText.setText(String.valueOf(recDomain));
			domainText.setToolTipText("Enter a value between 0 and 232");
		}

		domainText.setFocus();
		GridData domainTextGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
		domainTextGD.widthHint = 40 ;
		domainText.setLayoutData(domainTextGD);
		domainText.addVerifyListener(new VerifyListener()
		{
			@Override
			public void verifyText(VerifyEvent event)
			{
				// Events are rejected by default; only a digit or a backspace character lets the
				// edit through.
				event.doit = false;
				char myChar = event.character;
				if (Character.isDigit(myChar))
					event.doit = true;

				if (myChar == '\b')
					event.doit = true;

			}

		});
		domainText.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				// Yellow marks a value that has not been applied yet. The task later turns the
				// field white or red.
				domainText.setBackground(Colors.yellow);
				// With a delay of 0 the task runs on the UI thread after this event returns, not
				// inside the listener.
				updateSettings(0);
			}
		});

		applySettingsTask = new Runnable()
		{
			Runnable reconfigurer = new Runnable()
			{
				@Override
				public void run()
				{
					// The task runs later from the display timer, so the text widget may already
					// be disposed by then.
					if (domainText == null || domainText.isDisposed())
					{
						return;
					}
					int domainId;

					try
					{
						// An empty field, such as after deleting every digit, or a digit string
						// beyond int range throws here. That path turns the field red and stores
						// -1.
						domainId = Integer.valueOf(domainText.getText());
					} catch (NumberFormatException e) {
						domainText.setBackground(Colors.red);
						Settings.instance().setRecordingDomainId(-1);

						logger.error("Error parsing recording domain id");
						return;
					}

					// For example "300" gives red and -1 in Settings, while "12" goes on to be
					// applied.
					if (domainId < 0 || domainId > 232)
					{
						domainText.setBackground(Colors.red);
						Settings.instance().setRecordingDomainId(-1);
						return;
					}
					domainText.setToolTipText("Enter a value between 0 and 232");
					logger.info("Setting recording domain id to:" + domainId);
					// A valid id goes to the recording control here; this task itself writes
					// Settings only in the failure branches.
					recordingServiceControl.setRecordingDomainId(domainId);
					domainText.setBackground(Colors.white);
				}
			};
			@Override
			public void run() {
				// The panel and display are checked because the timer can fire after either has
				// been disposed.
				if (!isDisposed() && getDisplay() != null && !getDisplay().isDisposed())
				{
					// showWhile runs reconfigurer synchronously on this thread, showing the busy
					// cursor while it works.
					BusyIndicator.showWhile(getDisplay(), reconfigurer);
				}
			}
		};



		//
		// Set Drag & Drop
		//

		DropTarget dt = new DropTarget(this , DND.DROP_COPY);

		// The drop target takes only file lists, so event.data arrives as a String array of paths.
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });

		dt.addDropListener(new DropTargetAdapter()
		{
			public void dragEnter(DropTargetEvent event) {
				event.detail = DND.DROP_COPY;
			}

			public void drop(DropTargetEvent event) {
				String[] fileList = null;
				FileTransfer ft = FileTransfer.getInstance();
				if (ft.isSupportedType(event.currentDataType)) {
					fileList = (String[]) event.data;
					// Only the first dropped path is used. The check is a substring match on the
					// lower-cased path, so "Config.XML" is accepted.
					String filePath = fileList[0];
					if (filePath != null && filePath.toLowerCase().contains("xml"))
					{
						// The path is stored before the file flag and before the parent rebuilds,
						// so a file-mode panel can read it.
						Settings.instance().setRecordingConfigurationFilePath(filePath);
						Settings.instance().setRecordingConfiguredFromFile(true);
						((ConfigurationPanel) parent).updateSettingPanels();
						logger.info("File dragged into recording configuratiokn panel: " + filePath);
					}
				}
			}
		});

	}

	/**
	 * Cancelling and then rescheduling means several edits before the timer fires lead to a single
	 * run of the task.
	 */
	private void updateSettings(int delayMSec){
		getDisplay().timerExec(-1, applySettingsTask);
		getDisplay().timerExec(delayMSec, applySettingsTask);
	}

	@Override
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);

		for(Control control : getChildren()){
			if(control instanceof DateTime){
				control.setEnabled(enabled);
			} else {
				Object imageButtonObj = control.getData("ImageButton");
				if (imageButtonObj instanceof ImageButton){
					ImageButton imageButton = (ImageButton) imageButtonObj;
					imageButton.enable(enabled);
				} else 	if(enabled) {
					if(control instanceof Label){
						control.setForeground(Colors.labelColor);
					} else {
						control.setForeground(Colors.textColor);
					}
					// The title is a Label, so the loop paints it labelColor; this line sets it
					// back to red.
					titleLabel.setForeground(Colors.red);
				} else {
					control.setForeground(Colors.disabledLabelColor);
				}
			}
		}
	}

	/**
	 * Opens a bare test shell without this panel and runs the event loop until the shell closes,
	 * then disposes the display.
	 */
	public static void main(String[] args) {
		logger.debug("Record and Replay Composite test");
		Display display = new Display ();
		final Shell shell = new Shell(display);

		shell.setText("RTI Recorder");

		GridLayout shellGridLayout = new GridLayout(1, false);
		shellGridLayout.horizontalSpacing = 0;
		shellGridLayout.verticalSpacing = 0;
		shellGridLayout.marginHeight = 0;
		shellGridLayout.marginWidth = 0;
		shell.setLayout(shellGridLayout);

		GridData shellGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);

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
