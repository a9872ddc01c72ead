/*
 * Activator of an Eclipse UI plug-in that gates start-up on a license check and keeps the
 * plug-in's settings stores. The constructor works out the OS-specific default license directory,
 * the license file path and any license path remembered in a per-user file under the platform
 * location. start then shows a one-time deprecation notice, runs the license loop and ends the VM
 * if it fails, loads plugin.properties, builds a logger and the agent and data-model managers, and
 * loads settings. The settings are three XML DialogSettings stores: a configuration store naming
 * the current configuration, that configuration's dialog store, and a general store in the user's
 * home directory. The static singleton is set in the constructor and cleared in stop, and most
 * static accessors dereference it without a null check.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.eclipselib.console.EclipselibConsolePlugin;
import com.lornevex.eclipselib.console.IEclipselibConsoleAccess;
import com.lornevex.tools.rdp.explorer.internal.AgentManager;
import com.lornevex.tools.rdp.flexlm.DeveloperLicense;
import com.lornevex.tools.rdp.flexlm.LicenseDialog;
import com.lornevex.tools.rdp.preferences.DialogSettings;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.preferences.IPreferencesChangeListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The main plugin class to be used in the desktop.
 */
public class CorePlugin extends AbstractUIPlugin {
	/**
	 * Environment variable naming an install directory; when it is set, the constructor looks for
	 * the license file there instead of in the OS default directory.
	 */
	public static final String RTI_ANALYZER_ROOT_DIR_ENVIRONMENT_PROPERTY_NAME = "RTI_ANALYZER_ROOT_DIR";
	/**
	 * Read from the bundle's root directory in start to fill the resource bundle.
	 */
	private static final String RESOURCE_FILENAME = "plugin.properties"; //$NON-NLS-1$ 
	public static final String ACTION_ID_BASE = "com.lornevex.tools.rdp.explorer.coreaction"; //$NON-NLS-1$ 

	public static final String APPLICATION_NAME = "RTI Analyzer"; //$NON-NLS-1$
	/**
	 * Part of both the default install directory name and the product name passed to license
	 * verification.
	 */
	public static final String APPLICATION_VERSION ="5.1.0.0"; //$NON-NLS-1$
	/**
	 * Key looked up in the resource bundle for the display name used by the logger.
	 */
	private static final String PLUGIN_NAME_PROPERTY = "explorerPluginName"; //$NON-NLS-1$
	private static final String DEFAULT_PLUGIN_NAME = "RTI Analyzer Plug-In"; //$NON-NLS-1$

	/**
	 * Used by whereAmI, which is static and resolves the bundle through Platform rather than
	 * through the singleton.
	 */
	private static final String PLUGIN_ID = "com.lornevex.tools.rdp.explorer";
	/**
	 * Filled from the bundle's symbolic name in start; it is the plug-in id for logged statuses
	 * and for image descriptor lookups.
	 */
	private String _thePluginID; // saved at start time
	/**
	 * The singleton instance of the plugin.
	 */
	private static CorePlugin _theSingleton;
	private Logger _theLogger = null;
	private AgentManager _theAgentManager;
	private DataModelManager _theDataModelManager;
	private ResourceBundle _theResourceBundle;
	/**
	 * Keyed by descriptor; getImage fills it lazily and only dispose releases the images.
	 */
	private Map<ImageDescriptor, Image> imageCache = new HashMap<ImageDescriptor, Image>();
	private String _thePluginName = null;

	/**
	 * Stays null when os.name matches none of the three platforms the constructor recognises.
	 */
	private String _defaultLicenseLocation = null;
	/**
	 * License path tried after the remembered user path; verifyApplicationLicense also shows it as
	 * the example path in its dialog.
	 */
	private String _licenseFile = null;
	/**
	 * First line of the per-user license file, or null when that file is absent, unreadable or
	 * empty.
	 */
	private String _userLicenseFile = null;
	/**
	 * Per-user file remembering a license path that was entered in the dialog;
	 * verifyApplicationLicense rewrites it after such a path validates.
	 */
	private String _rtilmrcPath = null;
	/**
	 * Regex replacement string that whereAmI substitutes for every "/"; on Windows the four source
	 * backslashes become two characters, which replaceAll emits as one literal backslash.
	 */
	private static String _theHostArchitectureSeparatorExpr = "/";

	/**
	 * Kept so that verifyApplicationLicense can call stop when the user cancels the license
	 * dialog.
	 */
	private BundleContext savedBundleContext = null;

