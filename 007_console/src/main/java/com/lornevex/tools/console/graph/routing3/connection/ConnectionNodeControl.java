/*
 * A JavaFX control for connection nodes and connection reference nodes that holds an observable
 * image. The image starts as the CONNECTION icon, and the node panes bind their ImageView to it.
 * getImage and setImage go through the property, so bound views update.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import com.lornevex.tools.console.graph.routing3.EntityModelControl;
import com.lornevex.tools.console.util.ServiceAdminImage;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

public class ConnectionNodeControl extends EntityModelControl
{

    /**
     * The image property name used for change notifications.
     */
    public final static String IMAGE_PROPERTY = "image"; //$NON-NLS-1$

    /**
     * This property reference the current image of this control.
     */
    private ObjectProperty<Image> imageProperty = new SimpleObjectProperty<>(this, IMAGE_PROPERTY,
            ServiceAdminImage.CONNECTION.getJavaFxImage());

    public ObjectProperty<Image> getImageProperty()
    {
        return this.imageProperty;
    }

    /**
     * This replaces the property object itself. Bindings made earlier stay on the previous
     * property.
     */
    public void setImageProperty(ObjectProperty<Image> imageProperty)
    {
        this.imageProperty = imageProperty;
    }

    public Image getImage()
    {
        return this.imageProperty.get();
    }

    public void setImage(Image image)
    {
        this.imageProperty.set(image);
    }

}
