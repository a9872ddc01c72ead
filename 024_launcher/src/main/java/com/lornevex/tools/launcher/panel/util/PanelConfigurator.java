package com.lornevex.tools.launcher.panel.util;

import com.lornevex.tools.launcher.dialog.BaseDialog;
import com.lornevex.tools.launcher.dialog.DialogSettings;
import com.lornevex.tools.launcher.dialog.ServiceDialogSettings;
import com.lornevex.tools.launcher.listeners.JFaceDialogLauncherMouseListener;
import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.main.ApplicationWatcher;
import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.menu.PanelButtonContextMenuFactory;
import com.lornevex.tools.launcher.util.ButtonToolTip;
import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.EnvironmentalOptions;
import com.lornevex.tools.launcher.util.ToolTipInformation;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.exec.OS;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Configurator class used to read a XML file and configure a panel.
 */
public class PanelConfigurator {

	/**
	 * Used to store the button information on the button created.
	 */
	public static final String BUTTON_PROPERTY_INFO = "ButtonInfo";

	/**
	 * Used to store the license status on the button created.
	 */
	public static final String BUTTON_PROPERTY_VALID_LICENSE_NAME = "ValidLicense";

	/**
	 * Class responsible for listening the mouse clicks to launch the command
	 * defined on the panel.
	 */
	class ToolLauncherMouseListener implements MouseListener {

		/**
		 * Holds the reference to the parent shell, used to launch the command
		 * specified.
		 */
		private Shell parentShell = null;
		/**
		 * Information about this button.
		 */
		private ButtonCreationInfo buttonInfo;
		/**
		 * History object used to store launched commands.
		 */
		private CommandHistory commandHistory;

		public ToolLauncherMouseListener(final Shell parentShell, final ButtonCreationInfo buttonInfo,
				final CommandHistory history) {
			this.buttonInfo = buttonInfo;
			this.commandHistory = history;
			this.parentShell = parentShell;
		}

		@Override
		public void mouseDoubleClick(final MouseEvent e) {
			mouseUp(e);
		}

		@Override
		public void mouseDown(final MouseEvent e) {
		}

		@Override
		public void mouseUp(final MouseEvent e) {
			Canvas canvas = ((Canvas) e.widget);

			/*
			 * License allows to launch this tools?
			 */
			Boolean license = (Boolean) canvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
			// A missing license flag counts as allowed; only an explicit FALSE blocks the launch.
			if ((license != null) && (license == false)) {
				return;
			}

			/*
			 * Check if we need to check executable detection
			 */
			if ((buttonInfo != null) && (!buttonInfo.detect()) && (!buttonInfo.isDownloadable())) {
				return;
			}

			// Only the left mouse button launches; other buttons are left to the context menu.
			if (e.button == 1) {
				String executable = buttonInfo.getExecutable();

				// A downloadable tool that is not detected is fetched or opened from its link
				// instead of being run, so this test must come before the doc and tool branches.
				if ((!buttonInfo.detect()) && (buttonInfo.isDownloadable())) {
					if (buttonInfo.download) {
						UtilsLaunch.downloadRtipkg(buttonInfo.clickLink, buttonInfo.legendText);
					} else {
						UtilsLaunch.openFileOrURL(buttonInfo.clickLink);
					}
				} else if (buttonInfo.isDoc) {
					// Doc link
					if (!buttonInfo.toolExecutables.isEmpty()) {
						// Doc buttons open only the first configured executable entry; any further
						// entries are ignored here.
						UtilsLaunch.openFileOrURL(buttonInfo.toolExecutables.get(0));
					}
				} else {
					// Tool link
					if (buttonInfo.executeOnTerminal) {
						// The terminal path returns a success flag, and a failure is reported to
						// the user with a message box rather than silently.
						boolean success = UtilsLaunch.executeTerminalCommand(parentShell, null, executable, null,
								commandHistory, new EnvironmentalOptions());
						if (!success) {
							UtilsLaunch.createMessageBox(parentShell, "Error launching command on terminal",
									"An error happened while launching command: " + executable
											+ ". Check the log to know more information about what could be the cause of this error");
						}
					} else {
						// =======================
						// Disable composite if 'disableOnClick'
						Control[] children = canvas.getParent().getChildren();
						if (buttonInfo.disableOnClick) {
							canvas.setEnabled(false);
							for (int i = 0; i < children.length; i++) {
								if (children[i] instanceof StyledText) {
									StyledText child = (StyledText) children[i];
									child.setText("Launching...");
								}
							}
						}

						// =======================
						UtilsLaunch.executeProgram(parentShell, executable, commandHistory);

						// =======================
						// Enable composite if 'disableOnClick'
						// Text go back to normal and canvas is enabled again
						if (buttonInfo.disableOnClick) {
							// After 3000 ms the labels go back to the legend text and the canvas
							// is enabled again, whether or not the program has really started.
							Display.getDefault().timerExec(3000, new Runnable() {

								@Override
								public void run() {
									for (int i = 0; i < children.length; i++) {
										if (children[i] instanceof StyledText) {
											StyledText child = (StyledText) children[i];
											// The legend is read back from the canvas data at
											// restore time, not from the captured field, so it
											// reflects whatever info the canvas holds then.
											ButtonCreationInfo buttonInfo = (ButtonCreationInfo) canvas
													.getData(BUTTON_PROPERTY_INFO);
											if (buttonInfo != null) {
												child.setText(buttonInfo.legendText);
											}

										}
									}
									canvas.setEnabled(true);
								}
							});
						}
						// =======================

					}
				}

			}
		}
	}

	/**
	 * Class responsible for listening the mouse clicks to launch the command
	 * defined on the panel for service controllers.
	 */
	class DownloadableMouseListener implements MouseListener {

		/**
		 * Information about this button.
		 */
		private final ButtonCreationInfo buttonInfo;
		/**
		 * The settings for the dialog to launch.
		 */
		private final DialogSettings dialogSettings;
		/**
		 * Reference to the parent shell. Used to attach dialogs.
		 */
		private final Shell parentShell;
		/**
		 * Reference to the last open dialog created, if one of these exist.
		 */
		private Shell lastDialogShell = null;
		/**
		 * Service controller dialog reference used.
		 */
		private BaseDialog baseDialog = null;

		public DownloadableMouseListener(final Shell parentShell, final ButtonCreationInfo buttonInfo) {
			this.buttonInfo = buttonInfo;
			this.parentShell = parentShell;
			this.dialogSettings = buttonInfo.dialogSettings;
		}

		@Override
		public void mouseDoubleClick(final MouseEvent e) {
			mouseUp(e);
		}

		@Override
		public void mouseDown(final MouseEvent e) {
		}

		@Override
		public void mouseUp(final MouseEvent e) {
			if (e.button == 1) {

				// Unlike the tool listener, the download branch runs before the license check, so
				// an unlicensed but undetected tool can still be downloaded.
				if ((!buttonInfo.detect()) && (buttonInfo.isDownloadable())) {
					if (buttonInfo.download) {
						// The download is unzipped into the configured location, and the dialog
						// settings are passed along with it.
						UtilsLaunch.downloadAndUnzipFile(buttonInfo.clickLink, buttonInfo.location, buttonInfo.legendText, buttonInfo.dialogSettings);
					} else {
						UtilsLaunch.openFileOrURL(buttonInfo.clickLink);
					}
				} else {
					Canvas canvas = ((Canvas) e.widget);

					/*
					 * License allows to launch this tools?
					 */
					Boolean license = (Boolean) canvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
					if ((license != null) && (license == false)) {
						return;
					}

					/*
					 * Check if we need to check executable detection
					 */
					if (!buttonInfo.detect()) {
						return;
					}

					// A dialog hidden by the close handler below is reused: it is refreshed and
					// shown again instead of building a new one.
					if ((lastDialogShell != null) && (!lastDialogShell.getVisible())) {
						baseDialog.updateDialog();
						lastDialogShell.setVisible(true);
					} else {
						try {
							Constructor<? extends BaseDialog> constructor;
							Class<? extends BaseDialog> dialogClass = dialogSettings.dialogClass;
							// The dialog class must expose a public (Shell, DialogSettings)
							// constructor; otherwise the reflective lookup throws and the error is
							// only logged.
							constructor = dialogClass
									.getConstructor(new Class[] { Shell.class, DialogSettings.class });
							baseDialog = constructor.newInstance(new Object[] { parentShell, dialogSettings });
							baseDialog.open();
							baseDialog.getShell().addShellListener(new ShellAdapter() {

								@Override
								public void shellClosed(final ShellEvent e) {
									Shell closingShell = (Shell) e.widget;
									lastDialogShell = closingShell;
									lastDialogShell.setVisible(false);
									// Setting doit to false keeps the shell from being disposed.
									e.doit = false;
								}
							});
						} catch (Exception ex) {
							ex.printStackTrace();
							UtilsLaunch.logText("Error launching dialog class for " + dialogSettings.title);

						}
					}
				}
			}
		}
	}