	// preference stores
	private DialogSettings generalSettings;

	/**
	 * Holds current_configuration and is backed by config.xml under the state location's .settings
	 * directory.
	 */
	private DialogSettings preferenceSettings;

	/**
	 * WorkspaceSelection section of generalSettings, created with defaults when absent.
	 */
	private IDialogSettings workspaceSettings;

	/**
	 * ExitPreference section of generalSettings; it stays null until initializeGeneralSettings has
	 * run.
	 */
	private IDialogSettings exitSettings;

	/**
	 * Root store of the current configuration; it is reloaded whenever setCurrentConfiguration
	 * runs.
	 */
	private DialogSettings settings;

	/**
	 * Notified in registration order; being a list, the same listener can be added twice and is
	 * then called twice.
	 */
	private final List<IPreferencesChangeListener> _thePreferencesListeners = new ArrayList<IPreferencesChangeListener>();

	/**
	 * The constructor.
	 */
	public CorePlugin() {
		super();
		// Set first so that static accessors work as soon as the instance exists, even before
		// start.
		_theSingleton = this;

		String osName = System.getProperty("os.name");
		// The per-user file sits in the platform instance location; on any OS other than the three
		// below no file name is appended to this path.
		_rtilmrcPath = Platform.getLocation().toOSString();
		if (osName != null) {
			if (osName.indexOf("Windows") != -1) {
				// Windows paths use backslashes, so whereAmI must emit them in place of "/".
				_theHostArchitectureSeparatorExpr = "\\\\";
				// On Windows the directory name joins APPLICATION_NAME and APPLICATION_VERSION
				// with a space; Linux and SunOS join them with an underscore.
				_defaultLicenseLocation = new String(
				"C:\\Program Files\\RTI\\" +
					APPLICATION_NAME + " " + APPLICATION_VERSION
				);
				_rtilmrcPath += File.separator + "rtilmrc";
			}
			else if (osName.indexOf("Linux") != -1) {
				_defaultLicenseLocation = new String(
				"/opt/rti/" +
					APPLICATION_NAME + "_" + APPLICATION_VERSION
				);
				_rtilmrcPath += File.separator + ".rtilmrc";
			}
			else if (osName.indexOf("SunOS") != -1) {
				_defaultLicenseLocation = new String(
				"/opt/rti/" +
					APPLICATION_NAME + "_" + APPLICATION_VERSION
				);
				_rtilmrcPath += File.separator + ".rtilmrc";
			}

			// The environment variable takes precedence over the OS default directory for the
			// license file.
			String analyzerInstallDir = System.getenv(RTI_ANALYZER_ROOT_DIR_ENVIRONMENT_PROPERTY_NAME);
			if (analyzerInstallDir != null) {
				_licenseFile = new String(
					analyzerInstallDir + File.separator +
						"rti_license.dat"
					);
			}
			else {
			   _licenseFile = new String(
				_defaultLicenseLocation + File.separator +
					"rti_license.dat"
				);
			}

			File lmrc_file = new File(_rtilmrcPath);
			// Only the first line is read; a read failure or an empty file leaves _userLicenseFile
			// null, so verification falls back to _licenseFile.
			if (lmrc_file.exists() && lmrc_file.canRead()) {
				try {
					BufferedReader input = new BufferedReader(new FileReader(
							lmrc_file));

					_userLicenseFile = input.readLine();
					input.close();
				} catch (Exception e) {
					_userLicenseFile = null;
				}
			}

		}
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		// Called first so that getBundle, getLog and the state location are usable in the steps
		// below.
		super.start(context);
	
		savedBundleContext = context;

		// The notice is shown before the license check, so it appears even when the license check
		// then ends the VM.
		showDeprectatedDialog();
		// A failed or cancelled verification ends the whole VM with status 0, not just this
		// plug-in.
		if (!verifyApplicationLicense(
			_licenseFile, _userLicenseFile, new String(APPLICATION_NAME + " " + APPLICATION_VERSION)))
		{
			System.exit(0);
		}


		_thePluginID = getBundle().getSymbolicName();
		if (_thePluginID == null)
			throw new Exception("Unable to retrieve plugin ID, unable to continue");

		try {
			String path;
			File resFile;
			// Resolves the bundle root to a file-system path; any failure is only logged, the
			// bundle stays null and strings fall back to their keys.
			path = FileLocator.toFileURL(getBundle().getEntry("/")).getPath();
			resFile = new File(path, RESOURCE_FILENAME);
			_theResourceBundle = new PropertyResourceBundle(new FileInputStream(resFile)); 
		} catch (Exception e) {
			getLog().log(new Status(IStatus.WARNING, _thePluginID, 0 /* unknown */, "Resource bundle not found, using default language", e));
		}
		// With no resource bundle the name falls back to DEFAULT_PLUGIN_NAME.
		_thePluginName = (_theResourceBundle != null) ? _theResourceBundle.getString(PLUGIN_NAME_PROPERTY) : null;
		if (_thePluginName == null)
			_thePluginName = DEFAULT_PLUGIN_NAME;
		IEclipselibConsoleAccess access = EclipselibConsolePlugin.getAccess();
		// The logger is created before the managers because both receive it in their constructors.
		_theLogger = access.mkLogger(_thePluginID,
				_thePluginName
		);
		// test the logging...
		_theLogger.finest(_thePluginName + " plug-in is starting...");
		_theAgentManager = new AgentManager(_theLogger);
		_theDataModelManager = new DataModelManager(_theLogger);

		// Settings load last, once the bundle and state location are available.
		initializeSettings();
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Saves the Eclipse plug-in preferences only; the DialogSettings stores are written by the
		// explicit save methods.
		savePluginPreferences();
		_theAgentManager.stop();
		// After this, getLogger returns the fallback logger and the other static accessors
		// dereference null.
		_theSingleton = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static CorePlugin getDefault() {
		return _theSingleton;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 */
	public static String getResourceString(String key) {
		// Returns the key itself when there is no bundle or the key is missing, e.g.
		// getResourceString("foo") yields "foo".
		ResourceBundle bundle = _theSingleton._theResourceBundle;
		try {
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return _theResourceBundle;
	}

	/**
	 * Update status line of the agent control view
	 */
	public void refreshStatusLine() {
		// Picks one of four patterns from whether a snapshot file name exists and whether the data
		// is saved.
		String newTitle = null;
		String snapshotName = _theDataModelManager.getCurrentFileName();
		boolean isSaved = _theDataModelManager.isSaved();

		if (snapshotName == null && isSaved)
			newTitle = "";
		else if (snapshotName == null && !isSaved)
			newTitle = "Captured data not saved"; //$NON-NLS-1$ 
		else if (snapshotName != null && isSaved)
			newTitle = "Data saved in {1}"; //$NON-NLS-1$
		else
			newTitle = "{1} does not contain latest data"; //$NON-NLS-1$

		// {1} takes the second argument, the snapshot name, so "snap.xml" unsaved gives "snap.xml
		// does not contain latest data"; APPLICATION_NAME at {0} is not referenced by any of these
		// patterns.
		final String title = MessageFormat.format(newTitle, APPLICATION_NAME,
				snapshotName);

		// asyncExec runs the view update later on the UI thread, so this method can be called from
		// any thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IViewPart view = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage().findView(
								"com.lornevex.tools.rdp.explorer.views.AgentControlView");

				// When the agent control view is not open in the active page, nothing is shown.
				if (view != null) {
					view.getViewSite().getActionBars().getStatusLineManager()
							.setMessage(title);
				}
			}
		});
	}

    /**
     * Refresh the status line.
     */
    public void refreshStatusBar() {
        // Same four-way choice as refreshStatusLine: no name and saved gives an empty message, and
        // a name with unsaved data gives the "does not contain latest data" pattern.
        String newTitle = null;
        String snapshotName = _theDataModelManager.getCurrentFileName();
        boolean isSaved = _theDataModelManager.isSaved();

        if (snapshotName == null && isSaved)
            newTitle = "";
        else if (snapshotName == null && !isSaved)
            newTitle =  "Captured data not saved"; //$NON-NLS-1$
        else if (snapshotName != null && isSaved)
            newTitle = "Data saved in {1}"; //$NON-NLS-1$
        else newTitle =  "{1} does not contain latest data";

        // Passes the arguments as an explicit Object array; {1} again resolves to the snapshot
        // name.
        final String title  = MessageFormat.format
            (newTitle , new Object[] { CorePlugin.APPLICATION_NAME, snapshotName });

        // Deferred to the UI thread, because workbench and view access must happen there.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                IViewPart view = PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage().findView("com.lornevex.tools.rdp.explorer.views.AgentControlView");

                if (view != null) {
                    view.getViewSite().getActionBars().getStatusLineManager()
                        .setMessage(title);
                }
            }
        });
    }

    /**
	 * Returns the Image corresponding to the ImageDescriptor path at path in
	 * response to the given unqualified file name.
	 * 
	 * @param file
	 *            the image path
	 * @return the image corresponding to the file name, or <code>null</code>
	 */
	public Image getImage(String file) {
		Image image = null;
		// Returns null when no descriptor can be built for the path.
		ImageDescriptor descriptor = getImageDescriptor(file);

		if (descriptor != null) {
			// A cache hit needs a descriptor equal to a stored key; on a miss a new SWT Image is
			// created and kept until dispose.
			image = (Image) imageCache.get(descriptor);

			if (image == null) {
				image = descriptor.createImage();
				imageCache.put(descriptor, image);
			}
		}
		return image;
	}

	/**
	 * Retrieve the image descriptor referred to by path.
	 * 
	 * @param path
	 *            la ubicacion del icono
	 * @return la imagen asociada
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// Only checked with assertions enabled; otherwise a null singleton shows up as a
		// NullPointerException on the next line.
		assert CorePlugin._theSingleton != null;
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				CorePlugin._theSingleton._thePluginID, path);
	}

	/**
	 * Disposes the plug-in's cache of image resources.
	 */
	public void dispose() {
		// SWT images hold native resources that are not garbage-collected, so each cached image is
		// disposed explicitly.
		for (Iterator<Image> i = imageCache.values().iterator(); i.hasNext();) {
			((Image) i.next()).dispose();
		}
		// Clearing the map lets a later getImage create fresh images rather than return disposed
		// ones.
		imageCache.clear();
	}

	/**
	 * Convenience method to show an error message box.
	 * 
	 * @param shell
	 *            UI context
	 * @param message
	 *            Message text
	 */
	public static void showErrorBox(Shell shell, String message) {
		// The box is modal, and open blocks until the user presses OK.
		MessageBox mb = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
		mb.setMessage(message);
		mb.setText(APPLICATION_NAME);
		mb.open();
	}

	/**
	 * @return the singleton logger for this plugin
	 */
	public static Logger getLogger() {
		// Falls back to a named java.util.logging logger when no plug-in instance exists, such as
		// after stop.
		return (_theSingleton != null) ? _theSingleton._theLogger : Logger
				.getLogger("com.lornevex.rdp.explorer.tester");
	}

	/**
	 * @return the singleton AgentManager for this plugin
	 */
	public AgentManager getAgentManager() {
		return _theAgentManager;
	}

	/**
	 * @return the singleton model for this plugin
	 */
	public DataModelManager getDataModelManager() {
		return _theDataModelManager;
	}

	/**
	 * @return the ID of this plugin
	 */
	public static String getPluginID() {
		// No null check, so this must only be called while the plug-in instance exists.
		return _theSingleton._thePluginID;
	}

	/**
	 * @return the localized name of this plugin
	 */
	public static String getPluginName() {
		return _theSingleton._thePluginName;
	}

	/**
	 * Retrieve the real fs url for this plugin
	 * 
	 * @return the real fs url for this plugin
	 */
	public static String whereAmI() {
		// Any failure resolving the bundle is swallowed, and the method then returns null.
		String path = null;

		try {
			Bundle bundle = Platform.getBundle(PLUGIN_ID);
			path = FileLocator.toFileURL(bundle.getEntry("/")).getPath(); //$NON-NLS-1$ 
		} catch (Exception e) {
		}
		if (path != null) {
			if (path.startsWith("jar:")) {
				path = path.substring(4);
			} else if (path.startsWith("file:///")) {
				path = path.substring(8);
			} else if (path.startsWith("file:/")) {
				path = path.substring(6);
			}
			String osName = null;
			try {
				osName = System.getProperty("os.name");//$NON-NLS-1$
			} catch (MissingResourceException e) {
			}
			// A Windows path such as "/C:/eclipse/plugins/p/" loses its leading slash, giving
			// "C:/eclipse/plugins/p/" and then "C:\eclipse\plugins\p\" after the replacement
			// below.
			if ((osName != null) && (osName.indexOf("Windows") != -1)
					&& path.matches("\\/[a-zA-Z]:\\/.*")) {//$NON-NLS-1$ 
				path = path.substring(1);
			}
			path = path.replaceAll("/", _theHostArchitectureSeparatorExpr);
		}
		return path;
	}

	private void initializeSettings() {
		// Creates the configurations directory first so that later saves of configuration files
		// have a parent directory.
		File file = new File(getPreferenceStoreLocation());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (SecurityException ex) {
				ex.printStackTrace();
			}
		}
		// Configuration settings come first because the dialog store's file name depends on the
		// current configuration; setCurrentConfiguration already loads the dialog store, so the
		// next check normally finds settings set.
		if (preferenceSettings == null) {
			initializeConfigurationSettings();
		}

		if (settings == null) {
			initializeDialogSettings();
		}

		if (generalSettings == null) {
			initializeGeneralSettings();
		}
	}

	private void initializeDialogSettings() {
		settings = new DialogSettings("root");//$NON-NLS-1$
		try {
			// A missing or unreadable file is ignored, which leaves an empty root store.
			settings.load(getPreferenceStoreFile());
		}
		catch (IOException e) {
		}
		// If either required section is missing, the whole loaded store is replaced by defaults
		// and any other loaded sections are discarded; nothing is saved here.
		if ((settings.getSection("SpyAgent") == null) || (settings.getSection("MatchFilter") == null)) {
			settings = createDefaultSettings();
		}
	}

	public DialogSettings createDefaultSettings() {
		// Builds a fresh tree; the getters below find their sections through these exact names,
		// e.g. getTreeFilterSettings reads TreeView then TreeFilter.
		DialogSettings settings = new DialogSettings("root");//$NON-NLS-1$
		// The SpyAgent section is left empty, and the variable is then reused for the following
		// sections.
		IDialogSettings section = settings.addNewSection("SpyAgent"); //$NON-NLS-1$

		// tree view
		section = settings.addNewSection("TreeView"); //$NON-NLS-1$
		section.put("tree_view_layout", "DomainID-based");

		IDialogSettings filterSection = section.addNewSection("TreeFilter"); //$NON-NLS-1$
		// Each entity gets its own TreeFilter subsection, shown by default with an empty filter
		// value.
		String[] entityNames = { "DomainId", "Host", "Topic Name","Topic Type" };
		for (int i = 0; i < entityNames.length; i++) {
			IDialogSettings entitySection = filterSection.addNewSection(entityNames[i]);
			entitySection.put("show", true);
			entitySection.put("filter_value", "");
		}
		filterSection.put("filter_value_type", 0);
		filterSection.put("filter_hide_disposed_entities", true);
		filterSection.put("filter_hide_empty_entities", false);

		// display control
		section = settings.addNewSection("DisplayControl"); //$NON-NLS-1$
		section.put("refresh_interval", 2);

		// match filter
		IDialogSettings matchFilterSection = settings.addNewSection("MatchFilter"); //$NON-NLS-1$
		matchFilterSection.put("match_rw_order", 0);
		matchFilterSection.put("match_ps_order", 0);
		matchFilterSection.put("which_entities", 0);
		matchFilterSection.put("match_exclude_disposed_entites", true);
		matchFilterSection.put("match_skip_typecode", true);

		// compare view
		IDialogSettings compareViewSection = settings.addNewSection("CompareSnapshots"); //$NON-NLS-1$
		compareViewSection.put("snapshots_created_in_same_session", true);
		compareViewSection.put("compare_exclude_disposed_entites", true);

		return settings;
	}

    private void initializeConfigurationSettings() {
        preferenceSettings = new DialogSettings("Preferences");//$NON-NLS-1$
        
        try {
            // A missing config.xml is ignored, so current_configuration is then null and ".prefs"
            // is used.
            preferenceSettings.load(getConfigurationPreferenceFile());
        }
        catch (IOException e) {}
        
        // For example, with no stored name the dialog store is read from
        // configurations/.prefs.xml.
        String str  = preferenceSettings.get("current_configuration"); //$NON-NLS-1$
        if (str != null)
            setCurrentConfiguration(str);
        else setCurrentConfiguration(".prefs");//$NON-NLS-1$
    }

    private void initializeGeneralSettings() {
        generalSettings = new DialogSettings("General");//$NON-NLS-1$
        
        try {
            // The store lives in a file in the user's home directory, so it is shared across
            // workspaces.
            generalSettings.load(getGeneralPreferenceFile());
        }
        catch (IOException e) {}
        
        // exit setting
        exitSettings = generalSettings.getSection("ExitPreference");//$NON-NLS-1$
        // Defaults are added only when a section is absent, so values loaded from the file are
        // kept.
        if (exitSettings == null) {
            exitSettings = generalSettings.addNewSection("ExitPreference");//$NON-NLS-1$
            exitSettings.put("confirm_exit",true); //$NON-NLS-1$
        }

        // workspace setting
        workspaceSettings = generalSettings.getSection("WorkspaceSelection");//$NON-NLS-1$
        if (workspaceSettings == null) {
            workspaceSettings = generalSettings.addNewSection("WorkspaceSelection");//$NON-NLS-1$
            workspaceSettings.put("max_recent_workspaces", 10);//$NON-NLS-1$
            workspaceSettings.put("prompt_for_workspace", true);//$NON-NLS-1$
            // The default workspace is the "workspace" directory under user.home.
            workspaceSettings.put("default_workspace",System.getProperty("user.home") + File.separator + "workspace");//$NON-NLS-1$//$NON-NLS-2$
        }
        
        // Saving right away persists the defaults on the first run.
        saveGeneralPreferenceStore();
    }
    
    public String getPreferenceStoreLocation() {
        // Resolves to the state location plus .settings and then configurations.
        return getStateLocation().toOSString() + File.separator + ".settings" + File.separator + "configurations";//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public String getPreferenceStoreFile() {
        // For example, configuration "lab" maps to configurations/lab.xml.
        return getPreferenceStoreLocation() + File.separator + getCurrentConfiguration() + ".xml";//$NON-NLS-1$
    }
    
    public DialogSettings getDialogPreferenceStore() {
        // Loaded lazily in case a caller arrives before start has initialised settings.
        if (settings == null) {
            initializeDialogSettings();
        }
        return settings;
    }

	public DialogSettings getPreferenceStore(String configuration) {
		// Reads a named configuration without switching to it; each call returns a new store, and
		// savePreferenceStore does not write it.
		DialogSettings settings = new DialogSettings("root"); //$NON-NLS-1$
		try {
			settings.load(getPreferenceStoreLocation()
					+ File.separator + configuration + ".xml"); //$NON-NLS-1$
			return settings;
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Returns null when the file cannot be loaded.
		return null;
	}

    private String getConfigurationPreferenceFile() {
        return getStateLocation().toOSString() + File.separator + ".settings" + File.separator + "config.xml";//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    private String getGeneralPreferenceFile() {
        return System.getProperty("user.home") + File.separator + ".rtianalyzer";//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public IDialogSettings getWorkspacePreferenceStore() {
        // Lazy initialisation of the general store also creates this section.
        if (workspaceSettings == null) {
            initializeGeneralSettings();
        }
        return workspaceSettings;
    }
    
    public IDialogSettings getExitPreferenceStore() {
        // No lazy initialisation here, so this returns null before initializeGeneralSettings has
        // run.
        return exitSettings;
    }
    
    public DialogSettings getGeneralPreferenceStore() {
        if (generalSettings == null) {
            initializeGeneralSettings();
        }
        return generalSettings;
    }

    public IDialogSettings getSpyAgentPreferenceStore() {
        // The section getters return null when the loaded store lacks that section; only SpyAgent
        // and MatchFilter are certain to exist after initializeDialogSettings.
        return getDialogPreferenceStore().getSection("SpyAgent"); //$NON-NLS-1$
    }

    public IDialogSettings getTreeViewPreferenceStore() {
        return getDialogPreferenceStore().getSection("TreeView"); //$NON-NLS-1$
    }

    public IDialogSettings getDisplayControlPreferenceStore() {
        return getDialogPreferenceStore().getSection("DisplayControl"); //$NON-NLS-1$
    }

    public String getCurrentConfiguration() {
        // Falls back to ".prefs" when no configuration name is stored.
        String currentConfiguration = getConfigurationSettings().get("current_configuration");  //$NON-NLS-1$
        if (currentConfiguration == null)
            currentConfiguration = ".prefs";
        return currentConfiguration;
    }

    public DialogSettings getConfigurationSettings() {
        if (preferenceSettings == null) {
            initializeConfigurationSettings();
        }
        return preferenceSettings;
    }

    public IDialogSettings getMatchSettings() {
        return getDialogPreferenceStore().getSection("MatchFilter"); //$NON-NLS-1$
    }
    
    public IDialogSettings getCompareViewSettings() {
        return getDialogPreferenceStore().getSection("CompareSnapshots");//$NON-NLS-1$
    }
    
    public IDialogSettings getTreeFilterSettings() {
        return getDialogPreferenceStore().getSection("TreeView").getSection("TreeFilter");//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public void savePreferenceStore() {
        try {
            // Writes to the file of the configuration that is current now, so a switch made
            // through setCurrentConfiguration changes the target file; IO errors are dropped.
            settings.save(getPreferenceStoreFile());
        }
        catch (IOException e) {
        }
    }
    
    public void saveConfigurationPreferenceStore() {
        try {
            // Persists the current configuration name, which setCurrentConfiguration alone only
            // changes in memory.
            preferenceSettings.save(getConfigurationPreferenceFile());
        }
        catch (IOException e) {
        }
    }
    
    public void saveGeneralPreferenceStore() {
        try {
            // Write failures are dropped without notice.
            generalSettings.save(getGeneralPreferenceFile());
        }
        catch (IOException e) {
        }
    }

    public void setCurrentConfiguration(String config) {
        // The name is stored first so that initializeDialogSettings builds its file name from the
        // new configuration.
        preferenceSettings.put("current_configuration", config.trim());//$NON-NLS-1$
        // Unsaved changes in the previous dialog store are lost unless savePreferenceStore was
        // called before the switch.
        initializeDialogSettings();
        // Listeners run after the reload, so they see the new configuration's store.
        firePreferenceConfigurationChanged(config);
    }

    public String[] getConfigurations() {
        File file = new File(getPreferenceStoreLocation());
        // File names are cut at the first ".xml", e.g. "lab.xml" gives "lab"; entries without
        // ".xml" leave null slots, and an empty directory returns null.
        String[] files = file.list();
        if (files.length > 0) {
            String[] configs = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                int idx = files[i].indexOf(".xml");//$NON-NLS-1$
                if (idx != -1) {
                    configs[i] = new String(files[i].substring(0, idx));
                }
            }
            return configs;
        }
        return null;
    }

    public void addPreferencesChangeListener(IPreferencesChangeListener listener) {
        _thePreferencesListeners.add(listener);
    }
    
    public void removePreferencesChangeListener(IPreferencesChangeListener listener) {
        _thePreferencesListeners.remove(listener);
    }
    
    private void firePreferenceConfigurationChanged(String configuration) {
        // Listeners are called synchronously on the caller's thread; adding or removing a listener
        // from inside a callback would throw ConcurrentModificationException during this
        // iteration.
        for (IPreferencesChangeListener listener: _thePreferencesListeners) {
            listener.preferenceConfigurationChanged(configuration);
        }
    }
    
	@Override
	protected void initializeDefaultPreferences(IPreferenceStore store) {
	}
	
    private void showDeprectatedDialog() {
        // An instance-scope preference node remembers whether the user chose to hide the notice;
        // "show" defaults to true.
        IEclipsePreferences preferences = new InstanceScope()
        .getNode("analyzerDeprecatedDialog");
        boolean showDialog = preferences.getBoolean("show", true);
        if (!showDialog) {
            return;
        }

        MessageDialogWithToggle deprecatedDialog = new MessageDialogWithToggle(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                APPLICATION_NAME
                        + " is deprecated",
                null,
                APPLICATION_NAME
                        + " functionality is now incorporated into RTI Admin Console.\nPlease use RTI Admin Console moving forward.\nRTI Analyzer will not be available as a separate tool in future releases.",
                MessageDialog.WARNING, new String[] { "OK" }, 0,
                "Do not show this again", false);
        deprecatedDialog.open();
        // A checked toggle stores false, which suppresses the dialog on later starts.
        preferences.putBoolean("show", !deprecatedDialog.getToggleState());
        try {
            // Flushing at once persists the choice even when the license check ends the VM right
            // after this.
            preferences.flush();
        } catch (BackingStoreException e) {
            getLog().log(
                    new Status(IStatus.ERROR, _thePluginID, 4,
                            "Trouble saving preferences.", e));
        }
    }

