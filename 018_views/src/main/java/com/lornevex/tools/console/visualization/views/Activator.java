package com.lornevex.tools.console.visualization.views;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
/*
 * When Eclipse loads this plug-in class, it transitions it into Plugin-activated
 * state. This Activator Class is used to initialize this plug-in.
 */
public class Activator implements BundleActivator {

	/** The plug-in ID */
	public static final String PLUGIN_ID = "com.lornevex.tools.console.visualization.views"; //$NON-NLS-1$ 

	/**
	 * {@inheritDoc} <b>Parameters</b>:
	 * <p>
	 * <code>context</code> The execution context of the bundle being started.
	 */
	public void start(BundleContext context)
	{
	}

	/**
	 * {@inheritDoc} <b>Parameters</b>:
	 * <p>
	 * <code>context</code> The execution context of the bundle being stopped.
	 */
	public void stop(BundleContext context)
	{
	}
}
