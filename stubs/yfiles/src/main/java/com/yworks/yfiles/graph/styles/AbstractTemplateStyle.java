// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.view.IRenderContext;
import java.io.IOException;
import java.net.URL;
import java.util.function.Supplier;
import javafx.fxml.FXMLLoader;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * A style whose visual is an {@link ItemTemplate} loaded from an FXML resource through FXMLLoader,
 * with the class loader set by {@link #setClassLoader}. The template's content is the item's tag.
 */
public abstract class AbstractTemplateStyle {
  private static ClassLoader classLoader;
  private URL styleResource;

  public static void setClassLoader(ClassLoader loader) {
    classLoader = loader;
  }

  public void setStyleResource(URL styleResource) {
    this.styleResource = styleResource;
  }

  public URL getStyleResource() {
    return styleResource;
  }

  /** Loads a new template for the item; a root that is no template is wrapped in an empty one. */
  protected <T extends ItemTemplate> T loadTemplate(IRenderContext context, IModelItem item, Class<T> type,
      Supplier<T> empty) {
    T template;
    try {
      FXMLLoader loader = new FXMLLoader(styleResource);
      loader.setClassLoader(classLoader != null ? classLoader : getClass().getClassLoader());
      Object root = loader.load();
      if (type.isInstance(root)) {
        template = type.cast(root);
      } else {
        template = empty.get();
        template.getChildren().add((javafx.scene.Node) root);
      }
    } catch (IOException | RuntimeException e) {
      System.err.println("Template " + styleResource + " could not be loaded: " + e);
      template = empty.get();
      Rectangle box = new Rectangle(10, 10, Color.LIGHTGRAY);
      box.setStroke(Color.GRAY);
      template.getChildren().add(box);
    }
    template.setManaged(false);
    template.attach(item, context.getCanvas());
    return template;
  }
}
