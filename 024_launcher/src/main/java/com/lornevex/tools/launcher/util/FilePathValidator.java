package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.main.AppLookAndFeel;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/** 
 * This class validates different types of file or paths entered by the user
 * Each method directly modifies the FilePath Text to turn the background
 * to reflect the validity, and modify the tooltip to reflect the error message
 */
public class FilePathValidator {

    /**
     * The path is not existing or not a valid directory
     */
    private final static String BAD_DIRECTORY_PATH = "Path does not refer to an existing directory";

    /**
     * Application does not have the necessary permissions for directory
     */
    private final static String BAD_DIRECTORY_PERMISIONS =
        "Application does not have permissions to write in the directory";

    /**
     * The path does not refer to an existing file
     */
    private final static String BAD_FILE_PATH = "Path does not refer to an existing file";

    /**
     * Application does not have permissions to read the file
     */
    private final static String BAD_FILE_PERMISIONS =
        "Application does not have permissions to read the file";

    /**
     * Referenced file is not executable
     */
    private final static String FILE_NOT_EXECUTABLE_PERMISIONS =
        "Referenced file is not executable";

    /**
     * File should have certain extension
     */
    private final static String FILE_EXTENSION =
        "File extension is not the expected, it should be '.";

    /**
     * Config File validation text, field is not being used or present
     */
    private final static String CONFIG_NOT_USED_NOEXIST = "Not used. Config file is not present";
    /**
     * Config File validation text, field is not being used or cannot be read
     */
    private final static String CONFIG_NOT_USED_CANNOTREAD =
        "Not used. Config file cannot be read";

    /**
     * Config File validation text, field is not being used or cannot be parsed
     */
    private final static String CONFIG_NOT_USED_CANNOTPARSE =
        "Not used. Error parsing config file.";
    /**
     * Config File validation text, field is not being used, it is a directory
     */
    private final static String CONFIG_NOT_USED_DIRECTORY =
        "Not used. Config file is a directory";

    /**
     * Config File validation text, field is not being used, it is not xml file
     */
    private final static String CONFIG_NOT_USED_XML = "Not used. Config file is not an xml file";

    /**
     * Config File validation text, valid configuration file parsed
     */
    private final static String CONFIG_VALID_FILE = "Configuration file parsed OK";

    
    /**
     * Default field text
     */
    private String defaultFilepathTxt;

    /**
     * Java tooltip text to give good feedback
     */
    private String okFilepathTooltipTxt;

    /**
     * Result returned whenever the field holds the default text, or is empty while a default is
     * set. The path itself is then never checked.
     */
    private boolean acceptDefaultAsValidFile;
    private String  lastConfigFileParsed;
    private boolean lastConfigFileParsedIsValid;
    /**
     * Cache for validateConfigFile. A later call with the same path skips parsing only while the
     * last result was valid and the file's modification time still equals the stored one.
     */
    private long    lastModifiedTimeOfParsedFile;  // If file is modified then always reparse!
    
    /**
     * defaultFilepath may be null, meaning the field has no default. The directory and file checks
     * then never use acceptDefaultAsValid.
     */
    public FilePathValidator(String defaultFilepath, String okFilepathTooltip,
                             boolean acceptDefaultAsValid) {

        this.defaultFilepathTxt = defaultFilepath;
        this.okFilepathTooltipTxt = okFilepathTooltip;
        this.acceptDefaultAsValidFile = acceptDefaultAsValid;
        
        this.lastConfigFileParsed = null;
        this.lastConfigFileParsedIsValid = false;
        this.lastModifiedTimeOfParsedFile = 0; 
    }

    /**
     * Default constructor
     * 
     * @param defaultFilepath
     *            Default text that will be allowed as a valid config file, if
     *            the Field content is never changed
     * @param okFilepathTooltip
     *            Message used for the tooltip in case of valid field, same for
     *            all usages
     */
    public FilePathValidator(String defaultFilepath, String okFilepathTooltip) {

        this(defaultFilepath, okFilepathTooltip, true);
    }

    /**
     * Simple constructor for text fields without default value
     * 
     * @param okFilepathTooltip
     */
    public FilePathValidator(String okFilepathTooltip) {

        // With no default, an empty field passes validateFile but fails the directory checks, and
        // an empty config field returns false.
        this(null, okFilepathTooltip, false);
    }

