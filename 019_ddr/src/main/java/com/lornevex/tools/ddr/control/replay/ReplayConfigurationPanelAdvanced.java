/*
 * An SWT panel lets the user pick a playback configuration file, by button, file dialog or drag
 * and drop, then pick one named configuration inside it, storing each choice in the Settings
 * singleton. Every file choice runs through setConfigFile, which first shows the path in the
 * StyledText. populateConfigCombo then reads that label's text back as the file to parse, fills
 * the combo and selects the first name. Because the label text is the shared path,
 * setConfigFileLink must run before populateConfigCombo. The constructor marks playback as
 * configured from a file; picking the other mode in the type combo clears that flag and tells the
 * parent panel.
 */
package com.lornevex.tools.ddr.control.replay;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Locations;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurarionPanel;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replaycontrol.ReplayConfiguration;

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
 * A panel for managing the Record and Replay Service advanced configuration .
 * 
 *
 */
public class ReplayConfigurationPanelAdvanced extends Composite {

    //*****************************************************************************************************
    // Local definitions
    //*****************************************************************************************************

    private static final Logger logger = Logger.getLogger(ReplayConfigurationPanelAdvanced.class);

    private ReplayControlInterface  replayServiceControl;
    private ImageButton             openFileButton;
    private Text                    domainText;
    private Runnable                applySettingsTask;
    /**
     * Shows the chosen path; its text is read back as the file to parse and as the target launched
     * on click.
     */
    private StyledText              configFileNameLabel;
    /**
     * Holds the configuration names read from the current file; its text is what gets stored as
     * the playback configuration name.
     */
    private Combo                   configCombo;
    private Label                   titleLabel;
    private Link                    logLink;
    private ImageButton             viewButton;
    /**
     * Makes sure setConfigFileLink attaches the click listener only once for the life of the
     * panel.
     */
    private boolean                 linkListenerAdded;

    /**
     * Creates a new configuration panel.
     * 
     * @param parent
     *            the parent composite
     * @param style
     *            the SWT Style constants.
     * @param replayServiceControl 
     *            the replay service control
     */
    public ReplayConfigurationPanelAdvanced(Composite parent, int style, ReplayControlInterface replayServiceControl) {
        // SWT.DOUBLE_BUFFERED is added to whatever style the caller passes, so painting over the
        // background image happens off screen.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        this.replayServiceControl = replayServiceControl;

        // Each row below fills the four columns by spans: title 3 plus type combo 1, file label 4,
        // button 1 plus path text 3, config label 2 plus combo 2.
        GridLayout gridLayout = new GridLayout(4, false);
        gridLayout.marginWidth = 30;
        gridLayout.marginTop = 10;
        gridLayout.verticalSpacing = 15;
        gridLayout.horizontalSpacing = 15;
        setLayout(gridLayout);

        setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundReplayConfig.png"));
        // INHERIT_DEFAULT lets child controls show the parent's background image instead of their
        // own default background.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        //---- Panel title label
        titleLabel = new Label(this, SWT.NONE);
        titleLabel.setText("Playback configuration");
        titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
        titleLabel.setForeground(Colors.green);
        GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
        titleLabel.setLayoutData(titleLabelGD);

        //---- playback configurationType combo ---
        final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
        GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.FILL, true, false, 1, 1);
        configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
        configurationTypeComboGD.verticalIndent=10;
        configurationTypeCombo.setLayoutData(configurationTypeComboGD);

