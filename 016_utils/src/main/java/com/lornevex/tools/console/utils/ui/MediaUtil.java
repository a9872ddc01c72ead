package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Static helpers for loading plug-in and platform images and tying their disposal to a widget.
 */
public class MediaUtil {

	public static Image getImageFromPlugin(String pluginId, String relativePath, Widget disposePartner) {
		ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, relativePath);
		// Throws NullPointerException if imageDescriptorFromPlugin returns null.
		Image image = imageDescriptor.createImage();
		
		// Without a dispose partner the caller owns the image and must dispose it.
		if (image != null && disposePartner != null) { 
			attachResourceDisposer(disposePartner, image);
		}
		return image;
	}
	
	public static ImageDescriptor getImageDescriptorFromPlugin(String pluginId, String relativePath) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, relativePath);
	}
	
	/**
	 * Returns one of the shared images that are provided by the platform code. It is not necessary to dispose them.
	 */
	public static Image getPlatfromSharedImage(String symbolicName) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(symbolicName);
	}
	
	/**
	 * Returns an ImageDescriptor of one of the shared images that are provided by the platform code.
	 */
	public static ImageDescriptor getPlatfromSharedImageDescriptor(String symbolicName) {
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(symbolicName);
	}

	/**
	 * Adds a disposal listener to a given widget that also disposes a given resource.
	 */
    public static void attachResourceDisposer(Widget widget, final Resource resource) {
        widget.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                if (resource != null && !resource.isDisposed()) {
                    resource.dispose(); 
                }
            }
        });
    }
}