	/**
	 * Class responsible for listening the mouse clicks to launch the command
	 * defined on the panel for installers.
	 */
	class InstallableMouseListener implements MouseListener {

		/**
		 * Information about the button.
		 */
		private ButtonCreationInfo buttonCreationInfo;
		/**
		 * History used to store the list of commands.
		 */
		private CommandHistory commandHistory;
		/**
		 * Reference to the parent shell, used to attach dialogs to.
		 */
		private Shell parentShell;
		/**
		 * Canvas for this button.
		 */
		private Canvas canvas;

		public InstallableMouseListener(final Shell parentShell, final ButtonCreationInfo buttonInfo,
				final CommandHistory history, final Canvas canvas) {
			this.buttonCreationInfo = buttonInfo;
			this.commandHistory = history;
			this.parentShell = parentShell;
			this.canvas = canvas;
		}

		@Override
		public void mouseDoubleClick(final MouseEvent e) {
			mouseUp(e);
		}

		@Override
		public void mouseDown(final MouseEvent e) {
		}

		@Override
		public void mouseUp(final MouseEvent e) {
			if (e.button == 1) {
				// An undetected tool runs its installer instead of the program. The license is
				// checked only after installation.
				if (!buttonCreationInfo.detect()) {
					UtilsLaunch.launchWindowsExecutable(buttonCreationInfo.getInstallableLocation(), canvas);
				} else {

					/*
					 * License allows to launch this tools?
					 */
					Boolean license = (Boolean) canvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
					if ((license != null) && (license == false)) {
						return;
					}

					UtilsLaunch.executeProgram(parentShell, buttonCreationInfo.getExecutable(), commandHistory);
				}
			}
		}
	}

	/**
	 * Checks if the panels for the file specified is empty or not. A panel is
	 * empty if it has no 'button' objects or if none of the 'button' objects
	 * found has a platform filter matching the current operative system.
	 * 
	 * @param resourceFile
	 *            XML resource file that will be parsed.
	 * @return TRUE if the panel is empty (it has no 'button' objects or none of
	 *         the 'button' objects found has a platform filter matching the
	 *         current operative system) or FALSE if this panel is not empty
	 * @throws Exception
	 *             A exception thrown if an error occurs
	 */
	public boolean isPanelEmpty(String resourceFile) throws Exception {
		// A null path is rejected explicitly, rather than failing later inside the file stream.
		if (resourceFile == null) {
			throw new NullPointerException("File was specified as null");
		}
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbFactory);
		DocumentBuilder dBuilder;

		dBuilder = dbFactory.newDocumentBuilder();
		// The stream is opened from the file system. A missing file throws FileNotFoundException
		// rather than returning null, so the null branch only covers a stream that really is null.
		InputStream xmlStream = loadConfigurationResource(resourceFile);
		if (xmlStream == null) {
			return true;
		}
		Document doc = dBuilder.parse(xmlStream);
		doc.getDocumentElement().normalize();
		NodeList buttonNodes = doc.getElementsByTagName("button");

		// A file with no button element counts as empty.
		if (buttonNodes.getLength() == 0) {
			return true;
		}

		for (int i = 0; i < buttonNodes.getLength(); i++) {
			Node currentNode = buttonNodes.item(i);

			if (currentNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) currentNode;
			NodeList filters = element.getElementsByTagName("platform_filter");
			// A button with no platform filter applies to every platform, so the panel is not
			// empty.
			if (filters.getLength() == 0) {
				return false;
			}

			for (int f = 0; f < filters.getLength(); f++) {

				// One matching filter on any button is enough to make the panel non-empty.
				if (checkPlatformMatchesFilter(filters.item(f).getTextContent())) {
					return false;
				}
			}
		}

