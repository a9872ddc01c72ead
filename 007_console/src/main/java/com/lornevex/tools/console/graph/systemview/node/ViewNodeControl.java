package com.lornevex.tools.console.graph.systemview.node;

import com.lornevex.tools.console.graph.yfilesutils.FXEntityModelControl;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

/**
 * JavaFX Control responsible for holding the image and name of an associated
 * node in the system view graph.
 * 
 *
 */
public class ViewNodeControl extends FXEntityModelControl {

	// -- JavaFx

	private ObjectProperty<Image> nodeImage;

	/**
	 * Constructor
	 */
	public ViewNodeControl() {
		super();

		// The property is named after IMAGE_PROPERTY so change events identify it by that name.
		this.nodeImage = new SimpleObjectProperty<Image>(this, IMAGE_PROPERTY, null);
	}

	// -- Image

	/** Name of the property change event for the images. */
	@SuppressWarnings("nls")
	public static final String IMAGE_PROPERTY = "nodeImage";

	/**
	 * @return Image property.
	 */
	public ObjectProperty<Image> getImageProperty() {
		return this.nodeImage;
	}

	/**
	 * @return Node image.
	 */
	public Image getImage() {
		return this.nodeImage.get();
	}

	/**
	 * @param image Node image.
	 */
	public void setImage(Image image) {
		this.nodeImage.set(image);
	}
}
