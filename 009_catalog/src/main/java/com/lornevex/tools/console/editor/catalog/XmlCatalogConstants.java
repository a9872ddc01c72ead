/*
 * Builds a service's catalog reference URI from a fixed root, a path segment chosen by service
 * kind, and the service's version string, ending with a slash.
 */
package com.lornevex.tools.console.editor.catalog;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.RtiService;

public class XmlCatalogConstants {

	public static String ROOT = "http://www.lornevex.com/";
	public static String ROUTING_STRING = "routing/";
	
	
	public static String getCatalogReference(RtiService aService) {
		String serviceKind = "";
		switch (aService.getKind()) {
			case ROUTING_SERVICE:
				serviceKind = ROUTING_STRING;
				break;
			// Any kind other than a routing service adds no segment, so the version string follows
			// the root directly.
			default:
				serviceKind = "";
				break;
		}
		
		return ROOT+serviceKind+aService.getVersion().toVersionString()+"/";
	}
}
