/*
 * Declares two updates, for platforms and for examples, that each take an SWT Display, a
 * CodeGenXmlParser, a threading flag and a file path.
 */
package com.lornevex.tools.launcher.util;

import org.eclipse.swt.widgets.Display;

public interface CodegenInterface {
	public void updatePlatforms(Display display, final CodeGenXmlParser parser, final boolean threaded, final String file);
	public void updateExamples(Display display, final CodeGenXmlParser parser, final boolean threaded, final String file);
}
