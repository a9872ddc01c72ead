/*
 * Builds the SWT panel for choosing a playback configuration file and one named configuration
 * inside it, and stores each choice in the shared Settings singleton. A file path can arrive from
 * the folder button's file dialog, from a file dropped onto the panel, or from the path saved in
 * Settings. Every path goes through setConfigFile. That method underlines the path as a clickable
 * link, saves it, and refills the configuration combo from that file. Choosing an entry in the
 * combo copies its name, plus rate, domain id and loop mode, into Settings. setEnabled recolours
 * or toggles the child controls as a group.
 */
package com.lornevex.tools.ddr.control.replay;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Locations;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replaycontrol.ReplayConfiguration;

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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Composite that lays out its own widgets in a four-column grid and keeps the file link, the
 * configuration combo and the title label as fields so later calls can update them.
 */
public class ReplayConfigurationPanelAdvanced extends Composite {
	/**
	 * Placeholder text for the file link; the constructor also compares the saved path against it
	 * so the placeholder is never taken as a real file path.
	 */
	private static final String SELECT_CONFIGURATION_MESSAGE = "<- Please select a configurations file...";
	private final static Logger logger = Logger.getLogger(ReplayConfigurationPanelAdvanced.class);

	private ReplayControlInterface replayServiceControl;
	private ImageButton openFileButton;
    private Text domainText;
    private Runnable applySettingsTask;
	/**
	 * Besides showing the path, this widget's text is the exact string populateConfigCombo opens
	 * as a File, so it must be set before the combo is refilled.
	 */
	private StyledText configFileNameLabel;
	private Combo configCombo;
	private Label titleLabel;
	private Link logLink;
	private ImageButton viewButton;
	// The link cursor and click listener are attached only once
	private boolean linkListenerAdded;

	/**
	 * Builds the widgets in grid order, loads any saved file path and configuration name from
	 * Settings, and installs the drop target; the parent must be a ConfigurationPanel for the type
	 * combo's listener to work.
	 */
	public ReplayConfigurationPanelAdvanced(Composite parent, int style, ReplayControlInterface replayServiceControl) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
                
        this.replayServiceControl = replayServiceControl;

        // Use 4-column grid layout
		GridLayout gridLayout = new GridLayout(4, false);
		// With four columns the rows fill as: title (span 3) plus type combo (1); file caption
		// (4); folder button (1) plus file link (3); combo caption (2) plus configuration combo
		// (2).
		gridLayout.marginWidth = 30;
		gridLayout.marginTop = 10;
		gridLayout.verticalSpacing = 15;
		gridLayout.horizontalSpacing = 15;
		setLayout(gridLayout);
		
		// Set the background image
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundReplayConfig.png"));
		// INHERIT_DEFAULT lets child widgets show the panel's background image instead of painting
		// their own background.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		
        // Title label
        titleLabel = new Label(this, SWT.NONE);
        titleLabel.setText("Playback configuration");
        titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
        titleLabel.setForeground(Colors.green);
        GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
        titleLabel.setLayoutData(titleLabelGD);
        
