package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.dialog.CustomProgressDialog;
import com.lornevex.tools.launcher.dialog.DialogSettings;
import com.lornevex.tools.launcher.dialog.ICommandsProvider;
import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.main.UserPreferences;
import com.lornevex.tools.launcher.panel.util.ConfigurationTab;
import com.lornevex.tools.launcher.panel.util.Description;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.exec.OS;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Launching of programs, terminals and elevated commands, logging to the Log tab and the log
 * file, opening files and web pages, downloads and unpacking, and small UI helpers shared by the
 * Launcher's panels and dialogs.
 */
public class UtilsLaunch {

	/** Under test, work that normally runs on worker threads runs on the caller's thread */
	public static boolean testing = false;

	private static final String LOG_FILE_NAME = "launcher.log";
	/** Terminal emulators tried on Linux, in order; each takes "-e program args..." */
	private static final String[] LINUX_TERMINALS = { "x-terminal-emulator", "gnome-terminal", "konsole",
			"xfce4-terminal", "xterm" };

	private static StyledText logTextField;
	private static BufferedWriter logFileWriter;

	// ---------------------------------------------------------------- log

	public static void setLogTextField(StyledText styledText) {
		logTextField = styledText;
	}

	/**
	 * Add a line to the Log tab and the log file; before the Log tab exists it goes to the
	 * console.
	 */
	public static void logText(final String text) {
		final String line = (text == null ? "null" : text) + System.lineSeparator();
		final StyledText field = logTextField;
		if (field == null || field.isDisposed()) {
			System.out.print(line);
			return;
		}
		Display display = field.getDisplay();
		Runnable append = new Runnable() {
			@Override
			public void run() {
				if (!field.isDisposed()) {
					field.append(line);
					field.setTopIndex(field.getLineCount() - 1);
				}
			}
		};
		if (Display.getCurrent() == display) {
			append.run();
		} else if (!display.isDisposed()) {
			display.asyncExec(append);
		}
		BufferedWriter writer = getLogFileWriter();
		if (writer != null) {
			synchronized (writer) {
				try {
					writer.append(line);
					writer.flush();
				} catch (IOException e) {
					// the Log tab still shows the line
				}
			}
		}
	}

	/**
	 * @return the writer of launcher.log in the user's launcher configuration directory, or null
	 *         when that directory does not exist
	 */
	public static synchronized BufferedWriter getLogFileWriter() {
		if (logFileWriter == null) {
			String dir = UtilsInstallation.getUserConfigLauncherDir();
			if (dir != null && new File(dir).isDirectory()) {
				try {
					logFileWriter = new BufferedWriter(new FileWriter(new File(dir, LOG_FILE_NAME), true));
				} catch (IOException e) {
					return null;
				}
			}
		}
		return logFileWriter;
	}

	// ---------------------------------------------------------------- files, URLs, paths

	/** Open a web address in the browser, or a file or folder with its application. */
	public static boolean openFileOrURL(String fileOrUrl) {
		if (fileOrUrl == null || fileOrUrl.isEmpty()) {
			return false;
		}
		boolean launched = Program.launch(fileOrUrl);
		if (!launched) {
			String opener = OS.isFamilyMac() ? "open" : (OS.isFamilyWindows() ? null : "xdg-open");
			if (opener != null) {
				try {
					new ProcessBuilder(opener, fileOrUrl).start();
					launched = true;
				} catch (IOException e) {
					launched = false;
				}
			}
		}
		if (!launched) {
			logText("Could not open " + fileOrUrl);
		}
		return launched;
	}

	/** @return the icon of the program that opens the address or file, or null */
	public static Image getApplicationIcon(String url) {
		if (url == null) {
			return null;
		}
		String extension = url.startsWith("http") ? ".html" : "." + FilenameUtils.getExtension(url);
		Program program = Program.findProgram(extension);
		ImageData data = program == null ? null : program.getImageData();
		return data == null ? null : new Image(Display.getDefault(), data.scaledTo(16, 16));
	}

	/** Use the platform's separator for every / or \ in the path. */
	public static String adjustPathSeparator(String path) {
		return path == null ? null : FilenameUtils.separatorsToSystem(path);
	}

