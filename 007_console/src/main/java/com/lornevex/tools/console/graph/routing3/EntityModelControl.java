/*
 * Holds three observable JavaFX properties on a yFiles node template: the node's name, its
 * EntityModel and an SWT Control. Each value is read and written through its property object. Each
 * property is created with this object as its bean and one of the three string constants as its
 * name, so a listener can tell which property changed. The name starts as an empty string and the
 * other two start as null.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.yworks.yfiles.graph.styles.NodeTemplate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.eclipse.swt.widgets.Control;

public class EntityModelControl extends NodeTemplate{

	/**
	 * These strings are the names given to the properties below, so they are what a listener gets
	 * back from a property's getName().
	 */
	public static final String NAME_PROPERTY = "name";

	public static final String ENTITY_MODEL_PROPERTY = "reference";

	public static final String SWT_CONTROL_PROPERTY = "control";

	/**
	 * Property for the nodes name.
	 */
	protected StringProperty nameProperty = new SimpleStringProperty(this,NAME_PROPERTY,"");
	public StringProperty getNameProperty()
	{
		return nameProperty;
	}

	/**
	 * Swaps in another property object, so listeners and bindings added to the old one stay on it
	 * and no longer see values set through setName.
	 */
	public void setNameProperty(StringProperty nameProperty)
	{
		this.nameProperty = nameProperty;
	}

	public void setName(String name)
	{
		this.nameProperty.set(name);
	}

	public String getName()
	{
		return this.nameProperty.get();
	}

	/**
	 * Property for the nodes reference.
	 */
	protected ObjectProperty<EntityModel> entityModelProperty = new SimpleObjectProperty<EntityModel>(this,ENTITY_MODEL_PROPERTY,null);
	public ObjectProperty<EntityModel> getEntityModelProperty()
	{
		return entityModelProperty;
	}

	/**
	 * Like setNameProperty, this replaces the object that later setEntityModel and getEntityModel
	 * calls use.
	 */
	public void setEntityModelProperty(ObjectProperty<EntityModel> entityModelProperty)
	{
		this.entityModelProperty = entityModelProperty;
	}

	public void setEntityModel(EntityModel entityModel)
	{
		this.entityModelProperty.set(entityModel);
	}

	public EntityModel getEntityModel()
	{
		return this.entityModelProperty.get();
	}

	/**
	 * Property for the SWT control shown by the node.
	 */
	protected ObjectProperty<Control> entityControlProperty = new SimpleObjectProperty<Control>(this,SWT_CONTROL_PROPERTY,null);
	/**
	 * Returns the field named entityControlProperty, the same object that getEntityControl and
	 * setEntityControl work on.
	 */
	public ObjectProperty<Control> getSWTControlProperty()
	{
		return this.entityControlProperty;
	}

	public void setEntityControlPreperty(ObjectProperty<Control> entityControlProperty)
	{
		this.entityControlProperty = entityControlProperty;
	}

	public Control getEntityControl()
	{
		return this.entityControlProperty.get();
	}

	public void setEntityControl(Control control)
	{
		this.entityControlProperty.set(control);
	}
}
