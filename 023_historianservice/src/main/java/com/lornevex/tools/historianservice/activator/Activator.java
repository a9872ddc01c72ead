package com.lornevex.tools.historianservice.activator;

import com.lornevex.tools.console.utils.OS;
import com.lornevex.tools.historianservice.HistorianFactory;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
    	// Only a writable instance location replaces the java.io.tmpdir default set by
    	// HistorianFactory.
    	Location instanceLocation = Platform.getInstanceLocation();
    	if (instanceLocation != null && !instanceLocation.isReadOnly()) {
    		String instanceArea = instanceLocation.getURL().getPath();
    		if (OS.getCurrentOS().equals(OS.WINDOWS)) {
    			// URL paths on Windows carry a leading slash before the drive letter
        		 if (instanceArea.startsWith("/")) {
        			 // For example "/C:/workspace/" becomes "C:/workspace/".
        			 instanceArea = instanceArea.substring(1);
        		}
    		}
    		// Throws if the folder cannot be created, which makes this bundle's start fail.
    		HistorianFactory.setStorageDirectory(new File(instanceArea));
    	}
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) {
    }
}