	/** @return the executable file extensions of the OS, "" (none) first */
	public static String[] getOSExecutableExtensions() {
		if (OS.isFamilyWindows()) {
			return new String[] { "", ".exe", ".bat", ".cmd" };
		}
		return new String[] { "" };
	}

	public static boolean isValidExecutable(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.canExecute();
	}

	/** Append ".bat" on Windows; elsewhere the path is returned as it is. */
	public static String appendBatExtension(String path) {
		return OS.isFamilyWindows() && path != null && !path.endsWith(".bat") ? path + ".bat" : path;
	}

	/** Append ".exe" on Windows; elsewhere the path is returned as it is. */
	public static String appendExeExtension(String path) {
		return OS.isFamilyWindows() && path != null && !path.endsWith(".exe") ? path + ".exe" : path;
	}

	public static String createPathFromStrings(String[] parts) {
		return String.join(File.separator, parts);
	}

	/** @return a new temporary directory */
	public static Path getTempDirectory() {
		try {
			return Files.createTempDirectory("launcher");
		} catch (IOException e) {
			return new File(System.getProperty("java.io.tmpdir")).toPath();
		}
	}

	public static boolean matchExtension(String file, String extension) {
		return file != null && extension != null && file.toLowerCase().endsWith(extension.toLowerCase());
	}

	public static boolean isImageSupported(String file) {
		String ext = FilenameUtils.getExtension(file == null ? "" : file).toLowerCase();
		return Arrays.asList("png", "gif", "jpg", "jpeg", "bmp", "ico").contains(ext);
	}

	/** Move a file; when that is not allowed, move it with administrator rights. */
	public static boolean moveFileElevated(File from, File to) {
		try {
			Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return executeElevatedCommand(OS.isFamilyWindows()
					? new String[] { "cmd", "/c", "move", "/y", from.getAbsolutePath(), to.getAbsolutePath() }
					: new String[] { "mv", "-f", from.getAbsolutePath(), to.getAbsolutePath() }, null, null);
		}
	}

