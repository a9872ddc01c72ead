/*
 * Template control for a group node. It exposes a status icon and a minimum width as JavaFX
 * properties and, as the layout listener, resizes its own graph node. updateState picks the icon
 * from the service's admin state. fixNodeLayout applies the stored minimum width with the
 * preferred height while keeping the node's centre.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.graph.routing3.EntityModelControl;
import com.lornevex.tools.console.graph.routing3.IRSGraphLayoutListener;
import com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.GraphControl;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.image.Image;

public class RSEntityModelGroupControl extends EntityModelControl implements IRSGraphLayoutListener
{
	public static final String STATUS_ICON_PROPERTY ="status_icon";
	public static final String NODE_BOUNDS = "node_bounds";
	
	private IRSLayoutResizableWrapper rsWrapper;

	/**
	 * The panes bind their icons to this property object. setStatusIconProperty replaces the
	 * object, so bindings made earlier stay on the old one.
	 */
	private ObjectProperty<Image> statusIconProperty = (ObjectProperty<Image>)(new SimpleObjectProperty<Image>());

	public ObjectProperty<Image> getStatusIconProperty()
	{
		return statusIconProperty;
	}

	public void setStatusIconProperty(final ObjectProperty<Image> statusIconProperty)
	{
		this.statusIconProperty = statusIconProperty;
	}

	public void setStatusIcon(final Image icon)
	{
		statusIconProperty.set(icon);
	}

	public Image getStatusIcon()
	{
		return statusIconProperty.get();
	}
	
	/**
	 * Zero means no width has been measured yet, and fixNodeLayout does nothing while it stays
	 * zero.
	 */
	private DoubleProperty nodeMinBoundsSizeProperty = new SimpleDoubleProperty(this, NODE_BOUNDS, 0.0D);

	public DoubleProperty getMinNodeBoundsProperty(){return nodeMinBoundsSizeProperty;}

	public void setMinNodeBoundsProperty(final DoubleProperty nodeBoundsSizeProperty)
	{
		this.nodeMinBoundsSizeProperty = nodeBoundsSizeProperty;
	}

	public double getMinNodeBoundsSize()
	{
		return nodeMinBoundsSizeProperty.get();
	}
	
	public void setMinNodeBounds(final double size)
	{
		nodeMinBoundsSizeProperty.set(size);
	}

	

	public void updateState()
	{
		// The icon stays null for anything that is not a RoutingService3Entity, which clears the
		// icon.
		Image icon = null;
		if (getEntityModel() instanceof RoutingService3Entity)
		{
			RoutingService3Entity<?,?,?> rsEntity = (RoutingService3Entity<?,?,?>)(getEntityModel());
			icon = ServiceAdminImage.forState(rsEntity.getServiceAdminState()).getJavaFxImage();
		}
		setStatusIcon(icon);
	}

	public void setLayoutWrapper(IRSLayoutResizableWrapper wrapper)
	{
		rsWrapper = wrapper;
	}

	@Override public void fixNodeLayout()
	{
		// The node is resized only when a layout wrapper is set and allows post-layout resizing.
		if (rsWrapper != null && rsWrapper.shouldApplyPostLayout())
		{
			if (getMinNodeBoundsSize() != 0)
			{
				// The cast assumes this control's item is a graph node.
				INode node = (INode)(getItem());
				PointD nodeCenter = node.getLayout().getCenter();
	            double minWidth = getMinNodeBoundsSize();
	            SizeD prefSize = new SizeD(minWidth, computePrefHeight(-1) + insetsProperty().get().getTop() + insetsProperty().get().getBottom());
	            if (getCanvas() instanceof GraphControl)
	            {
	            	final GraphControl graphControl = (GraphControl)(getCanvas());
	            	// This skips nodes that have already been removed from the graph.
	            	if (graphControl.getGraph().contains(node))
	            	{
		            	// setNodeLayout keeps the top-left corner, so the centre is restored
		            	// afterwards. Example: a node 80 wide centred at x=100 spans 60 to 140,
		            	// grows to 60 to 200, and after recentring spans 30 to 170.
		            	graphControl.getGraph().setNodeLayout(node, new RectD(node.getLayout().getTopLeft(), prefSize));
		            	graphControl.getGraph().setNodeCenter(node, nodeCenter);
	            	}
	            }
			}
		}
	}

	@Override public double getCurrentMinBoundsSize()
	{
		return getMinNodeBoundsSize();
	}
}
