/*
 * Builds the panel for setting up a recording from an XML configuration file. A file comes from
 * the folder button's FileDialog or from a drop onto the panel, and both paths go through
 * setConfigFile. setConfigFile shows the path as an underlined link, saves it in Settings, fills
 * configCombo with the names that RecorderConfiguration reads from the file, and saves the
 * selected name. The link's text is shared state: populateConfigCombo reads the file path from
 * configFileNameLabel, so the link must be set before the combo is filled. At construction the
 * saved path and configuration name are restored from Settings.
 */
package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Locations;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.recordercontrol.RecorderConfiguration;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class RecordingConfigurationPanelAdvanced extends Composite{
	/**
	 * This placeholder is compared with the link text to tell whether a file has been chosen, and
	 * it is never stored as a path.
	 */
	private static final String SELECT_CONFIGURATION_MESSAGE = "<- Please select a configurations file...";

	private static final Logger logger = Logger.getLogger(RecordingConfigurationPanelAdvanced.class);


	private RecordingControlInterface recordingServiceControl;

	private ImageButton openFileButton;

	private Label titleLabel;

	private Combo configCombo;

	/**
	 * The displayed text is also the path that populateConfigCombo parses and that a click
	 * launches.
	 */
	private StyledText configFileNameLabel;

	/**
	 * The current link listener is kept so the next setConfigFileLink can remove it.
	 */
	private MouseListener linkMouseListener;

	private ImageButton viewButton;

	public RecordingConfigurationPanelAdvanced(final Composite parent, final int style,
			RecordingControlInterface recordingServiceControl) {
		super(parent, style | SWT.DOUBLE_BUFFERED);



		this.recordingServiceControl = recordingServiceControl;

		// Four columns: title 3 plus mode combo 1, file label 4, folder button 1 plus link 3, and
		// configuration label 2 plus combo 2.
		GridLayout gridLayout = new GridLayout(4, false);
		gridLayout.marginWidth = 30;
		gridLayout.marginTop = 10;
		gridLayout.verticalSpacing = 15;
		gridLayout.horizontalSpacing = 15;
		setLayout(gridLayout);
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundRecordConfig.png"));
		setBackgroundMode(SWT.INHERIT_DEFAULT);


		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recording configuration");
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		titleLabel.setForeground(Colors.red);
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
		titleLabel.setLayoutData(titleLabelGD);

		// Configuration combo
		final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
		GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
		configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
		configurationTypeComboGD.verticalIndent = 10;
		configurationTypeCombo.setLayoutData(configurationTypeComboGD);

		String[] configOptions = {"Configured by file", "Configure without a file"};

		configurationTypeCombo.setItems(configOptions);
		configurationTypeCombo.select(0);

		configurationTypeCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// index 1 is "Configure without a file"
				if(configurationTypeCombo.getSelectionIndex() == 1){
					Settings.instance().setRecordingConfiguredFromFile(false);
					((ConfigurationPanel) parent).updateSettingPanels();

				}
			}
		});

		Label configFileLabel = new Label(this, SWT.NONE);
		configFileLabel.setForeground(Colors.labelColor);
		configFileLabel.setFont(Fonts.getTextFont(getDisplay()));
		configFileLabel.setText("Load recordng configurations from the file:");
		GridData configFileLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 4, 1);
		configFileLabel.setLayoutData(configFileLabelGD);

		openFileButton = new ImageButton(this, SWT.PUSH, false, 
				ImageUtils.getImage("ddr/controls/folderDisabled.png"), 
				ImageUtils.getImage("ddr/controls/folder2.png"), 
				ImageUtils.getImage("ddr/controls/folder2Hover.png"), 
				ImageUtils.getImage("ddr/controls/folder2React.png"), 
				ImageUtils.getImage("ddr/controls/folder2Active.png"));

		GridData openFileButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		openFileButton.getControl().setLayoutData(openFileButtonGD);				
		// The ImageButton notifies its observers when clicked, and update forwards that to action.
		openFileButton.addObserver(new Observer() {
			private void action() {

				// Tell the user that files can also be dragged and dropped onto the panel:
				if(Settings.instance().getShowTipDnDConfigFile())
				{
					MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.ICON_INFORMATION | SWT.OK);
					messageBox.setText("Did you know?");
					String tipMessage = "Did you know? \n";
					tipMessage = tipMessage + "Another quick way to load configuration files, is to drag and drop them onto the configuration panel    ";
					messageBox.setMessage(tipMessage);
					messageBox.open();

					// Setting flag to be false, so that this message is only showed once
					Settings.instance().setShowTipDnDConfigFile(false);
				}

				logger.debug("Opening file chooser...");

				FileDialog fileDialog = new FileDialog(openFileButton.getControl().getShell(), SWT.OPEN );
				// "*.xml" is the first filter, so the dialog starts on it, in the examples
				// directory.
				fileDialog.setFilterExtensions(new String[]{"*.xml","*.*"});
				fileDialog.setFilterPath(Locations.getExamplesDir().toString());
				fileDialog.setText("Open");

				String path = fileDialog.open();
				// FileDialog.open returns null when the user cancels, and then nothing changes.
				if (path == null) {
					return;
				} 
				setConfigFile(path);

			}

			@Override
			public void update(Observable observable, Object arg) {
				action();
			}
		});				
		openFileButton.getControl().setToolTipText("Click to select a configurations file");
		openFileButton.enable(true);

		configFileNameLabel = new StyledText(this, SWT.NONE);
		configFileNameLabel.setText(SELECT_CONFIGURATION_MESSAGE);
		configFileNameLabel.setFont(Fonts.getLinkFont(getDisplay()));
		configFileNameLabel.setForeground(Colors.linkColor);
		// Without a caret the StyledText acts as a read-only link rather than an editing field.
		configFileNameLabel.setCaret(null);

		String configurationFilePath = Settings.instance().getRecordingConfigurationFilePath();
		// A saved path is restored only if it is non-null, non-empty and not the placeholder.
		// Otherwise the link keeps the prompt.
		if(configurationFilePath != null && !configurationFilePath.equals("")&& !configurationFilePath.equals(SELECT_CONFIGURATION_MESSAGE)){
			setConfigFileLink(configurationFilePath);
		}		

		GridData configFileNameLabelGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		configFileNameLabel.setLayoutData(configFileNameLabelGD);

		Label configLabel = new Label(this, SWT.NONE);
		configLabel.setForeground(Colors.labelColor);
		configLabel.setFont(Fonts.getTextFont(getDisplay()));
		configLabel.setText("Select a recording configuration:");
		GridData configLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
		configLabel.setLayoutData(configLabelGD);

		configCombo = new Combo(this, SWT.BORDER | SWT.READ_ONLY);

		// The link text differs from the placeholder only when a path was restored above. Only
		// then is the combo filled and the saved name put back.
		if(!configFileNameLabel.getText().equals(SELECT_CONFIGURATION_MESSAGE)){
			try {
				populateConfigCombo(); 
			}
			catch (Exception e){
				logger.error("Error processing configuration file: " + configurationFilePath, e);
			}
			configCombo.setText(Settings.instance().getRecordingConfigurationName());
		}

		GridData configComboGD = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		configCombo.setLayoutData(configComboGD);

		configCombo.setEnabled(true);
		configCombo.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				action();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				action();
			}

			private void action() {
				// The chosen name is saved first, then the domain id of a new
				// RecorderConfiguration is copied into Settings.
				Settings.instance().setRecordingConfigurationName(configCombo.getText());
				logger.info("Recording configuration selected: " + Settings.instance().getRecordingConfigurationName());

				// Update domain id:
				RecorderConfiguration configuration = new RecorderConfiguration();
				Settings.instance().setRecordingDomainId(configuration.getDomainId());

			}
		});

		//
		// Set Drag & Drop
		//

		DropTarget dt = new DropTarget(this , DND.DROP_COPY);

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
					// Only the first dropped path is used, and the same "xml" substring check as
					// elsewhere applies.
					String filePath = fileList[0];
					if (filePath != null && filePath.toLowerCase().contains("xml"))
					{
						setConfigFile(filePath);
						logger.info("File dragged into recording configuratiokn panel: " + filePath);
					}
				}
			}
		});

	}

	private void setConfigFileLink(String configurationFilePath ){

		// The whole new text is underlined, from 0 to its full length, so the entire path reads as
		// a link.
		configFileNameLabel.setText(configurationFilePath);
		StyleRange linkStyle = new StyleRange();
		linkStyle.underline = true;
		linkStyle.start = 0;
		linkStyle.length = configFileNameLabel.getText().length();
		configFileNameLabel.setStyleRange(linkStyle);
		// A new Cursor, and a new mouse listener, are made on each call. The previous mouse
		// listener is removed first, so one click launches the file once.
		Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
		configFileNameLabel.setCursor(handCursor);
		if (linkMouseListener != null) {
			configFileNameLabel.removeMouseListener(linkMouseListener);
		}
		configFileNameLabel.addMouseListener(linkMouseListener = new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				// A click opens the path shown with the program the platform associates with it.
				Program.launch(configFileNameLabel.getText());

			}

			@Override
			public void mouseDown(MouseEvent e) {

			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {

			}
		});

	}

	/**
	 * The link is set first because populateConfigCombo reads the path from it. If loading fails,
	 * a warning shows the exception's cause message, when there is one. The name is saved either
	 * way, and after a failure the combo holds only NO_CONFIGS_MESSAGE, so that is what gets
	 * saved.
	 */
	public void setConfigFile(String path) {
		setConfigFileLink(path);
		Settings.instance().setRecordingConfigurationFilePath(path);
		logger.info("Recording configuration file set to : " + Settings.instance().getRecordingConfigurationFilePath());
		try {
			populateConfigCombo();
		} catch (Exception e) {
			logger.error("Error processing configuration file: " + path, e);
			MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.ICON_WARNING | SWT.OK);
			messageBox.setText("Invalid Configuration");
			String errorMessage = "Sorry, the configuration file provided is not valid.   ";
			errorMessage += "\nFile name: " + path + "   ";
			if(e.getCause() != null && e.getCause().getMessage() != null)
			{
				errorMessage += "\nDetails: " + e.getCause().getMessage() + "   ";
			}
			messageBox.setMessage(errorMessage);
			messageBox.open();

		}		
		Settings.instance().setRecordingConfigurationName(configCombo.getText());
		logger.info("Recording configuration set to : " + Settings.instance().getRecordingConfigurationName());


	}

	protected void populateConfigCombo() throws Exception
	{
		configCombo.removeAll();

		// A new session GUID is generated before each load of a configuration file.
		RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
		RecorderConfiguration configuration = new RecorderConfiguration();


		List<String> configurationNames = null;
		try {
			configurationNames = configuration.getConfigurationsFromFile(new File(configFileNameLabel.getText()));
		} catch (Exception e) {
			configurationNames = new ArrayList<String>();
			configurationNames.add(Settings.Constatns.NO_CONFIGS_MESSAGE);
			throw e;
		} finally {
			// The finally block fills the combo on both paths and selects the first item. A file
			// with no configurations leaves the combo with no items.
			int i = 0;
			String[] configNames = new String[configurationNames.size()];

			for(String configName: configurationNames){
				configNames[i++] = configName;
			}
			configCombo.setItems(configNames);
			configCombo.select(0);
		}
	}

	@Override
	public void setEnabled(boolean enabled){

		for(Control control : getChildren()){
			if(control instanceof DateTime){
				control.setEnabled(enabled);
			} else {
				Object imageButtonObj = control.getData("ImageButton");
				if (imageButtonObj instanceof ImageButton){
					ImageButton imageButton = (ImageButton) imageButtonObj;
					if(imageButton != viewButton){
						imageButton.enable(enabled);
					}
				} else 	 {
					if(enabled) {
						if(control instanceof StyledText){
							control.setForeground(Colors.linkColor);
						} else 	if(control instanceof Label){
							control.setForeground(Colors.labelColor);
						}  else {
							control.setForeground(Colors.textColor);
						}
						titleLabel.setForeground(Colors.red);
					} else {
						control.setForeground(Colors.disabledLabelColor);
					}
					// Labels and the link only change colour; other controls such as the combos
					// are also enabled or disabled.
					if(!(control instanceof Label) && !(control instanceof StyledText)){
						control.setEnabled(enabled);
					}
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
