/*
 * Shows and edits the Python setup used for graphical data publications: the interpreter
 * executable, shared library, Python home, detected version, API availability and extra module
 * include paths. init asks PythonInterpreterWrapper to initialize, and createContents builds the
 * form from the wrapper's detected values, clearing couldInitialize whenever a value is missing.
 * Text-field listeners keep the valid* flags and user* paths in step with what is typed. performOk
 * reads that shared state: it writes changed paths to per-OS configuration files and restarts the
 * application, or shows an error alert, then pushes include paths to the wrapper and rebuilds the
 * page if a retried initialization now succeeds.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.pythonwrapper.JepLocation;
import com.lornevex.tools.console.pythonwrapper.PythonInterpreterWrapper;
import com.lornevex.tools.console.pythonwrapper.PythonUtils;
import com.lornevex.tools.console.util.ApplicationUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.OS;
import com.lornevex.tools.console.utils.ui.StringListEditor;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.scene.control.Alert;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.Bullet;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PythonPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage {
	
	private final static Logger logger = Logger.getLogger(PythonPreferencesPage.class);
	// file names for the stored python configuration
	private static final String PYTHON_EXEC_PATH_FILE = "python_executable_path";
	private static final String PYTHON_LIB_PATH_FILE = "python_library_path";
	/** The folder that contains configuration files for the application. */
	private static final String PATH_TO_CONFIGURATION_FOLDER =
			System.getProperty("user.home") +
			(OS.getCurrentOS().equals(OS.WINDOWS)?File.separator+"Documents":"") +
			File.separator + "rti_workspace" + File.separator +
			Platform.getProduct().getDefiningBundle().getVersion().getMajor() + "." +
			Platform.getProduct().getDefiningBundle().getVersion().getMinor() + "." +
			Platform.getProduct().getDefiningBundle().getVersion().getMicro() +
			File.separator + "user_config" + File.separator +
			"admin_console" + (OS.getCurrentOS().equals(OS.WINDOWS)?File.separator+System.getProperty("acArch"):"") +
			File.separator + "configuration" + File.separator;
	/**
	 * Template for the Windows .bat configuration files, where $1 becomes the folder of the chosen
	 * file; for example, a chosen file in C:\Py gives SET PATH=C:\Py;%PATH%.
	 */
	private static final String WINDOWS_FILE_CONTENT = "SET PATH=$1;%PATH%";
	private static final String DISABLED_BUTTON_TOOLTIP =
			"Button disabled because soft-links are not supported on MacOs. " +
			"You can specify the file path manually in the text field." +
			"Please check the documentation for more information.";
	/** The KB article for information on how to change the python configuration. */
	private static final String PYTHON_KB_ARTICLE_URL = "https://community.vendor.example/kb/admin-console-fails-load-python-configuration";

	/**
	 * Result of the last wrapper initialization; createContents also sets it false when any field
	 * cannot be filled, and it drives the status label, the error message block and the retry in
	 * performOk.
	 */
	private boolean couldInitialize = false;
	/**
	 * Backing list of the include-path editor, rebuilt from the wrapper's includes on each
	 * createContents and read back in performOk.
	 */
	private List<String> additionalPaths = new ArrayList<String>();
	/**
	 * Paired with userPythonExecutablePath: true with an empty path means the field is unchanged,
	 * true with a path means a new valid executable, and false means the typed text failed
	 * validation.
	 */
	private boolean validExecutablePathUpdate = true;
	private String userPythonExecutablePath = "";
	/**
	 * Same pairing as the executable flag, applied to the shared library field.
	 */
	private boolean validLibraryPathUpdate = true;
	private String userPythonLibraryPath = "";
	/**
	 * Starts false and becomes true in createContents when the home section is skipped or
	 * validation already succeeded; any false value blocks saving in performOk.
	 */
	private boolean validPythonHome = false;
	private String userPythonHome = "";
	/**
	 * File-dialog filter patterns chosen per OS in the static block; the trailing "*" lets the
	 * user pick files of any name as a fallback.
	 */
	private static String DLL_EXTENSIONS[];
	private static String EXECUTABLE_EXTENSIONS[];
	
	/**
	 * Created once and reused, so a rebuild from performOk places the new widgets into the same
	 * composites.
	 */
	private Composite area;
	private Composite containerComposite;
	
	static {
		// Picks the dialog filters once per JVM; an OS not listed gets only the "*" filter.
		switch(OS.getCurrentOS()) {
		case LINUX:
			DLL_EXTENSIONS = new String[] {"*.so*", "*"};
			EXECUTABLE_EXTENSIONS = new String[] {"*"};
			break;
		case MAC:
			DLL_EXTENSIONS = new String[] {"*.dylib", "*"};
			EXECUTABLE_EXTENSIONS = new String[] {"*"};
			break;
		case WINDOWS:
			DLL_EXTENSIONS = new String[] {"*.dll", "*"};
			EXECUTABLE_EXTENSIONS = new String[] {"*.exe", "*"};
			break;
		default:
			DLL_EXTENSIONS = new String[] {"*"};
			EXECUTABLE_EXTENSIONS = new String[] {"*"};
		break;
		}
	}

	/**
	 * Initialization runs before createContents, so the first build of the page already reflects
	 * whether the interpreter could be set up.
	 */
	@Override
	public void init(IWorkbench workbench) {
		couldInitialize = PythonInterpreterWrapper.initializePythonInterpreterWrapper();
	}
	
	/**
	 * Returns super.performOk() on every path, so the dialog closes even after the error alert is
	 * shown.
	 */
	@Override
	public boolean performOk() {
		// Without Jep support the page only shows the not-supported notice, so there is nothing to
		// save.
		if (!JepLocation.SUPPORTED){
			return super.performOk();
		}
		// Records whether a valid, different Python home was applied to the wrapper, so a restart
		// can be offered at the end if validation then succeeds.
		boolean pythonHomeChanged = false;
		// If the user configured the home
		if (validPythonHome && !PythonInterpreterWrapper.getPythonHome().equals(userPythonHome)) {
			pythonHomeChanged = true;
			PythonInterpreterWrapper.setPythonHome(new File(userPythonHome));
		}
		
		// Saving needs all three flags true; any false flag falls through to the error alert, even
		// when the user changed nothing else.
		if (validLibraryPathUpdate && validExecutablePathUpdate && validPythonHome) {
			// Both paths blank means neither field was changed to a new valid value, so no files
			// are written and no restart happens.
			if (!userPythonExecutablePath.isBlank() || !userPythonLibraryPath.isBlank()) {
				if (!userPythonExecutablePath.isBlank()) {
					// Windows gets a .bat file holding a PATH line; other systems get a plain file
					// holding just the path.
					String pythonExecutableFile = OS.getCurrentOS().equals(OS.WINDOWS)?PYTHON_EXEC_PATH_FILE+".bat":PYTHON_EXEC_PATH_FILE;
					// Writes into the per-version user configuration folder under the home
					// directory; a failure is only logged and the remaining steps still run.
					try (BufferedWriter writer = new BufferedWriter(new FileWriter(PATH_TO_CONFIGURATION_FOLDER+pythonExecutableFile))){
						if (OS.getCurrentOS().equals(OS.WINDOWS)) {
							File pythonExecFile = new File(userPythonExecutablePath);
							// Only the containing folder goes on PATH, not the file itself.
							writer.write(WINDOWS_FILE_CONTENT.replace("$1", pythonExecFile.getParent()));
						} else {
							writer.write(userPythonExecutablePath);
						}
						writer.flush();
					} catch (IOException e) {
						logger.error("Error storing python executable path. " + e);
					}
				}
				if (!userPythonLibraryPath.isBlank()) {
					String pythonLibFile = OS.getCurrentOS().equals(OS.WINDOWS)?PYTHON_LIB_PATH_FILE+".bat":PYTHON_LIB_PATH_FILE;
					// Same write scheme as the executable file, with the shared library path.
					try (BufferedWriter writer = new BufferedWriter(new FileWriter(PATH_TO_CONFIGURATION_FOLDER+pythonLibFile))){
						if (OS.getCurrentOS().equals(OS.WINDOWS)) {
							File pythonExecFile = new File(userPythonLibraryPath);
							writer.write(WINDOWS_FILE_CONTENT.replace("$1", pythonExecFile.getParent()));
						} else {
							writer.write(userPythonLibraryPath);
						}
						writer.flush();
					} catch (IOException e) {
						logger.error("Error storing Python Shared Library path. " + e);
					}
				}
				// Runs after both files have been written, because the restart needs them on disk
				// to pick up the new paths.
				notifyAndRestartAdminConsole();
			}
		} else {
			Alert errorAlert = new Alert(Alert.AlertType.ERROR);
			errorAlert.setTitle("Invalid configuration");
			errorAlert.setHeaderText("The provided configuration is not valid");
			// Lists only the invalid fields; for example, a bad library alone gives a single
			// "Python library path is not valid" line under the heading.
			errorAlert.setContentText("The following configuration is erroneous:\n" +
					(validExecutablePathUpdate?"":"Executable path is not valid\n")+
			        (validLibraryPathUpdate?"":"Python library path is not valid\n")+
					(validPythonHome?"":"Python home path is not valid"));
			errorAlert.showAndWait();
		}
		// Include paths are pushed to the wrapper only when it initialized; entries that cannot be
		// read are dropped silently.
		if (couldInitialize) {
			Set<File> pythonIncludes = PythonInterpreterWrapper.getAdditionalIncludes();
			// Clears the returned set and refills it from additionalPaths, so entries removed in
			// the editor also disappear.
			pythonIncludes.clear();
			for (String path : additionalPaths) {
				File f = new File(path);
				if (f.canRead()) {
					pythonIncludes.add(f);
				}
			}
			// Re-initializes so the wrapper picks up the new include set.
			PythonInterpreterWrapper.initializePythonInterpreterWrapper();
		}
		// Retries only when the earlier failure came from a failed interoperability check and
		// every field now validates, for example after a usable Python home was entered.
		if (!couldInitialize && 
				PythonInterpreterWrapper.getJepPythonValidationAttempted() &&
				!PythonInterpreterWrapper.getJepPythonValidationResult() &&
				validExecutablePathUpdate && validLibraryPathUpdate && validPythonHome) {
			// get the python interpreter again, now with the configured options
			couldInitialize = PythonInterpreterWrapper.initializePythonInterpreterWrapper();
			// The page reflects the old failure, so it is rebuilt to show the new detected values
			// and the enabled status.
			if (couldInitialize) {
				// reopen the page
				Composite parent = area.getParent();
				// Disposes the old widgets; createContents then reuses area and containerComposite
				// because they are no longer null.
				for (Control child : containerComposite.getChildren()){
					child.dispose();
				}
				createContents(parent);
				containerComposite.layout();
				// Relayouts the shell because the rebuilt widgets may need a different size.
				getShell().layout();
			}
		} else if (pythonHomeChanged && PythonInterpreterWrapper.getJepPythonValidationResult() && validPythonHome) {
			// A changed home that now validates only takes full effect after a restart.
			notifyAndRestartAdminConsole();
		}
		return super.performOk();
	}
	
	/**
	 * Blocks on the modal warning until the user dismisses it, then restarts; there is no way to
	 * cancel the restart.
	 */
	private void notifyAndRestartAdminConsole() {
		Alert restartAlert = new Alert(Alert.AlertType.WARNING);
		restartAlert.setTitle("Restart Admin Console");
		restartAlert.setHeaderText("Admin Console will now be restarted");
		restartAlert.setContentText("Current configuration changes requrires Admin Console to be restarted.");
		restartAlert.showAndWait();
		ApplicationUtils.restartAdminConsole();
	}

	@Override
	protected Control createContents(Composite parent) {
		// Hides the Restore Defaults button because the page has no defaults to restore.
		noDefaultButton();
		// Only the first call creates area; later calls from performOk add new children to the
		// existing composites.
		if(area == null) {
			area = new Composite(parent, SWT.NONE);
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
			area.setLayoutData(data);
			area.setLayout(new GridLayout(1, true));
		}
		if (containerComposite == null) {
			containerComposite = new Composite(area, SWT.NONE);
			containerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			containerComposite.setLayout(new GridLayout(1, false));
		}
		
		
		
		
		// On unsupported architectures it shows a disabled, unchecked checkbox with red text and
		// returns before any Python field is built.
		if (!JepLocation.SUPPORTED){
			Composite topArea = new Composite(containerComposite, SWT.NONE);
			GridData topAreaData = new GridData(SWT.FILL, SWT.TOP, true, true);
			topArea.setLayoutData(topAreaData);
			topArea.setLayout(new GridLayout(3, false));
			
			Label label = new Label(topArea, SWT.TOP);
			label.setText("Graphical Data Publication: ");		
			Button checkbox = new Button(topArea, SWT.CHECK | SWT.BORDER);
			checkbox.setEnabled(false);
			
			Label buttonLabel = new Label(topArea, SWT.NONE);
			Color color = parent.getDisplay().getSystemColor(SWT.COLOR_RED);
			buttonLabel.setText("Not supported in this architecture");
			checkbox.setForeground(color);
			buttonLabel.setForeground(color);
			checkbox.setSelection(false);
			return area;
		}
		
		// Two-column grid: labels in the left column, values or editor composites in the right.
		Composite fieldArea = new Composite(containerComposite, SWT.NONE);
		fieldArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		fieldArea.setLayout(new GridLayout(2, false));

		Label label = new Label(fieldArea, SWT.TOP);
		label.setText("Supported Python versions: ");		
		Label supportedVersionsLabel = new Label(fieldArea, SWT.LEFT);
		// Lists the supported versions as a comma-separated line.
		supportedVersionsLabel.setText(String.join(", ", JepLocation.SUPPORTED_PYTHONS));
		supportedVersionsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		Label executableLabel = new Label(fieldArea, SWT.TOP);
		executableLabel.setText("Python Executable: ");
		
		Composite executableArea = new Composite(fieldArea, SWT.TOP);
		executableArea.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		executableArea.setLayout(new GridLayout(2, false));
		// The field starts with the executable the wrapper detected; an empty value is replaced by
		// an error text and disables publications.
		String pythonExe = PythonInterpreterWrapper.getPythonExecutable();
		final StyledText executableText = new StyledText(executableArea, SWT.BORDER | SWT.H_SCROLL | SWT.CENTER);
		executableText.setAlwaysShowScrollBars(false);
		executableText.setText(pythonExe);
		executableText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (executableText.getText().isEmpty()) {
			executableText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
			executableText.setText("ERROR: not found");
			couldInitialize = false;
		}
		// Captured after the error substitution, so the baseline may be the error text; retyping
		// the baseline resets the field to white and counts as unchanged.
		String defaultExecutableText = executableText.getText();
		executableText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// Starts invalid and is set true only by the two accepting branches below.
				validExecutablePathUpdate = false;
				if (!executableText.getText().equals(defaultExecutableText)) {
					File execFile = new File(executableText.getText());
					// Rejects missing files, files without execute permission and directories; for
					// example, typing a folder path turns the field red and blocks saving.
					if (!execFile.exists() || !execFile.canExecute() || execFile.isDirectory()) { // Check for a valid executable file
						executableText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
						userPythonExecutablePath = "";
					} else { // the file exists and is executable
						executableText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_GREEN));
						userPythonExecutablePath = executableText.getText();
						validExecutablePathUpdate  = true;
					}
				} else { // Set the color by default
					// Back at the baseline: white field, no user path, still valid.
					executableText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
					userPythonExecutablePath = "";
					validExecutablePathUpdate = true;
				}
				
			}
		});
		

		// The chosen path is written into the text field, which fires the modify listener, so
		// dialog picks are validated the same way as typed text.
		Button fileButton = new Button(executableArea, SWT.NONE);
		fileButton.setImage(Resources.INSTANCE.getImage("file_open.png"));
		fileButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				dialog.setText("Select a file");
				dialog.setFilterExtensions(EXECUTABLE_EXTENSIONS);
				String path = dialog.open();
				// A cancelled dialog returns null and leaves the field as it was.
				if (path != null && path.length() > 0) {
					executableText.setText(path);
				}
			}
		});
		

		Label libraryLabel = new Label(fieldArea, SWT.TOP);
		libraryLabel.setText("Python Shared library: ");
		
		Composite libraryArea = new Composite(fieldArea, SWT.TOP);
		libraryArea.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		libraryArea.setLayout(new GridLayout(2, false));
		// Same baseline and error handling as the executable field.
		String pythonLib = PythonInterpreterWrapper.getPythonSharedLibrary();
		final StyledText libraryText = new StyledText(libraryArea, SWT.BORDER | SWT.H_SCROLL | SWT.CENTER);
		libraryText.setAlwaysShowScrollBars(false);
		libraryText.setText(pythonLib);
		libraryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (libraryText.getText().isEmpty()) {
			libraryText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
			libraryText.setText("ERROR: not found.");
			couldInitialize = false;
		}
		String defaultLibraryText = libraryText.getText();
		libraryText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// Same three-state validation as the executable field, plus a check on the file
				// ending.
				validLibraryPathUpdate = false;
				if (!libraryText.getText().equals(defaultLibraryText)) {
					File libFile = new File(libraryText.getText());
					if (!libFile.exists()){ // Check that the library file exists
						libraryText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
						userPythonLibraryPath = "";
					} else { // the file exists, check for valid file endings
						boolean validLibraryPath = false;
						// Accepted endings per OS: for example, libpython3.so.1.0 passes on Linux,
						// but libpython3.so.1 ends in neither .so nor .so.1.0 and is rejected; on
						// an OS not listed here every file is rejected.
						if (OS.getCurrentOS().equals(OS.LINUX)) {
							validLibraryPath = libraryText.getText().endsWith(".so") ||
											   libraryText.getText().endsWith(".so.1.0");
						} else if (OS.getCurrentOS().equals(OS.MAC)) {
							validLibraryPath = libraryText.getText().endsWith(".dylib");
						} else if (OS.getCurrentOS().equals(OS.WINDOWS)) {
							validLibraryPath = libraryText.getText().endsWith(".dll");
						}
						// An existing file with a wrong ending is treated like a missing one: red
						// field, cleared path, flag false.
						if (validLibraryPath) {
							libraryText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_GREEN));
							userPythonLibraryPath = libraryText.getText();
							validLibraryPathUpdate = true;
						} else {
							libraryText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
							userPythonLibraryPath = "";
						}
					}
				} else { // Set the color by default
					libraryText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
					userPythonLibraryPath = "";
					validLibraryPathUpdate = true;
				}
			}
		});
		
		// Uses DLL_EXTENSIONS so the dialog first offers the per-OS library pattern.
		Button libraryFileButton = new Button(libraryArea, SWT.NONE);
		libraryFileButton.setImage(Resources.INSTANCE.getImage("file_open.png"));
		libraryFileButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				dialog.setText("Select a file");
				dialog.setFilterExtensions(DLL_EXTENSIONS);
				String path = dialog.open();
				if (path != null && path.length() > 0) {
					libraryText.setText(path);
				}
			}
		});
		
		// On macOS the library path can only be typed into the text field
		if (OS.getCurrentOS() == OS.MAC) {
			// On macOS the library path can only be typed; the tooltip explains why.
			libraryFileButton.setEnabled(false);
			libraryFileButton.setToolTipText(DISABLED_BUTTON_TOOLTIP);
		}
		
		
		
		// Python Home
		String pythonHomePath = PythonInterpreterWrapper.getPythonHome();
		// The home row is hidden when validation succeeded without any home being set;
		// validPythonHome is then set true so it cannot block saving.
		boolean skipPythonHomeSection =
				PythonInterpreterWrapper.getJepPythonValidationResult() && pythonHomePath.isEmpty();
		// Otherwise the row is shown, either holding the home that already works or asking for
		// one.
		if (skipPythonHomeSection) {
			validPythonHome = true;
		} else {
			
			Label homeLabel = new Label(fieldArea, SWT.NONE);
			homeLabel.setText("Python home:");
			
			Composite homeArea = new Composite(fieldArea, SWT.TOP);
			homeArea.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
			homeArea.setLayout(new GridLayout(2, false));
			StyledText homeText = new StyledText(homeArea, SWT.BORDER | SWT.H_SCROLL | SWT.CENTER);
			homeText.setAlwaysShowScrollBars(false);
			homeText.setText(pythonHomePath);
			homeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Storing the current home as userPythonHome makes performOk see no change unless the
			// user edits it.
			if (PythonInterpreterWrapper.getJepPythonValidationResult()) {
				// Validation succeeded with the current home
				homeText.setEnabled(true);
				validPythonHome = true;
				userPythonHome = pythonHomePath;
			} else {
				// An empty home after failed validation is replaced by a prompt; that text is not
				// an existing directory, so saving stays blocked until a real one is entered.
				if (homeText.getText().isEmpty()) {
					homeText.setText("Validation error. Python home required.");
				}
				homeText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
				homeText.setEnabled(true);
				// A failed check marks publications as disabled and the home as invalid.
				couldInitialize = false;
				validPythonHome = false;
			}
			homeText.addModifyListener(new ModifyListener() {
	
				@Override
				public void modifyText(ModifyEvent e) {
					// Empty text shows white but is still invalid; a missing path or a plain file
					// shows red; an existing directory shows green and is recorded.
					validPythonHome = false;
					if (homeText.getText().isEmpty()) {
						homeText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
						validPythonHome = false;
					} else {
						File pythonHomeFile = new File(homeText.getText());
						if (!pythonHomeFile.exists() || !pythonHomeFile.isDirectory()){ // Check for an existing directory
							homeText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
							validPythonHome = false;
						} else { // the directory exists
							homeText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_GREEN));
							validPythonHome = true;
						}
					}
					// userPythonHome only takes valid values, so after an invalid edit it keeps
					// the last valid directory.
					if (validPythonHome) {
						userPythonHome = homeText.getText();
					}
				}
			});
			
			Button homeFileButton = new Button(homeArea, SWT.NONE);
			homeFileButton.setImage(Resources.INSTANCE.getImage("file_open.png"));
			homeFileButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// A directory chooser, because the home must be a folder; the picked path goes
					// through the modify listener above.
					DirectoryDialog dialog = new DirectoryDialog(getShell(), SWT.OPEN);
					dialog.setText("Select python home directory");
					String path = dialog.open();
					if (path != null && path.length() > 0) {
						homeText.setText(path);
					}
				}
			});
		}
		
		Label versionLabel = new Label(fieldArea, SWT.NONE);
		versionLabel.setText("Python version: ");
		// An empty detected version disables publications; a version the check rejects is shown in
		// red with a note appended.
		String pythonVersionDetected = PythonInterpreterWrapper.getPythonVersion();
		
		Text versionText = new Text(fieldArea, SWT.BORDER | SWT.READ_ONLY);
		versionText.setText(pythonVersionDetected);
		if (versionText.getText().isEmpty()) {
			versionText.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
			versionText.setText("ERROR: not found");
			couldInitialize = false;
		}
		// For example, a detected version that fails the check is shown as "<version> (Python
		// version not supported)" on a red background.
		if (!PythonUtils.isPythonVersionSupported(pythonVersionDetected)) {
			versionText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
			versionText.setText(pythonVersionDetected + " (Python version not supported)");
		}
		
		
		Label apiLabel = new Label(fieldArea, SWT.NONE);
		apiLabel.setText("Connext DDS Python API: ");
		
		// Holds one icon-and-text label whose colour, image and text show whether the Python API
		// was found.
		Composite apiArea = new Composite(fieldArea, SWT.NONE);
		FillLayout layout = new FillLayout(SWT.HORIZONTAL);
		layout.spacing = 0;
		apiArea.setLayout(layout); 
		apiArea.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		
		Color color;
		Image image;
		// Three outcomes: not found (error, publications disabled), found with a warning (warning
		// colour, publications stay enabled), or found cleanly, noting when the embedded wheels
		// are in use.
		boolean pythonApiDetected = PythonInterpreterWrapper.isPythonApiAvailable();
		String warningMessage = PythonInterpreterWrapper.getInitializationWarningMessage();
		final CLabel buttonLabel = new CLabel(apiArea, SWT.LEFT);
		buttonLabel.setBottomMargin(4);
		buttonLabel.setLeftMargin(0);
		if (!pythonApiDetected) {
			color = Resources.INSTANCE.getErrorColor();
			buttonLabel.setText("Not found");
			couldInitialize = false;
			image = Resources.INSTANCE.getImage(HealthState.ERROR);
		} else if (!warningMessage.isEmpty()) {
			color = Resources.INSTANCE.getWarningColor();
			buttonLabel.setText("Warning! " + warningMessage);
			image = Resources.INSTANCE.getImage("warning_hi_res.png");
		} else {
			color = Resources.INSTANCE.getSuccessColor();
			if (PythonInterpreterWrapper.isUsingExtractedPythonWheel()) {
				buttonLabel.setText("Found! (Using embedded Python API wheels)");
			} else {
				buttonLabel.setText("Found!");
			}
			image = Resources.INSTANCE.getImage(HealthState.HEALTHY);
		}
		buttonLabel.setImage(image);
		buttonLabel.setForeground(color);
		
		// Spans both columns to say which environment variables the detected values came from;
		// non-Windows systems also name the library path variable.
		final CLabel pathInfoLabel = new CLabel(fieldArea, SWT.WRAP);
		GridData gridData = new GridData(SWT.LEFT, SWT.BOTTOM, true, false);
		gridData.horizontalSpan = 2;
		pathInfoLabel.setLayoutData(gridData);
		if (OS.getCurrentOS() == OS.WINDOWS) {
			pathInfoLabel.setText("Information extracted from the PATH environment variable.");
		} else {
			pathInfoLabel.setText("Information extracted from the PATH and " +
			PythonUtils.LD_LIBRARY_PATH_NAME + " environment variables.");
		}
		pathInfoLabel.setFont(Resources.INSTANCE.getSmallFont());
		pathInfoLabel.setLeftMargin(0);
		pathInfoLabel.setBottomMargin(15);
		
		
		// Include paths section
		Label includeLabel = new Label(fieldArea, SWT.WRAP);
		GridData includeData = new GridData(SWT.LEFT, SWT.BOTTOM, true, false);
		includeData.horizontalSpan = 2;
		includeLabel.setLayoutData(includeData);
		includeLabel.setText("Include Paths:");
		includeLabel.setToolTipText("Paths that will be available for Python to find your modules");
		
		// The editor lists the wrapper's current include folders and accepts only existing,
		// readable paths; its list is what performOk pushes back.
		StringListEditor includeFileList = new StringListEditor(fieldArea, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,
				"Include Paths:", false,
				"Paths that will be available for Python to find your modules", false);
		// Populate the Include file list data structure with the current values
		additionalPaths = new ArrayList<String>();
		// Stored as absolute paths so the editor shows full locations.
		for (File file : PythonInterpreterWrapper.getAdditionalIncludes()) {
			additionalPaths.add(file.getAbsolutePath());
		}
		// Returns null to accept an entry, or the message to show when the path is missing or
		// unreadable.
		includeFileList.setValidator(new IInputValidator() {
			
			@Override
			public String isValid(String newText) {
				File file = new File(newText);
				if (!file.exists()) {
					return "Folder doesn't exists.";
				}
				if (!file.canRead()) {
					return "No permissions to read folder.";
				}
				return null;
			}
		});
		includeFileList.setEnabled(PythonInterpreterWrapper.getCreatedInstances() == 0); // Editable only while no interpreter instance exists
		includeFileList.setInput(additionalPaths);
		includeData = new GridData(SWT.FILL, SWT.FILL, true, true);
		includeData.horizontalSpan = 2;
		// With more than 8 entries the list gets a 200-pixel height hint so it does not grow the
		// page without limit.
		if (additionalPaths.size() > 8) {
			includeData.heightHint = 200;
		}
		// The layout data goes on the list control's parent composite, which sits in the page's
		// grid.
		includeFileList.getListViewer().getControl().getParent().setLayoutData(includeData);
		
		Label includeNoteLabel = new Label(fieldArea, SWT.WRAP);
		GridData includeNoteData = new GridData(SWT.LEFT, SWT.BOTTOM, true, false);
		includeNoteData.horizontalSpan = 2;
		includeNoteLabel.setLayoutData(includeNoteData);
		includeNoteLabel.setText("Include paths will be used to find Python modules in your system.");
		includeNoteLabel.setFont(Resources.INSTANCE.getSmallFont());
		
		Label changesNoteLabel = new Label(fieldArea, SWT.WRAP);
		GridData changesNoteData = new GridData(SWT.LEFT, SWT.BOTTOM, true, false);
		changesNoteData.horizontalSpan = 2;
		changesNoteLabel.setLayoutData(changesNoteData);
		changesNoteLabel.setText("NOTE: Changes to include paths can only be done before creating a publication.");
		changesNoteLabel.setFont(Resources.INSTANCE.getSmallFont());
		
		// Holds the publications status row below the field area.
		Composite bottomArea = new Composite(containerComposite, SWT.NONE);
		GridData bottomAreaData = new GridData(SWT.FILL, SWT.BOTTOM, true, true);
		bottomArea.setLayoutData(bottomAreaData);
		bottomArea.setLayout(new GridLayout(2, false));
		
		Label statusLabel = new Label(bottomArea, SWT.NONE);
		statusLabel.setText("Publications status: ");
		
		final CLabel statusValueLabel = new CLabel(bottomArea, SWT.LEFT);
		Color statusColor;
		Image statusImage;
		// Must come after every field check above, since each of them can clear couldInitialize
		// before the status is drawn.
		if (!couldInitialize) {
			statusColor = Resources.INSTANCE.getErrorColor();
			statusValueLabel.setText("Disabled");
			statusImage = Resources.INSTANCE.getImage(HealthState.ERROR);
		} else {
			statusColor = Resources.INSTANCE.getSuccessColor();
			statusValueLabel.setText("Enabled");
			statusImage = Resources.INSTANCE.getImage(HealthState.HEALTHY);
		}
		statusValueLabel.setImage(statusImage);
		statusValueLabel.setForeground(statusColor);
		
		// When publications are disabled, a help link and an explanation box follow the status
		// row.
		if (!couldInitialize) {
			// Passes a placeholder version to get the generic library name shown in the
			// instructions.
			String pythonSharedLib = PythonUtils.getPythonLibName("X.Y");
			StringBuilder messageBuilder = new StringBuilder();
			boolean addLabelBullets = false;
			// A failed interoperability check gets a short Python home message; any other failure
			// gets step-by-step instructions that are later shown as bullets.
			if (PythonInterpreterWrapper.getJepPythonValidationAttempted() &&
				!PythonInterpreterWrapper.getJepPythonValidationResult()) {
				messageBuilder.append("Jep and Python interoperability check failed.\n "
						+ "PYTHON_HOME must be set, but it is not guaranteed that "
						+ "the current Python installation will work correctly with Graphical Data Publishing.");
			} else {
				messageBuilder.append("We weren't able to fill some fields, publications have been disabled.\n"
						+ "In order to fix them please follow these instructions:\n"
						+ "Please add a python/python3 executable to your PATH variable.\n"
						+ "Please add a python shared library ("
						+ pythonSharedLib +
						") to your "+ PythonUtils.LD_LIBRARY_PATH_NAME+" variable.\n" 
						+ "After that you would need to restart Admin Console in order for changes to take effect.");
				addLabelBullets = true;
			}
			String message = messageBuilder.toString();
			
			// Opens the help article in a web browser when the link text is selected.
			Link pythonHelpLink = new Link(containerComposite, SWT.RIGHT);
			pythonHelpLink.setText("For more information on how to fix your Python configuration, "
					+ "please see the following <a>link</a>.");
	        pythonHelpLink.addSelectionListener(new SelectionListener() {
	
				@Override
				public void widgetSelected(SelectionEvent e) {
					WebBrowserUtils.openURLString(PYTHON_KB_ARTICLE_URL);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			
			// Read-only, wrapping, red text box for the explanation, with a 5-pixel margin on
			// every side.
			StyledText messageText = new StyledText(containerComposite,
					SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
			messageText.setAlwaysShowScrollBars(false);
			messageText.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
			messageText.setText(message);
			messageText.setWordWrap(true);
			// Removing the caret keeps the read-only box from looking editable.
			messageText.setCaret(null);
			messageText.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
			// Set the format for a bullet list if the error is not JEP related
			StyleRange bulletStyle = new StyleRange();
			// The width of 40 sets the indent kept for each bullet.
			bulletStyle.metrics = new GlyphMetrics(0, 0, 40);
			bulletStyle.foreground = getShell().getDisplay().getSystemColor(SWT.COLOR_RED);
			if (addLabelBullets) {
				Bullet bullet = new Bullet(bulletStyle);
				// Bullets start at line index 2 and cover three lines: the executable line, the
				// library line and the restart line, leaving the two intro lines plain.
				messageText.setLineBullet(2, 3, bullet);
			}
			messageText.setLineSpacing(5);
			// Null restores the default background instead of the white of an editable field.
			messageText.setBackground(null); // set the default background color
			int padding = 5;
			messageText.setLeftMargin(padding);
			messageText.setRightMargin(padding);
			messageText.setTopMargin(padding);
			messageText.setBottomMargin(padding);
		}
		
		// Help Text
		Label leftHorizontalLine = new Label(containerComposite, SWT.HORIZONTAL|SWT.SEPARATOR);
		leftHorizontalLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Always shown at the bottom; the link opens a section of the local documentation.
		Link helpLabelLink = new Link(containerComposite, SWT.RIGHT);
		helpLabelLink.setText("For more information on configuring Admin Console to use the Publication View, "
				+ "please see \n<a>Tutorial Step 11: Publishing to a topic</a>");
		helpLabelLink.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				WebBrowserUtils.openLocalDocumentationSection("GDP");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Returns the same outer composite on every call, including rebuilds.
		return area;
	}

}
