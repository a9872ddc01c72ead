/*
 * Extends the group node control with an observable icon image. The routing service pane binds its
 * image view to this icon, and the icon defaults to the routing service image.
 */
package com.lornevex.tools.console.graph.routing3.routingService;

import com.lornevex.tools.console.graph.routing3.groups.RSEntityModelGroupControl;
import com.lornevex.tools.console.util.ServiceAdminImage;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

public class RoutingServiceNodeControl extends RSEntityModelGroupControl  {
	public static final String ICON_PROPERTY = "icon_property";
	
	/**
	 * The property object can be replaced through setIconProperty. Views that are already bound
	 * keep the object they were bound to.
	 */
	private ObjectProperty<Image> iconProperty = new SimpleObjectProperty<Image>(this, ICON_PROPERTY, ServiceAdminImage.ROUTING_SERVICE.getJavaFxImage());

	public ObjectProperty<Image> getIconProperty() {
		return iconProperty;
	}

	/**
	 * Replaces the whole property object rather than its value. setIconImage changes the shown
	 * image in place.
	 */
	public void setIconProperty(ObjectProperty<Image> iconProerty) {
		this.iconProperty = iconProerty;
	}
	
	public void setIconImage(Image icon) {
		this.iconProperty.set(icon);
	}
	
	public Image getIconImage() {
		return iconProperty.get();
	}

}
