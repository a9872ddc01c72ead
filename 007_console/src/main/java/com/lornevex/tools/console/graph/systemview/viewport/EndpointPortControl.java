/*
 * Holds two JavaFX object properties on a yFiles port template: the entity model the port stands
 * for and the icon image to draw. The controller fills both, and the pane binds its icon view to
 * the image property, so setting a new image redraws the icon.
 */
package com.lornevex.tools.console.graph.systemview.viewport;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.yworks.yfiles.graph.styles.PortTemplate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

public class EndpointPortControl extends PortTemplate {
	
	/*
	 * EntityModel
	 */
	public static final String ENTITY_MODEL_PROPERTY = "entityModel";
	protected ObjectProperty<EntityModel> entityModelProperty = new SimpleObjectProperty<>(this, ENTITY_MODEL_PROPERTY, null);

	
	public ObjectProperty<EntityModel> getEntityModelProperty() {
		return entityModelProperty;
	}

	/**
	 * Swaps the whole property object rather than its value, so anything already bound to the
	 * previous property keeps observing that one.
	 */
	public void setEntityModelProperty(ObjectProperty<EntityModel> entityModelProperty) {
		this.entityModelProperty = entityModelProperty;
	}
	
	public void setEntityModel(EntityModel entityModel) {
		this.entityModelProperty.set(entityModel);
	}
	
	public EntityModel getEntityModel() {
		return this.entityModelProperty.get();
	}
	
	/*
	 * Image to display
	 */	
	public static final String IMAGE_PROPERTY = "image";
	/**
	 * Starts null, so the bound icon view shows nothing until the controller sets an image.
	 */
	private ObjectProperty<Image> transformationImage = new SimpleObjectProperty<>(this, IMAGE_PROPERTY, null);
	
	public ObjectProperty<Image> getImageProperty(){
		return transformationImage;
	}
	
	public Image getImage() {
		return transformationImage.get();
	}
	
	public void setImage(Image image) {
		transformationImage.set(image);
	}
	
	
}