		// Reached only when every button has filters and none of them matches this OS.
		return true;
	}

	/**
	 * Parses a configuration XML file and generates a Configuration Tab object
	 * with the information loaded from the XML file.
	 * 
	 * @param resourceFile
	 *            The XML file that will be parsed
	 * @param ignoreFiles
	 *            A list of strings with panels' filenames that shouldn't be
	 *            included in the final configured tab
	 * @return A configuration tab object with the data read from the XML file
	 * @throws Exception
	 *             A exception thrown if any error occurs.
	 */
    public ConfigurationTab parseConfigurationTab(String resourceFile, Set<String> ignoreFiles)
							throws Exception {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbFactory);
		DocumentBuilder dBuilder;

		dBuilder = dbFactory.newDocumentBuilder();
		InputStream xmlStream = loadConfigurationResource(resourceFile);
		if (xmlStream == null) {
			UtilsLaunch.logText("Failed to open panel XML file: " + resourceFile);
			return null;
		}
		Document doc = dBuilder.parse(xmlStream);
		doc.getDocumentElement().normalize();
		NodeList configurationNodes = doc.getElementsByTagName("configuration");

		// Exactly one configuration element is required; zero or several are logged and give null.
		if (configurationNodes.getLength() != 1) {
			UtilsLaunch.logText("The configuration file " + resourceFile
					+ " of this panel doesn't have a valid configuration.");
			return null;
		}

		Node configurationNode = configurationNodes.item(0);
		Element buttonElement = (Element) configurationNode;
		ConfigurationTab configurationTab = new ConfigurationTab();

		PanelTab panelTab = null;

		// Only direct children of the configuration element are read; unknown names are skipped.
		for (Node property = buttonElement.getFirstChild(); property != null; property = property.getNextSibling()) {
			if (property.getNodeName().equals("name")) {
				configurationTab.setName(property.getTextContent());
			} else if (property.getNodeName().equals("mode")) {
				configurationTab.setMode(property.getTextContent());
			} else if (property.getNodeName().equals("type")) {
				configurationTab.setType(property.getTextContent());
			} else if (property.getNodeName().equals("index")) {
				// A non-numeric index throws NumberFormatException, which propagates to the
				// caller.
				configurationTab.setIndex(Integer.valueOf(property.getTextContent()));
			} else if (property.getNodeName().equals("selected")) {
				configurationTab.setSelected(Boolean.valueOf(property.getTextContent()));
			} else if (property.getNodeName().equals("panel")) {
				// Each element child of a panel element becomes its own PanelTab, filled from its
				// description and order children.
				NodeList panel = property.getChildNodes();
				for (int i = 0; i < panel.getLength(); i++) {
					Node element = panel.item(i);

					if (element.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					panelTab = new PanelTab();

					for (Node elementProperty = element.getFirstChild(); elementProperty != null; elementProperty = elementProperty
							.getNextSibling()) {
						if (elementProperty.getNodeName().equals("description")) {
							parseDescription(elementProperty, panelTab);
						} else if (elementProperty.getNodeName().equals("order")) {
							parseOrder(elementProperty, panelTab, ignoreFiles);
						}
					}
					configurationTab.addPanel(panelTab);
				}
			} else if (property.getNodeName().equals("description")) {
				if (panelTab == null) {
					panelTab = new PanelTab();
				}
				parseDescription(property, panelTab);
			} else if (property.getNodeName().equals("order")) {
				if (panelTab == null) {
					panelTab = new PanelTab();
				}
				parseOrder(property, panelTab, ignoreFiles);
			}  else if (property.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
				// Processing instructions are stored as version entries, keyed by target name.
				configurationTab.putVersion(property.getNodeName(), property.getNodeValue());
			}
		}

		// Explicit panel elements win: the implicit tab is dropped when any panel was added.
		if ((configurationTab.isPanelsEmpty()) && (panelTab != null)) {
			configurationTab.addPanel(panelTab);
		}
		// At most two sub-panels are allowed; more cause a logged error and a plain Exception.
		if (configurationTab.getPanels().size() > 2) {
			UtilsLaunch.logText("Invalid configuration file: '" + resourceFile
					+ "', only two sub-panels are allowed in a panel.");
			throw new Exception();
		}
		return configurationTab;
	}

	/**
	 * Parse the specified file resource, creates a buttons and a tooltip.<br />
	 * The button specified on the file is created and put on the specified
	 * 'panel'.
	 * 
	 * @param panel
	 *            Panel where the button will be placed. This panel must follow
	 *            the 'Panel' structure (a panel is just a standard composite
	 *            that will always have the same layout)
	 * @param resourceFile
	 *            XML resource file to be configured.
	 * @param highlightColour
	 *            Colour used to highlight the whole button panel.
	 * @param appendBatExtension
	 *            Flag indicating that the .bat extension will be used if the
	 *            user executes the .bat instead of the .exe
	 * @param versions
	 *            A string map with the version keys used to expand the values
	 *            read from the file
	 * @throws Exception Exception thrown if any error occurs
	 */
    public void configurePanel(Composite panel, String resourceFile, RGB highlightColour, boolean appendBatExtension, Map<String, String> versions)
        throws Exception {
        // The short overload always builds icon-style buttons.
        configurePanel(
            panel,
            resourceFile,
            highlightColour,
            appendBatExtension,
            versions,
            ConfigurationTab.Type.BUTTON);
	}
	
    public void configurePanel(Composite panel, String resourceFile, RGB highlightColour,
            boolean appendBatExtension, Map<String, String> versions, ConfigurationTab.Type type)
				throws Exception {

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbFactory);
		DocumentBuilder dBuilder;

		dBuilder = dbFactory.newDocumentBuilder();
		InputStream xmlStream = loadConfigurationResource(resourceFile);
		if (xmlStream == null) {
			UtilsLaunch.logText("Failed to open panel XML file: " + resourceFile);
			return;
		}
		Document doc = dBuilder.parse(xmlStream);
		doc.getDocumentElement().normalize();
		NodeList buttonNodes = doc.getElementsByTagName("button");

		// A button file must hold exactly one button element; otherwise nothing is created.
		if (buttonNodes.getLength() != 1) {
			UtilsLaunch.logText("The XML file " + resourceFile + " of this button doesn't have a valid information.");
			return;
		}

		Node buttonNode = buttonNodes.item(0);
		Element buttonElement = (Element) buttonNode;
		ButtonCreationInfo buttonInfo = new ButtonCreationInfo();

		/*
		 * Check Platform Filter
		 */
		boolean platformMatchesFilter = true;
		// getElementsByTagName searches all descendants, so filters nested anywhere in the button
		// count.
		NodeList platformFilterElements = buttonElement.getElementsByTagName("platform_filter");
		int numFilters = platformFilterElements.getLength();
		// With no filters the button stays enabled on every OS. With filters, at least one must
		// match.
		if (numFilters > 0) {
			boolean matchesAny = false;
			Node filterNode;
			for (int i = 0; i < numFilters; i++) {
				filterNode = platformFilterElements.item(i);
				platformMatchesFilter = checkPlatformMatchesFilter(filterNode.getTextContent());
				if (platformMatchesFilter) {
					matchesAny = true;
					break;
				}
			}
			if (!matchesAny) {
				// Only osEnabled is cleared; the button is still created, later shown grey or
				// without a launcher.
				buttonInfo.osEnabled = false;
			}
		}

		// Default values (if not overwritten)
		buttonInfo.executeOnTerminal = false;

		for (Node property = buttonElement.getFirstChild(); property != null; property = property.getNextSibling()) {
			if (property.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (property.getNodeName().equals("icon")) {
				buttonInfo.iconPath = property.getTextContent();
			} else if (property.getNodeName().equals("icon32")) {
				buttonInfo.icon32Path = property.getTextContent();
			} else if (property.getNodeName().equals("icon_not_installed")) {
				buttonInfo.iconNotInstalledPath = property.getTextContent();
			} else if (property.getNodeName().equals("tooltip")) {
				Element tooltip = (Element) property;
				buttonInfo.tooltip = new ToolTipInformation();
				buttonInfo.tooltip.setText(tooltip.getTextContent());
				String image = tooltip.getAttribute("image");
				if (!image.isEmpty()) {
					buttonInfo.tooltip.setImage(image);
				}
				String appName = tooltip.getAttribute("app_name");
				if (!appName.isEmpty()) {
					buttonInfo.tooltip.setAppName(appName);
				}
			} else if (property.getNodeName().equals("legend")) {
				buttonInfo.legendText = property.getTextContent();
			} else if (property.getNodeName().equals("installation_directory")) {
				// The installation directory is relative to NDDSHOME and joined with the platform
				// separator.
				buttonInfo.installationDirectory = UtilsInstallation.getNDDSHOME() + File.separator
				        + property.getTextContent();
			} else if (property.getNodeName().equals("product_name")) {
				buttonInfo.productName = property.getTextContent();
			} else if (property.getNodeName().equals("disable_on_click")) {
				if (property.getTextContent().equalsIgnoreCase("true")) {
					buttonInfo.disableOnClick = true;
				}
			} else if (property.getNodeName().equals("dialog")) {
				Element dialogElement = (Element) property;
				String dialogKind = dialogElement.getAttribute("kind");
				// The dialog element must come before toolexec and popupmenu, which read
				// dialogSettings. Otherwise the elevate attribute fails on null, and popupmenu
				// makes a fresh history.
				buttonInfo.dialogSettings = processDialogSettings(property, dialogKind);
			} else if (property.getNodeName().equals("findexecutable")) {
				buttonInfo.findExecutable = property.getTextContent();
			} else if (property.getNodeName().equals("detection")) {
				Element detectionElement = (Element) property;
				buttonInfo.detectionList = processDetectionList(detectionElement);
			} else if (property.getNodeName().equals("toolexec")) {
				Element toolExecElement = (Element) property;
				String terminal = toolExecElement.getAttribute("terminal");
				String elevate = toolExecElement.getAttribute("elevate");
				String alwaysEnabled = toolExecElement.getAttribute("always_enabled");
				String isDoc = toolExecElement.getAttribute("is_doc");
				String lookForFolders = toolExecElement.getAttribute("look_for_folders");
				String appendExe = toolExecElement.getAttribute("append_exe");
				boolean appendExeExtension = false;
				// Each attribute is applied only when present, so an absent attribute keeps the
				// earlier value.
				if (!terminal.isEmpty()) {
					buttonInfo.executeOnTerminal = terminal.equalsIgnoreCase("true");
				}
				if (!elevate.isEmpty()) {
					buttonInfo.dialogSettings.elevateCommand = elevate.equalsIgnoreCase("true");
				}
				if (!alwaysEnabled.isEmpty()) {
				    buttonInfo.alwaysEnabled = alwaysEnabled.equalsIgnoreCase("true");
				}
				if (!isDoc.isEmpty()) {
					buttonInfo.isDoc = isDoc.equalsIgnoreCase("true");
				}
				if (!lookForFolders.isEmpty()) {
					buttonInfo.lookForFolders = lookForFolders.equalsIgnoreCase("true");
				}
				if (!lookForFolders.isEmpty()) {
					buttonInfo.lookForFolders = lookForFolders.equalsIgnoreCase("true");
				}
				if (!appendExe.isEmpty()) {
					appendExeExtension = appendExe.equalsIgnoreCase("true");
				}
				// Text is trimmed and version placeholders expanded before tracking and extensions
				// are added.
				String toolExecutable = UtilsLaunch.parseURL(property.getTextContent().trim(), versions);

				// If the toolExecutable is a ftp or http add a tracking
				// parameter to the url if we find that it was requested.

				toolExecutable = UtilsLaunch.appendUrlTracking(toolExecutable);

				// Extensions are not added when looking for folders, since the path then names a
				// directory pattern. An explicit append_exe wins over the caller's bat flag.
				if (!buttonInfo.lookForFolders) {
					if (appendExeExtension) {
						toolExecutable = UtilsLaunch.appendExeExtension(toolExecutable);
					} else if (appendBatExtension) {
						toolExecutable = UtilsLaunch.appendBatExtension(toolExecutable);
					}
				}
				// Several toolexec elements accumulate; the first is used as the primary
				// executable elsewhere.
				buttonInfo.toolExecutables.add(toolExecutable);
			} else if (property.getNodeName().equals("executable_name")) {
				String executableName = property.getTextContent().trim();
				// The executable name always gets the exe extension through appendExeExtension.
				buttonInfo.executableName = UtilsLaunch.appendExeExtension(executableName);
			} else if (property.getNodeName().equals("downloadable")) {
				Element downloadableElement = (Element) property;
				buttonInfo.clickLink = UtilsLaunch.parseURL(downloadableElement.getAttribute("link"), versions);
				// Boolean.valueOf gives false for a missing or non-"true" download attribute, so
				// the link is then opened rather than downloaded.
				buttonInfo.download = Boolean.valueOf(downloadableElement.getAttribute("download"));
				// Separators are converted to the system form before placeholders in the location
				// are expanded.
				buttonInfo.location = UtilsLaunch.parseURL(FilenameUtils.separatorsToSystem(downloadableElement.getAttribute("location")), versions);
			} else if (property.getNodeName().equals("installable")) {
				Element installableElement = (Element) property;
				buttonInfo.installerLocation = UtilsLaunch
						.parseURL(installableElement.getAttribute("installer_location"), versions);
				// Unlike the installer location, the uninstaller location is stored as written,
				// without placeholder expansion.
				buttonInfo.uninstallerLocation = installableElement.getAttribute("uninstaller_location");
			} else if (property.getNodeName().equals("macapp")) {
				buttonInfo.macAppExecutable = property.getTextContent();
			} else if (property.getNodeName().equals("popupmenu")) {
				Element popupmenu = (Element) property;
				// History is on unless the attribute is literally "false". Dialog buttons share
				// the dialog's history so commands run from both places land together.
				String commandHistoryEnabled = popupmenu.getAttribute("command_history");
				CommandHistory commandHistory = null;
				if (!commandHistoryEnabled.equals("false")) {
					commandHistory = buttonInfo.dialogSettings == null ? new CommandHistory()
							: buttonInfo.dialogSettings.commandHistory;
				}
				// The button is built when popupmenu is reached, so all properties it uses must
				// appear earlier in the file. Elements after popupmenu do not affect the created
				// widget.
				if (type.equals(ConfigurationTab.Type.BUTTON)) {

					Canvas canvas = createCanvasButton(panel, buttonInfo, commandHistory, highlightColour);
					PanelButtonContextMenuFactory menuFactory =
						generateContextMenuFactory((Element) property, buttonInfo, commandHistory, versions);
					// The menu is attached only to buttons that can do something: downloadable,
					// installable or detected.
					if ((buttonInfo.isDownloadable() || buttonInfo.isInstallable() || buttonInfo.detect())
							&& (menuFactory != null)) {
						menuFactory.createFor(canvas);
						
						//Only modify DialogBased options
						if (buttonInfo.dialogSettings != null) {
							buttonInfo.dialogSettings.setContextMenuFactory(menuFactory);
						}
					}
					
				} else {
					Composite buttonComposite = createListButton(panel, buttonInfo, commandHistory, highlightColour);
					
					PanelButtonContextMenuFactory.ContextMenuInfo menuInfo =
					     parseMenuInfo((Element) property, buttonInfo, commandHistory, versions);
		            if ((menuInfo != null)) {
		                Group groupComposite = new Group(buttonComposite, SWT.NONE);
		                groupComposite.setText("More Links");
		                groupComposite.setLayout(new GridLayout(2, false));
		                groupComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		                // List-style buttons show only the doc and URL links, in a "More Links"
		                // group; command and micro entries are not shown.
		                for (int i = 0; i < menuInfo.docMenuLabels.length; i++) {

		                    UtilsLaunch.configureLabelLink(groupComposite, new Description(menuInfo.docMenuLabels[i],
		                            menuInfo.docURLs[i]), true, false, 1, 1);
		                }
		            }
				}
				

			}
		}
	}

	/**
	 * Recolours every button holder in the panel by current detection. Undetected buttons turn
	 * grey and lose their context menu. Detected ones get black text and a rebuilt menu.
	 */
	public void updateButtons(Composite panel) {
		/*
		 * Coloring and Permissions
		 */
		for (Control child : panel.getChildren()) {
			/*
			 * Icon holder.
			 */
			if ((child instanceof Composite)) {
				Composite compositeChild = (Composite) child;
				StyledText buttonLabel = null;
				Canvas buttonCanvas = null;

				for (Control grandChild : compositeChild.getChildren()) {
					if (grandChild instanceof StyledText) {
						buttonLabel = (StyledText) grandChild;
					} else if (grandChild instanceof Canvas) {
						buttonCanvas = (Canvas) grandChild;
					}
				}
				
				if (buttonCanvas != null && buttonLabel != null) {
					ButtonCreationInfo buttonInfo = (ButtonCreationInfo) buttonCanvas
							.getData(BUTTON_PROPERTY_INFO);
					
					if ( ((buttonInfo != null) && (!buttonInfo.detect()))) {
						buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
						// Removing the menu stops actions on a tool that is no longer detected.
						buttonCanvas.setMenu(null);
						buttonCanvas.redraw();
					}else {
						buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						if (buttonInfo != null && buttonInfo.menuFactory != null) {
							// The menu is rebuilt from the stored factory, so a tool detected
							// again gets its menu back.
							buttonInfo.menuFactory.createFor(buttonCanvas);
							if (buttonInfo.dialogSettings != null) {
								buttonInfo.dialogSettings.setContextMenuFactory(buttonInfo.menuFactory);
							}
						}
						buttonCanvas.redraw();
					}
				}
			}
		}
	}

	/**
	 * Reads a Detection List tag and returns a list of all the executable paths
	 * detected
	 * 
	 * @param detectionListElement
	 *            The XML element containing all the relative paths
	 * @return A list of relative paths detected
	 */
	private List<String> processDetectionList(Element detectionListElement) {
		List<String> detectionList = new ArrayList<String>();
		Node child;
		Element childElement;
		NodeList children = detectionListElement.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			childElement = (Element) child;
			if (childElement.getNodeName().equals("file")) {
				String path = childElement.getAttribute("relative_path");
				// File entries without a relative_path attribute are skipped.
				if (!path.isEmpty()) {
					detectionList.add(path);
				}
			}
		}
		return detectionList;
	}

	/**
	 * Loads a XML resource file used to configuration a panel.
	 * 
	 * @param filePath
	 *            The file path to load
	 * @return A stream with the file path specified
	 * @throws FileNotFoundException
	 *             A exception thrown if the file was not found.
	 */
	private InputStream loadConfigurationResource(String filePath) throws FileNotFoundException {
		// The caller owns the returned stream; the parsing methods here never close it.
		return new FileInputStream(new File(filePath));
	}

	/**
	 * Keeps the parser from resolving external entities and external DTDs.
	 * 
	 * @param dbFactory
	 *            The factory to configure
	 * @throws ParserConfigurationException
	 *             A exception thrown if a feature is not supported
	 */
	private void disableExternalEntities(DocumentBuilderFactory dbFactory) throws ParserConfigurationException {
		// External general and parameter entities are off and external DTDs are not loaded, so
		// parsing reads only the given file.
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Entity references stay unexpanded in the DOM.
		dbFactory.setExpandEntityReferences(false);
	}

	/**
	 * Processes the settings for the service dialog created.
	 * 
	 * @param property
	 *            Node with the information about the dialog settings
	 * @param dialogKind
	 *            Type of dialog (JFace or Custom)
	 * @return The prepared dialog settings object and the specified settings
	 *         read from the configuration file
	 * @throws Exception
	 *             A exception thrown if any error occurs
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ServiceDialogSettings processDialogSettings(Node property, String dialogKind) throws Exception {
		ServiceDialogSettings serviceSettings = new ServiceDialogSettings();
		NodeList childNodes = property.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node currentNode = childNodes.item(i);
			if (currentNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			String nodeName = currentNode.getNodeName();
			if (nodeName.equals("class")) {
				// The class name is loaded as written; an unknown name throws
				// ClassNotFoundException and aborts the whole panel.
				Class<?> specifiedClass = Class.forName(currentNode.getTextContent());
				// The "JFace" kind accepts any class. Other kinds take the class only if it
				// extends BaseDialog and otherwise ignore it silently.
				if (dialogKind.equals("JFace")) {
					serviceSettings.setJFaceDialogClass((Class) specifiedClass);
				} else if (BaseDialog.class.isAssignableFrom(specifiedClass)) {

					serviceSettings.setDialogClass((Class<? extends BaseDialog>) (specifiedClass));
				}
			} else if (nodeName.equals("advanced_dialog")) {
				Class<?> specifiedClass = Class.forName(currentNode.getTextContent());
				if (BaseDialog.class.isAssignableFrom(specifiedClass)) {
					serviceSettings.setAdvancedDialogClass((Class<? extends BaseDialog>) (specifiedClass));
				}

			} else if (nodeName.equals("service_name")) {
				serviceSettings.setServiceName(currentNode.getTextContent());
			} else if (nodeName.equals("service_dirname")) {
				serviceSettings.setServiceDirname(currentNode.getTextContent());
			} else if (nodeName.equals("title")) {
				serviceSettings.setTitle(currentNode.getTextContent());
			} else if (nodeName.equals("workdir_init")) {
				serviceSettings.setInitWorkingDirpath(UtilsLaunch.parseURL(currentNode.getTextContent()));
			} else if (nodeName.equals("service_xml_tag")) {
				serviceSettings.setServiceXMLElementTag(currentNode.getTextContent());
			} else if (nodeName.equals("service_library_xml_tag")) {
			    NodeList serviceLibraryList = currentNode.getChildNodes();
			    for (int j = 0; j < serviceLibraryList.getLength(); j++) {
			        Node serviceLibrary = serviceLibraryList.item(j);
			        // Each element child overwrites the previous one, so the last element wins.
			        if (serviceLibrary.getNodeName().equals("element")) {
			            serviceSettings.setServiceXMLElementLibraryTag(serviceLibrary.getTextContent());
			        }
			    }
			} else if (nodeName.equals("config_path")) {
				serviceSettings.setServiceConfigFilepath(currentNode.getTextContent());
			} else if (nodeName.equals("user_config_filename")) {
				serviceSettings.setUserConfigFilename(currentNode.getTextContent());
			}
		}

		return serviceSettings;
	}

	/**
	 * Checks if the current operative system on the computer matches the
	 * specified platform expression.
	 * 
	 * @param platformExpression
	 *            A regular expression matched against the name of the
	 *            operative system family detected, which is one of:
	 *            <ul>
	 *            <li>Windows
	 *            <li>Mac
	 *            <li>Unix
	 *            </ul>
	 * @return TRUE if the operative system matches the specified expression,
	 *         FALSE otherwise or if the operative system family is unknown
	 */
	private boolean checkPlatformMatchesFilter(String platformExpression) {
		// Windows is tested first, then Mac, then Unix. Mac counts as a Unix family in
		// commons-exec, so this order keeps Mac from being reported as Unix.
		if (OS.isFamilyWindows()) {
			// The filter is a regular expression applied to the whole family name; for example
			// "Windows|Unix" matches on both, while "Win" alone does not match "Windows".
			return "Windows".matches(platformExpression);
		} else if (OS.isFamilyMac()) {
			return "Mac".matches(platformExpression);
		} else if (OS.isFamilyUnix()) {
			return "Unix".matches(platformExpression);
		} else {
			return false;
		}
	}
    
    private PanelButtonContextMenuFactory.ContextMenuInfo parseMenuInfo(Element xmlPopupMenu,
            ButtonCreationInfo buttonInfo, CommandHistory history,
            Map<String, String> versions) throws Exception {
        List<String> docLabels = new ArrayList<String>();
        List<String> docUrls = new ArrayList<String>();
        List<String> commandLabels = new ArrayList<String>();
        List<String> commands = new ArrayList<String>();
        List<String> microLabels = new ArrayList<String>();
        List<String> microList = new ArrayList<String>();

        List<String> commandsOptionList = new ArrayList<String>();
        String[] microLabelsArray = null;
        String[] microArray = null;
        String[] helpCommandOptions = null;

        // Menu items are found at any depth below popupmenu.
        NodeList nodes = xmlPopupMenu.getElementsByTagName("menuitem");
        for (int i = 0; i < nodes.getLength(); i++) {
            Node itemNode = nodes.item(i);
            if (itemNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            String label = null;
            String url = null;
            String micro = null;
            String microVersion = null;
            String docPath = null;
            String commandOptions = null;
            // A command item with no exec element falls back to the first tool executable, or null
            // when none is configured.
            String commandExec = buttonInfo.toolExecutables.isEmpty() ? null : buttonInfo.toolExecutables.get(0);
            for (Node property = itemNode.getFirstChild(); property != null; property = property.getNextSibling()) {
                if (property.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                if (property.getNodeName().equals("label")) {
                    label = UtilsLaunch.parseURL(property.getTextContent(), versions);
                } else if (property.getNodeName().equals("url")) {
                    /*
                     * Found a link
                     */
                    url = UtilsLaunch.appendUrlTracking(UtilsLaunch.parseURL(property.getTextContent().trim(), versions));
                } else if (property.getNodeName().equals("doc")) {
                    /*
                     * Found a location
                     */
                    docPath = UtilsInstallation.pathFromDocumentationRoot(property.getTextContent().trim());
                    // If the path is not found under the documentation root, the text is used as a
                    // URL with version placeholders expanded.
                    if (docPath == null) {
                        docPath = UtilsLaunch.parseURL(property.getTextContent().trim(), versions);
                    }

                } else if (property.getNodeName().equals("exec")) {
                    /*
                     * Found command exec
                     */
                    commandExec = UtilsLaunch.parseURL(property.getTextContent().trim(), versions);
                } else if (property.getNodeName().equals("options")) {
                    /*
                     * Found command shell arguments
                     */
                    commandOptions = property.getTextContent();
                } else if (property.getNodeName().equals("micro")) {
                    /*
                     * Found a 'micro' element. Its text is expanded with the
                     * versions map, and the value of the first [version] field
                     * it contains is kept to be replaced in the label.
                     */
                	String text = property.getTextContent();
                    micro = UtilsLaunch.parseURL(text, versions);
                    // The first version key found as [key] in the raw text gives the value later
                    // replaced in the label. The map order decides which key wins when several
                    // appear.
                    for (String version : versions.keySet()) {
                        if (text.contains("[" + version + "]")) {
                            microVersion = versions.get(version);
                            break;
                        }
                    }
                }
            }
            // Every menu item must have a label; a missing one aborts the whole configuration.
            if (label == null) {
                throw new Exception("No label found in XML <menuitem> object");
            }

            // Kinds are checked in order url, doc, micro, command. An item with none of them, or
            // with exec but no options, adds nothing.
            if ((url != null) && (docPath != null)) {
                throw new Exception("Cannot provide XML <url> and <doc> objects at the same time");
            } else if (url != null) {
                /*
                 * Link found
                 */
                docLabels.add(label);
                docUrls.add(url);
            } else if (docPath != null) {
                /*
                 * Doc found
                 */
                docLabels.add(label);
                docUrls.add(docPath);
            } else if (micro != null) {
                /*
                 * Micro product. One menu item is created for each folder
                 * matching the expanded micro pattern. Its label is the
                 * original label with the version value replaced by the part
                 * of the folder name after the last '_', e.g. a folder called
                 * microQueue_1.0 gives '1.0'.
                 */
                for (String version : UtilsInstallation.lookForFolders(micro)) {
                    // With no '_' in the name, lastIndexOf gives -1 and the whole folder name is
                    // used.
                    String patchVersion = version.substring(version.lastIndexOf("_") + 1);
                    // If no version key matched, microVersion is null and String.replace throws
                    // here.
                    microLabels.add(label.replace(microVersion, patchVersion));
                    microList.add(version);
                }

            } else if(commandOptions != null) {
                commandLabels.add(label);
                commands.add(commandExec);
                commandsOptionList.add(commandOptions);
            }
        }

        // No menu is made when nothing was found, unless the button is downloadable; the menu is
        // still needed there for the download actions.
        if ((docLabels.size() == 0) && (commandLabels.size() == 0) && (microLabels.size() == 0)
                && (!buttonInfo.isDownloadable())) {
            return null;
        }

        // Labels, commands and options are filled in step, so index i of each array refers to the
        // same command item.
        String helpCommandLabels[] = commandLabels.toArray(new String[] {});
        String helpCommands[] = commands.toArray(new String[] {});
        
        microLabelsArray = microLabels.toArray(new String[] {});
        microArray = microList.toArray(new String[] {});
        helpCommandOptions = commandsOptionList.toArray(new String[] {});

        /*
         * Load label and documents menu items
         */

        String helpDocLabels[] = docLabels.toArray(new String[] {});
        String helpDocURLs[] = docUrls.toArray(new String[] {});

        PanelButtonContextMenuFactory.ContextMenuInfo menuInfo = new PanelButtonContextMenuFactory.ContextMenuInfo();
        menuInfo.helpMenuLabels = helpCommandLabels;
        menuInfo.helpCommands = helpCommands;

        menuInfo.helpCommandOptions = helpCommandOptions;
        menuInfo.docMenuLabels = helpDocLabels;
        menuInfo.docURLs = helpDocURLs;
        menuInfo.iconPath = buttonInfo.iconPath;
        menuInfo.history = history;
        menuInfo.microLabels = microLabelsArray;
        menuInfo.micro = microArray;

        return menuInfo;
    }
    
    private PanelButtonContextMenuFactory generateContextMenuFactory(Element xmlPopupMenu,
            ButtonCreationInfo buttonInfo, CommandHistory history,
            Map<String, String> versions) throws Exception {
        
        PanelButtonContextMenuFactory menuFactory = null;
        PanelButtonContextMenuFactory.ContextMenuInfo menuInfo =
            parseMenuInfo(xmlPopupMenu, buttonInfo, history, versions);
        if ((menuInfo != null)) {
            menuFactory = new PanelButtonContextMenuFactory(menuInfo, buttonInfo);
            // The factory is kept on the button info so updateButtons can rebuild the menu later.
            buttonInfo.menuFactory = menuFactory;
        }
        return menuFactory;
    }
    

	private void parseDescription(final Node property, final PanelTab panelTab) {
		NodeList description = property.getChildNodes();
		for (int i = 0; i < description.getLength(); i++) {
			Node element = description.item(i);
			if (element.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			// Description entries without a mode apply to all modes. An unknown mode name throws
			// IllegalArgumentException.
			ConfigurationTab.Mode mode = ConfigurationTab.Mode.ALL;
			if (element.hasAttributes() && element.getAttributes().getNamedItem("mode") != null) {
				mode = ConfigurationTab.Mode.valueOf(element.getAttributes().getNamedItem("mode").getNodeValue());
			}
			
			element = element.getFirstChild();
			Message message = null;
			String link = null;

			while (element != null) {
				// With several message or link children, the last one wins.
				if (element.getNodeName().equals("message")) {
					message = new Message(element.getTextContent());
					if (element.hasAttributes()) {
						Node bold = element.getAttributes().getNamedItem("bold");
						Node fill = element.getAttributes().getNamedItem("fill");
						if (bold != null) {
							message.setBold(Boolean.valueOf(bold.getNodeValue()));
						}
						if (fill != null) {
							message.setFill(Boolean.valueOf(fill.getNodeValue()));
						}
					}
				} else if (element.getNodeName().equals("link")) {
					link = element.getTextContent();
				}
				element = element.getNextSibling();
			}
			// One Description is added per element child, even when it has no message or link.
			panelTab.addDescription(new Description(message, link, mode));
		}
	}

	private void parseOrder(final Node property, final PanelTab panelTab, final Set<String> ignoreFiles) {
		NodeList orderNode = property.getChildNodes();
		for (int i = 0; i < orderNode.getLength(); i++) {
			Node name = orderNode.item(i);
			if (name.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Order order = new Order();
			order.setName(name.getTextContent());

			if (name.hasAttributes() && name.getAttributes().getNamedItem("mode") != null) {
				order.setMode(((Attr)name.getAttributes().getNamedItem("mode")).getValue());
			}

			// Entries whose text is in ignoreFiles are dropped; a null set keeps every entry.
			if (ignoreFiles != null) {
				if (!ignoreFiles.contains(name.getTextContent())) {
					panelTab.addButtonsOrder(order);
				}
			} else {
				panelTab.addButtonsOrder(order);
			}
		}
	}

	/**
	 * Listener used to detect an hover action, and show or hide the tooltip.
	 */
	private class ButtonHoverListener implements MouseTrackListener {

		/**
		 * Tool-tip to be displayed or removed.
		 */
		private ButtonToolTip tooltip = null;

		/**
		 * Default constructor. Initialize the listener with the button contents
		 * and the tool-tip to be displayed if a hover is detected.
		 * 
		 * @param tooltipInfo
		 *            All the tool-tip information to be shown
		 * @param canvasButton
		 *            Button which will display the tooltip object
		 */
		public ButtonHoverListener(final ToolTipInformation tooltipInfo, final Control canvasButton) {
			// When the tooltip cannot be built the error is only logged, and tooltip stays null,
			// so the hover handlers below would then fail.
			try {
				tooltip = new ButtonToolTip(canvasButton, tooltipInfo);
				tooltip.setHideOnMouseDown(false);
			} catch (Exception e) {
				e.printStackTrace();
				UtilsLaunch.logText("Error setting up tool-tip for button");
				UtilsLaunch.logText(e.getMessage());
			}
		}

		@Override
		public void mouseHover(final MouseEvent e) {
			tooltip.show(new Point(e.x, e.y));
		}

		@Override
		public void mouseExit(final MouseEvent e) {
			// The tooltip stays open when the pointer leaves the button over the tooltip itself.
			if (!tooltip.contains(e.x, e.y)) {
				tooltip.hide();
			}
		}

		@Override
		public void mouseEnter(final MouseEvent e) {
			tooltip.hide();
		}
	}

	/**
	 * Used to change the background colour of a button panel.
	 */
	class ButtonColourManager implements MouseTrackListener {

		/**
		 * Composite reference used to change style.
		 */
		private Composite composite;
		/**
		 * Property name used to save the current button label foreground.
		 */
		public static final String PROPERTY_FOREGROUND = "Foreground";
		/**
		 * Property name used to save the current button label background.
		 */
		public static final String PROPERTY_BACKGROUND = "Background";
		/**
		 * Colour used to highlight the button panel.
		 */
		private RGB highlightColour;

		/**
		 * Creates a instance of this class, using the specified button panel
		 * composite and the specified highlight colour.
		 * 
		 * @param composite
		 *            Composite object from which the style will be modified
		 * @param highlightColour
		 *            Colour used to highlight the button panel
		 */
		public ButtonColourManager(final Composite composite, final RGB highlightColour) {
			this.composite = composite;
			this.highlightColour = highlightColour;
		}

		@Override
		public void mouseEnter(final MouseEvent e) {
			composite.setBackground(SWTResourceManager.getColor(highlightColour));
			StyledText buttonLabel = null;
			Canvas buttonCanvas = null;
			Control[] children = composite.getChildren();
			for (Control child : children) {
				if (child instanceof StyledText) {
					buttonLabel = (StyledText) child;
				} else if (child instanceof Canvas) {
					buttonCanvas = (Canvas) child;
				}
			}
			if (buttonLabel != null) {
				buttonLabel.setBackground(SWTResourceManager.getColor(highlightColour));
				// buttonCanvas is read without a null check once a label is found; the holder is
				// expected to always have both.
				ButtonCreationInfo buttonInfo = (ButtonCreationInfo) buttonCanvas
						.getData(BUTTON_PROPERTY_INFO);
				Boolean validLicense = (Boolean) buttonCanvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
				// The blue text appears only for detected, licensed tools, marking them as
				// clickable.
				if ((buttonInfo != null) && (buttonInfo.detect()) && (validLicense != null) && (validLicense)) {
					buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
				}
			}
			if (buttonCanvas != null) {
				buttonCanvas.setBackground(SWTResourceManager.getColor(highlightColour));
			}
		}

		@Override
		public void mouseExit(final MouseEvent e) {
			StyledText buttonLabel = null;
			Canvas buttonCanvas = null;

			Control[] children = composite.getChildren();
			for (Control child : children) {
				if (child instanceof StyledText) {
					buttonLabel = (StyledText) child;
				} else if (child instanceof Canvas) {
					buttonCanvas = (Canvas) child;
				}
			}
			if (buttonLabel != null) {
				Color backgroundColor = (Color) buttonLabel.getData(PROPERTY_BACKGROUND);
				buttonLabel.setBackground(backgroundColor);
				ButtonCreationInfo buttonInfo = (ButtonCreationInfo) buttonCanvas
				        .getData(BUTTON_PROPERTY_INFO);
				// The license flag is read from the label here but from the canvas on entry. Both
				// get TRUE at creation, so they match only while kept in sync.
				Boolean validLicense = (Boolean) buttonLabel.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
				if (buttonInfo != null) {
					if ( (buttonInfo.detect()) && (validLicense != null) && (validLicense)) {
						buttonLabel.setForeground((Color) buttonLabel.getData(PROPERTY_FOREGROUND));
					} else if (!buttonInfo.isDownloadable() && !buttonInfo.isInstallable()) {
						buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
					}
				}
				composite.setBackground(backgroundColor);
			}
			if (buttonCanvas != null) {
				buttonCanvas.setBackground((Color) buttonCanvas.getData(PROPERTY_BACKGROUND));
			}
		}

		@Override
		public void mouseHover(final MouseEvent e) {
		}

	}

	/**
	 * Create a Button of type Canvas on a given panel.
	 * 
	 * @param container
	 *            The panel in which to create the button.
	 * @param buttonInfo
	 *            The button information.
	 * @param commandHistory
	 *            A CommandHistory object used to store the launched commands
	 *            and option used.
	 * @param highlightColour
	 *            Colour used to highlight the button
	 * @return The canvas that draws the button icon.
	 */
	private Canvas createCanvasButton(final Composite container, final ButtonCreationInfo buttonInfo,
			final CommandHistory commandHistory, final RGB highlightColour) {

		/*
		 * Icon holder.
		 */

		Composite holderComposite = new Composite(container, SWT.NONE);
		GridLayout holderLayout = new GridLayout(1, true);
		holderComposite.setLayout(holderLayout);
		// Each holder is fixed at 110 by 160 pixels inside a row layout.
		RowData holderRowData = new RowData(110, 160);
		holderComposite.setLayoutData(holderRowData);

		holderComposite.setBackground(container.getBackground());

		ButtonColourManager buttonColourManager;
		buttonColourManager = new ButtonColourManager(holderComposite, highlightColour);

		/*
		 * Icon component
		 */
		Canvas canvas = new Canvas(holderComposite, SWT.NO_REDRAW_RESIZE);
		canvas.setData(BUTTON_PROPERTY_INFO, buttonInfo);
		// New buttons start with a valid license; another part of the code may set it to FALSE
		// later.
		canvas.setData(BUTTON_PROPERTY_VALID_LICENSE_NAME, Boolean.TRUE);
		canvas.setBackground(holderComposite.getBackground());
		canvas.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));

		// The original background is stored so mouseExit can restore it.
		canvas.setData("Background", canvas.getBackground());

		
		GridData buttonGridData = new GridData(SWT.CENTER, SWT.TOP, true, true, 1, 1);
		// The canvas is fixed at 64 by 64 pixels to match the scaled icons drawn at 0,0.
		buttonGridData.minimumHeight = 64;
		buttonGridData.heightHint = 64;
		buttonGridData.minimumWidth = 64;
		buttonGridData.widthHint = 64;
		canvas.setLayoutData(buttonGridData);
		canvas.addMouseTrackListener(buttonColourManager);

		if (buttonInfo.tooltip != null && !buttonInfo.tooltip.getText().isEmpty()) {
			canvas.addMouseTrackListener(new ButtonHoverListener(buttonInfo.tooltip, canvas));
		}

		/*
		 * Icon label component.
		 */
		StyledText label = new StyledText(holderComposite, SWT.READ_ONLY | SWT.WRAP);

		FontData fontData = label.getFont().getFontData()[0];
		// A new bold font at the configured panel size is created for each button.
		Font boldFont = new Font(Display.getCurrent(),
				(new FontData(fontData.getName(), UtilsInstallation.getPanelLabelFontSize(), SWT.BOLD)));
		label.setFont(boldFont);

		label.setBackground(holderComposite.getBackground());
		label.setAlignment(SWT.CENTER);

		GridData labelGridData = new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1);
		labelGridData.minimumHeight = 50;
		label.setLayoutData(labelGridData);
		
		label.setText(buttonInfo.legendText);
		label.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
		// The label is disabled so it cannot take focus or selection, yet it still gets the launch
		// listener below.
		label.setEnabled(false);
		label.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLACK));
		label.setData(BUTTON_PROPERTY_INFO, buttonInfo);
		label.setData(BUTTON_PROPERTY_VALID_LICENSE_NAME, Boolean.TRUE);
		// Colours are stored after being set, so mouseExit can return to these values.
		label.setData(ButtonColourManager.PROPERTY_FOREGROUND, label.getForeground());
		label.setData(ButtonColourManager.PROPERTY_BACKGROUND, label.getBackground());

		/*
		 * Create the icon image (Icon) and set the paint listener to draw this
		 * image inside the Canvas control
		 */
		String iconPath = buttonInfo.iconPath;
		String iconNotInstalledPath = buttonInfo.iconNotInstalledPath;

		MouseListener listener = null;

		if (buttonInfo.isDialogBased()) {
			if (!buttonInfo.toolExecutables.isEmpty()) {
				// Grey text marks a tool that cannot be launched, downloaded or forced enabled.
				if (!buttonInfo.isDownloadable() && !buttonInfo.detect() && !buttonInfo.alwaysEnabled) {
					label.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
				}
				// Dialog buttons hand their executables and install details to the dialog
				// settings, which the dialog reads when it opens.
				buttonInfo.dialogSettings.setServiceCommandPath(buttonInfo.toolExecutables);
				buttonInfo.dialogSettings.executableName = buttonInfo.executableName;
			}
			buttonInfo.dialogSettings.setInstallationDirectory(buttonInfo.installationDirectory);
			buttonInfo.dialogSettings.setIconResource(buttonInfo.iconPath);
			buttonInfo.dialogSettings.setIcon32Resource(buttonInfo.icon32Path);
			if (buttonInfo.dialogSettings.jfaceDialogClass != null) {
				listener = new JFaceDialogLauncherMouseListener(container.getShell());
			} else {
				listener = new DownloadableMouseListener(container.getShell(), buttonInfo);
			}
		} else if (buttonInfo.isInstallable()) {
			// Installable buttons filtered out for this OS get no listener and stay grey.
			if (buttonInfo.osEnabled) {
				// Runs the installer, or the program once it is installed
				listener = new InstallableMouseListener(container.getShell(), buttonInfo, commandHistory, canvas);
			} else {
				label.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
			}
		} else {
			
			if (!buttonInfo.isDownloadable() && !buttonInfo.detect() && !buttonInfo.alwaysEnabled) {
				label.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
			}
			listener = new ToolLauncherMouseListener(container.getShell(), buttonInfo, commandHistory);

			// A watched executable triggers updateButtonAndLabel on this holder whenever the
			// watcher reports a change.
			if (buttonInfo.findExecutable != null) {
				ApplicationWatcher.AppSubscription appSubscription = new ApplicationWatcher.AppSubscription(buttonInfo.findExecutable,
						new AppSubscriptionObserver(holderComposite));
				ApplicationWatcher watcher = LauncherApp.getApplicationWatcher();
				watcher.addSubscription(appSubscription);
			}
		}

		// Both the icon and the legend react to clicks.
		if (listener != null) {
			canvas.addMouseListener(listener);
			label.addMouseListener(listener);
		}

		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconPath)) {
			// Create the original icon
			Image iconImageNoScale = new Image(Display.getCurrent(), iconStream);
			// Icons are scaled to 64 by 64 to fill the canvas size set above.
			Image iconImage = new Image(Display.getCurrent(),
					iconImageNoScale.getImageData().scaledTo(64, 64));

			InputStream iconStreamNotInstalled = null;

			// Create the grayed icon
			Image iconGrayedImage = new Image(Display.getCurrent(), iconImage, SWT.IMAGE_GRAY);
			// Create the not installed icon.
			Image iconNotInstalledImage = null;
			// The not-installed icon is loaded only for buttons enabled on this OS; otherwise the
			// grey icon is used.
			if ((iconNotInstalledPath != null) && (buttonInfo.osEnabled)) {
				iconStreamNotInstalled = UtilsInstallation.findIconImageDefault(iconNotInstalledPath);
				iconImageNoScale = new Image(Display.getCurrent(), iconStreamNotInstalled);
				iconNotInstalledImage = new Image(Display.getCurrent(),
						iconImageNoScale.getImageData().scaledTo(64, 64));
				iconStreamNotInstalled.close();
			}
			final Image iconNotFoundImage = iconGrayedImage;
			final Image iconNotInstalledImageFinal = iconNotInstalledImage;

			canvas.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(final PaintEvent e) {
					Canvas canvas = (Canvas) e.widget;

					ButtonCreationInfo buttonInfo = (ButtonCreationInfo) canvas.getData(BUTTON_PROPERTY_INFO);
					Boolean validLicense = (Boolean) canvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);

					// The image is chosen on each paint from the current detection and license
					// data, so a redraw is enough to reflect changes.
					if ((buttonInfo != null) && (buttonInfo.detect())) {
						if ((validLicense != null) && (validLicense)) {
							e.gc.drawImage(iconImage, 0, 0);
						} else {
							e.gc.drawImage(iconNotFoundImage, 0, 0);
						}
					} else if (iconNotInstalledImageFinal != null) {
						e.gc.drawImage(iconNotInstalledImageFinal, 0, 0);
					} else {
						e.gc.drawImage(iconNotFoundImage, 0, 0);
					}
				}
			});
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return canvas;
	}

	/**
	 * Creates a button of type list on the specified container parent.
	 * 
	 * @param container
	 *            Parent of type composite where the button will be placed.
	 * @param buttonInfo
	 *            Information about this element
	 * @param commandHistory
	 *            A history command to store the user executed commands
	 * @param highlightColour
	 *            Colour used to highlight the button
	 * @return A Composite with the properties of the button specified
	 */
	private Composite createListButton(final Composite container, final ButtonCreationInfo buttonInfo,
        final CommandHistory commandHistory,
        final RGB highlightColour) {
		Composite itemComposite = new Composite(container, SWT.BORDER);
		itemComposite.setLayout(new GridLayout(2, false));
		itemComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		/*
		 * Icon of the left of the type button
		 */
		Canvas icon = new Canvas(itemComposite, SWT.NO_REDRAW_RESIZE);
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(buttonInfo.iconPath)) {
			Image iconImage = SWTUtils.getImage(iconStream);
			final Image scaledImage = new Image(Display.getCurrent(),
				iconImage.getImageData().scaledTo(64, 64));
			if (!icon.isDisposed()) {
			    icon.addPaintListener(new PaintListener() {
			        @Override
			        public void paintControl(final PaintEvent e) {
			            e.gc.drawImage(scaledImage, 0, 0);
			        }
			    });
			    icon.redraw();
			}
		} catch (IOException e1) {
		    e1.printStackTrace();
		}

		Composite itemTextComposite = new Composite(itemComposite, SWT.NONE);
		itemTextComposite.setLayout(new GridLayout(1, false));
		itemTextComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Description title = new Description(buttonInfo.legendText, buttonInfo.getFirstToolExecutable());
		title.getMessage().setBold(true);

        UtilsLaunch.configureLabelLink(itemTextComposite, title, true, false, 1, 1);

		// The tooltip text is collapsed to one line with single spaces. This requires a tooltip; a
		// button without one throws here.
		String descriptionText = buttonInfo.tooltip.getText().replaceAll(System.getProperty("line.separator"), " ");
		descriptionText = descriptionText.replaceAll(" +", " ").trim();
		
        UtilsLaunch.configureLabelLink(itemTextComposite, new Description(descriptionText, null), true, false, 1, 1);
		return itemComposite;
	}

	private class AppSubscriptionObserver implements PropertyChangeListener {

		private Composite applicationComposite;

		public AppSubscriptionObserver(final Composite applicationComposite) {
			this.applicationComposite = applicationComposite;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {

			// Watcher events may arrive off the UI thread, so the widget update runs through
			// syncExec on the display thread.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					updateButtonAndLabel(applicationComposite);
				}
			});

		}

	}

	/**
	 * Same recolouring rule as updateButtons, for a single holder composite.
	 */
	private void updateButtonAndLabel(
        Composite compositeChild) {
		StyledText buttonLabel = null;
		Canvas buttonCanvas = null;
		for (Control child : compositeChild.getChildren()) {
			if (child instanceof StyledText) {
				buttonLabel = (StyledText) child;
			} else if (child instanceof Canvas) {
				buttonCanvas = (Canvas) child;
			}
		}
		
		if (buttonCanvas != null && buttonLabel != null) {
			ButtonCreationInfo buttonInfo = (ButtonCreationInfo) buttonCanvas
					.getData(BUTTON_PROPERTY_INFO);
			if ( ((buttonInfo != null) && (!buttonInfo.detect()))) {
				buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
				buttonCanvas.setMenu(null);
				buttonCanvas.redraw();
			}else {
				buttonLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				if (buttonInfo != null && buttonInfo.menuFactory != null) {
					buttonInfo.menuFactory.createFor(buttonCanvas);
					if (buttonInfo.dialogSettings != null) {
						buttonInfo.dialogSettings.setContextMenuFactory(buttonInfo.menuFactory);
					}
				}
				buttonCanvas.redraw();
			}
		}
	}
}
