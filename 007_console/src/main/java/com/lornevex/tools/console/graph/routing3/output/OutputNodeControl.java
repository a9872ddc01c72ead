package com.lornevex.tools.console.graph.routing3.output;

import com.lornevex.tools.console.graph.routing3.EntityModelControl;
import com.lornevex.tools.console.util.ServiceAdminImage;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

/**
 * This class is the root control for the routing service output's JavaFX node 
 *
 */
public class OutputNodeControl extends EntityModelControl {

	/*
	 * Property Keys
	 */
	/**
	 * Transformation image property key.
	 */
	public final static String IMAGE_PROPERTY = "image";
	/**
	 * Name of transformationProperty, used when it is created below.
	 */
	public final static String TRANSFORMATION_PROPERTY = "transformation";

	/**
	 * The image property used to show an image on the entity node when data was
	 * transformed, dynamic types
	 */
	private ObjectProperty<Image> transformationImage = new SimpleObjectProperty<>(this, IMAGE_PROPERTY, null);

	public ObjectProperty<Image> getImageProperty() {
		return transformationImage;
	}

	public Image getImage() {
		return transformationImage.get();
	}

	private void setImage(Image image) {
		transformationImage.set(image);
	}

	private BooleanProperty transformationProperty = new SimpleBooleanProperty(this, TRANSFORMATION_PROPERTY, false);

	/**
	 * Replacing the property object leaves any earlier bindings attached to the old instance.
	 */
	public void setTransformationProperty(BooleanProperty transformationProperty) {
		this.transformationProperty = transformationProperty;
	}

	public BooleanProperty getTransformationProperty() {
		return transformationProperty;
	}

	/**
	 * Keeps the flag and the badge image in step: true loads the transformation icon and false
	 * clears it. Use this method, not the property setter, so both change together.
	 */
	public void setTransformation(boolean transformedOutput) {
		transformationProperty.set(transformedOutput);
		if (transformedOutput) {
			Image image = ServiceAdminImage.TRANSFORMATION.getJavaFxImage();
			setImage(image);
		} else {
			setImage(null);
		}
	}

	public boolean getTransformationValue() {
		return transformationProperty.get();
	}

}
