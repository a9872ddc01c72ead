// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import javafx.scene.layout.Region;

/** A JavaFX region that shows a world coordinate space through a zoomable viewport. */
public abstract class CanvasControl extends Region {
}
