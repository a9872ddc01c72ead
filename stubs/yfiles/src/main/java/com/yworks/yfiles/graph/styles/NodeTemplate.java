// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

/** Root class of node templates loaded from FXML by {@link TemplateNodeStyle}. */
public class NodeTemplate extends ItemTemplate {
}