        // Configuration type combo
        final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
        GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.FILL, true, false, 1, 1);
        configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
        configurationTypeComboGD.verticalIndent = 10;
		configurationTypeCombo.setLayoutData(configurationTypeComboGD);
		String[] configOptions = new String[]{"Configured by file", "Configure without a file"};
		configurationTypeCombo.setItems(configOptions);
		configurationTypeCombo.select(0);
        configurationTypeCombo.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Only picking the second entry reacts: it marks playback as not configured from a
                // file and asks the parent panel to rebuild its setting panels; picking the first
                // entry changes nothing here.
                if (configurationTypeCombo.getSelectionIndex() == 1){
                    Settings.instance().setPlaybackConfiguredFromFile(false);
                    ((ConfigurationPanel) parent).updateSettingPanels();
                }
            }
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }});
        
        
        // Label for the configuration file
		Label configFileLabel = new Label (this, SWT.NONE);
		configFileLabel.setForeground(Colors.labelColor);
		configFileLabel.setFont(Fonts.getTextFont(getDisplay()));
		configFileLabel.setText("Load playback configurations from the file:");
        GridData configFileLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 4, 1);
        configFileLabel.setLayoutData(configFileLabelGD);

		// For configuration file
		openFileButton = new ImageButton(this, SWT.PUSH, false, 
                ImageUtils.getImage("ddr/controls/folderDisabled.png"), 
                ImageUtils.getImage("ddr/controls/folder2.png"),
                ImageUtils.getImage("ddr/controls/folder2Hover.png"), 
                ImageUtils.getImage("ddr/controls/folder2React.png"), 
                ImageUtils.getImage("ddr/controls/folder2Active.png"));
        GridData openFileButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		openFileButton.getControl().setLayoutData(openFileButtonGD);
		openFileButton.addObserver(new Observer() {
		    private void action () {
	    		// The drag-and-drop tip is shown only while its Settings flag is set, and the flag
	    		// is cleared right after, so a user sees it once.
	    		if ( Settings.instance().getShowTipDnDConfigFile()) { 
		    		MessageBox messageBox = new MessageBox(ReplayConfigurationPanelAdvanced.this.getShell(), SWT.SHEET | SWT.ICON_INFORMATION | SWT.OK);
					messageBox
							.setText("Did you know?");
					String tipMessage = "Did you know? \nAnother quick way to load configuration files, is to drag and drop them onto the configuration panel    ";
					messageBox.setMessage(tipMessage);
					messageBox.open();
					Settings.instance().setShowTipDnDConfigFile(false);
	    		}

		    	logger.debug("Opening file chooser...");
                

                // The dialog lists .xml files first, with an all-files fallback, and opens in the
                // examples directory.
                FileDialog fileDialog = new FileDialog(openFileButton.getControl().getShell(), SWT.OPEN);
				fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
				fileDialog.setFilterPath(Locations.getExamplesDir().toString());
	    		fileDialog.setText("Open");
	    		
	    		// A cancelled dialog returns null, and the current file, link and combo are then
	    		// left untouched.
	    		String path = fileDialog.open();
	    		if ( path == null) {
	    			return;
	    		}
                setConfigFile(path);
		    }

		    @Override
			public void update(Observable observable, Object arg) {
		        action();
			}});
		openFileButton.getControl().setToolTipText("Click to select a configurations file");
		openFileButton.enable(true);
		
		String configurationFilePath = Settings.instance().getPlaybackConfigurationFilePath();
		configFileNameLabel = new StyledText(this, SWT.NONE); // Set after setting image button
		configFileNameLabel.setText(SELECT_CONFIGURATION_MESSAGE);
		configFileNameLabel.setFont(Fonts.getLinkFont(getDisplay()));
		configFileNameLabel.setForeground(Colors.linkColor);
		configFileNameLabel.setCaret(null);
		// A saved path is shown as a link only when it is non-empty and is not the placeholder;
		// otherwise the label keeps the placeholder text.
		if ( configurationFilePath != null && ! configurationFilePath.equals("") && !configurationFilePath.equals(SELECT_CONFIGURATION_MESSAGE)){
	        setConfigFileLink(configurationFilePath);
		}
		GridData configFileNameLabelGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		configFileNameLabel.setLayoutData(configFileNameLabelGD);
		

		// Select Configuration combo label
		Label configLabel = new Label(this, SWT.NONE);
		configLabel.setForeground(Colors.labelColor);
		configLabel.setFont(Fonts.getTextFont(getDisplay()));
		configLabel.setText("Select a playback configuration:");
        GridData configLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
        configLabel.setLayoutData(configLabelGD);

        // Select Configuration combo

		configCombo = new Combo(this, SWT.READ_ONLY | SWT.BORDER);
        // Runs after the label is set, so it reads either the saved path or the placeholder; when
        // that read fails the error is only logged and the combo holds the no-configs entry.
        try {
            populateConfigCombo();
        } catch (Exception e) {
            logger.error("Error processing configuration file: " + configurationFilePath, e);
        }
		
		// Tries to show the configuration name saved in Settings in place of the first entry that
		// populateConfigCombo selected.
		configCombo.setText(Settings.instance().getPlaybackConfigurationName());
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

            // Saves the chosen name, then copies rate, domain id and start mode from a newly
            // created ReplayConfiguration into Settings; repeat becomes true only when the start
            // mode is LOOP.
            private void action() {
                Settings.instance().setPlaybackConfigurationName(configCombo.getText());
                logger.info("Playback configuration selected: " + Settings.instance().getPlaybackConfigurationName());
               ReplayConfiguration configuration = new ReplayConfiguration();
               Settings.instance().setPlaybackSpeed(configuration.getRate());
               Settings.instance().setReplayDomainId(configuration.getDomainId());
               Settings.instance().setPlaybackRepeate(configuration.getStartMode() == SimpleStartMode.LOOP);
            }});

		// Each time this panel is built, Settings is reset to the file-based mode shown by the
		// type combo's default first entry.
		Settings.instance().setPlaybackConfiguredFromFile(true);
		
		
		
		// Drag and Drop
		  // Create the drop target
        DropTarget dt = new DropTarget(this, DND.DROP_COPY);
        
        // Only file lists are accepted, so a drop of text or other data never reaches the drop
        // handler.
        dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });

        // Add event listener to the drop target
        dt.addDropListener(new DropTargetAdapter() {
                public void dragEnter(DropTargetEvent event) {
                        // The target was created for DROP_COPY alone, so forcing copy on entry
                        // keeps the drop from being rejected for the default operation.
                        event.detail = DND.DROP_COPY;
                }

                        // A drop has occurred, load the dropped configuration file
                public void drop(DropTargetEvent event) {
                        String fileList[] = null;
                        
                        FileTransfer ft = FileTransfer.getInstance();
                        // event.data is a String array only when the current data type is a file
                        // transfer; other types are ignored.
                        if (ft.isSupportedType(event.currentDataType)) {
                            fileList = (String[]) event.data;
                            // Only the first dropped file is used; for example, dropping a.xml and
                            // b.xml together loads a.xml alone.
                            String filePath  = fileList[0];
                            // The test is a case-insensitive substring match: "/cfg/Replay.XML"
                            // becomes "/cfg/replay.xml" and passes, while "/cfg/notes.txt" is
                            // silently ignored.
                            if (filePath != null && filePath.toLowerCase().contains("xml") ) {
    			        		setConfigFile(filePath);
    			        		logger.info("File dragged into replay configuratiokn panel: "+filePath);
                            
                        }
                }}});
	}
	
	/**
	 * Shows the path and underlines it across its whole length; the hand cursor and click handler
	 * are attached on the first call only, and later calls just replace the text and the
	 * underline.
	 */
	private void setConfigFileLink(String configurationFilePath){
        configFileNameLabel.setText(configurationFilePath);

        // Format link visually
        StyleRange linkStyle = new StyleRange();

        linkStyle.underline = true;
        linkStyle.start = 0;
        // The length is taken from the text just set, so the underline always covers the new path,
        // whether it is longer or shorter than before.
        linkStyle.length = configFileNameLabel.getText().length();
        configFileNameLabel.setStyleRange(linkStyle);

        if (linkListenerAdded) {
            return;
        }
        linkListenerAdded = true;

        // Format cursor to be like a link
        Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
        configFileNameLabel.setCursor(handCursor);

        // Define behavior of mouse click on link
        configFileNameLabel.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
                // Reads the label text at click time, so the click opens whichever file is
                // currently shown, using the system's default program for it.
                Program.launch(configFileNameLabel.getText());
            }

            public void mouseDown(MouseEvent e) {
            }

            public void mouseDoubleClick(MouseEvent e) {
            }
        });

	}
	
	/**
	 * Shared entry point for the file dialog and drag-and-drop; the order matters because
	 * populateConfigCombo reads the path from the link label set on the first line.
	 */
	public void setConfigFile(String path){
		setConfigFileLink(path);
		Settings.instance().setPlaybackConfigurationFilePath(path);
		logger.info("Playback configuration flie set to : " + Settings.instance().getPlaybackConfigurationFilePath());
        try {
            populateConfigCombo();
        } catch (Exception e) {
            logger.error("Error processing configuration file: " + path, e);
            MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.ICON_WARNING | SWT.OK);
            messageBox.setText("Invalid Configuration");
            String errorMessage = "Sorry, the configuration file provided is not valid.   ";
            errorMessage += "\nFile name: " + path + "   ";
            // Extra details are added only when the exception has a cause with a message, so a
            // failure with no cause shows just the file name.
            if (e.getCause() != null && e.getCause().getMessage() != null){
                errorMessage += "\nDetails: " + e.getCause().getMessage() + "   ";
            }
            messageBox.setMessage(errorMessage);
            messageBox.open();
        }
        // Runs on success and on failure: after a good file this is the first configuration, after
        // a bad one it is the no-configs placeholder left in the combo.
        Settings.instance().setPlaybackConfigurationName(configCombo.getText());
        logger.info("Playback configuration set to : " + Settings.instance().getPlaybackConfigurationName());
        
	}
	
	
	
    /**
     * Refills the combo from the file named by the link label and selects entry 0; when reading
     * fails the combo gets a single no-configs entry and the exception is still rethrown to the
     * caller.
     */
    private void populateConfigCombo() throws Exception {
        configCombo.removeAll();
        
        ReplayConfiguration configuration = new ReplayConfiguration();
        
        List<String> configurationNames = null;
        
        try {
        	configurationNames = configuration.getConfigurationsFromFile(new File(configFileNameLabel.getText()));
        }
        
        catch (Exception e1) {
        	// The placeholder list is made before rethrowing so the finally block below still has
        	// a list to put in the combo.
        	configurationNames = new ArrayList<>();
        	configurationNames.add(Settings.Constatns.NO_CONFIGS_MESSAGE);
			throw e1;
		}
        finally{
        	
        
        // Runs whether or not reading succeeded, converting the list to the array that
        // Combo.setItems needs; for example, names [A, B] become items A, B with A selected.
        int i = 0;
		String[] configNames = new String[configurationNames.size()];
		for (String configName : configurationNames) {
			configNames[i++] = configName;
		}
		configCombo.setItems(configNames);
		configCombo.select(0);
        }
    }
    
    /**
     * Enables or disables the panel's children as a group; labels and the styled link only change
     * colour, while other controls are also switched on or off.
     */
    @Override
    public void setEnabled(boolean enabled) {
        for (Control control : this.getChildren()){
            // DateTime children are toggled directly and keep their colours.
            if (control instanceof DateTime){
                control.setEnabled(enabled);
            }
            else {
                // Image buttons are found through the control's "ImageButton" data; each one
                // except viewButton is toggled through its own enable method and skips the colour
                // handling below.
                Object imageButtonObj = control.getData("ImageButton");
                if (imageButtonObj instanceof ImageButton){
                	// Make sure to not enable the viewButton
                	ImageButton imageButton = (ImageButton) imageButtonObj;
                	if (imageButton != viewButton){
                		imageButton.enable(enabled);
                		continue;
                	}
                }
                if (enabled){
                	// StyledText is tested before Label so the file link gets the link colour;
                	// other labels get the label colour, and remaining controls get the text
                	// colour.
                	if (control instanceof StyledText){
                		control.setForeground(Colors.linkColor);
                	}
                	else if (control instanceof Label) {
                		control.setForeground(Colors.labelColor);	
                	}
                	else {
                		control.setForeground(Colors.textColor);
                	}
            		
                	// Repeated on each enabled child so the title ends up green again after its
                	// own turn set it to the label colour.
                	titleLabel.setForeground(Colors.green);
                }
                else {
                	 control.setForeground(Colors.disabledLabelColor);
                }
                
                // Labels and the styled link are never disabled, only greyed by colour, so the
                // file link keeps its click handler.
                if (!(control instanceof Label) && !(control instanceof StyledText)){
                	control.setEnabled(enabled);
				}
            }
        }
    }
    
    
    /**
     * Stand-alone entry point that creates a display and a titled shell with a zero-margin
     * single-column grid, then runs the SWT event loop.
     */
    public static void main(String[] args) {
        logger.debug("Record and Replay Composite test");

        Display display = new Display();
        final Shell shell = new Shell(display);
        shell.setText("Sample Playback Tool");
        GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0; 
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;

        shell.setLayout(shellGridLayout);


        /*
         * Create Layout
         */
        
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
          
        shell.setSize(750, 400);
        // pack resizes the shell to its preferred size, replacing the 750 by 400 set just before.
        shell.pack();
        shell.open();
        // Standard SWT loop: it dispatches pending events, sleeps when none are queued, and
        // disposes the display once the shell is closed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
