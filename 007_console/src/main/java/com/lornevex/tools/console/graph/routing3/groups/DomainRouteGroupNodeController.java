/*
 * Adds the shared group node style class and the domain route style class to the root.
 */
package com.lornevex.tools.console.graph.routing3.groups;

public class DomainRouteGroupNodeController extends RSBasicGroupNodeController {

	@Override
	protected void setBaseClass() {
		root.getStyleClass().add("groupNode");
		root.getStyleClass().add("domainRoute");
	}
}
