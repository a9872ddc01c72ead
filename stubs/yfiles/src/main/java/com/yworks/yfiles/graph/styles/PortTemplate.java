// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

/** Root class of port templates loaded from FXML by {@link TemplatePortStyle}. */
public class PortTemplate extends ItemTemplate {
}