    /**
     * Perform validation of a directory field using the text it contains
     * 
     * @param dirpathField
     *            Text control that we will check and modify
     * @return
     */
    private boolean validateOutputDirectory(Text dirpathField, boolean checkRead,
                                            boolean checkWrite) {
        return validateOutputDirectory(dirpathField.getText(), dirpathField, checkRead, checkWrite);
    }

    /**
     * Perform validation of a field supposed to have a valid output directory
     * path
     * 
     * @param dirpathTxt
     *            String to check
     * @param dirpathField
     *            Text control that we will modify
     * @return
     */
    private boolean validateOutputDirectory(String dirpathTxt, Text dirpathField, boolean checkRead,
                                            boolean checkWrite) {
        // An empty field with a non-empty default is refilled with the default and gets the same
        // result as the default text. Nothing on disk is checked in that case. With no default, an
        // empty field reaches the directory check and fails.
        boolean isValid;
        // default reason for invalid validation, will make more sense in the
        // code
        String badValidationReason = BAD_DIRECTORY_PATH;

        // First limit cases of valid path (default in text field that is
        // accepted as valid)
        if ((this.defaultFilepathTxt != null) &&
            (dirpathTxt.equals("") && !this.defaultFilepathTxt.equals(dirpathTxt))) {

            // The path is now set as the default string
            dirpathField.setText(this.defaultFilepathTxt);

            // we do not need to check the actual file
            isValid = this.acceptDefaultAsValidFile;

        }
        else {
            // If the text is equal to the default one that is provided as
            // valid.
            // We do not need to check the file then
            if ((this.defaultFilepathTxt != null) &&
                (dirpathTxt.equals(this.defaultFilepathTxt))) {
                isValid = this.acceptDefaultAsValidFile;
            }
            else {

                // finally check for a real directory
                File f = new File(dirpathTxt);

                // The checks run in a fixed order, and the first failure decides the tooltip. All
                // permission failures share one message.
                if (!f.isDirectory()) {
                    isValid = false;
                    badValidationReason = BAD_DIRECTORY_PATH;
                }
                // Cannot even execute the file (Java must have this
                // permission), so discard the directory
                else if (!f.canExecute()) {

                    // Execute permission on a directory is what allows entering it, so it is
                    // checked whatever checkRead and checkWrite say.
                    isValid = false;
                    badValidationReason = BAD_DIRECTORY_PERMISIONS;
                }
                // We need the directory to be readable (e.g. to check if file
                // is already existing)
                else if (checkRead && !f.canRead()) {

                    isValid = false;
                    badValidationReason = BAD_DIRECTORY_PERMISIONS;
                }
                // We need the directory to be writeable (e.g. for app software
                // or service software writing their execution results
                else if (checkWrite && !f.canWrite()) {

                    isValid = false;
                    badValidationReason = BAD_DIRECTORY_PERMISIONS;
                }

                else {
                    isValid = true;
                }
            }
        }

        // Painting the background according to validity
        if (isValid) {
            // Both outcomes repaint the field and reset its tooltip, so a red field turns back to
            // the valid colour once it passes.
            SWTUtils.setBackground(dirpathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
            dirpathField.setToolTipText(okFilepathTooltipTxt);
        }
        else {
            SWTUtils.setBackground(dirpathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            dirpathField.setToolTipText(badValidationReason);
        }

        return isValid;
    }

    /**
     * Version for field (most common case)
     * 
     * @param dirpathField
     * @return
     */
    public boolean validateOutputDirectory(Text dirpathField) {
        // Output directories must be writable. Readability is not checked.
        return validateOutputDirectory(dirpathField, false, true);
    }

    /**
     * Version for text
     * 
     * @param dirpathText
     * @return
     */
    public boolean validateOutputDirectory(String dirpathString, Text dirpathText) {
        return validateOutputDirectory(dirpathString, dirpathText, false, true);
    }

    /**
     * Validate a directory which will get readed, not written to. E.g. for Data
     * folders in Record service
     * 
     * @param dirpathText
     * @return
     */
    public boolean validateInputDirectory(Text dirpathText) {
        // Input directories must be readable. Writability is not checked.
        return validateOutputDirectory(dirpathText, true, false);
    }

    /**
     * Validate a directory which will get readed, not written to. E.g. for Data
     * folders in Record service
     * 
     * @param dirpathText
     * @return
     */
    public boolean validateInputDirectory(String dirpathString, Text dirpathText) {
        return validateOutputDirectory(dirpathString, dirpathText, true, false);
    }

    /**
     * Perform validation of a field supposed to have a valid path
     * 
     * @param filepathField
     *            Text control that we will check and modify
     * @return
     */
    private boolean validateFile(Text filepathField,
                                 boolean checkExecutePermissions) {
        return validateFile(filepathField, checkExecutePermissions, null);
    }

    /**
     * Perform validation of a field supposed to have a valid path
     * 
     * @param filepathField
     *            Text control that we will check and modify
     * @param extension
     *            Expected file extension, or null if any is accepted
     * @return
     */
    private boolean validateFile(Text filepathField,
                                 boolean checkExecutePermissions, String extension) {
        boolean isValid = false;
        // default cause for validation failure, will make more sense in the
        // code
        String badValidationReason = BAD_FILE_PATH;

        String filepathTxt = filepathField.getText();

        // First limit cases of valid path (default in text field that is
        // accepted as valid)
        if ((this.defaultFilepathTxt != null) &&
            (filepathTxt.equals("") && !this.defaultFilepathTxt.equals(filepathTxt))) {

            // THe path is set as default string
            filepathField.setText(this.defaultFilepathTxt);

            // we do not need to check the actual file
            isValid = this.acceptDefaultAsValidFile;

        }
        else {
            // If the text is equal to the default one that is provided as
            // valid.
            // We do not need to check the file then
            if ((this.defaultFilepathTxt != null) &&
                filepathTxt.equals(this.defaultFilepathTxt)) {
                isValid = this.acceptDefaultAsValidFile;
            }
            // If the default file is not specified and the filepath is empty
            // i.e. the purpose is just to check file exists
            else if ((this.defaultFilepathTxt == null) && filepathTxt.isEmpty()) {
                // Without a default, an empty field is treated as an unset optional file and
                // passes.
                isValid = true;
            }
            else {
                // Finally check for real path
                File f = new File(filepathTxt);

                // Fails for a missing path or a directory. The read, execute (only when requested)
                // and extension checks follow in that order, and the first failure sets the
                // tooltip.
                if (!f.exists() || f.isDirectory()) {
                    isValid = false;
                    badValidationReason = BAD_FILE_PATH;
                }
                else {
                    // Cannot even read the file (Java must have this
                    // permission), so discard it
                    if (!f.canRead()) {
                        isValid = false;
                        badValidationReason = BAD_FILE_PERMISIONS;
                    }
                    else  if ((checkExecutePermissions) && (!f.canExecute())) {
                        isValid = false;
                        badValidationReason = FILE_NOT_EXECUTABLE_PERMISIONS;
                    }
                    else if ((extension != null) &&
                             !FilenameUtils.getExtension(filepathTxt).equalsIgnoreCase(extension)) {
                        // The extension is compared without its dot and ignoring case, so
                        // "conf.XML" passes for "xml". The tooltip then ends with "it should be
                        // '.xml'".
                        isValid = false;
                        badValidationReason = FILE_EXTENSION + extension + "'";
                    }
                    else {
                        isValid = true;
                    }

                }
            }
        }

        // Painting the background according to validity
        if (isValid) {
            SWTUtils.setBackground(filepathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
            filepathField.setToolTipText(okFilepathTooltipTxt);
        }
        else {
            SWTUtils.setBackground(filepathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            filepathField.setToolTipText(badValidationReason);
        }

        return isValid;
    }

    public boolean validateInputFile(Text filepathField) {
        return validateFile(filepathField, false);
    }

    public boolean validateInputFile(Text filepathField, String extension) {
        return validateFile(filepathField, false, extension);
    }

    public boolean validateOutputFile(Text filepathField) {
        // A file not created yet is valid when its directory exists and is writable. An existing
        // file, the default text and an empty field (the current directory) get the same checks as
        // validateInputFile.
        File f = new File(filepathField.getText()).getAbsoluteFile();
        if (!f.exists() && !filepathField.getText().equals(this.defaultFilepathTxt)) {
            return validateOutputDirectory(f.getParent(), filepathField);
        }
        return validateFile(filepathField, false);
    }

    public boolean validateExecutableFile(Text filepathField) {
        // Also requires execute permission on the file.
        return validateFile(filepathField, true);
    }

    /**
     * Config file requires some more than checking the file exists. It will also be parsed to ensure it
     * is correct and will be added to the configurations combo item
     * 
     * @param filepathField Field displaying the config file
     * @param configurationsList Config list that will be filled with the configurations within the config file
     * @param configParser Localized config parser object
     * @return
     */
    public boolean validateConfigFile(Text filepathField, Button configFileOpenButton, List<String> configurationsList, ServiceConfigurationParser configParser) {
        // There are three outcomes. Default or empty text is painted in the not-used colour and
        // clears the list. An unchanged file that was valid last time is accepted from the cache.
        // Anything else is checked and parsed from scratch.
        boolean validOutput = false;    

        String filepathTxt = filepathField.getText();
        File f = new File(filepathTxt);

        // Check first if this is the same as default text or if it empty
        if (((this.defaultFilepathTxt != null) &&
             filepathTxt.equals(this.defaultFilepathTxt)) || filepathTxt.equals("")) {

            filepathField.setToolTipText(CONFIG_NOT_USED_NOEXIST);
            SWTUtils.setBackground(filepathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.NOT_USED_COLOR));

            // Empty text lands here even when there is no default, and the result is then whatever
            // acceptDefaultAsValid was.
            validOutput = this.acceptDefaultAsValidFile;
            // There is no valid profile, clear anyway
            configurationsList.clear();
        }
       
        // In case we are validating the same unmodified file that was already valid
        else if ((lastConfigFileParsed != null) && lastConfigFileParsed.equals(filepathTxt) &&
                   lastConfigFileParsedIsValid && f.exists() && (this.lastModifiedTimeOfParsedFile == f.lastModified()) ) {
            // A cache hit leaves configurationsList, the field colour and the tooltip as the
            // earlier successful call set them.
            validOutput = lastConfigFileParsedIsValid;
        }
        else {
            // Cleared before any check, so every failure below leaves the list empty.
            configurationsList.clear();

            if (!f.exists()) {

                filepathField.setToolTipText(CONFIG_NOT_USED_NOEXIST);
                SWTUtils.setBackground(filepathField,
                                       SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));

            }
            else if (!f.canRead()) {

                filepathField.setToolTipText(CONFIG_NOT_USED_CANNOTREAD);
                SWTUtils.setBackground(filepathField,
                                       SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));

            }
            else if (!f.isFile()) {

                filepathField.setToolTipText(CONFIG_NOT_USED_DIRECTORY); 
                SWTUtils.setBackground(filepathField,
                                       SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));

            }
            else if (!FilenameUtils.getExtension(filepathTxt).equalsIgnoreCase("xml")) {
                // Only files ending in .xml, in any case, are handed to the parser.
                filepathField.setToolTipText(CONFIG_NOT_USED_XML); 
                SWTUtils.setBackground(filepathField,
                                       SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            }
            else if (!configParser.parseFile(filepathField.getText())) {
                filepathField.setToolTipText(CONFIG_NOT_USED_CANNOTPARSE);
                SWTUtils.setBackground(filepathField,
                                       SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));

            }
            else {
                configurationsList.addAll(configParser.getConfigurationNames());
                filepathField.setToolTipText(CONFIG_VALID_FILE);
                SWTUtils.setBackground(filepathField,
                                   SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
                
                // when there is valid file and config number, it is marked as such
                validOutput = true;
                
                // The timestamp is stored only on success. A failure still forces a reparse,
                // through lastConfigFileParsedIsValid below.
                this.lastModifiedTimeOfParsedFile = f.lastModified(); 
            }
        }
        
        // Recorded for every outcome, so a failed check makes the next call on the same path
        // reparse. The open button is then enabled only for a valid file that is not the default
        // text.
        this.lastConfigFileParsed = filepathTxt;
        this.lastConfigFileParsedIsValid = validOutput ; 
        
        // Finally set the edit button associated to object depending on validity
        configFileOpenButton.setEnabled(validOutput && !filepathTxt.equals(this.defaultFilepathTxt));
        
        return validOutput;
    }
    
    public String getDefaultText() {
        return this.defaultFilepathTxt;
    }

    public void setDefaultFilepathTxt(String defaultFilepathTxt) {
        // Changing the default does not reset the config-file cache.
        this.defaultFilepathTxt = defaultFilepathTxt;
    }

}