        // Index 0 is file mode and is selected at start, matching the
        // setPlaybackConfiguredFromFile(true) call at the end of the constructor.
        String[] configOptions = { "Configured by file", "Configure without a file" };
        configurationTypeCombo.setItems(configOptions);
        configurationTypeCombo.select(0);
        configurationTypeCombo.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Only index 1 is handled; choosing index 0 again does nothing here. The cast
                // requires the parent to be a ConfigurarionPanel so it can refresh its setting
                // panels.
                if (configurationTypeCombo.getSelectionIndex() == 1){ // Configure without a file is selected.
                    Settings.instance().setPlaybackConfiguredFromFile(false); 
                    ((ConfigurarionPanel)parent).updateSettingPanels();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // A default selection, such as pressing Enter, is treated like a normal selection.
                widgetSelected(e);
            }
        });
        //---- Config configFileLabel
        Label configFileLabel = new Label(this, SWT.NONE);
        configFileLabel.setForeground(Colors.labelColor);
        configFileLabel.setFont(Fonts.getTextFont(getDisplay()));
        configFileLabel.setText("Load playback configurations from the file:");
        GridData configFileLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 4, 1);
        configFileLabel.setLayoutData(configFileLabelGD);

        //---- Config file open Button
        openFileButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/folderDisabled.png"),
                ImageUtils.getImage("ddr/controls/folder2.png"), ImageUtils.getImage("ddr/controls/folder2Hover.png"),
                ImageUtils.getImage("ddr/controls/folder2React.png"), ImageUtils
                        .getImage("ddr/controls/folder2Active.png"));
        GridData openFileButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        openFileButton.setLayoutData(openFileButtonGD);
        openFileButton.addSelectionListener(new SelectionListener() {

            private void action() {
                
                // The tip appears only while the stored flag is set; the flag is cleared once the
                // box closes, before the file dialog opens.
                if (Settings.instance().getShowTipDnDConfigFile()){ // If should show a tip message for drag and drop feature. 
                    MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.ICON_INFORMATION | SWT.OK);
                    messageBox.setText("Did you know?");
                    String tipMessage = "Did you know? \nAnother quick way to load configuration files, is to drag and drop them onto the configuration panel    "; 
                    messageBox.setMessage(tipMessage);
                    messageBox.open();
                    Settings.instance().setShowTipDnDConfigFile(false); // Do not show this msg again.
                }
                
                
                logger.debug("Opening file chooser...");

                FileDialog fileDialog = new FileDialog(openFileButton.getShell(), SWT.OPEN);
                // The XML filter comes first so it is the one the dialog starts with; "*.*" is the
                // fallback.
                fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
                fileDialog.setFilterPath(Locations.getExamplesDir().toString());
                fileDialog.setText("Open");

                
                // open blocks until the user picks a file or cancels; cancel returns null.
                String path = fileDialog.open();

                // Dialog was cancelled
                if (path == null) {
                    return;
                }

                // setConfigFile does the rest: label, stored path, combo refresh and stored
                // configuration name.
                setConfigFile(path);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                action();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                action();
            }

        });
        openFileButton.setToolTipText("Click to select a configurations file");
        // enable is ImageButton's own method; setEnabled below also calls it for image buttons.
        openFileButton.enable(true);


        //---- view Config file link
        configFileNameLabel = new StyledText(this, SWT.NONE);
        // The path saved in Settings is read before the label gets its placeholder text.
        String configurationFilePath = Settings.instance().getPlaybackConfigurationFilePath();
        // When no path was saved, this placeholder is what populateConfigCombo later reads as the
        // file path; any exception from that is only logged below.
        configFileNameLabel.setText("<- Please select a configurations file...");
        configFileNameLabel.setFont(Fonts.getLinkFont(getDisplay()));
        configFileNameLabel.setForeground(Colors.linkColor);
        // Removing the caret keeps the StyledText from showing a text cursor, so it looks like a
        // link, not an input field.
        configFileNameLabel.setCaret(null);

        // A null or empty saved path leaves the placeholder in place.
        if (configurationFilePath!= null && !configurationFilePath.equals("")){
            setConfigFileLink(configurationFilePath);
        }

        GridData configFileNameLabelGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);

        configFileNameLabel.setLayoutData(configFileNameLabelGD);

        //---- Configurations combo
        Label configLabel = new Label(this, SWT.NONE);
        configLabel.setForeground(Colors.labelColor);
        configLabel.setFont(Fonts.getTextFont(getDisplay()));
        configLabel.setText("Select a playback configuration:");
        GridData configLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
        configLabel.setLayoutData(configLabelGD);

        // READ_ONLY limits the choice to names read from the file.
        configCombo = new Combo(this, SWT.READ_ONLY | SWT.BORDER);
        
        // At construction a parse failure is only logged; no message box is shown, unlike in
        // setConfigFile.
        try {
            populateConfigCombo();
        } catch (Exception e) {
            logger.error("Error processing configuration file: "+configurationFilePath, e);
        }
        // On a read-only combo this only selects an item equal to the saved name; if none matches,
        // the first item chosen by populateConfigCombo stays selected.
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

            private void action() {
                // The selected name is stored first; the speed, domain id and repeat flag below
                // are then copied into Settings.
                Settings.instance().setPlaybackConfigurationName(configCombo.getText());
                logger.info("Playback configuration selected: " + Settings.instance().getPlaybackConfigurationName());
                //Transfer configuration data from Selected configuration to setting.
                ReplayConfiguration configuration = new ReplayConfiguration();
                // The values come from a ReplayConfiguration created just above, and repeat is
                // true only when its start mode is LOOP.
                Settings.instance().setPlaybackSpeed(configuration.getRate());
                Settings.instance().setReplayDomainId(configuration.getDomainId());
                Settings.instance().setPlaybackRepeate(configuration.getStartMode()==SimpleStartMode.LOOP);


            }
        });

        // Set after all widgets are built, so the advanced panel starts in file mode whatever was
        // stored before, in line with combo index 0.
        Settings.instance().setPlaybackConfiguredFromFile(true); // Configured from a file is default in advanced option.

        // DnD initialization.
        DropTarget dt = new DropTarget(this, DND.DROP_COPY | DND.DROP_DEFAULT);
        // Only file lists are accepted as drops; other data types are refused.
        dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
        dt.addDropListener(new DropTargetAdapter() {
            public void dragEnter(DropTargetEvent event) {
                // A plain drag with no modifier becomes a copy if the source allows copying, and
                // otherwise DROP_NONE, which marks the drop as refused.
                if (event.detail == DND.DROP_DEFAULT) {
                    event.detail = (event.operations & DND.DROP_COPY) != 0 ? DND.DROP_COPY : DND.DROP_NONE;
                }
            }

            public void dragOperationChanged(DropTargetEvent event) {
                // Pressing or releasing a modifier mid-drag runs the same mapping again.
                dragEnter(event);
            }

            public void drop(DropTargetEvent event) {

                String[] fileList = null;

                FileTransfer ft = FileTransfer.getInstance();

                // This check guards the cast of event.data to a String array.
                if (ft.isSupportedType(event.currentDataType)) {
                    fileList = (String[]) event.data;
                    // Only the first file is used; any other dropped files are ignored.
                    String filePath = fileList[0];
                    // The test is a case-insensitive substring match anywhere in the path:
                    // "cfg.XML" passes, and so does "/data/xmlnotes.txt".
                    if (filePath != null && filePath.toLowerCase().contains("xml")){
                        setConfigFile(filePath);
                        logger.info("File dragged into replay configuratiokn panel: "+filePath);
                    }

                }
            }
        });


    }
    
    /**
     * Each call creates a new hand cursor; the mouse listener is added only once. A click launches
     * whatever text the label holds at mouse-up time, through the platform's default program for
     * that path.
     */
    private void setConfigFileLink(final String configurationFilePath) {
        // The label text is the shared path: populateConfigCombo and the click handler both read
        // it back from here.
        configFileNameLabel.setText(configurationFilePath);
        StyleRange linkStyle = new StyleRange();
        linkStyle.underline = true;
        linkStyle.start = 0;
        // The underline covers the whole path; for a 20-character path that is start 0, length 20.
        linkStyle.length = configFileNameLabel.getText().length();
        configFileNameLabel.setStyleRange(linkStyle);
        Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
        configFileNameLabel.setCursor(handCursor);
        // Without this guard every new file would add another listener, and one click would launch
        // the file once per listener.
        if (!linkListenerAdded) {
        linkListenerAdded = true;
        configFileNameLabel.addMouseListener(new MouseListener() {

            @Override
            public void mouseUp(MouseEvent e) {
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
    }
    
    
    /**
     * Selects a configuration file to parse
     * @param path
     */
    public void setConfigFile(String path) {
        // The label is set first because populateConfigCombo reads the path from the label, not
        // from this parameter.
        setConfigFileLink(path);
        // The path is saved even if parsing below fails.
        Settings.instance().setPlaybackConfigurationFilePath(path);
        logger.info("Playback configuration flie set to : " + Settings.instance().getPlaybackConfigurationFilePath());
        try {
            populateConfigCombo();
        } catch (Exception e) {
            logger.error("Error processing configuration file: "+path, e);
            MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.ICON_WARNING | SWT.OK);
            messageBox.setText("Invalid Configuration");
            String errorMessage = "Sorry, the configuration file provided is not valid.   ";
            errorMessage = errorMessage + "\nFile name: "+path+"   ";
            // Only the cause's message is added as details; the outer exception's own message is
            // not shown.
            if (e.getCause()!=null && e.getCause().getMessage()!=null){
                errorMessage = errorMessage + "\nDetails: "+e.getCause().getMessage()+"   ";
            }
            messageBox.setMessage(errorMessage);
            messageBox.open();

        }
        // This runs on success and on failure. After a failed parse the combo holds only
        // NO_CONFIGS_MESSAGE, so that message becomes the stored configuration name.
        Settings.instance().setPlaybackConfigurationName(configCombo.getText());
        logger.info("Playback configuration set to : " + Settings.instance().getPlaybackConfigurationName());

    }


    private void populateConfigCombo() throws Exception {
        // Clearing first means names from a previous file are gone even when reading the new one
        // fails.
        configCombo.removeAll();

        List<String> configurationNames = null;
        ReplayConfiguration configuration = new ReplayConfiguration();
        try{
            // The file is whatever text the path label holds right now.
            configurationNames = configuration.getConfigurationsFromFile(new File(configFileNameLabel.getText()));
        }
        catch (Exception e1) { 
            // On failure the combo gets a single item carrying the no-configs message. The
            // exception is still rethrown so the caller decides what to do: the constructor logs
            // it, setConfigFile logs it and shows a box.
            configurationNames = new ArrayList<String>();
            configurationNames.add(Settings.Constatns.NO_CONFIGS_MESSAGE);
            // Throwing the exception so a proper message box will be displayed by the caller
            throw e1;
        }


        finally{ // Extract a configuration names array and update combo
            // The finally block fills the combo on both paths, before any exception leaves the
            // method.
            int i=0;
            // The list is copied into an array because setItems takes a String array.
            String[] configNames = new String[configurationNames.size()];
            for (String  configName: configurationNames) {
                configNames[i++] = configName;
            }
            configCombo.setItems(configNames);
            configCombo.select(0); // selects the first configMessage
        }

    }


    @Override
    public void setEnabled(boolean enabled) {

        // Only direct children are visited, and each kind is handled differently below.
        for (Control control : getChildren()) {

                // DateTime controls are only enabled or disabled; their colors are left alone.
                if (control instanceof DateTime){
                    control.setEnabled(enabled);
                    continue;
                }
                // Image buttons are switched with their own enable method, and viewButton is
                // skipped so its state is left as it is.
                if (control instanceof ImageButton){
                   if (control!=viewButton){ // Don't enable the view button here.
                       ((ImageButton)control).enable(enabled);
                   }
                    continue;
                }

                // When enabling, each type gets its normal color back: StyledText the link color,
                // Labels the label color, everything else the text color. When disabling,
                // everything is greyed with one color.
                if (enabled){
                    if (control instanceof StyledText){
                        control.setForeground(Colors.linkColor);
                    }
                    else if (control instanceof Label) {
                        control.setForeground(Colors.labelColor);
                    }
                    else{
                        control.setForeground(Colors.textColor);
                    }
                    // The title is a Label and was just given the label color, so green is put
                    // back here; this runs on every pass of the loop.
                    titleLabel.setForeground(Colors.green);
                }else{
                    control.setForeground(Colors.disabledLabelColor);
                }

                // Labels and the StyledText stay enabled and only change color, so the path text
                // keeps getting mouse events.
                if (!(control instanceof Label) && !(control instanceof StyledText))
                    control.setEnabled(enabled);
            }

    }

    /**
     * Test Driver.
     * 
     * @param args
     *            command arguments
     */
    public static void main(String[] args) {

        logger.debug("Record and Replay Composite test");
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Example Recorder");
        GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0;
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;
        shell.setLayout(shellGridLayout);

        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        shell.setSize(750, 400);
        shell.pack();
        shell.open();
        // Standard SWT event loop: readAndDispatch handles one pending event, sleep waits when
        // none are queued, and the loop ends when the shell is disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }

        // The display is disposed after the loop ends, releasing its native resources.
        display.dispose();
    }


} // end of class
