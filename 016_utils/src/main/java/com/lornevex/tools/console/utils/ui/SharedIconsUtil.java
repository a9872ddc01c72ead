/*
 * Holds plug-in relative paths of the icons bundled with the com.lornevex.tools.console.utils
 * plug-in and serves them as images from one static registry, loading each image the first time
 * its path is requested. Paths act as registry keys, so every caller asking for the same path
 * shares one Image until dispose releases the registry.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SharedIconsUtil {

	/**
	 * These values are relative to the plug-in root and are passed straight to getSharedIcon or
	 * getSharedIconDescriptor. They also serve as registry keys.
	 */
	public static final String ICON_EXPORT_SAMPLES       = "icons/export.png";
	public static final String ICON_ADD                  = "icons/add.gif";
	public static final String ICON_CHECK_ALL            = "icons/check_all.gif";
	public static final String ICON_CLEAN_UP             = "icons/cleanup.gif";
	public static final String ICON_CLEAN_UP_GRAY        = "icons/cleanup_gray.gif";
	public static final String ICON_CONFIGURE            = "icons/configure.png";
	public static final String ICON_CONNECTED            = "icons/connected.png";
	public static final String ICON_COPY                 = "icons/copy.gif";
	public static final String ICON_DATA_READER          = "icons/datareader.png";
	public static final String ICON_DATA_TYPE            = "icons/datatype.png";
	public static final String ICON_DATA_WRITER          = "icons/datawriter.png";
	public static final String ICON_DELETE               = "icons/delete.gif";
	public static final String ICON_DOMAIN               = "icons/domain.png";
	public static final String ICON_DOWN                 = "icons/down.gif";
	public static final String ICON_EDIT                 = "icons/edit.png";
	public static final String ICON_EDIT_GRAY            = "icons/edit_gray.png";
	public static final String ICON_EXPORT_TO_FILE       = "icons/exportToFile.png";
	public static final String ICON_EXPORT_TO_FILE_GRAY  = "icons/exportToFile_gray.png";
	public static final String ICON_FIELDS_TREE          = "icons/fieldstree.png";
	public static final String ICON_FILE                 = "icons/file.gif";
	public static final String ICON_HOME                 = "icons/home.gif";
	public static final String ICON_HOST                 = "icons/host.gif";
	public static final String ICON_HOUR_GLASS           = "icons/hourglass.png";
	public static final String ICON_KEY                  = "icons/key.png";
	public static final String ICON_PARTICIPANT          = "icons/participant.png";
	public static final String ICON_PAUSE                = "icons/pause.png";
	public static final String ICON_PAUSE_BLUE           = "icons/pause_blue.png";
	public static final String ICON_PLAY                 = "icons/play.png";
	public static final String ICON_PROCESS              = "icons/process.png";
	public static final String ICON_PUBLISHER            = "icons/publisher.png";
	public static final String ICON_QOS                  = "icons/qos.png";
	public static final String ICON_SUBSCRIBER           = "icons/subscriber.png";
	public static final String ICON_SIDE_PANEL           = "icons/sidepanel.png";
	public static final String ICON_TOPIC                = "icons/topic.png";
	public static final String ICON_TREE_COLLAPSE_ALL    = "icons/tree_collapse_all.gif";
	public static final String ICON_TREE_EXPAND_ALL      = "icons/tree_expand_all.gif";
	public static final String ICON_UNCHECK_ALL          = "icons/uncheck_all.gif";
	public static final String ICON_UP                   = "icons/up.gif";
	public static final String ICON_WAITING              = "icons/waiting.png";
	public static final String ICON_WARNING              = "icons/warning.png";

	/**
	 * Overlay paths are looked up exactly like the icon paths above.
	 */
	public static final String OVR_ICON_LOCAL            = "icons/ovr/ac_8.png";
	public static final String OVR_ICON_SECURED          = "icons/ovr/secured.png";
	public static final String OVR_ICON_PAUSE            = "icons/ovr/pause_ovr.png";
	public static final String OVR_ICON_SUBSCRIBED       = "icons/subscribed_ovr.png";

	/**
	 * The registry is created when the class loads and is backed by a local resource manager over
	 * the JFace global resources. Images made through it are released by dispose rather than by
	 * callers.
	 */
	private static ImageRegistry imageRegistry = new ImageRegistry(new LocalResourceManager(JFaceResources.getResources()));

	/**
	 * Disposes the images the registry created through getSharedIcon; images handed out earlier
	 * must not be used afterwards.
	 */
	public static void dispose() {
		imageRegistry.dispose();
	}

	// Lazily registers the icon of this plug-in on first request
	public static Image getSharedIcon(String sharedIconPath) {
		// ImageRegistry.put throws if the key is already registered, so the descriptor is added
		// only when get finds nothing. The registry then creates the image itself on the following
		// get.
		if (imageRegistry.get(sharedIconPath) == null) {
			imageRegistry.put(sharedIconPath,
					AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.utils", sharedIconPath));
		}
		return imageRegistry.get(sharedIconPath);
	}

	public static ImageDescriptor getSharedIconDescriptor(String sharedIconPath) {
		// Builds a fresh descriptor on each call without touching the registry, so any image the
		// caller creates from it is the caller's to dispose.
		return AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.utils", sharedIconPath);
	}
}
