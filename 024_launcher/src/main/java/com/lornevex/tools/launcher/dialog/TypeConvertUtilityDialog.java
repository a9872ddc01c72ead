/*
 * An SWT dialog that collects an input file and its format, plus an output directory and output
 * format, checks them against four validation rules, and turns them into command-line flags for a
 * conversion tool. The constructor fills two TreeMaps that map each format name to a flag.
 * createContents builds the widgets, loads the combos from the map keys, and then registers rules
 * that read those widgets. addListeners re-runs validation on each edit or selection.
 * getDialogArguments and getWorkingDirectory read the same widgets and maps, so they rely on
 * createContents having assigned the widget fields first.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

public class TypeConvertUtilityDialog extends MainDialog {

	// Supported file format names

	private static String XML_FORMAT_STRING = "XML";
    /**
     * Format names serve as combo item text and as keys in both maps, and the validation rules
     * compare them with file extensions, so each name must match an extension.
     */
    private static String IDL_FORMAT_STRING = "IDL";
    private static String XSD_FORMAT_STRING = "XSD";

	// Layout elements
    private DialogSettings dialogSettings;
    
	private Text inputFileText;
	private Text outputDirectoryText;
	private Combo outputFormatCombo;
    /**
     * The input combo holds "<auto-detect>" at index 0, followed by the map keys; the output combo
     * holds only the map keys.
     */
    private Combo inputFormatCombo;

	private Button directorySelectButton;
	private Button fileSelectButton;
	private Button openButton;
	
    /**
     * The output validator is built with the same placeholder text shown in the output field, and
     * getWorkingDirectory compares the field against the validator's default text.
     */
    private FilePathValidator outputDirectoryValidator;
    private FilePathValidator inputFileValidator;
    /**
     * Map from combo item text to tool flag; as TreeMaps, their keys come out sorted (IDL, XML,
     * XSD), which sets the order of the combo items.
     */
    private Map<String,String> outputFormatTypesMap;
    private Map<String,String> inputFormatTypesMap;
    private Button ppDisableCheckButton;
    private Button openDirectoryButton;
 
    public TypeConvertUtilityDialog(Shell parent, DialogSettings settings) {
        super(parent);

        dialogSettings = settings;
        
        // Initialize validators before creating widgets.
        outputDirectoryValidator = new FilePathValidator(
                "<same as input directory>","Directory is OK");
        inputFileValidator = new FilePathValidator(
        		"Please select the input file","Input file is OK",false);      

        // Both maps must be filled before createContents, which adds their keys to the combos.
        outputFormatTypesMap = new TreeMap<String, String>();
        outputFormatTypesMap.put(XML_FORMAT_STRING, "-convertToXml");
        outputFormatTypesMap.put(IDL_FORMAT_STRING, "-convertToIdl");
        outputFormatTypesMap.put(XSD_FORMAT_STRING, "-convertToXsd");
        
        inputFormatTypesMap = new TreeMap<String, String>();
        inputFormatTypesMap.put(XML_FORMAT_STRING, "-inputXml");
        inputFormatTypesMap.put(IDL_FORMAT_STRING, "-inputIdl");
        inputFormatTypesMap.put(XSD_FORMAT_STRING, "-inputXsd");
    }

    @Override
    public Object open() {
        super.open();
        
        shell.open();
        shell.layout();
        return result;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void createContents() {
        
        super.createContents();
        
        // Setting the minimum size equal to the initial size keeps the window from shrinking below
        // its starting size.
        shell.setMinimumSize(630, 434);
        shell.setSize(630, 434);
        shell.setText(dialogSettings.title);
        // Three columns; each group spans all three (horizontal span 3), so the groups stack
        // vertically.
        shell.setLayout(new GridLayout(3, false));
        
        // In testing mode the settings object keeps a reference to this dialog.
        if (UtilsLaunch.testing){
        	dialogSettings.setDialogObject(this);
        }
        
        // Set the shell's icon.
        try (InputStream iconStream = UtilsInstallation
                .findIconImageDefault(dialogSettings.iconResource32Path))
        {
            shell.setImage(SWTUtils.getImage(iconStream));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        createTitleComposite();
        
        Group inputGroup = new Group(shell, SWT.NONE);
        inputGroup.setLayout(new GridLayout(3, false));
        inputGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        inputGroup.setBackgroundMode(SWT.INHERIT_DEFAULT);
        inputGroup.setText("Input");
        
        // Inner four-column row (label, text, "..." button, Open button) with zero margins and
        // spacing.
        Composite composite = new Composite(inputGroup, SWT.NONE);
        GridLayout gl_composite = new GridLayout(4, false);
        gl_composite.marginHeight = 0;
        gl_composite.marginWidth = 0;
        gl_composite.verticalSpacing = 0;
        composite.setLayout(gl_composite);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
            
		Label inputFileLabel = new Label(composite, SWT.NONE);
		GridData gd_inputFileLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
		gd_inputFileLabel.minimumWidth = 150;
		gd_inputFileLabel.widthHint = 150;
		inputFileLabel.setLayoutData(gd_inputFileLabel);
		inputFileLabel.setText("Input file");

		inputFileText = new Text(composite, SWT.BORDER);
		inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
        // Pre-fills the input with ShapeType.idl from the user config directory when that path
        // resolves; a null result leaves the field empty.
        String shapesIdlPath = UtilsInstallation.pathFromUserConfigDir("rtiddsgen/shape_type/ShapeType.idl");
        if (shapesIdlPath != null) {
        	inputFileText.setText(shapesIdlPath);
        } 	
		addDropTarget(inputFileText);
				
        fileSelectButton = new Button(composite, SWT.NONE);
        GridData gd_fileSelectButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_fileSelectButton.minimumWidth = 40;
        gd_fileSelectButton.widthHint = 40;
        fileSelectButton.setLayoutData(gd_fileSelectButton);
        fileSelectButton.setText("...");
        
        openButton = new Button(composite, SWT.NONE);
        GridData gd_openButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_openButton.minimumWidth = 60;
        gd_openButton.widthHint = 60;
        openButton.setLayoutData(gd_openButton);
        openButton.setText("Open");
       
        Label inputFileFormatLabel = new Label(inputGroup, SWT.NONE);
        GridData gd_inputFileFormatLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_inputFileFormatLabel.minimumWidth = 150;
        gd_inputFileFormatLabel.widthHint = 150;
        inputFileFormatLabel.setLayoutData(gd_inputFileFormatLabel);
        inputFileFormatLabel.setText("Input file format");
        inputFormatCombo = new Combo(inputGroup, SWT.READ_ONLY);
        inputFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(inputFormatCombo);
        // "<auto-detect>" is matched by exact string in the second validation rule and in
        // getDialogArguments, so renaming it here means renaming it there too.
        inputFormatCombo.add("<auto-detect>");           
        for (String item : inputFormatTypesMap.keySet()) {
            inputFormatCombo.add(item);
        }
        // Selecting index 0 gives the combo a valid selection; the rules and getDialogArguments
        // pass getSelectionIndex() straight to getItem, which would fail on -1.
        inputFormatCombo.select(0);
 
        ppDisableCheckButton = new Button(inputGroup, SWT.CHECK);
        GridData gd_ppDisableCheckButton = new GridData(SWT.LEFT, SWT.CENTER,
                false, false, 1, 1);
        gd_ppDisableCheckButton.horizontalIndent = 5;
        gd_ppDisableCheckButton.minimumWidth = 200;
        gd_ppDisableCheckButton.widthHint = 200;
        ppDisableCheckButton.setLayoutData(gd_ppDisableCheckButton);
        ppDisableCheckButton.setText("Disable pre-processor");
        // Checked by default, so "-ppDisable" is sent unless the user clears it.
        ppDisableCheckButton.setSelection(true);

        Group outputGroup = new Group(shell, SWT.NONE);
        outputGroup.setText("Output");
        outputGroup.setBackgroundMode(SWT.INHERIT_DEFAULT);
        outputGroup.setLayout(new GridLayout(3, false));
        outputGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        
        Composite composite_1 = new Composite(outputGroup, SWT.NONE);
        composite_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 3, 1));      
        GridLayout gl_composite_1 = new GridLayout(4, false);
        gl_composite_1.verticalSpacing = 0;
        gl_composite_1.marginWidth = 0;
        gl_composite_1.marginHeight = 0;
        composite_1.setLayout(gl_composite_1);
        composite_1.setBackgroundMode(SWT.INHERIT_DEFAULT);
        
        Label outputDirectoryLabel = new Label(composite_1, SWT.NONE);
        GridData gd_outputDirectoryLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
        gd_outputDirectoryLabel.widthHint = 150;
        gd_outputDirectoryLabel.minimumWidth = 150;
        outputDirectoryLabel.setLayoutData(gd_outputDirectoryLabel);
        outputDirectoryLabel.setText("Output directory");

        outputDirectoryLabel.setToolTipText("The output directory for the converted file.\r\n" +
                "Leave empty for default (same as input directory)");

        outputDirectoryText = new Text(composite_1, SWT.BORDER);
        outputDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // This literal placeholder also appears in getDialogArguments, in the Open-directory
        // listener and in the validator, and all of them must stay identical.
        outputDirectoryText.setText("<same as input directory>");
        addDropTarget(outputDirectoryText);

        directorySelectButton = new Button(composite_1, SWT.NONE);
        GridData gd_directorySelectButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_directorySelectButton.widthHint = 40;
        gd_directorySelectButton.minimumWidth = 40;
        directorySelectButton.setLayoutData(gd_directorySelectButton);
        directorySelectButton.setText("...");
        
        openDirectoryButton = new Button(composite_1, SWT.NONE);
        GridData gd_openDirectoryButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_openDirectoryButton.widthHint = 60;
        gd_openDirectoryButton.minimumWidth = 60;
        openDirectoryButton.setLayoutData(gd_openDirectoryButton);
        openDirectoryButton.setText("Open");
        // The button starts disabled; the modify listener attached in addListeners is handed this
        // button along with the placeholder and validator.
        openDirectoryButton.setEnabled(false);
                
        Label outputFileFormatLabel = new Label(outputGroup, SWT.NONE);
        GridData outputFileFormatLabelData = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
        outputFileFormatLabelData.widthHint = 150;
        outputFileFormatLabelData.minimumWidth = 150;
        outputFileFormatLabel.setLayoutData(outputFileFormatLabelData);
        outputFileFormatLabel.setText("Output file format");
        outputFormatCombo = new Combo(outputGroup, SWT.READ_ONLY);
        outputFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        SWTUtils.transparencyWorkaroundCombo(outputFormatCombo);
        
        for (String item : outputFormatTypesMap.keySet()) {
            outputFormatCombo.add(item);
        } 
        // Selected by name because of the TreeMap order: XML sits at index 1, between IDL and XSD.
        outputFormatCombo.select(outputFormatCombo.indexOf(XML_FORMAT_STRING));
      
        createRunComposite();
        
        // Rules are defined last because each one reads widgets created above.
        defineValidationRules();
    }

    @Override
    protected void defineValidationRules() {
    	// Rule 1: the message is built from the input field's tooltip text, so it reports whatever
    	// the validator left there.
    	addValidationRule(new AbstractValidationRule() {
            public boolean validate() {
                Boolean valid = inputFileValidator.validateInputFile(inputFileText);
                if (valid == false) {
                    currentErrorMessage = "Input file error: "
                            + inputFileText.getToolTipText();
                } else {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });
    	
        // Rule 2: with "<auto-detect>" it returns true without touching currentErrorMessage;
        // otherwise UtilsLaunch.matchExtension judges the file name against the chosen format
        // name.
        addValidationRule(new AbstractValidationRule() {
            public boolean validate() {
                int selectedInputIndex = inputFormatCombo.getSelectionIndex();
                String extension = inputFormatCombo.getItem(selectedInputIndex);
                boolean valid = true;
                // If auto-detect we don't validate the input
                if (!extension.equals("<auto-detect>")) {
                    valid = UtilsLaunch.matchExtension(inputFileText.getText(), extension);
                    if (valid == false) {
                        currentErrorMessage = "The input file '" + inputFileText.getText()
                                + "' extension is not " + extension
                                + ", please change the Input file format";
                    } else {
                        currentErrorMessage = "";
                    }
                }
                return valid;
            }
        });
    	
        // Rule 3: checks the output directory field with the validator; on failure the message
        // comes from that field's tooltip.
        addValidationRule(new AbstractValidationRule() {
            public boolean validate() {
                Boolean valid = outputDirectoryValidator.validateOutputDirectory(outputDirectoryText);
                if (valid == false) {
                    currentErrorMessage = "Output directory error: "
                            + outputDirectoryText.getToolTipText();
                } else {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });
        
        // Rule 4 rejects converting to the same format. For example, input "ShapeType.idl" gives
        // the extension "idl", which equalsIgnoreCase "IDL", so choosing IDL as output fails while
        // XML passes.
        addValidationRule(new AbstractValidationRule() {
            public boolean validate() {
                int selectedInputIndex = outputFormatCombo.getSelectionIndex();
                String extension = outputFormatCombo.getItem(selectedInputIndex);
                boolean valid = true;
                if (extension.equalsIgnoreCase(FilenameUtils.getExtension(inputFileText.getText()))) {
                    valid = false;
                    currentErrorMessage = "The input file '" + inputFileText.getText()
                            + "' extension is the same as the ouptut file format."
                            + "\n This is not supported.";
                } else {
                    currentErrorMessage = "";
                }
                return valid;
            }
        });
    }
 
    @Override
    protected void addListeners() {
        // Every keystroke and every setText call (including those from the browse button) re-runs
        // all rules.
        inputFileText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                validateInputs();
            }
            
        });
        fileSelectButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                FileDialog fileDialog = new FileDialog(getShell());
                // The first filter joins the three extensions with semicolons so they appear as
                // one "All supported formats" choice.
                fileDialog.setFilterExtensions(new String[] { "*.xml;*.idl;*.xsd", "*.*" });
                fileDialog.setFilterNames(new String[] { "All supported formats", "All files" });
                String newFile = fileDialog.open();
                // Cancelling the dialog returns null, which leaves the current path unchanged.
                if (newFile != null) {
                	inputFileText.setText(newFile);
                }
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        openButton.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e) {
                // Opens whatever text is in the field, with no validation first.
                UtilsLaunch.openFileOrURL(inputFileText.getText());
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        openDirectoryButton.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e) {
                // The directory is opened only when the field holds a real path rather than the
                // placeholder and the validator accepts it.
                if (!outputDirectoryText.getText().equals(
                        "<same as input directory>")
                        && outputDirectoryValidator
                                .validateOutputDirectory(outputDirectoryText)) {
                    UtilsLaunch.openFileOrURL(outputDirectoryText.getText());
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        inputFormatCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);

            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                validateInputs();
            }
        });
        outputFormatCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);

            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                validateInputs();
            }
        });
         // The output field's edits go to a shared listener that receives the placeholder, the
         // validator, this dialog and the Open-directory button.
         outputDirectoryText.addModifyListener(new BaseDialog.FileNameAndDefaultButtonModifyListener(
                 "<same as input directory>",
                 outputDirectoryValidator,
                 this,
                 openDirectoryButton));

        directorySelectButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
                directoryDialog.setMessage("Choose a new output directory");

                // As with the file dialog, null means cancelled, and the field keeps its value.
                String newDirectory = directoryDialog.open();

                if (newDirectory != null) {
                    outputDirectoryText.setText(newDirectory);
                }
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
    }

    public Button getPpDisableCheckButton() {
        return ppDisableCheckButton;
    }

    @Override
    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }
    
    @Override
    protected void createAdvancedDialog() {
        // The advanced dialog is linked back to this one; its arguments are appended at the end of
        // getDialogArguments.
        advancedDialog = new TypeConvertUtilityAdvancedDialog(getShell()); 
        advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
        advancedDialog.setParentDialog(this);
    }
    
    @Override
    protected String getWorkingDirectory() {
        // The default working directory is the output directory,
        // but if it happens to not be set, then the default working directory is the input's file parent
        if (outputDirectoryText.getText().equals(outputDirectoryValidator.getDefaultText())) {
            File inputFile = new File(inputFileText.getText());
            return inputFile.getParent();
        } else {
            return outputDirectoryText.getText();
        }        
    }
    
    // Do one thing per line when adding arguments.
    @Override
    public ArrayList<String> getDialogArguments() {
        // Flag order is fixed: -ppDisable, then -d with its directory, then the optional
        // input-format flag with the file, then the output flag with the file, then the advanced
        // arguments.
        ArrayList<String> arguments = new ArrayList<String>();

        if (ppDisableCheckButton.getSelection()) {
            arguments.add("-ppDisable");
        } 
        // An empty field and the placeholder both leave out "-d", so the tool uses its own
        // default.
        if (!outputDirectoryText.getText().isEmpty() &&
                !outputDirectoryText.getText().equals("<same as input directory>")) {
            arguments.add("-d");
            arguments.add(outputDirectoryText.getText());
        }
        int selectedInputIndex = inputFormatCombo.getSelectionIndex();
        String inputType = inputFormatCombo.getItem(selectedInputIndex);
        // An explicit input format adds its flag and the input path. For example, IDL with
        // "/p/a.idl" and output XML gives "-inputIdl /p/a.idl -convertToXml /p/a.idl", so the path
        // appears twice.
        if (!inputType.equals("<auto-detect>")) {
        	arguments.add(inputFormatTypesMap.get(inputType));
        	arguments.add(inputFileText.getText()); 
        }
        int selectedIndex = outputFormatCombo.getSelectionIndex();
        String outputType = outputFormatCombo.getItem(selectedIndex);
        // The output combo only ever holds map keys, so this lookup always finds a flag.
        arguments.add(outputFormatTypesMap.get(outputType));
        arguments.add(inputFileText.getText());
        
        // The advanced arguments are added only once createAdvancedDialog has assigned
        // advancedDialog.
        if (advancedDialog != null) {
            arguments.addAll(advancedDialog.getDialogArguments());
        }
                
        return arguments;
    }  
}
