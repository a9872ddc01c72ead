/*
 * Builds the file-based recording setup panel, where the user picks an XML file either with the
 * folder button's dialog or by dropping it on the panel. Both routes end in setConfigFile. That
 * method shows the path as a clickable link, stores it in Settings, reloads the combo of
 * configuration names read from that file, and stores the selected name. populateConfigCombo reads
 * the file name from the link's text, so the link must be updated before every reload. Picking the
 * second mode entry switches Settings to no-file mode and asks the parent panel to rebuild, while
 * picking a configuration stores its name and a domain id in Settings.
 */
package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Locations;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurarionPanel;
import com.lornevex.tools.recordercontrol.RecorderConfiguration;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RecordingConfigurationPanelAdvanced extends Composite
{

	private static final Logger logger = Logger.getLogger(RecordingConfigurationPanelAdvanced.class);

	private RecordingControlInterface recordingServiceControl;

	private ImageButton openFileButton;
	private Text domainText;
	private Runnable applySettingsTask;	
	private Label titleLabel;
	/**
	 * Lists the configuration names of the current file; its text is written to Settings as the
	 * selected configuration name.
	 */
	private Combo configCombo;
	/**
	 * Besides displaying the path, its text is the file that populateConfigCombo parses and that a
	 * click opens.
	 */
	private StyledText configFileNameLabel;
	private Link logLink;
	private ImageButton viewButton;
	/**
	 * Makes sure the hand cursor and the mouse listener are attached only once, so repeated file
	 * changes do not stack listeners.
	 */
	private boolean linkListenerAdded;


	/**
	 * The parent must be a ConfigurarionPanel, because the mode combo handler casts it to one.
	 */
	public RecordingConfigurationPanelAdvanced(final Composite parent, int style, RecordingControlInterface recordingServiceControl) {


		super(parent, style | SWT.DOUBLE_BUFFERED);

		this.recordingServiceControl = recordingServiceControl;


		// Four columns: title 3 plus mode combo 1; file label 4; folder button 1 plus link 3;
		// configuration label 2 plus combo 2.
		GridLayout gridLayout = new GridLayout(4, false);
		gridLayout.marginWidth = 30;
		gridLayout.marginTop = 10;
		gridLayout.verticalSpacing = 15;
		gridLayout.horizontalSpacing = 15;
		setLayout(gridLayout);

		// Background
		Image bgImage = ImageUtils.getImage("ddr/backgrounds/backgroundRecordConfig.png");
		setBackgroundImage(bgImage);
		setBackgroundMode(SWT.INHERIT_DEFAULT);  


		// Title 
		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recording configuration");
		Font fontData = Fonts.getTitleFont(getDisplay());    
		titleLabel.setFont(fontData);
		titleLabel.setForeground(Colors.red);
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
		titleLabel.setLayoutData(titleLabelGD); 		


		final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
		GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
		configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
		configurationTypeComboGD.verticalIndent = 10;
		configurationTypeCombo.setLayoutData(configurationTypeComboGD);
		String[] configOptions = { "Configured by file", "Configure without a file" };
		configurationTypeCombo.setItems(configOptions);
		configurationTypeCombo.select(0);
		configurationTypeCombo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Index 0 is the file mode this panel already shows, so only index 1 switches to
				// no-file mode.
				if (configurationTypeCombo.getSelectionIndex() == 1) {
					Settings.instance().setRecordingConfiguredFromFile(false);
					((ConfigurarionPanel)parent).updateSettingPanels();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

		});


		// First Line-----------------------////
		Label configFileLabel = new Label(this, SWT.NONE);
		configFileLabel.setForeground(Colors.labelColor);
		fontData = Fonts.getTextFont(getDisplay());    
		configFileLabel.setFont(fontData);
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
		openFileButton.setLayoutData(openFileButtonGD);
		openFileButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				action();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				action();
			}

			private void action() {
				// The drag-and-drop tip appears only once, because the flag is cleared right after
				// it is shown.
				if (Settings.instance().getShowTipDnDConfigFile()) {
					final MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_INFORMATION
							| SWT.OK | SWT.SHEET);
					messageBox.setText("Did you know?");
					String tipMessage = "Did you know? \n"
						+ "Another quick way to load configuration files, is to drag and drop them onto the configuration panel    ";

					messageBox.setMessage(tipMessage);
					messageBox.open();
					Settings.instance().setShowTipDnDConfigFile(false);
				}

				logger.debug("Opening file chooser...");
				 FileDialog fileDialog = new FileDialog(openFileButton.getShell(), SWT.OPEN);
				 fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
				 // The dialog starts in the examples directory with *.xml as the first filter, and
				 // "*.*" is still offered.
				 fileDialog.setFilterPath(Locations.getExamplesDir().toString());
				 fileDialog.setText("Open");
				 String path = fileDialog.open();

				// Cancelling the dialog returns null, and nothing changes.
				if (path == null)
					return;
				
				setConfigFile(path);
				
			}
		});

		openFileButton.setToolTipText("Click to select a configurations file");
		openFileButton.enable(true);

		configFileNameLabel = new StyledText(this, SWT.NONE );
		String configurationFilePath = Settings.instance().getRecordingConfigurationFilePath();
		// Placeholder text, replaced by the stored path when Settings holds a non-empty one.
		configFileNameLabel.setText("<- Please select a configurations file..." );
		fontData = Fonts.getLinkFont(getDisplay());
		configFileNameLabel.setFont(fontData);

		configFileNameLabel.setForeground(Colors.linkColor);
		// With no caret the StyledText reads as a label rather than an editable field.
		configFileNameLabel.setCaret(null);
		if (configurationFilePath != null && !configurationFilePath.equals("")) {
			setConfigFileLink(configurationFilePath); 
		}

		GridData configFileNameLabelGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		configFileNameLabel.setLayoutData(configFileNameLabelGD);


		// Second Line-----------------------////

		Label configLabel = new Label(this, SWT.NONE);
		configLabel.setForeground(Colors.labelColor);
		fontData = Fonts.getTextFont(getDisplay());    
		configLabel.setFont(fontData);
		configLabel.setText("Select a recording configuration:");
		GridData configLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
		configLabel.setLayoutData(configLabelGD); 


		configCombo = new Combo(this, SWT.BORDER | SWT.READ_ONLY);
		try {
			// With no stored path the placeholder text is parsed as a file name; that fails, the
			// combo shows the no-configs message, and the failure is only logged here, with no
			// dialog.
			populateConfigCombo();
		} catch (Exception e) {
			logger.error("Error processing configuration file: " + configurationFilePath, e);
		}
		// On a read-only combo this selects an item only if the stored name matches one; otherwise
		// item 0 from populateConfigCombo stays selected.
		configCombo.setText(Settings.instance().getRecordingConfigurationName());
		GridData configComboGD = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		configCombo.setLayoutData(configComboGD);
		configCombo.setEnabled(true);
		configCombo.addSelectionListener(new SelectionListener() { 
			public void widgetSelected(SelectionEvent e) { 
				action();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				action();

			}

			private void action() {
				// Stores the chosen name, then copies into Settings whatever domain id a freshly
				// created RecorderConfiguration reports.
				Settings.instance().setRecordingConfigurationName(configCombo.getText());
				logger.info("Recording configuration selected: "+Settings.instance().getRecordingConfigurationName());
				RecorderConfiguration configuration=new RecorderConfiguration();
				Settings.instance().setRecordingDomainId(configuration.getDomainId()); 
			}
		});

		DropTarget dt = new DropTarget(this, DND.DROP_DEFAULT | DND.DROP_MOVE);
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		dt.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {
				String[] fileList = null;
				FileTransfer ft = FileTransfer.getInstance();
				// Only the first dropped file is used, it must contain "xml" case-insensitively,
				// and it goes through setConfigFile without changing the mode.
				if (ft.isSupportedType(event.currentDataType)) {
					fileList = (String[]) event.data;
					String filePath = fileList[0];
					if (filePath != null && filePath.toLowerCase().contains("xml")) {
						setConfigFile(filePath);
						logger.info("File dragged into recording configuratiokn panel: " + filePath);
					}
				}
			}
		});



	} 

	/**
	 * Shows the given path as an underlined link that opens the file when clicked.
	 * 
	 * @param configurationFilePath
	 */
	private void setConfigFileLink(String configurationFilePath) {
		// The underline covers the whole new text; for example a 20-character path gets start 0
		// and length 20.
		configFileNameLabel.setText(configurationFilePath);
		StyleRange linkStyle = new StyleRange();
		linkStyle.underline = true;
		linkStyle.start = 0;
		linkStyle.length = configFileNameLabel.getText().length();
		configFileNameLabel.setStyleRange(linkStyle);

		// The cursor and the mouse listener are set up only on the first call. A click launches
		// the current label text with the system's associated program.
		if (linkListenerAdded)
			return;
		linkListenerAdded = true;
		Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
		configFileNameLabel.setCursor(handCursor);
		configFileNameLabel.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
				// The current text is read at mouse-up, so a click always opens the latest path,
				// not the one set when the listener was added.
				Program.launch(configFileNameLabel.getText());

			}

			public void mouseDown(MouseEvent e) {

			}

			public void mouseDoubleClick(MouseEvent e) {

			}

		});
	}

	/**
	 * Uses the given file as recording configuration file and reloads the configuration names.
	 * 
	 * @param path
	 */
	public void setConfigFile(String path){
		// This must come first because populateConfigCombo reads the file path from the link's
		// text.
		setConfigFileLink(path);
		Settings.instance().setRecordingConfigurationFilePath(path);
		logger.info("Recording configuration file set to : "	+ Settings.instance().getRecordingConfigurationFilePath());
		try {

			// On failure the finally block in populateConfigCombo has already filled the combo
			// with the no-configs message before the warning dialog opens.
			populateConfigCombo();
		} catch (Exception e) {
			logger.error("Error processing configuration file: " + path, e);
			final MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK | SWT.SHEET);
			messageBox.setText("Invalid Configuration");
			String errorMessage = "Sorry, the configuration file provided is not valid.   ";
			errorMessage += "\nFile name: " + path + "   ";
			// The dialog shows only the cause's message, when there is one, not the top-level
			// exception's.
			if (e.getCause() != null && e.getCause().getMessage() != null) {
				errorMessage += "\nDetails: " + e.getCause().getMessage()+ "   ";
			}
			messageBox.setMessage(errorMessage);
			messageBox.open();
		}

		// Runs after success or failure, so a failed load stores the combo's current text, at that
		// point the no-configs message, as the name.
		Settings.instance().setRecordingConfigurationName(configCombo.getText());
		logger.info("Recording configuration set to : "+Settings.instance().getRecordingConfigurationName());
		
	}

	/**
	 * Fills the configuration combo with the configurations of the current file.
	 * 
	 * @throws Exception
	 */
	protected void populateConfigCombo() throws Exception {

		// Cleared first, so a failed load never leaves names from the previous file behind.
		configCombo.removeAll();
		// A new session GUID is generated each time the list is reloaded, before the file is read.
		RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
		RecorderConfiguration configuration = new RecorderConfiguration();

		List<String> configurationNames = null;
		try {
			// The file comes from the link's text, not from Settings.
			configurationNames = configuration.getConfigurationsFromFile(new File(configFileNameLabel.getText()));
		} catch (Exception e) {
			// A one-item fallback list is prepared before rethrowing so that the finally block has
			// a list to show; the caller then gets the exception.
			configurationNames = new ArrayList<String>();
			configurationNames.add(Settings.Constatns.NO_CONFIGS_MESSAGE);
			throw e;
		} finally {
			int i = 0;
			// The list is copied into an array because Combo.setItems takes a String array.
			String [] configNames = new String[configurationNames.size()];
			for (String configName : configurationNames) {
				configNames[i++] = configName;
			}
			configCombo.setItems(configNames);
			// When the file yields no names the array is empty and the combo stays empty.
			configCombo.select(0);
		}

	}


	/**
	 * Unlike the other panel, this does not call super.setEnabled. Labels and the StyledText are
	 * only recoloured; other non-button controls are also enabled or disabled.
	 */
	public void setEnabled(boolean enabled) {
		for (Control control: this.getChildren()) {
			if (control instanceof DateTime) {
				control.setEnabled(enabled);
			} else if (control instanceof ImageButton){
				if (control != viewButton)
					((ImageButton) control).enable(enabled);
			}
			else {
				if(enabled){   
					if (control instanceof StyledText) {
						control.setForeground(Colors.linkColor);
					} else if (control instanceof Label) {
						control.setForeground(Colors.labelColor); 
					}
					else {
						control.setForeground(Colors.textColor); 
					}
					// Reset on each pass because the Label branch just above overwrote the title's
					// colour.
					titleLabel.setForeground(Colors.red);
				}
				else
					control.setForeground(Colors.disabledLabelColor);

				if(!(control instanceof Label) && !(control instanceof StyledText)){
					control.setEnabled(enabled);
				}
			}
		} 
	}



	/**
	 * Stand-alone launcher that opens a shell and runs the SWT event loop until the shell closes,
	 * then disposes the display.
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
		GridData recConfigGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1); 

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
