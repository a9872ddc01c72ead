/*
 * Finds a Python executable, collects its site-package, Jep and DDS API folders as include paths,
 * and configures the Jep embedded interpreter, keeping all of this in static state shared by every
 * instance. preInitialization gathers paths and checks Jep/Python compatibility in a child JVM.
 * initializePythonInterpreterWrapper calls it, then sets the Jep native library, Python home and
 * shared config. Each instance then starts its own worker thread, which creates a
 * SharedInterpreter, validates it and polls three synchronized queues that caller threads fill
 * through the public execute methods. Results and errors go back to the PythonCodeExecutor through
 * its notify callbacks.
 */
package com.lornevex.tools.console.pythonwrapper;

import com.lornevex.dds.tools.infrastructure.logging.OS;
import com.lornevex.ndds.config.Version;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorConfig;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.PythonCodeExecutor;
import com.lornevex.tools.console.utils.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import jep.Interpreter;
import jep.JepConfig;
import jep.JepException;
import jep.MainInterpreter;
import jep.PyConfig;
import jep.SharedInterpreter;
import jep.python.PyObject;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * The static members hold the process-wide Python setup. Each instance owns one
 * PythonExecutionRunnable and the thread that runs it, and dispose only stops that runnable.
 */
public class PythonInterpreterWrapper implements Disposable {

	/**
	 * Serves both as the name of the preferences node and as the key stored inside it.
	 */
	private static final String PYTHON_HOME_NODE_NAME = "pythonHomePath";
	/**
	 * A classpath resource. The script must leave a boolean Python variable named
	 * pythonValidationResult, which checkPythonValidation reads after running it.
	 */
	private static final String VALIDATION_SCRIPT = "/resource/pythonInitializationScript.py"; //$NON-NLS-1$
	private static final String PYTHON_VALIDATION_ERROR_MESSAGE = "Error checking Python Version and RTI Connext DDS Python API installation"; //$NON-NLS-1$
	private static final String PYTHON_TYPE_CREATION_ERROR_MESSAGE = "Error generating Python Type Code definition"; //$NON-NLS-1$

	/**
	 * checkBuilIdVersions expects the value assigned by PYTHON_CHECK_BUILD_ID_CODE to hold exactly
	 * two lines: the core build id, then the C build id.
	 */
	private static final String PYTHON_BUILD_ID_VARIABLE = "PYTHON_BUILD_ID";
	private static final String PYTHON_CHECK_BUILD_ID_CODE = "import rti.connextdds\n"
			+ "PYTHON_BUILD_ID = rti.connextdds.ProductVersion.current.native_build_id"; //$NON-NLS-1$ //$NON-NLS-2$

	private final static Logger logger = LogManager
			.getLogger(PythonInterpreterWrapper.class);
	/**
	 * Replaced by initializePythonInterpreterWrapper and again by the first constructor call, and
	 * each time passed to SharedInterpreter.setConfig.
	 */
	private static JepConfig jepConfig;
	private PythonExecutionRunnable pythonExecutionRunable;
	private Thread pythonCodeExecutionThread;
	/**
	 * Becomes true only at the end of a successful initializePythonInterpreterWrapper, and nothing
	 * shown resets it.
	 */
	private static boolean initialized = false;
	/**
	 * Becomes true only when preInitialization finishes every step. A failed run leaves it as it
	 * was, so a later call tries again.
	 */
	private static boolean preinitialized = false;
	
	private static String pythonVersion = null;
	/**
	 * Derived from the executable through PythonUtils.getPythonHome. pythonHomeFile, by contrast,
	 * comes from setPythonHome or the stored preferences.
	 */
	private static File pythonInstallationPath = null;
	private static File pythonExe = null;
	private static File pythonHomeFile = null;

	/**
	 * Read through the public getters, so callers can tell "not tried yet" apart from "tried and
	 * failed".
	 */
	private static boolean jepPythonValidationAttempted = false;
	private static boolean jepPythonValidationSucceeded = false;

	/**
	 * Counts constructor calls and is never decremented, so only the first instance ever built
	 * rebuilds the shared JepConfig.
	 */
	private static int instancesCreated = 0;
	
	/**
	 * Rebuilt by each full preInitialization run. The getter returns this live set, so changes
	 * made by callers show up in every config built later.
	 */
	private static final Set<File> additionalIncludes = new HashSet<File>();
	
	/**
	 * When set, the DDS Python API is loaded from a version-specific folder inside this container
	 * instead of being looked up as an installed module. This changes addDefaultConfigs,
	 * preInitialization and isPythonApiAvailable.
	 */
	private static File connextApiContainerFolder = null;
	
	/**
	 * Accepts only an existing directory. Any other value is logged and the previous folder stays
	 * in place.
	 */
	public static void setConnextApiContainerFolder(File connextFolder) {
		if ((connextFolder.exists()) && (connextFolder.isDirectory())) {
			PythonInterpreterWrapper.connextApiContainerFolder = connextFolder;
		} else {
			logger.error("Connext Api container " + connextFolder.getAbsolutePath() + //$NON-NLS-1$
					" is not valid");  //$NON-NLS-1$
		}
	}
	
	/**
	 * Adds include paths to the given config, and adds the shared API module only when
	 * addSharedModules is true and no container folder is set. With a container, the versioned API
	 * folder is resolved from pythonVersion, so preInitialization must have run first. If that
	 * folder is missing, only an error is logged and the other includes remain.
	 */
	private static void addDefaultConfigs(JepConfig config, boolean addSharedModules) {
		
		if (addSharedModules) {
			if (PythonInterpreterWrapper.connextApiContainerFolder == null) {
				config.addSharedModules("rti.connextdds");
			}
		}
			
		// Paths are added in HashSet iteration order, not in the order they were collected.
		for (File file: PythonInterpreterWrapper.additionalIncludes) {
			config.addIncludePaths(file.getAbsolutePath());
		}

		if (PythonInterpreterWrapper.connextApiContainerFolder != null) {
			File connextApiFolder = PythonUtils.getConnextPythonApiLocation(pythonVersion, 
					PythonInterpreterWrapper.connextApiContainerFolder.getAbsolutePath());
			if ((connextApiFolder != null) && (connextApiFolder.exists()) 
					&& (connextApiFolder.isDirectory())) {
				config.addIncludePaths(connextApiFolder.getAbsolutePath());
			} else {
				logger.error("Error getting Connext Api location");
			}
		}
	}