/* Verify application licenses and check for expiration */
    public boolean verifyApplicationLicense (
        String license_file, String user_license_file
        , String product_name)
    {
        // Stays true until the user has typed a path; it decides whether the user license path is
        // tried and whether a valid path is written to the per-user file.
        boolean isDefaultLocation = true;
        String dialogTitle = null;
        StringBuffer buf = new StringBuffer();

		// Each pass ends by returning, by continuing after a VALID result, which the check at the
		// top then returns as true, or by retrying with a path typed into the dialog.
		DeveloperLicense.verifyResult myResult = new DeveloperLicense.verifyResult();

        while (true) {

            if (myResult.getResult() == DeveloperLicense.LicenseResults.VALID)
                return true;
            
		    // The remembered user path is tried only on the first pass; later passes test only the
		    // typed path.
		    if (isDefaultLocation && (user_license_file != null)) {
				myResult = DeveloperLicense.verify(user_license_file, product_name);
		    }

            // license_file is tried only when the user path is absent or did not validate.
            if ((myResult.getResult() != DeveloperLicense.LicenseResults.VALID) &&
                (license_file != null)) {
				myResult = DeveloperLicense.verify(license_file, product_name);
            }

            /* License is valid, save the user license file, if
            necessary.
             */
            if (myResult.getResult() == DeveloperLicense.LicenseResults.VALID) {

                // Any message from the verifier is shown even when the license is valid.
                if (myResult.isResponse()) {
                    MessageBox mb = new MessageBox(
                        PlatformUI.getWorkbench().
                            getActiveWorkbenchWindow().getShell(),
                        SWT.OK);
                    mb.setText("License Verified");
                    mb.setMessage(myResult.getResponse());
                    mb.open();
                }

                /* Save the new license location, only if dialog prompt
                 * was used to locate license.
                 */
                if (!isDefaultLocation) {
                    // Reached only for a path typed into the dialog, e.g. entering /home/u/lic.dat
                    // writes that line so that the constructor reads it as the user license on the
                    // next start.
                    File lmrc_file = new File (_rtilmrcPath);

                    try {
                        lmrc_file.createNewFile();
                        Writer output = new BufferedWriter(
                            new FileWriter(lmrc_file)); 

                        output.write (license_file);
                        output.close ();
                    }
                    catch (Exception e) {
                        System.out.println (
                            "Exception saving license location: " +
                                e.getMessage());

                        e.printStackTrace();

                        /* Failure when attempting to save license file.
                         * The license itself is valid, so there is no need
                         * to make the license dialog prompt reappear.
                         */
                        return true;

                    }
                }

                // The loop's top check then returns true.
                continue;
            }

            /* Illegally generated license, do not allow execution.
             */
            else if (myResult.getResult() == DeveloperLicense.LicenseResults.ILLEGAL) 
            {
                // An ILLEGAL result ends verification with no retry.
                if (myResult.isResponse()) {
                    showErrorBox(
                        PlatformUI.getWorkbench().
                            getActiveWorkbenchWindow().getShell(),
                        myResult.getResponse());
                }
                return false;
            }
            
            /* Otherwise, bring up the license dialog.  The user is given
             * a chance to locate a valid license.
             */
            if (myResult.getResult() ==
                DeveloperLicense.LicenseResults.EXPIRED)
            {
                // The dialog title depends on the failure kind: EXPIRED, NOT_FOUND, or any other
                // result.
                dialogTitle = "License Expired";
            }
            else if (myResult.getResult() ==
                DeveloperLicense.LicenseResults.NOT_FOUND)
            {
                dialogTitle = "Valid License Not Found";
            }
            else {
                dialogTitle = "License Validation Error";
            }

            // From here on, the remembered user path is skipped and a path that validates will be
            // saved.
            isDefaultLocation = false;
       
            /* Collecting the message for the dialog invokation.
             */
            buf.delete(0, buf.length());
            if (myResult.isResponse()) {
                buf.append(myResult.getResponse());
            }
            
            buf.append(
                "\nIn the text box below, enter the full path of a valid " +
                APPLICATION_NAME +
                " license file.\n\n" +
                "     Example: ");
      
            // The example shown is the license path computed in the constructor.
            buf.append(_licenseFile);
            
            buf.append(
                "\n\nContact your system administrator for assistance, if necessary.\n");

            LicenseDialog dialog = new LicenseDialog(
                Display.getCurrent().getActiveShell(),
                dialogTitle, buf.toString(), "", new ValidateLicenseFile());
            
            // On cancel the plug-in is stopped and false is returned even if stop throws; start
            // then ends the VM.
            if (dialog.open() != ListDialog.OK) {
                /* The user does not want to provide a valid license file.
                 * Stop the plug-in.
                 */
                try {
                    stop(savedBundleContext);
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
            // The typed path replaces license_file and is verified on the next pass.
            license_file = dialog.getValue();
        }
    }
}