	/** Copy a file; when that is not allowed, copy it with administrator rights. */
	public static void copyFileElevated(File from, File to) throws Exception {
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			boolean copied = executeElevatedCommand(OS.isFamilyWindows()
					? new String[] { "cmd", "/c", "copy", "/y", from.getAbsolutePath(), to.getAbsolutePath() }
					: new String[] { "cp", "-f", from.getAbsolutePath(), to.getAbsolutePath() }, null, null);
			if (!copied) {
				throw new Exception("Could not copy " + from + " to " + to);
			}
		}
	}

	/**
	 * Copy a folder (for example a Micro SDK) into a destination folder, with a busy cursor.
	 *
	 * @return true when copied
	 */
	public static boolean copyFolder(Shell shell, String icon, final File source, final File destination) {
		final boolean[] copied = { false };
		org.eclipse.swt.custom.BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
			@Override
			public void run() {
				try {
					FileUtils.copyDirectory(source, destination);
					copied[0] = true;
				} catch (IOException e) {
					logText("Error copying " + source + " to " + destination + ": " + e.getMessage());
				}
			}
		});
		if (copied[0]) {
			logText("Copied " + source + " to " + destination);
		} else {
			createMessageBox(shell, "Error copying folder", "Could not copy " + source + " to " + destination);
		}
		return copied[0];
	}

	// ---------------------------------------------------------------- running commands

	/** Remove the RTI_* variables so a child process does not inherit the Launcher's settings. */
	public static void removeRtiEnvironmentVars(Map<String, String> environment) {
		Iterator<String> keys = environment.keySet().iterator();
		while (keys.hasNext()) {
			if (keys.next().startsWith("RTI_")) {
				keys.remove();
			}
		}
	}

	/** Join the arguments into one command-line string, quoting those with spaces. */
	public static String parseArguments(ArrayList<String> arguments) {
		StringBuilder line = new StringBuilder();
		for (String argument : arguments) {
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(quote(argument));
		}
		return line.toString();
	}

	public static String getFullCommandString(String command, List<String> arguments) {
		StringBuilder line = new StringBuilder(quote(command == null ? "" : command));
		for (String argument : arguments) {
			line.append(' ').append(quote(argument));
		}
		return line.toString();
	}

	private static String quote(String argument) {
		return argument.contains(" ") && !argument.startsWith("\"") ? "\"" + argument + "\"" : argument;
	}

	/** Split a command-line string into arguments; double quotes group words. */
	private static List<String> splitArguments(String line) {
		List<String> arguments = new ArrayList<String>();
		if (line == null) {
			return arguments;
		}
		StringBuilder current = new StringBuilder();
		boolean quoted = false;
		boolean any = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				any = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (any) {
					arguments.add(current.toString());
				}
				current.setLength(0);
				any = false;
			} else {
				current.append(c);
				any = true;
			}
		}
		if (any) {
			arguments.add(current.toString());
		}
		return arguments;
	}

	public static boolean executeCommand(String command, String[] arguments, StringBuilder output,
			Map<String, String> environment, boolean wait) {
		return executeCommand(null, command, arguments, output, environment, wait);
	}

	/**
	 * Run a command in a working directory (null: the current one) with an environment (null:
	 * the Launcher's). With wait, the call returns when it ends and its output (standard output
	 * and error) is appended to output.
	 *
	 * @return true when it started and, with wait, ended with exit code 0
	 */
	public static boolean executeCommand(String workingDirectory, String command, String[] arguments,
			final StringBuilder output, Map<String, String> environment, boolean wait) {
		List<String> commandLine = new ArrayList<String>();
		commandLine.add(command);
		if (arguments != null) {
			commandLine.addAll(Arrays.asList(arguments));
		}
		return runProcess(commandLine, workingDirectory, environment, wait, new OutputSink() {
			@Override
			public void line(String line) {
				if (output != null) {
					synchronized (output) {
						output.append(line).append('\n');
					}
				}
			}
		});
	}

	public static boolean executeCommand(String[] commandLine, StyledText output, Map<String, String> environment,
			boolean wait) {
		return executeCommand(commandLine, output, environment, wait, false);
	}

	/**
	 * Run a command line, showing its output in a text widget (for example a progress dialog's).
	 */
	public static boolean executeCommand(String[] commandLine, final StyledText output,
			Map<String, String> environment, boolean wait, boolean elevate) {
		List<String> command = new ArrayList<String>(Arrays.asList(commandLine));
		if (elevate) {
			command = elevatedCommandLine(command);
		}
		return runProcess(command, null, environment, wait, new OutputSink() {
			@Override
			public void line(final String line) {
				appendToWidget(output, line);
			}
		});
	}

	/** Run a command line with administrator rights (pkexec, osascript or a UAC prompt). */
	public static boolean executeElevatedCommand(String[] commandLine, StyledText output,
			Map<String, String> environment) {
		return executeCommand(commandLine, output, environment, true, true);
	}

	private static List<String> elevatedCommandLine(List<String> command) {
		List<String> elevated = new ArrayList<String>();
		if (OS.isFamilyWindows()) {
			elevated.addAll(Arrays.asList("powershell", "-Command", "Start-Process", "-Wait", "-Verb", "RunAs",
					"-FilePath", quote(command.get(0))));
			if (command.size() > 1) {
				elevated.add("-ArgumentList");
				elevated.add("'" + String.join("','", command.subList(1, command.size())) + "'");
			}
		} else if (OS.isFamilyMac()) {
			StringBuilder shellLine = new StringBuilder();
			for (String part : command) {
				shellLine.append("'").append(part.replace("'", "'\\''")).append("' ");
			}
			elevated.addAll(Arrays.asList("osascript", "-e",
					"do shell script \"" + shellLine.toString().replace("\"", "\\\"") + "\" with administrator privileges"));
		} else {
			elevated.add("pkexec");
			elevated.addAll(command);
		}
		return elevated;
	}

	private interface OutputSink {
		void line(String line);
	}

	private static void appendToWidget(final StyledText output, final String line) {
		if (output == null || output.isDisposed()) {
			logText(line);
			return;
		}
		Runnable append = new Runnable() {
			@Override
			public void run() {
				if (!output.isDisposed()) {
					output.append(line + "\n");
				}
			}
		};
		if (Display.getCurrent() == output.getDisplay()) {
			append.run();
		} else {
			output.getDisplay().asyncExec(append);
		}
	}

	private static boolean runProcess(List<String> commandLine, String workingDirectory,
			Map<String, String> environment, boolean wait, final OutputSink sink) {
		if (commandLine.isEmpty() || commandLine.get(0) == null) {
			logText("No command to run");
			return false;
		}
		ProcessBuilder builder = new ProcessBuilder(commandLine);
		builder.redirectErrorStream(true);
		if (workingDirectory != null && new File(workingDirectory).isDirectory()) {
			builder.directory(new File(workingDirectory));
		}
		if (environment != null) {
			builder.environment().clear();
			builder.environment().putAll(environment);
		}
		final Process process;
		try {
			process = builder.start();
		} catch (IOException e) {
			logText("Error running " + String.join(" ", commandLine) + ": " + e.getMessage());
			return false;
		}
		Runnable reader = new Runnable() {
			@Override
			public void run() {
				try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					String line;
					while ((line = lines.readLine()) != null) {
						sink.line(line);
					}
				} catch (IOException e) {
					// the process closed its output
				}
			}
		};
		if (!wait) {
			Thread thread = new Thread(reader, "output of " + commandLine.get(0));
			thread.setDaemon(true);
			thread.start();
			return true;
		}
		reader.run();
		try {
			return process.waitFor() == 0;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/**
	 * Start a tool (the executable of a panel button) in the workspace directory; its output goes
	 * to the Log tab. The command is recorded in the history.
	 */
	public static boolean executeProgram(Shell shell, String executable, CommandHistory history) {
		if (executable == null) {
			createMessageBox(shell, "Error launching program", "The program was not found");
			return false;
		}
		String workingDirectory = UtilsInstallation.getRtiWorkspaceRoot();
		if (history != null) {
			history.addCommand(new Date(), executable, workingDirectory);
		}
		logText("Launching " + executable);
		final String name = new File(executable).getName();
		boolean started = runProcess(new ArrayList<String>(Arrays.asList(executable)), workingDirectory, null, false,
				new OutputSink() {
					@Override
					public void line(String line) {
						logText("[" + name + "] " + line);
					}
				});
		if (!started) {
			createMessageBox(shell, "Error launching program", "An error happened while launching " + executable);
		}
		return started;
	}

	/**
	 * Run a command in a terminal window (older dialogs): the arguments are given one by one and
	 * the description is the architecture whose environment the terminal sets up when the command
	 * is null.
	 */
	public static boolean executeTerminalCommand(String workingDirectory, String command, String[] arguments,
			CommandHistory history, String description) {
		EnvironmentalOptions options = new EnvironmentalOptions(description);
		String argumentsLine = arguments == null ? null
				: parseArguments(new ArrayList<String>(Arrays.asList(arguments)));
		return executeTerminalCommand(null, workingDirectory, command, argumentsLine, history, options);
	}

	/**
	 * Run a command line in a terminal window in the working directory (null: the workspace). With
	 * no command the terminal opens a shell, set up by the installation's rtisetenv script for the
	 * selected platform when there is one. Where no terminal program exists, the command runs
	 * without one and its output goes to the Log tab.
	 */
	public static boolean executeTerminalCommand(Shell shell, String workingDirectory, String command,
			String arguments, CommandHistory history, EnvironmentalOptions options) {
		String directory = workingDirectory != null && new File(workingDirectory).isDirectory() ? workingDirectory
				: UtilsInstallation.getRtiWorkspaceRoot();
		List<String> commandLine = new ArrayList<String>();
		if (command != null) {
			commandLine.add(command);
			commandLine.addAll(splitArguments(arguments));
			if (history != null) {
				history.addCommand(new Date(), new ArrayList<String>(commandLine), directory);
			}
			logText("Running: " + getFullCommandString(command, splitArguments(arguments)));
		}
		String setenvScript = findSetenvScript(options);
		String terminal = findTerminal();
		if (terminal == null) {
			if (command == null) {
				logText("No terminal program found to open a shell");
				return false;
			}
			final String name = new File(command).getName();
			return runProcess(commandLine, directory, null, false, new OutputSink() {
				@Override
				public void line(String line) {
					logText("[" + name + "] " + line);
				}
			});
		}
		List<String> terminalLine = new ArrayList<String>();
		if (OS.isFamilyWindows()) {
			terminalLine.addAll(Arrays.asList("cmd", "/c", "start", "cmd", "/k"));
			StringBuilder line = new StringBuilder();
			if (setenvScript != null) {
				line.append("call ").append(quote(setenvScript)).append(" && ");
			}
			line.append(command == null ? "echo." : getFullCommandString(command, splitArguments(arguments)));
			terminalLine.add(line.toString());
		} else {
			StringBuilder line = new StringBuilder();
			if (setenvScript != null) {
				line.append("source '").append(setenvScript).append("'; ");
			}
			for (String part : commandLine) {
				line.append("'").append(part.replace("'", "'\\''")).append("' ");
			}
			line.append(commandLine.isEmpty() ? "exec bash" : "; exec bash");
			if (OS.isFamilyMac()) {
				terminalLine.addAll(Arrays.asList("osascript", "-e", "tell application \"Terminal\" to do script \"cd '"
						+ directory + "'; " + line.toString().replace("\"", "\\\"") + "\""));
			} else {
				terminalLine.addAll(Arrays.asList(terminal, "-e", "bash", "-c", line.toString()));
			}
		}
		return runProcess(terminalLine, directory, null, false, new OutputSink() {
			@Override
			public void line(String line) {
				logText(line);
			}
		});
	}

	private static String findTerminal() {
		if (OS.isFamilyWindows()) {
			return "cmd";
		}
		if (OS.isFamilyMac()) {
			return "Terminal";
		}
		for (String terminal : LINUX_TERMINALS) {
			if (UtilsInstallation.runWhichCommand(terminal) != null) {
				return terminal;
			}
		}
		return null;
	}

	/** @return the installation's rtisetenv script for the selected platform, or null */
	private static String findSetenvScript(EnvironmentalOptions options) {
		if (options == null || options.getSelectedPlatform() == null) {
			return null;
		}
		String root = options.getInstallationDirectory() != null ? options.getInstallationDirectory()
				: UtilsInstallation.getInstallRoot();
		File script = new File(root, "resource" + File.separator + "scripts" + File.separator + "rtisetenv_"
				+ options.getSelectedPlatform() + (OS.isFamilyWindows() ? ".bat" : ".bash"));
		return script.isFile() ? script.getAbsolutePath() : null;
	}

	/** Run an installer (for example a downloaded .exe) on Windows; elsewhere open it. */
	public static void launchWindowsExecutable(String executable, Canvas canvas) {
		if (OS.isFamilyWindows()) {
			executeCommand(executable, new String[0], null, null, false);
		} else {
			openFileOrURL(executable);
		}
	}

	/**
	 * Run the commands of a provider (for example the package installer) in a progress dialog;
	 * a null command stands for the tool executable.
	 */
	public static void runCommandsProvider(ICommandsProvider provider, DialogSettings settings, String toolExecutable,
			Shell shell) throws InvocationTargetException, InterruptedException {
		CommandRunnableWithProgress runnable = new CommandRunnableWithProgress(provider, toolExecutable,
				settings != null && settings.elevateCommand, shell);
		CustomProgressDialog dialog = new CustomProgressDialog(shell, settings == null ? "" : settings.title,
				settings == null ? null : settings.iconResource32Path);
		runnable.setProgressDialog(dialog);
		dialog.run(!testing, false, runnable);
		logText((settings == null ? "Commands" : settings.title) + (runnable.wasSuccessful() ? " finished" : " failed"));
	}

	// ---------------------------------------------------------------- downloads

	/** Download a package (.rtipkg) and install it with bin/rtipkginstall. */
	public static void downloadRtipkg(String link, String name) {
		runDownload(new DownloadAndInstallWithProgress("Downloading " + name, link, name, activeShell()), name, null);
	}

	/** Download an archive and unpack it into the location. */
	public static void downloadAndUnzipFile(String link, String location, String name, DialogSettings settings) {
		runDownload(new DownloadAndInstallWithProgress("Downloading " + name, link, location, name, activeShell()), name,
				settings);
	}

	private static void runDownload(DownloadAndInstallWithProgress runnable, String name, DialogSettings settings) {
		Shell shell = runnable.getParentShell();
		CustomProgressDialog dialog = new CustomProgressDialog(shell, "Download " + name,
				settings == null ? null : settings.iconResource32Path);
		runnable.setProgressDialog(dialog);
		try {
			dialog.run(true, false, runnable);
		} catch (InvocationTargetException | InterruptedException e) {
			logText("Error downloading " + name + ": " + e.getMessage());
		}
	}

	private static Shell activeShell() {
		Display display = Display.getDefault();
		Shell shell = display.getActiveShell();
		return shell != null ? shell : (display.getShells().length > 0 ? display.getShells()[0] : null);
	}

	/** Unpack a zip file into a directory, listing the entries in the text widget. */
	public static boolean extractZip(String file, String directory, StyledText output) {
		Path target = new File(directory).toPath().toAbsolutePath().normalize();
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(file).toPath()))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				Path path = target.resolve(entry.getName()).normalize();
				if (!path.startsWith(target)) {
					throw new IOException("Entry outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(path);
				} else {
					Files.createDirectories(path.getParent());
					Files.copy(zip, path, StandardCopyOption.REPLACE_EXISTING);
				}
				appendToWidget(output, entry.getName());
			}
			return true;
		} catch (IOException e) {
			appendToWidget(output, "Error extracting " + file + ": " + e.getMessage());
			return false;
		}
	}

	/** Unpack a .tar.gz file into a directory with the system's tar. */
	public static boolean extractTarGz(String file, String directory, StyledText output) {
		return executeCommand(new String[] { "tar", "-xvzf", file, "-C", directory }, output, null, true);
	}

	// ---------------------------------------------------------------- installation helpers

	/**
	 * Replace the [KEY] placeholders of a panel value by the versions of the configuration.
	 */
	public static String parseURL(String url, Map<String, String> versions) {
		if (url == null || versions == null) {
			return url;
		}
		for (Map.Entry<String, String> version : versions.entrySet()) {
			url = url.replace("[" + version.getKey() + "]", version.getValue().trim());
		}
		return url;
	}

	public static String parseURL(String url) {
		return parseURL(url, null);
	}

	/** Append the tracking parameters to web addresses. */
	public static String appendUrlTracking(String url) {
		if (url == null || !url.startsWith("http")) {
			return url;
		}
		return url + (url.contains("?") ? Constants.APPEND_URL_TRACKING : "?" + Constants.APPEND_URL_TRACKING.substring(1));
	}

	/** @return the products of the installation's rti_versions.xml, or null */
	public static ProductDatabase parseRtiVersionsFile() {
		try {
			return new ProductDatabase(ProductDatabase.LoadStrategyType.XML);
		} catch (Exception e) {
			logText("Error reading the installed products: " + e.getMessage());
			return null;
		}
	}

	/** The Drive product installs its own panel folders. */
	public static boolean isDrive() {
		String root = UtilsInstallation.getInstallRoot();
		return root != null && new File(root, "resource" + File.separator + "app" + File.separator + "app_support"
				+ File.separator + "launcher" + File.separator + "adas_body_control").isDirectory();
	}

	public static ConfigurationTab.Mode getMode() {
		return isDrive() ? ConfigurationTab.Mode.DRIVE : ConfigurationTab.Mode.PRO;
	}

	public static boolean findPlatform(List<SupportedArchitecture> platforms, String platform) {
		for (SupportedArchitecture architecture : platforms) {
			if (architecture.getArch().equals(platform)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Add the supported architectures that build on a locally available base architecture.
	 */
	public static void updateLocallyAvailablePlatforms(List<SupportedArchitecture> supported, List<String> local) {
		for (SupportedArchitecture architecture : supported) {
			if (architecture.getBaseArch() != null && local.contains(architecture.getBaseArch())
					&& !local.contains(architecture.getArch())) {
				local.add(architecture.getArch());
			}
		}
	}

	// ---------------------------------------------------------------- UI helpers

	/**
	 * Ask for confirmation, with a "do not show again" toggle stored in the preferences under
	 * the key (no key: always asked).
	 *
	 * @return true to go on
	 */
	public static boolean showConfirmDialogPersist(String preferenceKey, String title, String message, String link,
			String icon, Shell shell) {
		UserPreferences preferences = preferenceKey == null ? null : LauncherApp.getPreferences();
		if (preferences != null && Boolean.FALSE.equals(preferences.getBooleanPreference(preferenceKey))) {
			return true;
		}
		String text = link == null ? message : message + "\n\n" + link;
		if (preferences == null) {
			return org.eclipse.jface.dialogs.MessageDialog.openQuestion(shell, title, text);
		}
		MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(shell, title, text,
				"Do not show this message again", false, null, null);
		boolean yes = dialog.getReturnCode() == org.eclipse.jface.dialogs.IDialogConstants.YES_ID;
		if (yes && dialog.getToggleState()) {
			preferences.setBooleanPreference(preferenceKey, false);
		}
		return yes;
	}

	public static void createMessageBox(Shell shell, String title, String message) {
		logText(title + ": " + message);
		if (shell == null || shell.isDisposed() || testing) {
			return;
		}
		MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
		box.setText(title);
		box.setMessage(message);
		box.open();
	}

	public static Label createHorizontalSeparator(Composite parent, int horizontalSpan, int verticalSpan) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, horizontalSpan, verticalSpan));
		return separator;
	}

	/** A "?" button that opens the Launcher documentation. */
	public static Button createHelpButton(Composite parent, GridData layoutData) {
		Button help = new Button(parent, SWT.PUSH);
		help.setText("?");
		help.setToolTipText("Open the Launcher documentation");
		if (layoutData != null) {
			help.setLayoutData(layoutData);
		}
		help.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				openFileOrURL(UtilsInstallation.pathFromDocumentationRoot("manuals"));
			}
		});
		return help;
	}

	public static Label configureLabelLink(Composite parent, Description description, boolean wrap, boolean center,
			int horizontalSpan, int verticalSpan) {
		return configureLabelLink(parent, description, wrap, center, horizontalSpan, verticalSpan, null, 0);
	}

	/**
	 * A label showing a description's text; with a link it is blue, underlined on hover and opens
	 * the link on click.
	 *
	 * @param color    text colour (null: black, or blue for links)
	 * @param fontSize 0 for the default size
	 */
	public static Label configureLabelLink(Composite parent, final Description description, boolean wrap,
			boolean center, int horizontalSpan, int verticalSpan, Color color, int fontSize) {
		final Label label = new Label(parent, (wrap ? SWT.WRAP : SWT.NONE) | (center ? SWT.CENTER : SWT.LEFT));
		label.setText(description.getMessage().getText() == null ? "" : description.getMessage().getText());
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, horizontalSpan, verticalSpan));
		FontData fontData = label.getFont().getFontData()[0];
		int size = fontSize > 0 ? fontSize : fontData.getHeight();
		int style = description.getMessage().isBold() ? SWT.BOLD : SWT.NORMAL;
		label.setFont(SWTResourceManager.getFont(fontData.getName(), size, style));
		final String link = description.getLink();
		if (link == null || link.isEmpty()) {
			label.setForeground(color != null ? color : SWTResourceManager.getColor(SWT.COLOR_BLACK));
			return label;
		}
		label.setForeground(color != null ? color : SWTResourceManager.getColor(SWT.COLOR_BLUE));
		label.setToolTipText(link);
		label.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
		final String fontName = fontData.getName();
		label.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				label.setFont(SWTResourceManager.getFont(fontName, size, style, false, true));
			}

			@Override
			public void mouseExit(MouseEvent e) {
				label.setFont(SWTResourceManager.getFont(fontName, size, style));
			}
		});
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (e.button == 1) {
					openFileOrURL(link);
				}
			}
		});
		return label;
	}

	/**
	 * A clickable label that shows the expand text while the layout data excludes its details and
	 * the collapse text otherwise; the caller toggles the details.
	 */
	public static Label configureExpandCollapseLabel(Composite parent, final GridData detailsLayoutData,
			final String expandText, final String collapseText) {
		final Label label = new Label(parent, SWT.NONE);
		label.setText(detailsLayoutData.exclude ? expandText : collapseText);
		label.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
		label.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				label.setText(detailsLayoutData.exclude ? expandText : collapseText);
			}
		});
		return label;
	}
}