	public static boolean isPythonInitialized() {
		return initialized;
	}
	
	public static Set<File> getAdditionalIncludes() {
		return additionalIncludes;
	}
	
	public static boolean getJepPythonValidationAttempted() {
		return jepPythonValidationAttempted;
	}
	
	public static boolean getJepPythonValidationResult() {
		return jepPythonValidationSucceeded;
	}
	
	/**
	 * Returns an empty string, not null, when no home is known.
	 */
	public static String getPythonHome() {
		if (pythonHomeFile != null) {
			return pythonHomeFile.getAbsolutePath();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Requires an existing, executable file and also updates PythonUtils and the installation
	 * path. preinitialized is not reset here, so the new executable only takes effect through
	 * preInitialization(true).
	 */
	public static void setPythonExecutable(File exe) {
		if ((exe.exists()) && (exe.canExecute())) {
			pythonExe = exe;
			PythonUtils.setPythonExecutable(exe);
			pythonInstallationPath = PythonUtils.getPythonHome(pythonExe);
		} else {
			logger.error("Can't run file: " + exe); //$NON-NLS-1$
		}
	}
	
	/**
	 * Persists the value at once. Passing null removes the stored preference, but a later
	 * preInitialization may then read no home at all.
	 */
	public static void setPythonHome(File pyHomeFile) {
		pythonHomeFile = pyHomeFile;
		storePythonHomePreferences(pythonHomeFile);
	}
	

	
	public static boolean preInitialization() {
	    return preInitialization(false);
	}
	
	/**
	 * Returns true at once if already initialized, or if already preinitialized and force is
	 * false. Otherwise it runs, in order: PATH fallback, version, include paths, stored home, the
	 * child-JVM check and the API lookup, and any failing step returns false.
	 */
	public static boolean preInitialization(boolean force) {
		
		if (isPythonInitialized()) {
			return true;
		}
		
		if (!force && preinitialized) {
            return true;
        }
		
		// pythonInstallationPath and pythonExe are set together, either by setPythonExecutable or
		// here, so a null path means no executable has been chosen yet.
		if (pythonInstallationPath == null) {
			File pythonExeFromPathEnvironment = PythonUtils.tryToFindPythonExe();
			if (pythonExeFromPathEnvironment == null) {
				logger.error("Couldn't find any Python version, please provide a directory or add a python to your PATH");
				return false;
			} else {
				pythonInstallationPath = PythonUtils.getPythonHome(pythonExeFromPathEnvironment);
				pythonExe = pythonExeFromPathEnvironment;
			}
		}
		
		// Later lookups of the shared library, the Jep package and the Jep native library are all
		// keyed by this version string.
		pythonVersion = PythonUtils.getPythonVersion(pythonExe);
		
		// Cleared so that a forced rerun after a change of executable drops the folders of the
		// previous Python.
		additionalIncludes.clear();
		List<File> locations = PythonUtils.getPipSitePackageLocations(pythonExe);
		for (File dir: locations) {
			additionalIncludes.add(dir);
		}
		File userSite = PythonUtils.getUserSitePackageLocations(pythonExe);
		if (userSite!=null) {
			additionalIncludes.add(userSite);
		}
		
		if (JepLocation.SUPPORTED) {
			File jepPackageLocation = PythonUtils.getJepPackageLocation(pythonVersion);
			if (jepPackageLocation != null) {
				additionalIncludes.add(jepPackageLocation);
			}
		}
		
		// A home set explicitly through setPythonHome takes precedence over the stored preference.
		if (PythonInterpreterWrapper.pythonHomeFile == null) {
			readStoredPythonHomePreferences();
		}
		
		// Set before the check, so the getters report an attempt even when the check throws or
		// fails.
		jepPythonValidationAttempted = true;
		if (!validateJepAndPythonInteroperability()) {
			return false;
		}
		
		// Try to find installed Connext Api only if it's  not in the container
		if (PythonInterpreterWrapper.connextApiContainerFolder == null) {
			// A null module means the API is not installed for this Python, which fails
			// preInitialization. A present location, as with an extracted wheel, is added to the
			// include paths.
			PythonModule pythonApiModule = getPythonApi();
			if (pythonApiModule == null) {
				return false;
			} else {
				if (pythonApiModule.getLocation().isPresent()) {
					additionalIncludes.add(pythonApiModule.getLocation().get());
				}
			}
		}
		
		preinitialized = true;
		return true;
	}
	
	public static int getCreatedInstances() {
		return instancesCreated;
	}
	
	/**
	 * When the module lookup returns null, it falls back to isPythonApiAvailable, which can then
	 * be true only through a set container folder. For example, no module plus a container folder
	 * gives true, and no module with no container gives false.
	 */
	public static boolean isUsingExtractedPythonWheel() {
	     PythonModule pythonApiModule = getPythonApi();
		 if (pythonApiModule != null) {
		     return pythonApiModule.getLocation().isPresent();
		 } else {
		     if (!isPythonApiAvailable()) {
		         return false;
		     } else {
		         return true;
		     }
		 }
	}

	/**
	 * Returns a copy of the version, or an empty string while no version has been read.
	 */
	public static String getPythonVersion() {
		if (PythonInterpreterWrapper.pythonVersion == null) {
			return ""; //$NON-NLS-1$
		}
		return new String(pythonVersion);
	}
	
	public static String getPythonExecutable() {
		if (PythonInterpreterWrapper.pythonExe == null) {
			return ""; //$NON-NLS-1$
		}
		return new String(PythonInterpreterWrapper.pythonExe.getAbsolutePath());
	}
	
	/**
	 * Returns an empty string both when the version is unknown and when the library is not found
	 * on the path.
	 */
	public static String getPythonSharedLibrary() {
		if (pythonVersion == null) {
			return ""; //$NON-NLS-1$
		}
		File file = PythonUtils.tryToFindPythonSharedLibraryFromPath(pythonVersion);
		if (file == null) {
			return ""; //$NON-NLS-1$
		} else {
			return file.getAbsolutePath();	
		}

		
	}

	/**
	 * Returns null when no executable has been chosen. Otherwise it asks that Python for the
	 * installed API module, which may itself be null.
	 */
	public static PythonModule getPythonApi() {
		if (PythonInterpreterWrapper.pythonExe == null) {
			return null;
		}
		return PythonUtils.isPythonApiAvailable(pythonExe);
	}

	/**
	 * A set container folder alone counts as available, without checking for any module.
	 */
	public static boolean isPythonApiAvailable() {
		if (connextApiContainerFolder != null) {
			return true;
		}
		if (getPythonApi() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares the product version of the Java side with the Python module version and returns an
	 * empty string when they match or no module is found. In the dev environment a ".dev0" suffix
	 * is stripped first, so "X.dev0" compares as "X".
	 */
	public static String getInitializationWarningMessage() {

		String message = ""; //$NON-NLS-1$
		PythonModule pythonApiModule = getPythonApi();
		String currentVersion = Version.get_instance().get_product_version().toVersionString(); 
		if (pythonApiModule == null) {
			return message;
		}
		
		String pythonModuleVersion = pythonApiModule.getVersion();
		if (JepLocation.DEV_ENVIRONMENT) {
			pythonModuleVersion = pythonModuleVersion.replace(".dev0", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (!currentVersion.equals(pythonModuleVersion)) {
			message = String.format("Versions mismatch between Python (%s) and Java (%s)", //$NON-NLS-1$
					pythonModuleVersion, currentVersion);
		}
		return message;
	}
	
	public static boolean initializePythonInterpreterWrapper() {
		return initializePythonInterpreterWrapper(false, Level.INFO);
	}
	
	/**
	 * Package-private and set through setSkipPythonSharedLibraryCheck. It only lets initialization
	 * go on when the shared library is not found.
	 */
	static boolean skipPythonSharedLibraryCheck  = false;

	
	
	/**
	 * Steps run in this order: preInitialization, the Jep support check, the shared library
	 * lookup, the Jep native library path, the Python home through PyConfig, and finally the
	 * shared JepConfig. Any failure returns false and leaves initialized false, so the call can be
	 * retried.
	 */
	public static boolean initializePythonInterpreterWrapper(boolean printInfo, Level logPriority) {
		
		if (isPythonInitialized()) {
			return true;
		}
			
		// Uses the non-forced variant, so a previous successful preInitialization is reused as it
		// is.
		if (!PythonInterpreterWrapper.preInitialization()) {
			logger.warn("preInitialization failed");
			return false;
		}

		if (!JepLocation.SUPPORTED) {
			logger.warn("Jep is not supported");
			return false;
		}

		
		File sharedLib = PythonUtils.tryToFindPythonSharedLibraryFromPath(pythonVersion);
		if (sharedLib == null) {
			if (!PythonInterpreterWrapper.skipPythonSharedLibraryCheck) {
				logger.warn("Python Shared libraries not found");
				return false;
			} else {
				logger.warn("Python Shared libraries not found. Skip check enabled, attempting to generate PythonInterpreter anyway.\n" +  //$NON-NLS-1$
								"It is not guaranteed that it will be succesfully created."); //$NON-NLS-1$
			}
		}
		
		File jepLocation = PythonUtils.getJepLibraryLocation(pythonVersion);
		if(jepLocation==null) {
			logger.warn("jepLocation == null");
			return false;
		}
		
		MainInterpreter.setJepLibraryPath(jepLocation.getAbsolutePath());
		
		// With no known home, no PyConfig is passed to MainInterpreter.
		if (PythonInterpreterWrapper.pythonHomeFile != null) {
			PyConfig pyConfig = new PyConfig();
			pyConfig.setPythonHome(PythonInterpreterWrapper.pythonHomeFile.getAbsolutePath());
			MainInterpreter.setInitParams(pyConfig);
		}
		
		PythonInterpreterWrapper.jepConfig = new JepConfig();
		// Passes false, so no shared modules go into this config. The worker threads call
		// addDefaultConfigs with true on their own config.
		PythonInterpreterWrapper.addDefaultConfigs(PythonInterpreterWrapper.jepConfig, false);
		SharedInterpreter.setConfig(PythonInterpreterWrapper.jepConfig);

		initialized = true;
		
		// printInfo only controls this logging. Initialization has already been marked complete
		// before it.
		if (printInfo) {
			logger.log(logPriority, "Python executable: " + PythonInterpreterWrapper.pythonExe.getAbsolutePath());  //$NON-NLS-1$
			logger.log(logPriority, "Python version: " + PythonInterpreterWrapper.pythonVersion);  //$NON-NLS-1$
			logger.log(logPriority, "Python shared libs: " + sharedLib);  //$NON-NLS-1$
			logger.log(logPriority, "Python home: " + PythonInterpreterWrapper.pythonHomeFile); //$NON-NLS-1$
			logger.log(logPriority, "Python JEP location: " + jepLocation.getAbsolutePath()); //$NON-NLS-1$
			logger.log(logPriority, "Additional includes: " + PythonInterpreterWrapper.additionalIncludes.toString()); //$NON-NLS-1$
		}

		return true;
	}

	/**
	 * On Windows the check is skipped and counted as success. Elsewhere it starts a child JVM
	 * running JepValidationApp with this code plus the Jep jar on the classpath and the Jep and
	 * home paths as system properties. If the needed files cannot be found, the check is also
	 * treated as a success.
	 */
	public static boolean validateJepAndPythonInteroperability() {
		if (OS.getCurrentOS().equals(OS.WINDOWS)) {
			jepPythonValidationSucceeded = true;
			return true;
		}
		List<String> command = new ArrayList<String>();
		String javaExecutable = System.getProperty("java.home") //$NON-NLS-1$
				+ File.separator + "bin" + File.separator + "java"; //$NON-NLS-1$ //$NON-NLS-2$
		if (OS.getCurrentOS().equals(OS.WINDOWS)) {
			javaExecutable += ".exe"; //$NON-NLS-1$
		}
		command.add(javaExecutable);
		command.add("-classpath"); //$NON-NLS-1$
		String pathToJar = ""; //$NON-NLS-1$
		// Outside the dev environment, the classpath entry is wherever this class was loaded from,
		// either a jar or a class folder.
		if (JepLocation.DEV_ENVIRONMENT) {
			pathToJar = JepLocation.PYTHON_WRAPPER_JAR_LOCATION;
		} else {
			try {
				pathToJar = new File(PythonInterpreterWrapper.class.getProtectionDomain()
						.getCodeSource().getLocation().toURI()).getAbsolutePath();
			} catch (URISyntaxException e) {
				logger.warn("Python JEP validation skipped. It was not possible to find the required files to perform the validation"); //$NON-NLS-1$
				e.printStackTrace();
				jepPythonValidationSucceeded = true;
				return true;
			}
		}
		File jepJarFile = findJepJarFile();
		if (jepJarFile == null) {
			logger.warn("Python JEP validation skipped. It was not possible to find the required files to perform the validation"); //$NON-NLS-1$
			jepPythonValidationSucceeded = true;
			return true;
		}
		// The two classpath entries are joined with the platform path separator, ":" or ";".
		command.add(pathToJar + File.pathSeparator + jepJarFile.getAbsolutePath()); 
		command.add("-Djava.library.path=\"" + System.getProperty("java.library.path") + File.pathSeparator + //$NON-NLS-1$ //$NON-NLS-2$
					PythonUtils.getJepPackageLocation(pythonVersion)
					.getAbsolutePath() + "/jep\""); //$NON-NLS-1$
		command.add("-DjepLibraryPath=\"" + //$NON-NLS-1$
				PythonUtils.getJepLibraryLocation(pythonVersion)
					.getAbsolutePath() + "\""); //$NON-NLS-1$
		command.add("-DjepLocation=\"" + //$NON-NLS-1$
				PythonUtils.getJepPackageLocation(pythonVersion)
					.getAbsolutePath() + "\""); //$NON-NLS-1$
		if (pythonHomeFile != null) {
			command.add("-DpythonHome=\"" + pythonHomeFile.getAbsolutePath() + File.separator); //$NON-NLS-1$
		}
		// The main class name comes after all the -D options, because the java launcher treats
		// anything after it as program arguments.
		command.add(JepValidationApp.class.getName());

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		try {
			Process proc = processBuilder.start();
			// Stdout is read to the end before stderr, and each stdout line overwrites the flag,
			// so only the last line decides. For example, lines "loading" then
			// "INITIALIZATION_SUCCESS" give true, but any stderr line afterwards turns it false.
			try (BufferedReader stdInput = new BufferedReader(
					new InputStreamReader(proc.getInputStream())); BufferedReader stdError = new BufferedReader(
					new InputStreamReader(proc.getErrorStream()));) {
				String s = null;
		        jepPythonValidationSucceeded = false;
				while ((s = stdInput.readLine()) != null) {
		            jepPythonValidationSucceeded = s.equals("INITIALIZATION_SUCCESS"); //$NON-NLS-1$
				}
				StringBuilder reportedError = new StringBuilder();
				while ((s = stdError.readLine()) != null) {
					reportedError.append(s + "\n"); //$NON-NLS-1$
					jepPythonValidationSucceeded = false;
				}
				// A class-version error from the child JVM means the check could not run at all,
				// so it counts as skipped and the result is true.
				if (reportedError.toString().contains(
				        "has been compiled by a more recent version of the Java Runtime")) { //$NON-NLS-1$
				    logger.warn("Python JEP validation skipped. It was not possible to run the validation due to " //$NON-NLS-1$
				            + "a mismatch between Java execution version and Java compilation version"); //$NON-NLS-1$
				    jepPythonValidationSucceeded = true;
				} else if (!jepPythonValidationSucceeded) {
	                logger.warn("Jep and Python interoperability check failed. " +  //$NON-NLS-1$
		                    "PYTHON_HOME must be set, but it is not guaranteed that the " +  //$NON-NLS-1$
		                    "current Python installation will work correctly with Graphical Data Publishing."); //$NON-NLS-1$
		            logger.warn("JEP Validation error: " + reportedError.toString()); //$NON-NLS-1$
		        }
			}
		} catch (Exception e) {
			jepPythonValidationSucceeded =  false;
			e.printStackTrace();
		}
		return jepPythonValidationSucceeded;
	}

	/**
	 * Looks in the "jep" subfolder of the Jep package for a jar whose name contains "jep". It
	 * returns the first entry in listFiles order, which is unspecified, and returns null when the
	 * package location is unknown, the folder is unreadable or nothing matches.
	 */
	private static File findJepJarFile() {
		File jepLocation = PythonUtils.getJepPackageLocation(pythonVersion);
		if (jepLocation == null) {
			return null;
		}
		File searchDirectory = new File(jepLocation.getAbsolutePath() + 
				File.separator + "jep" + File.separator); //$NON-NLS-1$
		File[] matchingJarFiles = searchDirectory.listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				if (name.contains("jep") && name.endsWith(".jar")) { //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
				return false;
			}
		});

		if (matchingJarFiles != null && matchingJarFiles.length > 0) {
			return matchingJarFiles[0];
		}

		return null;
	}
	
	/**
	 * Overwrites pythonHomeFile, which may become null when nothing usable is stored.
	 */
	private static void readStoredPythonHomePreferences() {
		pythonHomeFile = readPythonHomePreferences();
	}
	
	private static Preferences getPreferencesNode() {
		return InstanceScope.INSTANCE.getNode(PYTHON_HOME_NODE_NAME);
	}

	/**
	 * Synchronized on the class. It writes or removes the key and then flushes to persist the
	 * change. A failed flush is only logged, and the in-memory preference keeps the new value.
	 */
	private synchronized static void storePythonHomePreferences(File pythonHomeFile) {
			
			// Store the Python Home path
			if (pythonHomeFile != null)
				getPreferencesNode().put(PYTHON_HOME_NODE_NAME, pythonHomeFile.getAbsolutePath());
			else
				getPreferencesNode().remove(PYTHON_HOME_NODE_NAME);
			try {
				getPreferencesNode().flush();
			} catch (BackingStoreException e) {
				logger.error("Python Home could not be stored in Admin Console workspace"); //$NON-NLS-1$
			}
	}

	/**
	 * Returns null for an empty stored path and for a path that no longer exists as a directory.
	 */
	private synchronized static File readPythonHomePreferences() {
			// Read the Python Home path from the preferences
			String pythonHomePath = getPreferencesNode().get(PYTHON_HOME_NODE_NAME, ""); //$NON-NLS-1$
			if (pythonHomePath.isEmpty())
				return null;
			else {
				File pyHomeCandidate = new File(pythonHomePath);
				if (pyHomeCandidate.exists() && pyHomeCandidate.isDirectory())
					return pyHomeCandidate;
				else
					return null;
			}
	}

	/**
	 * The first instance rebuilds the shared JepConfig from the current static state, replacing
	 * the one built in initializePythonInterpreterWrapper. The worker thread starts right away,
	 * and interpreter setup finishes asynchronously. Until then, isPythonInterpreterInitialized
	 * returns false and submitted code waits in the queues.
	 */
	public PythonInterpreterWrapper(PythonCodeExecutor codeExecutor, CodeExecutorConfig config) {
		if (instancesCreated == 0) {
			jepConfig = new JepConfig();
			PythonInterpreterWrapper.addDefaultConfigs(jepConfig, false);
			SharedInterpreter.setConfig(jepConfig);
		}
		instancesCreated ++;
		this.pythonExecutionRunable = new PythonExecutionRunnable(codeExecutor, transformCodeExecutorConfig(config));
		this.pythonCodeExecutionThread = new Thread(pythonExecutionRunable);
		// Runs for any throwable that escapes the worker thread, including ones thrown after
		// initialization, such as a JepException in attachOutput. It marks initialization
		// incomplete and reports an error to the executor.
		this.pythonCodeExecutionThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				logger.error("Error in Python thread: " + error); //$NON-NLS-1$
				pythonExecutionRunable.pythonInitilizationCompleted = false;
				codeExecutor.notifyPythonInitializationError("Error during JEP initialization " + error.toString()); //$NON-NLS-1$
			}
		});
		this.pythonCodeExecutionThread.start();
	}

	/**
	 * One queued sample update. The code is run, then the Python variable named pythonSampleName
	 * is read and passed back with sampleIndex.
	 */
	private class SampleUpdateQueueItem {
		private int sampleIndex;
		private String pythonSampleName;
		private String sampleUpdateCode;
		
		public SampleUpdateQueueItem(String pythonSampleName, int sampleIndex, String sampleUpdateCode) {
			this.sampleIndex = sampleIndex;
			this.pythonSampleName = pythonSampleName;
			this.sampleUpdateCode = sampleUpdateCode;
		}

		public String getPythonSampleName() {
			return this.pythonSampleName;
		}
		
		public String getSampleUpdateCode() {
			return this.sampleUpdateCode;
		}

		public int getSampleIndex() {
			return this.sampleIndex;
		}
		
	}

	/**
	 * Builds a per-instance config that redirects stdout and stderr to whichever streams the
	 * executor config provides.
	 */
	private JepConfig transformCodeExecutorConfig(CodeExecutorConfig config) {

		JepConfig jepConfig = new JepConfig();
		if (config.getOutStream().isPresent()) {
			jepConfig.redirectStdout(config.getOutStream().get());
		}

		if (config.getErrStream().isPresent()) {
			jepConfig.redirectStdErr(config.getErrStream().get());
		}
		return jepConfig;
	}

	/**
	 * Enqueues the code for the worker thread and returns at once. After dispose the code is
	 * silently dropped.
	 */
	public void executePythonCode(String pythonCode) {
		this.pythonExecutionRunable.addExecutionCode(pythonCode);
	}

	/**
	 * Sets the period before enqueuing so the worker sees repeating mode when it drains codeQueue.
	 * The period is in milliseconds, and anything already in codeQueue is repeated too.
	 */
	public void executePythonCodePeriodically(String pythonCode, int period) {
		this.pythonExecutionRunable.setRepeatingPeriod(period);
		this.pythonExecutionRunable.addExecutionCode(pythonCode);
	}

	public void executePythonCodeUpdate(String pythonSampleName, int sampleIndex, String sampleUpdateCode) {
		this.pythonExecutionRunable.addUpdateCode(pythonSampleName, sampleIndex, sampleUpdateCode);
	}

	/**
	 * The code must leave a Python sequence named samplesArray, which the worker reads element by
	 * element.
	 */
	public void executeMultipleSamplesGeneration(String pythonCode) {
		this.pythonExecutionRunable.addMultipleSampleUpdateCode(pythonCode);
	}

	/**
	 * Setting the period to 0 ends the repeating loop after the item currently running.
	 */
	public void stopPeriodicExecution() {
		this.pythonExecutionRunable.stopRepeatingExecution();
	}

	/**
	 * Reads from the interpreter on the caller's thread instead of going through the queues.
	 * Before the worker has created the interpreter, that field is still null.
	 */
	public Object getValueByName(String name) {
		return this.pythonExecutionRunable.getValue(name);
	}

	/**
	 * Owns the interpreter, and only its own thread executes queued code. Each round drains the
	 * queues in a fixed order: multiple-sample generation, then sample updates, then plain code.
	 */
	private class PythonExecutionRunnable implements Runnable, Disposable {

		private Interpreter pythonInterpreter;
		private PythonCodeExecutor codeExecutor;
		/**
		 * These volatile flags are written by the worker thread and read by caller threads.
		 */
		private volatile boolean executorDisposed;
		private List<String> codeQueue;
		private List<SampleUpdateQueueItem> updateSamplesQueue;
		private List<String> multipleSampleGenerationQueue;
		/**
		 * A value above 0 means codeQueue is re-run every repeatingPeriod milliseconds. A value of
		 * 0 or below means each queued item runs once.
		 */
		private volatile int repeatingPeriod;
		private volatile boolean pythonInitilizationCompleted = false;
		private volatile boolean isPythonConfigured = false;
		private final JepConfig config;

		public PythonExecutionRunnable(PythonCodeExecutor codeExecutor, 
				JepConfig jepConfig) {
			this.codeExecutor = codeExecutor;
			this.executorDisposed = false;
			this.codeQueue = Collections.synchronizedList(new ArrayList<String>());
			this.updateSamplesQueue = Collections.synchronizedList(new ArrayList<SampleUpdateQueueItem>());
			this.multipleSampleGenerationQueue = Collections.synchronizedList(new ArrayList<String>());
			this.config = jepConfig;
		}

		/**
		 * Joins the script lines back together with "\n", runs the script, then reads
		 * pythonValidationResult. A missing resource gives a null stream, and Scanner then throws,
		 * which reaches the catch in initializePythonInterpreter.
		 */
		public boolean checkPythonValidation() {
			try (InputStream validationInputStream = getClass().getClassLoader()
					.getResourceAsStream(VALIDATION_SCRIPT);) {
				try (Scanner scanner = new Scanner(validationInputStream).useDelimiter("\n");) {
					StringBuilder validationScriptBuilder = new StringBuilder();
					while (scanner.hasNext()) {
						validationScriptBuilder.append(scanner.next() + "\n"); //$NON-NLS-1$
					}

					String validationScript = validationScriptBuilder
							.toString();
					// An empty script is treated as a failed validation, not as a pass.
					if (validationScript.isEmpty()) {
						logger.error("Error validating Python RTI Connext DDS API installation"); //$NON-NLS-1$
						return false;
					} else {
						if (!executePythonCode(validationScript)) {
							return false;
						}
					}
				}
			} catch (IOException e) {
				return false;
			}

			// The unboxing cast throws if the variable is missing or not a boolean, and the
			// caller's catch handles that.
			return (boolean) getValue("pythonValidationResult"); //$NON-NLS-1$
		}

		/**
		 * Returns false if the code fails, if the value does not split into exactly two lines, or
		 * if either id differs from the Java side. For example, "A\nB" gives core id "A" and C id
		 * "B", while a single line gives length 1 and false.
		 */
		private boolean checkBuilIdVersions() {
			if (!executePythonCode(PYTHON_CHECK_BUILD_ID_CODE)) {
				logger.error("Error executing code to check build id.");
				return false;
			}
			String value = (String) getValueByName(PYTHON_BUILD_ID_VARIABLE);
			String[] array = value.split("\n");
			if (array.length != 2) {
				logger.error("Error getting build id, got: " + value);
				return false;
			}
			boolean matchedBuldId = true;
			
			String pythonCoreBuildId = array[0];
			String javaCoreBuildId = Version.get_instance().get_core_build_number_string();
			if (!pythonCoreBuildId.equals(javaCoreBuildId)) {
				logger.warn(String.format("Core build ids don't match: Python %s - Java %s",pythonCoreBuildId,javaCoreBuildId));
				matchedBuldId = false;
			}
			
			String pythonCbuildId = array[1];
			String javaCbuildId = Version.get_instance().get_c_build_number_string();
			if (!pythonCbuildId.equals(javaCbuildId)) {
				logger.warn(String.format("C build ids don't match: Python %s - Java %s",pythonCbuildId,javaCbuildId));
				matchedBuldId = false;
			}
			
			return matchedBuldId;
		}
		

		public Object getValue(String name) {
			return this.pythonInterpreter.getValue(name);
		}

		public void setValue(String name, Object v) throws JepException {
			this.pythonInterpreter.set(name, v);
		}

		public void setRepeatingPeriod(int period) {
			this.repeatingPeriod = period;
		}

		public void stopRepeatingExecution() {
			this.repeatingPeriod = 0;
		}

		/**
		 * A failure to create the interpreter or to validate it is reported with
		 * PYTHON_VALIDATION_ERROR_MESSAGE. Afterwards the completed flag is reset, and it ends
		 * true only if the executor's type-initialization code is non-empty and runs. Otherwise
		 * PYTHON_TYPE_CREATION_ERROR_MESSAGE is reported as well.
		 */
		private void initializePythonInterpreter(JepConfig config) {

		    PythonInterpreterWrapper.addDefaultConfigs(config,true);
			try {
				this.pythonInterpreter = new SharedInterpreter();
				isPythonConfigured = checkPythonValidation();
				// Build-id mismatches only produce log warnings, and initialization continues
				// either way.
				checkBuilIdVersions();
				pythonInitilizationCompleted = true;
			} catch (Exception e) {
				isPythonConfigured = false;
				codeExecutor.notifyPythonInitializationError(
						PYTHON_VALIDATION_ERROR_MESSAGE);
			}

			pythonInitilizationCompleted = false;
			if (isPythonConfigured) {
				String pythonTypeInitialization = this.codeExecutor
						.getPythonTypeInitialization();
				if ((pythonTypeInitialization != null)
						&& (!pythonTypeInitialization.isEmpty())) {
					pythonInitilizationCompleted = executePythonCode(pythonTypeInitialization);
				}
			}
			if (!pythonInitilizationCompleted) {
				this.codeExecutor.notifyPythonInitializationError(
						PYTHON_TYPE_CREATION_ERROR_MESSAGE);
			} else {
				// Output is redirected only after a fully successful initialization, so the
				// validation scripts print through the default streams.
				attachOutput(this.codeExecutor.getConfig());
			}
		}

		/**
		 * Calls go through the outer pythonExecutionRunable field, which is this same runnable
		 * because the constructor assigns it before starting the thread. setValue compiles here
		 * without a catch, so JepException is unchecked, and a failure here propagates out of run
		 * to the uncaught handler.
		 */
		private void attachOutput(CodeExecutorConfig config) {

			if (config.getOutStream().isPresent()
					|| config.getErrStream().isPresent()) {
				pythonExecutionRunable
						.executePythonCode("import sys\n" //$NON-NLS-1$
						+ "from java.io import PrintStream\n" //$NON-NLS-1$
						+ "from jep.redirect_streams import StreamRedirect\n"); //$NON-NLS-1$

				if (config.getOutStream().isPresent()) {
					// The Java stream becomes a Python global that StreamRedirect then wraps as
					// sys.stdout.
					pythonExecutionRunable.setValue("javaStream", //$NON-NLS-1$
							config.getOutStream().get());
					pythonExecutionRunable.executePythonCode("sys.stdout = StreamRedirect(javaStream)"); //$NON-NLS-1$
				}

				if (config.getErrStream().isPresent()) {
					pythonExecutionRunable.setValue("javaErrStream", //$NON-NLS-1$
							config.getErrStream().get());
					pythonExecutionRunable.executePythonCode("sys.stderr = StreamRedirect(javaErrStream)"); //$NON-NLS-1$
				}

				// Replace the original print by one that writes through the redirected streams
				pythonExecutionRunable.executePythonCode("def cprint(*objects, sep=' ', end='\\n', file=sys.stdout, flush=False):\n" 
						+"    message = \"\"\n"
						+"    for item in objects: message += str(item) + sep\n"
						+"    message += end\n"
						+"    file.write(message)\n"
						+"    if flush: file.flush()");
				// Rebinds print in the interpreter globals, so print calls in code queued later go
				// through cprint.
				pythonExecutionRunable.executePythonCode("print = cprint");
			}
		}

		/**
		 * The volatile flag makes additions racing with dispose either land before the queues are
		 * cleared or be refused.
		 */
		public void addExecutionCode(String code) {
			if (!this.executorDisposed) {
				this.codeQueue.add(code);
			}
		}

		public void addMultipleSampleUpdateCode(String code) {
			if (!this.executorDisposed) {
				this.multipleSampleGenerationQueue.add(code);
			}
		}

		public void addUpdateCode(String pythonSampleName, int sampleIndex,
				String sampleUpdateCode) {
			if (!this.executorDisposed) {
				this.updateSamplesQueue.add(new SampleUpdateQueueItem(
						pythonSampleName, sampleIndex, sampleUpdateCode));
			}
		}

		public boolean isPythonInializationCompleted() {
			return this.pythonInitilizationCompleted;
		}

		public boolean isPythonConfiguredForDataInjection() {
			return this.isPythonConfigured;
		}

		/**
		 * On failure it stops any repeating execution, logs the code, notifies the executor with
		 * the Python-side frames and returns false, without rethrowing.
		 */
		private boolean executePythonCode(String code) {
			try {
				this.pythonInterpreter.exec(code);
			} catch (JepException jepException) {
				repeatingPeriod = 0;
				Collection<StackTraceElement> stackTrace = getPythonStackTraceFromException(jepException);
				logger.error("Error executing code: " + jepException); //$NON-NLS-1$
				logger.error("Code being executed: " + code); //$NON-NLS-1$
				logger.error("Stack trace: " + stackTrace); //$NON-NLS-1$
				codeExecutor.notifyCodeExecutionFail(
						jepException.getMessage(), stackTrace);
				return false;
			}
			return true;
		}

		/**
		 * Walks the frames from the top and stops at the first .java file. push adds each frame to
		 * the front of the deque, so the result is reversed. For example, frames [p1, p2, X.java]
		 * iterate as p2, p1.
		 */
		private Collection<StackTraceElement> getPythonStackTraceFromException(
				JepException e) {
			Deque<StackTraceElement> trace = new ArrayDeque<StackTraceElement>();
			for (StackTraceElement traceElement : e.getStackTrace()) {
				// The Java files on the stack trace means that they are from the Jep classes
				// we finish the "python stack trace" export in this cases.
				if (traceElement.getFileName().endsWith(".java")) { //$NON-NLS-1$
					break;
				}
				trace.push(traceElement);
			}
			return trace;

		}

		/**
		 * Always handles the head item and removes it afterwards, even when its code fails, so a
		 * failing update never blocks the ones behind it. A finished notification is sent only on
		 * success.
		 */
		private void executeUpdateSamplesQueue() {
			while (!this.updateSamplesQueue.isEmpty()) {
				codeExecutor.notifyCodeExecutionStarted();
				if (executePythonCode(this.updateSamplesQueue.get(0).getSampleUpdateCode())) {
					codeExecutor.notifySampleUpdateFinished(
						this.updateSamplesQueue.get(0).getPythonSampleName(),
						this.updateSamplesQueue.get(0).getSampleIndex(), 
						(PyObject) this.pythonInterpreter.getValue(this.updateSamplesQueue.get(0).getPythonSampleName()));
				}
				this.updateSamplesQueue.remove(0);
			}
		}

		/**
		 * The length comes from Python as a long, and each element is fetched by an index
		 * expression. For example, a length of 3 reads samplesArray[0] through samplesArray[2]. If
		 * the code fails, nothing is reported as loaded.
		 */
		private void executeMultipleSampleCodeGeneration() {
			while (!this.multipleSampleGenerationQueue.isEmpty()) {
				codeExecutor.notifyCodeExecutionStarted();
				List<PyObject> loadedSamples = new ArrayList<PyObject>();
				if (executePythonCode(this.multipleSampleGenerationQueue.get(0))) {
					long arraySize = (long) this.pythonInterpreter.getValue("len(samplesArray)"); //$NON-NLS-1$
					for (long i = 0; i < arraySize; i++) {
						loadedSamples.add((PyObject) this.pythonInterpreter.getValue("samplesArray[" + i +"]"));  //$NON-NLS-1$//$NON-NLS-2$
					}
					codeExecutor.notifyListOfSamplesLoaded(loadedSamples);
				}
				this.multipleSampleGenerationQueue.remove(0);
			}
		}

		/**
		 * In one-shot mode each item runs once and is followed by a finished notification carrying
		 * the "sample" variable. In repeating mode every item runs each cycle and reports its
		 * sample, until the period drops to 0. The queue is then cleared and finished is sent with
		 * null.
		 */
		private void executePythonCodeQueue() {
			if (this.repeatingPeriod <= 0) {
				while (!this.codeQueue.isEmpty()) {
					codeExecutor.notifyCodeExecutionStarted();
					if (executePythonCode(this.codeQueue.get(0))) {
						try {
							codeExecutor.notifyCodeExecutionFinished(
									(PyObject) this.pythonInterpreter.getValue("sample")); //$NON-NLS-1$
						} catch (JepException e) {
							logger.error("Error executing Python code ", e); //$NON-NLS-1$
						}
					}
					this.codeQueue.remove(0);
				}
			} else {

				codeExecutor.notifyCodeExecutionStarted();
				while (repeatingPeriod > 0) {
					// The period is checked before each item so a stop takes effect mid-cycle. The
					// size is re-read each time, so code added during repetition joins the cycle.
					for (int i = 0; (i < codeQueue.size()) && (repeatingPeriod > 0); i++) {
						executePythonCode(this.codeQueue.get(i));
						try {
							codeExecutor.notifySample((PyObject) this.pythonInterpreter.getValue("sample")); //$NON-NLS-1$ 
						} catch (JepException e) {
							Collection<StackTraceElement> stackTrace = getPythonStackTraceFromException(e);
							codeExecutor
									.notifyCodeExecutionFail(e.getMessage(), stackTrace);
							repeatingPeriod = 0;
						}
					}
					try {
						// After a stop the period is 0, so this last sleep returns almost at once
						// and the while condition then ends the loop.
						Thread.sleep(repeatingPeriod);
					} catch (InterruptedException e) {
						// Do nothing. We don't care about this exception
					}

				}
				this.codeQueue.clear();
				codeExecutor.notifyCodeExecutionFinished(null);
			}
		}

		@Override
		public void run() {
			// If initialization fails, run returns at once, and queued code is never executed.
			this.initializePythonInterpreter(config);
			if ((isPythonConfigured) && (pythonInitilizationCompleted)) {
				codeExecutor.notifyPythonInitializationSuccess();

				// Polls the queues every 100 ms until disposed; the lists are synchronized lists
				// shared with caller threads.
				while (!this.executorDisposed) {
					try {
						if (this.multipleSampleGenerationQueue.isEmpty()
								&& this.updateSamplesQueue.isEmpty()
								&& this.codeQueue.isEmpty()) {
							// When all queues are empty it polls every 100 ms. An idle worker
							// therefore notices dispose within about that time.
							Thread.sleep(100);
						} else {
							this.executeMultipleSampleCodeGeneration();
							this.executeUpdateSamplesQueue();
							this.executePythonCodeQueue();
							// Reset after each round, so code submitted later through
							// executePythonCode runs once unless a period is set again.
							this.repeatingPeriod = 0;
						}
					} catch (InterruptedException e) {
						// Do nothing. We don't care about this exception
					}
				}
			}

		}

		private void clearExecutionQueues() {
			this.multipleSampleGenerationQueue.clear();
			this.updateSamplesQueue.clear();
			this.codeQueue.clear();
		}

		@Override
		public void dispose() {
			// The flag is set before clearing so new additions are refused. A repeating execution
			// already running continues until its period is set to 0, since that loop checks only
			// repeatingPeriod.
			this.executorDisposed = true;
			clearExecutionQueues();
		}
	}

	/**
	 * Stays false while the worker is still starting, and also after a failed initialization.
	 */
	public boolean isPythonInterpreterInitialized() {
		return this.pythonExecutionRunable.isPythonInializationCompleted();
	}

	public boolean isPythonInterpreterReadyForDdsCodeExecution() {
		return this.pythonExecutionRunable.isPythonConfiguredForDataInjection();
	}

	/**
	 * Does not interrupt the worker thread or decrement instancesCreated. The worker exits on its
	 * next check of the disposed flag.
	 */
	@Override
	public void dispose() {
		this.pythonExecutionRunable.dispose();
	}


	/**
	 * Read only by initializePythonInterpreterWrapper, so it has no effect once Python is already
	 * initialized.
	 */
	public static void setSkipPythonSharedLibraryCheck(boolean skipCheck) {
		PythonInterpreterWrapper.skipPythonSharedLibraryCheck = skipCheck;
	}
}
