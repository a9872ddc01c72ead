package com.lornevex.tools.rdp.surfview;

import com.lornevex.eclipselib.console.EclipselibConsolePlugin;
import com.lornevex.eclipselib.console.IEclipselibConsoleAccess;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class SurfviewPlugin extends AbstractUIPlugin {

	/*
	 * *****************************************************************
	 * Attributes.
	 * *****************************************************************
	 */
	private Logger _theLogger = null;
	private String _thePluginID;
	private ResourceBundle _theResourceBundle;
	private String _thePluginName = null;
	ImageRegistry imageRegistry = null;
	HashSet<MatchAnalysisNodes.DomainNode> matchEntities;
	HashSet<ModelEntity> matchList = new HashSet<ModelEntity>();

	/*
	 * *****************************************************************
	 * Static Attributes
	 * *****************************************************************
	 */
	private static SurfviewPlugin _theSingleton;

	private static final String RESOURCE_FILENAME = "plugin.properties";

	private static final String DEFAULT_PLUGIN_NAME = "RTI Development Platform Explorer Plug-In";

	private static final String PLUGIN_NAME_PROPERTY = "surfviewPluginName";

	/*
	 * *****************************************************************
	 * Methods
	 * *****************************************************************
	 */

	/**
	 * The constructor.
	 */
	public SurfviewPlugin() {
		super();
		// Each new instance replaces the shared one; getDefault returns null before construction
		// and after stop.
		_theSingleton = this;
	}

	/**
	 * This method is called upon plug-in activation
	 * 
	 * @param context
	 * 
	 * @throws Exception
	 */
	public void start(final BundleContext context) throws Exception {

		super.start(context);

		// The ID is needed for logging and image lookup, so activation stops without it.
		_thePluginID = getBundle().getSymbolicName();
		if (_thePluginID == null) {
			throw (new Exception(
					"Unable to retrieve plugin ID, unable to continue"));
		}

		// Load the resource bundle
		try {
			String workingDir = FileLocator.toFileURL(
					getBundle().getEntry("/")).getPath();
			File resFile = new File(workingDir,
					SurfviewPlugin.RESOURCE_FILENAME);
			// A missing or unreadable file only logs a warning and leaves the bundle null; lookups
			// then fall back to the key or the default name.
			_theResourceBundle = new PropertyResourceBundle(
					new FileInputStream(resFile));
		}
		catch (final Exception ex) {
			getLog().log(
					new Status(Status.WARNING, _thePluginID, 0,
							"Resource bundle not found, using default language",
							ex));
		}

		// Load plug-in name from resource bundle
		_thePluginName = (_theResourceBundle != null) ? _theResourceBundle
				.getString(PLUGIN_NAME_PROPERTY) : null;
		// getString throws rather than returning null for a missing key, so this default applies
		// only when no bundle was loaded.
		if (_thePluginName == null) {
			_thePluginName = DEFAULT_PLUGIN_NAME;
		}

		// Create logger
		IEclipselibConsoleAccess ca = EclipselibConsolePlugin.getAccess();
		_theLogger = ca.mkLogger(_thePluginID, _thePluginName);
		_theLogger.finest(_thePluginName + " plug-in is starting...");

		// Initialize images
		imageRegistry = createImageRegistry();
	}

	/**
	 * This method is called when the plug-in is stopped
	 * 
	 * @param context
	 * 
	 * @throws Exception
	 */
	public void stop(final BundleContext context) throws Exception {
		super.stop(context);
		// Cleared before disposal, so static accessors called afterwards fail with
		// NullPointerException.
		_theSingleton = null;

		if (imageRegistry != null)
			imageRegistry.dispose();
	}

	/**
	 * Returns the shared instance.
	 */
	public static SurfviewPlugin getDefault() {
		return _theSingleton;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 * 
	 * @return
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		// Must run while the plug-in is active, since getDefault is null otherwise.
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				getDefault()._thePluginID, path);
	}

	/**
	 * Returns the string from the plug-in's resource bundle, or 'key' if not
	 * found
	 * 
	 * @param key
	 * 
	 * @return
	 */
	public static String getResourceString(final String key) {
		ResourceBundle bundle = SurfviewPlugin.getDefault()._theResourceBundle;
		try {
			// A missing bundle or key yields the key itself, e.g. "foo" returns "foo".
			return (bundle != null) ? bundle.getString(key) : key;
		}
		catch (MissingResourceException exception) {
			return key;
		}
	}

	/**
	 * Returns logger
	 * 
	 * @return
	 */
	public static Logger getLogger() {
		return (getDefault()._theLogger);
	}

	/**
	 * Returns resource bundle
	 * 
	 * @return
	 */
	public ResourceBundle getResourceBundle() {
		return (_theResourceBundle);
	}

	/**
	 * Returns plug-in ID
	 * 
	 * @return
	 */
	public static String getPluginID() {
		return (getDefault()._thePluginID);
	}

	/**
	 * Returns the plug-in name
	 * 
	 * @return Plug-in name
	 */
	public static String getPluginName() {
		return (getDefault()._thePluginName);
	}

	/**
	 * Does not add any images to the registry.
	 * 
	 * @param reg
	 *            The registry to initialize.
	 */
	protected void initializeImageRegistry(final ImageRegistry reg) {

	}

	/**
	 * May be overridden in order to create the image registry lazily
	 * 
	 * @return The image registry
	 */
	protected ImageRegistry createImageRegistry() {
		// Reuses an existing registry so repeated calls keep one instance and its cached images.
		if (imageRegistry == null) {
			Display current = Display.getCurrent();
			imageRegistry = new ImageRegistry(current);
		}
		return imageRegistry;
	}

	/**
	 * Returns imageregistry
	 * 
	 * @return
	 */
	public ImageRegistry getImageRegistry() {
		return (imageRegistry);
	}

	/**
	 * Returns image
	 * 
	 * @param iconFile
	 * @return
	 */
	public Image getImage(String iconFile) {

		// Fails if called before start has built the registry.
		Image image = imageRegistry.get(iconFile);

		if (image != null)
			return (image);

		ImageDescriptor descriptor = getImageDescriptor(iconFile);
		image = descriptor.createImage();
		if (image != null) {
			// Cached so later calls return the same Image, which the registry disposes on stop.
			imageRegistry.put(iconFile, image);
			return (image);
		}
		return null;
	}

	/**
	 * Set the match entities present in the tree
	 * 
	 * @param matchEntities
	 */
	public void setMatchentities(HashSet<MatchAnalysisNodes.DomainNode> matchEntities) {
		this.matchEntities = matchEntities;
	}

	/**
	 * Returns the match entities present in the tree
	 * 
	 * @return
	 */
	public HashSet<MatchAnalysisNodes.DomainNode> getMatchEntities() {
		return this.matchEntities;
	}

	/**
	 * Add an entity to the entity list
	 * 
	 * @param si
	 *            item holding the entity
	 */
	public void addToMatchList(StructuredItem si) {

		for (ModelEntity me : matchList) {
			// Identity comparison makes repeat additions a no-op with no listener notification.
			if (si.theEntity == me)
				return;
		}

		matchList.add(si.theEntity);

		// update listeners
		fireMatchListChanged(matchList);

	}

	/**
	 * Remove an entity from the entity list
	 * 
	 * @param si
	 *            item holding the entity
	 */
	public void removeFromMatchList(StructuredItem si) {
		ModelEntity removeThis = null;

		for (ModelEntity me : matchList) {

			// Matches by reference only; an equal but distinct entity is not found.
			if (si.theEntity == me) {
				removeThis = me;
				break;
			}
		}

		if (removeThis != null) {
			matchList.remove(removeThis);
		} else
			return;

		// update listeners
		fireMatchListChanged(matchList);

	}

	/**
	 * Check if the match list contains the passed entity
	 * 
	 * @param si
	 * @return
	 */
	public boolean matchListContains(StructuredItem si) {
		for (ModelEntity me : matchList) {
			if (si.theEntity == me)
				return (true);
		}
		return false;
	}

	public HashSet<ModelEntity> getMatchList() {
		return matchList;
	}

	/**
	 * Clear the entire list of entities for to be matched
	 */
	public void clearMatchList() {

		// Listeners are notified even when the list was already empty.
		matchList.clear();

		// update listeners
		fireMatchListChanged(matchList);
	}

	/**
	 * Update the list of entities for to be matched
	 */
	public void updateMatchList() {

		ArrayList<ModelEntity> aList = new ArrayList<ModelEntity>();

		for (ModelEntity me : matchList) {
			// Assumes every entry is a DDSEntity; any other type throws ClassCastException.
			if (((DDSEntity) me).getEntityInfo().getCurrentState()
					.equals("Disposed"))
				aList.add(me);
		}

		if (aList.size() > 0) {

			// Removal happens after the scan because removing inside the loop over the set would
			// throw ConcurrentModificationException.
			for (ModelEntity me : aList) {
				matchList.remove(me);
			}

			// update listeners
			fireMatchListChanged(matchList);
		}
	}

	// Listeners

	private final List<IMatchListChangeListener> _theListeners = new ArrayList<IMatchListChangeListener>();

	/**
	 * Add a match list change listener, which will be notified upon each change
	 * to the match list
	 * 
	 * @param listener
	 */
	public void addMatchListChangeListener(IMatchListChangeListener listener) {
		_theListeners.add(listener);
	}

	/**
	 * Remove a match list change listener
	 * 
	 * @param listener
	 */
	public void removeMatchListChangeListener(IMatchListChangeListener listener) {
		_theListeners.remove(listener);
	}

	private void fireMatchListChanged(HashSet<ModelEntity> matchList) {
		Iterator<IMatchListChangeListener> iterator = _theListeners.iterator();
		while (iterator.hasNext()) {
			(iterator.next()).matchListChanged(matchList);
		}
		return;
	}
}
