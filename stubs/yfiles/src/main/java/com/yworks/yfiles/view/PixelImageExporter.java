// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;
import javafx.geometry.Rectangle2D;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;

/** Renders the configured world area of a graph control to an image (JavaFX snapshot, scale 1). */
public class PixelImageExporter {
  private final ContextConfigurator configurator;

  public PixelImageExporter(ContextConfigurator configurator) {
    this.configurator = configurator;
  }

  public Image exportToBitmap(GraphControl control) {
    control.updateVisuals();
    RectD r = configurator.getWorldBounds();
    SnapshotParameters parameters = new SnapshotParameters();
    parameters.setFill(Color.WHITE);
    parameters.setViewport(new Rectangle2D(r.x, r.y, Math.max(1, r.width), Math.max(1, r.height)));
    return control.getWorldLayer().snapshot(parameters, null);
  }
}
