/*
 * Finds a Python interpreter, runs it as a child process to learn its version, home, sys.path and
 * pip module list, and turns those answers into per-OS, per-version file paths for packages and
 * native libraries. Three pieces of static state are shared: PREFERENCE_PYTHON_LIST (hints
 * consumed by tryToFindPythonExe), pythonExecutable (the interpreter used by the argument-less
 * runPythonCommand, set once and then kept), and extractedWheels (a fallback API module built from
 * bundled wheel files). Hints and setPythonExecutable only take effect if called before the first
 * lookup fills pythonExecutable. Most lookups report failure by logging and returning null or ""
 * rather than throwing.
 */
package com.lornevex.tools.console.pythonwrapper;

import com.lornevex.dds.tools.infrastructure.logging.OS;
import com.lornevex.ndds.config.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PythonUtils {
	public static final Logger logger = LogManager.getLogger(PythonUtils.class);

    /**
     * Set per OS in the static block and used only by isDefaultPythonHome as a path prefix.
     */
    private static String DEFAULT_PYTHON_INSTALLATION_DIR;
    /**
     * Holds, in insertion order, absolute executable paths from addPythonHintPath and bare names
     * such as "python3.10" from addPythonVersionPreference; tryToFindPythonExe tries them first,
     * in that order.
     */
    private static final List<String> PREFERENCE_PYTHON_LIST = new ArrayList<>();


    /**
     * Name of the environment variable the platform searches for native libraries; on Windows that
     * is PATH itself.
     */
    public static String LD_LIBRARY_PATH_NAME;

    static {
        // Chosen once at class load; an unrecognised OS gets placeholder strings, so prefix checks
        // against the default directory will not match real paths there.
        switch (OS.current) {
            case LINUX:
                DEFAULT_PYTHON_INSTALLATION_DIR = "/usr";
                LD_LIBRARY_PATH_NAME = "LD_LIBRARY_PATH";
                break;
            case WINDOWS:
                DEFAULT_PYTHON_INSTALLATION_DIR = System.getProperty("user.home") + "\\AppData\\Local\\Programs\\Python\\";
                LD_LIBRARY_PATH_NAME = "PATH";
                break;
            case MACOS:
                DEFAULT_PYTHON_INSTALLATION_DIR = "/usr";
                LD_LIBRARY_PATH_NAME = "DYLD_LIBRARY_PATH";
                break;
            default:
                LD_LIBRARY_PATH_NAME = "unkown";
                DEFAULT_PYTHON_INSTALLATION_DIR = "unkown";
                break;
        }
    }

    /**
     * Returns "" instead of null when nothing is found, so callers test isEmpty(); on Windows
     * "python3" is looked up as "python3.exe".
     */
    private static String findExecutableOnPath(String name)
    {
        if (OS.current == OS.WINDOWS) {
            name += ".exe";
        }

        File file = findFileOnPath(name);
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    private static File findFileOnPath(String name) {
        // PATH entries are scanned in order and the first regular, executable file wins, so
        // earlier directories shadow later ones.
        for (String dirname : System.getenv("PATH").split(File.pathSeparator)) {
            File file = new File(dirname, name);
            if (file.isFile() && file.canExecute()) {
                return file;
            }
        }
        return null;
    }



    /**
     * Only affects the next tryToFindPythonExe call; once pythonExecutable is cached, later hints
     * are not consulted by runPythonCommand(List).
     */
    public static void addPythonHintPath(File pythonExe) {
        PREFERENCE_PYTHON_LIST.add(pythonExe.getAbsolutePath());
    }

    /**
     * For example (3, 10) adds "python3.10", which tryToFindPythonExe then searches for on PATH.
     */
    public static void addPythonVersionPreference(int major, int minor) {
        PREFERENCE_PYTHON_LIST.add("python" + major + "." + minor);
    }

    public static void clearPythonVersionPreference() {
        PREFERENCE_PYTHON_LIST.clear();
    }

    /**
     * Same scan as findFileOnPath but over java.library.path, and a library only needs to be
     * readable, not executable.
     */
    private static File findFileOnJavaLibraryPath(String name) {
        for (String dirname : System.getProperty("java.library.path").split(File.pathSeparator)) {
            File file = new File(dirname, name);
            if (file.isFile() && file.canRead()) {
                return file;
            }
        }
        return null;
    }

    public static String runPythonCommand(File pythonExe, List<String> command) {
        return runPythonCommand(pythonExe, command, false);
    }
    /**
     * With newLines false the output lines are joined with no separator, so a version print of
     * "3.10\n" comes back as "3.10", ready for string comparison.
     */
    public static String runPythonCommand(File pythonExe, List<String> command, boolean newLines) {
        // A missing or non-executable interpreter yields "" without starting a process.
        if (!pythonExe.exists() || !pythonExe.canExecute()) {
            logger.error("Can't run python: '" + pythonExe + "'");
            return "";
        }
        String out = "";
        List<String> fullCommand = new ArrayList<>();
        fullCommand.add(pythonExe.getAbsolutePath());
        fullCommand.addAll(command);
        ProcessBuilder pBuilder = new ProcessBuilder(fullCommand);
        // Merging stderr into stdout means one reader drains both, so the child cannot stall on a
        // full error pipe and error text ends up in the returned string.
        pBuilder.redirectErrorStream(true);
        try {
            Process process = pBuilder.start();
            // The output is read before the exit code. The output is still returned on a non-zero
            // exit, so callers see the error text rather than "".
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(),
                            StandardCharsets.UTF_8))) {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    if (newLines) {
                        builder.append("\n");
                    }
                }
                out = builder.toString();
                // waitFor runs only after the stream hits end-of-file, so by then the child has
                // closed its output.
                int exitCode = process.waitFor();
                if (exitCode != 0) {
                    logger.error("Error while running command: " + command + "\n " + out);
                }
            }
        } catch (IOException e) {
            logger.error("Error while running command: " + command + "\n " + out);
        } catch (InterruptedException e) {
            logger.error("Error while running command: " + command + "\n " + out);
        }
        return out;
    }

    /**
     * Filled lazily by runPythonCommand(List) or once by setPythonExecutable; the shown code never
     * resets it, and getOrGuessPythonHome uses its null state to pick a path.
     */
    private static File pythonExecutable = null;

    /**
     * The search runs on first use; if it fails the field stays null, so every later call searches
     * again and returns "" until an interpreter appears.
     */
    public static String runPythonCommand(List<String> command) {
        if(pythonExecutable == null) {
            pythonExecutable = tryToFindPythonExe();
            if (pythonExecutable == null) {
                logger.error("Python not found, can't run command " + command);
                return "";
            }
        }
        return runPythonCommand(pythonExecutable, command);
    }

    /**
     * Prints major, a dot, then minor, e.g. "3.10" followed by a newline that the default
     * runPythonCommand drops.
     */
    public static final String[] VERSION_COMMAND = new String[] { "-c", "import sys; print(sys.version_info[0], end='.'); print(sys.version_info[1])" };
    /**
     * Prints sys.path as a Python list literal, which getPipSitePackageLocations splits by hand.
     */
    public static final String[] PIP_SITE_COMMAND = new String[] { "-c", "import sys; print(sys.path)" };
    /**
     * Prints the directory holding the standard inspect module, i.e. the stdlib directory, such as
     * /usr/lib/python3.10.
     */
    public static final String[] PYTHON_HOME_COMMAND = new String[] { "-c", "import os; import inspect; print(os.path.dirname(inspect.getfile(inspect)))" };
    /**
     * Asks pip for its installed packages as JSON; the version-check flag keeps an extra notice
     * out of the merged output that getAvailableModules parses.
     */
    public static final String[] MODULE_EXISTS_COMMAND = new String[] { "-m", "pip", "list", "--format", "json", "--disable-pip-version-check" };

    /**
     * Underscored names and their older dotted forms are both searched for; the embedded name
     * labels the module built from extracted wheels.
     */
    public static final String RTI_CONNEXT_MODULE_NAME = "rti_connext";
    public static final String RTI_CONNEXT_MODULE_NAME_OLD = "rti.connext";
    public static final String RTI_CONNEXT_ACTIVATED_MODULE_NAME = "rti_connext_activated";
    public static final String RTI_CONNEXT_ACTIVATED_MODULE_NAME_OLD = "rti.connext.activated";
    public static final String RTI_CONNEXT_EMBEDDED_ACTIVATED_MODULE_NAME = "extracted.rti.connext.activated";

    /**
     * Runs the interpreter to locate its standard library and returns the directory two levels
     * above it (one level on Windows). Returns null if the exe is null or unreadable, or if the printed path does not
     * exist.
     */
    public static File getPythonHome(File pythonExe) {
        if (pythonExe == null || !pythonExe.exists() || !pythonExe.canRead()) {
            logger.error("Can't get Python home of " + pythonExe);
            return null;
        }
        // On failure the output is empty or error text, which normally is not an existing path, so
        // the method ends with null.
        String realPath = runPythonCommand(pythonExe, Arrays.asList(PYTHON_HOME_COMMAND));
        File realFile = new File(realPath);

        if (realFile.exists()) {
            // On Windows the stdlib is "<home>\Lib", so its parent is the home.
            if (OS.current == OS.WINDOWS) {
                return realFile.getParentFile();
            }
            // For example stdlib /usr/lib/python3.10 gives /usr; on Windows C:\...\Python310\Lib
            // gives C:\...\Python310.
            return realFile.getParentFile().getParentFile();
        }
            
        return null;
    }
    /**
     * Asks the default Python interpreter where its standard library lives
     * and returns the directory two levels above it (one level on Windows).
     *
     * @return the guessed Python home, or null if it can't be determined
     */
    public static File guessPythonHome() {
        // Uses the cached or auto-found interpreter, so calling this may trigger
        // tryToFindPythonExe and fill pythonExecutable.
        String exePath = runPythonCommand(Arrays.asList(PYTHON_HOME_COMMAND));
        File file = new File(exePath);

        if (!file.exists()) {
            return null;
        }

        return OS.current == OS.WINDOWS ? file.getParentFile() : file.getParentFile().getParentFile();

    }

    /**
     * Both branches reduce the stdlib directory the same way; the difference is only which
     * interpreter is asked.
     */
    public static File getOrGuessPythonHome() {
        final File dir;
        if (pythonExecutable == null) {
            dir = guessPythonHome();
        } else {
            dir = getPythonHome(pythonExecutable);
        }
        return dir;
    }
    
    /**
     * Search order is the preference list, then python3 on PATH, then python on PATH; it returns
     * the file but does not store it in pythonExecutable.
     */
    public static File tryToFindPythonExe() {

        String pythonExePath = "";

        if (!PREFERENCE_PYTHON_LIST.isEmpty()) {
            // The loop stops at the first entry that produces a non-empty path.
            for (int i = 0; i < PREFERENCE_PYTHON_LIST.size() && pythonExePath.isEmpty(); i++) {
                String path = PREFERENCE_PYTHON_LIST.get(i);
                File exe = new File(path);
                // An entry that is an existing executable is a hint path; it is accepted only if
                // its home resolves, and that home is pushed to PythonInterpreterWrapper as a side
                // effect.
                if (exe.exists() && exe.canExecute()) {
                    pythonExePath = exe.getAbsolutePath();
                    File pythonHome =  PythonUtils.getPythonHome(exe);
                    if (pythonHome != null) {
                        PythonInterpreterWrapper.setPythonHome(pythonHome);
                    } else {
                        logger.warn("Trying to find system pythons since couldn't get Python home for hinted path: " + path);
                        // Clearing the path keeps the loop going, so the next preference gets a
                        // try.
                        pythonExePath = "";
                    }

                } else {
                    // Any other entry is treated as a command name, e.g. "python3.10", searched on
                    // PATH; no Python home is set in this branch.
                    pythonExePath = findExecutableOnPath(path);
                }

            }
            if (pythonExePath.isEmpty()) {
                logger.warn("Trying to find system pythons hints were not successful: " + PREFERENCE_PYTHON_LIST);
            }
        }

        if (pythonExePath.isEmpty()) {
            pythonExePath = findExecutableOnPath("python3");
        }

        if (pythonExePath.isEmpty()) {
            pythonExePath = findExecutableOnPath("python");
            if (pythonExePath.isEmpty()) {
                logger.error("Python could not be found in PATH. Tried looking for python3 and python");
                return null;
            }
        }

        // The PATH search already required an executable, so this mainly guards the hint-path
        // branch.
        File file = new File(pythonExePath);
        if (file.exists() && file.canExecute()) {
            return file;
        }
        return null;

    }

    /**
     * Builds <packageLocation>/<Linux|Windows|Darwin>/<packageName>_<major.minor> without checking
     * it exists; e.g. "jep", "3.10.4", "/opt/lib" on Linux gives /opt/lib/Linux/jep_3.10.
     */
    public static File getCustomPackageLocation(String packageName, String pythonVersion, String packageLocation) {
        StringBuilder builder = new StringBuilder(packageLocation);
        builder.append(File.separator);

        switch (OS.current) {
            case LINUX:
                builder.append("Linux");
                break;
            case WINDOWS:
                builder.append("Windows");
                break;
            case MACOS:
                builder.append("Darwin");
                break;
            default:
                logger.error("Error OS not supported " + OS.current);
                return null;
        }

        // The version must start with digits, a dot and digits; "3.10.4" yields groups 3 and 10,
        // while "3" alone is rejected.
        final Pattern pattern = Pattern.compile("(\\d+)\\.(\\d+).*");
        Matcher matcher = pattern.matcher(pythonVersion);

        if (!matcher.matches() || matcher.groupCount() < 2) {
            logger.error("Unrecognized Python version " + pythonVersion);
            return null;
        }

        final String majorMinor = matcher.group(1) + "." + matcher.group(2);
        // The "major.minor" string must appear in JepLocation.SUPPORTED_PYTHONS for any package
        // location, not only for jep.
        final boolean isVersionSupported = JepLocation.SUPPORTED_PYTHONS.contains(majorMinor);

        if (!isVersionSupported) {
            logger.error("Error: unsupported Python version  " + majorMinor);
            return null;
        }

        builder.append(File.separator);
        builder.append(packageName +"_" + majorMinor);
        return new File(builder.toString());
    }

    public static File getJepPackageLocation(String pythonVersion) {
        return getCustomPackageLocation("jep", pythonVersion, JepLocation.PACKAGE_LOCATION);
    }


    /**
     * Activated packages come before plain ones and underscored names before dotted ones within
     * each pair; getConnextPythonApiLocation returns the first of these that exists.
     */
    private static final List<String> PYTHON_API_MODULES_ORDER = Arrays.asList(RTI_CONNEXT_ACTIVATED_MODULE_NAME, RTI_CONNEXT_MODULE_NAME, RTI_CONNEXT_ACTIVATED_MODULE_NAME_OLD, RTI_CONNEXT_MODULE_NAME_OLD );

    /**
     * Searches the given location for the first existing Python API package
     * directory matching the given Python version.
     * @param pythonVersion Python version string
     * @param connextLocation base directory to search in
     * @return the package directory, or null if none exists
     */
    public static File getConnextPythonApiLocation(String pythonVersion, String connextLocation) {
        // An unsupported OS or Python version makes every candidate null, so the result is null.
        for(final String moduleName : PYTHON_API_MODULES_ORDER) {
            File connextModule = getCustomPackageLocation(moduleName, pythonVersion, connextLocation);
            if (connextModule != null && connextModule.exists()) {
                return connextModule;
            }
        }
        return null;
    }

    /**
     * Looks in <jep package>/jep for the first native library file whose name contains "jep".
     */
    public static File getJepLibraryLocation(String pythonVersion) {
        File jepPackageFile = getJepPackageLocation(pythonVersion);
        if (jepPackageFile == null) {
            logger.error("Error finding JEP packages for Python " + pythonVersion);
            return null;
        }
        StringBuilder builder = new StringBuilder(getJepPackageLocation(pythonVersion).getAbsolutePath());
        builder.append(File.separator + "jep");

        File jepDir = new File(builder.toString());
        if(!jepDir.exists() || !jepDir.canRead()) {
            logger.error("Error reading path " + jepDir.getAbsolutePath());
            return null;
        }

        if (OS.current == OS.UNKNOWN) {
            logger.error("Error OS not supported " + OS.current);
            return null;
        }


        // macOS is matched on ".so" here, the same as Linux, not ".dylib".
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                switch(OS.current) {
                    case LINUX: case MACOS:
                        return  name.endsWith(".so");
                    case WINDOWS:
                        return name.endsWith(".dll");
                    default:
                        return false;
                }
            }
        };
        File jepLib = null;
        // listFiles gives no guaranteed order, so if several files match, which one is returned is
        // not fixed.
        for(File file : jepDir.listFiles(filter) ) {
            if(file.getName().contains("jep")) {
                jepLib = file;
                break;
            }
        }

        return jepLib;
    }

    /**
     * One-shot setter: it is ignored with an error if a value is already there, including one
     * found by auto-search, so call it before anything that uses runPythonCommand(List); a
     * nonexistent file also fails canExecute.
     */
    public static void setPythonExecutable(File exe) {
        if (pythonExecutable != null) {
            logger.error("pythonExecutable already set");
            return;
        }
        if (!exe.canExecute()) {
            logger.error("No execution permissions for '" + exe + "'");
            return;
        }
        pythonExecutable = exe;
    }

    public static List<File> getPipSitePackageLocations(File pythonExe) {
        String[] array;
        final String output = runPythonCommand(pythonExe, Arrays.asList(PIP_SITE_COMMAND));
        // For example "['', '/usr/lib/python310.zip', '/usr/lib/python3.10']" splits into three
        // parts; the empty one is skipped and the others are kept only if they exist and are
        // readable.
        array = output.replace("[", "").replace("]", "").split(",");
        ArrayList<File> directories = new ArrayList<>();
        for(String path : array) {
            File f;
            path = path.replace("'", "").trim();
            if(path.isEmpty()) {
                continue;
            }

            f = new File(path);
            if (f.exists() && f.canRead()) {
                directories.add(f);
            }
        }

        return directories;
    }

    /**
     * Only an active virtual environment, signalled by VIRTUAL_ENV, is considered: e.g.
     * /home/u/.venv/lib/python3.10/site-packages; otherwise, or if that directory is missing, null
     * is returned.
     */
    public static File getUserSitePackageLocations(File pythonExe) {

        File output = null;
        final String venv =  System.getenv("VIRTUAL_ENV");
        if (venv != null) {
            final String version = "lib" + File.separator + "python" + getPythonVersion(pythonExe) + File.separator + "site-packages";
            File folder = new File(venv, version);
            if(folder.isDirectory()) {
                output = folder;
            }
        }

        return output;
    }

    /**
     * The File is built from whatever the interpreter printed, so callers must check it exists.
     */
    public static File  guessPipSitePackageLocation() {
        return  new File(runPythonCommand(Arrays.asList("-c", "import sysconfig; print(sysconfig.get_paths()['purelib'])")));
    }

    /**
     * With useCache true the answer comes from PythonUtilsCache.getVersion; with false the
     * interpreter is run every call. The one-argument overload uses the cache.
     */
    public static String getPythonVersion(File pythonExecutable, boolean useCache) {
        if(useCache) {
            return  PythonUtilsCache.getVersion(pythonExecutable);
        }
        return runPythonCommand(pythonExecutable, Arrays.asList(VERSION_COMMAND));
    }


    public static String getPythonVersion(File pythonExecutable) {
        return getPythonVersion(pythonExecutable, true);
    }

    /**
     * For example /usr/bin/python3 matches on Linux and macOS; on Windows the prefix is the
     * per-user Programs\Python folder.
     */
    public static boolean isDefaultPythonHome(File pythonExecutable) {
        return pythonExecutable.getAbsolutePath().startsWith(DEFAULT_PYTHON_INSTALLATION_DIR);
    }

    /**
     * "3.10" gives python310.dll on Windows, libpython3.10.so.1.0 on Linux, libpython3.10.dylib on
     * macOS, and bare libpython3.10 on any other OS.
     */
    public static String getPythonLibName(String version) {
        StringBuilder builder = new StringBuilder();

        if (OS.current == OS.WINDOWS) {
            builder.append("python" + version.replace(".", "") +".dll");
        } else {
            builder.append("libpython" + version);

            if (OS.current == OS.LINUX) {
                builder.append(".so.1.0");
            } else if (OS.current == OS.MACOS) {
                builder.append(".dylib");
            }
        }
        return builder.toString();
    }


    /**
     * The library is expected directly inside the home directory, with no lib subfolder, and must
     * be both present and executable.
     */
    public static File getPythonSharedLibrary(File pythonHome, String pythonVersion) {
        StringBuilder builder = new StringBuilder();

        builder.append(pythonHome.getAbsolutePath() + File.separator);
        builder.append(getPythonLibName(pythonVersion));

        File sharedLib = new File(builder.toString());
        if (sharedLib.exists() && sharedLib.canExecute()) {
            return sharedLib;
        }
        logger.error("Couldn't find shared lib '" + sharedLib +"'");
        return null;
    }

    /**
     * Retries with an "m" suffix, e.g. libpython3.7m.so.1.0 after libpython3.7.so.1.0, before
     * giving up with null.
     */
    public static File tryToFindPythonSharedLibraryFromPath(String version) {
        String libName = getPythonLibName(version);
        File lib = findFileOnJavaLibraryPath(libName);

        if (lib == null) {
            libName =  getPythonLibName(version + "m");
            lib = findFileOnJavaLibraryPath(libName);
        }

        if (lib != null) {
            return lib;
        }

        return lib;
    }

    public static Map<String, PythonModule> getAvailableModules(File pythonExe) {
        return getAvailableModules(pythonExe, true);
    }
    /**
     * Cached results are returned first; when
     * PythonInterpreterWrapper.skipPythonSharedLibraryCheck is set, an empty map is returned
     * without running pip.
     */
    public static Map<String, PythonModule> getAvailableModules(File pythonExe, boolean useCache) {

        if(useCache) {
            return  PythonUtilsCache.getModules(pythonExe);
        }

        if(PythonInterpreterWrapper.skipPythonSharedLibraryCheck) {
            logger.warn("Getting modules NOT supported in tests. Returning empty map.");
            return new HashMap<>();
        }

        String output = runPythonCommand(pythonExe, Arrays.asList(MODULE_EXISTS_COMMAND));
        // Because stderr is merged, notices may surround the JSON; e.g. "WARNING...\n[{\"name\":
        // \"pip\", \"version\": \"23.0\"}]" is cut down to the bracketed list.
        int start = output.indexOf("[{");
        int end = output.indexOf("}]");
        // No JSON module list in the output (e.g. pip missing or no modules)
        if (start < 0 || end < start) {
            return new HashMap<>();
        }
        output = output.substring(start, end + 2);
        List<PythonModule> list = PythonModule.fromJson(output);
        HashMap<String, PythonModule> map = new HashMap<>();

        if (list == null) {
            return map;
        }

        // Keyed by package name; if a name repeats, the later entry replaces the earlier one.
        for(PythonModule module : list) {
            map.put(module.getName(), module);
        }

        return map;
    }

    /**
     * The string is checked as given, with no reduction to "major.minor" as
     * getCustomPackageLocation does.
     */
    public static boolean isPythonVersionSupported(String pythonVersionDetected) {
        return JepLocation.SUPPORTED_PYTHONS.contains(pythonVersionDetected);
    }

    /**
     * Returns "" when no API module, installed or extracted, is available.
     */
    public static String getConnextApiVersion(File pythonExe) {
        String version = "";

        PythonModule modules = isPythonApiAvailable(pythonExe);

        if(modules != null) {
            version = modules.getVersion();
        }

        return version;
    }

    /***
     * Return module or null if not found
     */
    public static PythonModule isPythonApiAvailable(File pythonExe) {
        // Always uses the cached module list, and checks activated names before plain ones, new
        // names before old ones.
        final Map<String, PythonModule> modules = PythonUtilsCache.getModules(pythonExe);
        PythonModule module = null;
        if(modules.containsKey(RTI_CONNEXT_ACTIVATED_MODULE_NAME)) {
            module = modules.get(RTI_CONNEXT_ACTIVATED_MODULE_NAME);
        } else if(modules.containsKey(RTI_CONNEXT_ACTIVATED_MODULE_NAME_OLD)) {
            module = modules.get(RTI_CONNEXT_ACTIVATED_MODULE_NAME_OLD);
        } else if(modules.containsKey(RTI_CONNEXT_MODULE_NAME)) {
            module = modules.get(RTI_CONNEXT_MODULE_NAME);
        } else if(modules.containsKey(RTI_CONNEXT_MODULE_NAME_OLD)) {
            module = modules.get(RTI_CONNEXT_MODULE_NAME_OLD);
        }

        if (module == null) {

            // The extracted module is built once and reused; it is rebuilt if an earlier try gave
            // null or if its recorded location is no longer a directory, e.g. after the temp
            // folder was cleared.
            if (extractedWheels == null) {
                extractedWheels = tryToExtractWheels(pythonExe);
            } else {
                final Optional<File> location = extractedWheels.getLocation();
                if(location.isPresent() && !location.get().isDirectory()) {
                    extractedWheels = tryToExtractWheels(pythonExe);
                }
            }

            module = extractedWheels;
        }

        return module;
    }

    /**
     * Module built from bundled wheels; it stays null until an extraction succeeds.
     */
    private static PythonModule extractedWheels = null;

    /**
     * Wheels are read from NDDSHOME/resource/python_api and unpacked into
     * <workspace>/python_wheels; the result is reported under the embedded name with the product
     * version.
     */
    private static PythonModule tryToExtractWheels(File pythonExe) {
        File wheelsDirectory = new File(System.getenv("NDDSHOME"), "resource/python_api");

        if(!wheelsDirectory.exists()) {
            return null;
        }

        File workspace = null;
        try {
            workspace = getAdminConsoleWorkspace();
        } catch (IOException e) {
            logger.error(e);
        }

        if (workspace == null) {
            logger.error("Can't get workspace.");
            return null;
        }

        final File wheelsOutputDirectory = new File(workspace, "python_wheels");

        if (!wheelsOutputDirectory.exists()) {
            // mkdirs also creates a missing workspace directory, which the CONNEXT_WORKSPACE
            // branch of getAdminConsoleWorkspace does not create itself.
            if (!wheelsOutputDirectory.mkdirs()) {
                logger.error("Can't create directory to extract wheels: " + wheelsOutputDirectory);
                return null;
            }
        }

        if (!wheelsOutputDirectory.isDirectory() || !wheelsOutputDirectory.canWrite()) {
            logger.error("Can't extract wheels in the following directory " + wheelsOutputDirectory);
            return null;
        }

        File extractedWheel = null;
            try {
                extractedWheel = extractPythonWheelFromFolder(pythonExe, wheelsDirectory, wheelsOutputDirectory);
            } catch (IOException e) {
                extractedWheel = null;
               logger.error(e);
            }

        if (extractedWheel == null) {
            logger.error("Wheels couldn't be extracted.");
            return null;
        }


       final PythonModule module = new PythonModule(RTI_CONNEXT_EMBEDDED_ACTIVATED_MODULE_NAME, Version.get_instance().get_product_version().toVersionString());
       module.setLocation(extractedWheel);

       return module;
    }

    /**
     * A CONNEXT_WORKSPACE system property (not an environment variable) wins; otherwise a
     * versioned admin_console_<version> folder under java.io.tmpdir is used and created with a
     * single mkdir.
     */
    private static File getAdminConsoleWorkspace() throws IOException {
        String workspace =   System.getProperty("CONNEXT_WORKSPACE");
        File directory = null;
        if (workspace != null) {
            directory = new File(workspace, "user_config/admin_console");
        } else {
            workspace = System.getProperty("java.io.tmpdir");
            final String folderName = "admin_console_" + Version.get_instance().get_product_version().toVersionString();
            directory = new File(workspace, folderName);

            if (!directory.exists()) {
                if (!directory.mkdir()) {
                    logger.error("Couldn't create folder, " + directory);
                    directory = null;
                }
            }
        }
        return directory;
    }

    private static File extractPythonWheelFromFolder(File pythonExe, File inputFolder, File outputFolder) throws IOException {
        // Accepts exactly the four installed-module names; the embedded name is not accepted.
        final Predicate<String> filter = new Predicate<String>() {
            @Override
            public boolean test(String name) {
                if(name.equals(RTI_CONNEXT_MODULE_NAME) ||
                   name.equals(RTI_CONNEXT_MODULE_NAME_OLD) ||
                   name.equals(RTI_CONNEXT_ACTIVATED_MODULE_NAME) ||
                   name.equals(RTI_CONNEXT_ACTIVATED_MODULE_NAME_OLD)) {
                    return true;
                }
               return false;
            }
        };


        return extractWheelFromFolder(pythonExe, inputFolder, outputFolder, filter);
    }

    /**
     * The first ".whl" file whose package passes the filter and whose Python version equals the
     * interpreter's "major.minor" is extracted; other files are skipped.
     */
    private static File extractWheelFromFolder(File pythonExe, File inputFolder, File outputFolder, Predicate<String> packageFilter) throws IOException {
        final String pythonVersion = getPythonVersion(pythonExe);
        WheelFile matchingWheelFile = null;

        for(File file : inputFolder.listFiles()) {
            try {
                if (file.getName().endsWith(".whl")) {
                    WheelFile wheel = WheelFile.parseFromFile(file);

                    if (!packageFilter.test(wheel.getPackageName())) {
                        logger.debug("Ignoring wheel, package name didn't pass filter");
                        continue;
                    }

                    if (!wheel.getPythonVersion().equals(pythonVersion)) {
                        logger.debug("Ignoring wheel, python version mismatch, wanted '" + pythonVersion + "' got " + wheel);
                        continue;
                    }

                    matchingWheelFile = wheel;
                    break;
                }
            } catch (IllegalArgumentException ex) {
                logger.error(ex);
            }

        }

        if (matchingWheelFile == null) {
            logger.error("Couldn't find matching wheel file for Python " + pythonVersion + " inside " + inputFolder);
            return null;
        }

        // Returns whatever File the wheel extraction produces for the output folder.
        return matchingWheelFile.extractWheelToFolder(outputFolder);
    }

}
