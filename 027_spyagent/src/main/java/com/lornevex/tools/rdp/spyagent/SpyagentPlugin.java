/*
 * Keeps the running plug-in instance in a static field that the constructor sets and stop clears.
 * Through it, other code reaches image descriptors from this bundle and the logger that
 * AgentCore.initialize installs.
 */
package com.lornevex.tools.rdp.spyagent;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class SpyagentPlugin extends AbstractUIPlugin
{

    private static SpyagentPlugin _theSingleton;

    private Logger _theLogger;

    /**
     * The constructor
     */
    public SpyagentPlugin() {
        _theSingleton = this;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
        _theSingleton = null;
    }

    public static SpyagentPlugin getDefault() {
        return _theSingleton;
    }

    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin("com.lornevex.tools.rdp.spyagent", path);
    }

    public void setLogger(Logger logger) {
        this._theLogger = logger;
    }

    public static Logger getLogger() {
        // Throws NullPointerException before the plug-in is constructed or after stop, and returns
        // null until setLogger has been called.
        return _theSingleton._theLogger;
    }
}
