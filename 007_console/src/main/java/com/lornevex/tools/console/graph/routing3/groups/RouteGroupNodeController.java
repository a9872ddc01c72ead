/*
 * Styles a route's group node and tells its RouteModelWrapper when the node is selected or
 * deselected, so a linked auto-route can be highlighted too. The routesNotified flag pairs each
 * selection notice with one deselection notice, while the non-selection highlight methods change
 * only the node's own look.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;

/**
 * Controls the group node of a <code>Route</code>.
 * <p>
 * This class is <code>not</code> a layout listener.
 * </p>
 * 
 */
public class RouteGroupNodeController extends RSBasicGroupNodeController
{
	/**
	 * True between a sent selection notice and its deselection notice, so repeated setSelected
	 * calls notify only once.
	 */
	private boolean routesNotified;
	
	/**
	 * Default constructor.
	 */
	public RouteGroupNodeController()
	{
		
		super();		
		routesNotified = false;
	}
	
	@Override
	protected void setBaseClass()
	{
		
		this.root.getStyleClass().add("groupNode");
		this.root.getStyleClass().add("route");
		
		if (this.root.getEntityModel() instanceof Routing3Route)
		{
			
			final Routing3Route route = (Routing3Route) this.root
					.getEntityModel();
			
			// For auto-created routes.
			if (route.getAutoRouteCreator() != null)
			{
				
				// Clearing drops the "route" class, so auto-created routes carry only "groupNode"
				// and "autoRoute".
				this.root.getStyleClass().clear();
				this.root.getStyleClass().add("groupNode");
				this.root.getStyleClass().add("autoRoute");
			}
		}
	}
	
	@Override
	public void setSelected()
	{
		
		// Auto route selection notification (highlighting).
		if ((this.wrapper instanceof RouteModelWrapper) && (!this.routesNotified))
		{
			
			this.routesNotified = true;
			RouteModelWrapper rWrapper = (RouteModelWrapper) this.wrapper;
			rWrapper.notifyRouteSelected();
		}
		
		super.setSelected();
	}
	
	@Override
	public void setUnselected()
	{
		
		super.setUnselected();
		
		// Auto route selection notification (highlighting).
		if ((this.wrapper instanceof RouteModelWrapper) && (this.routesNotified))
		{
			
			this.routesNotified = false;
			RouteModelWrapper rWrapper = (RouteModelWrapper) this.wrapper;
			rWrapper.notifyRouteDeselected();
		}
	}
	
	@Override
	public void nonSelectionHighlight()
	{
		
		// Calls the parent directly, skipping the wrapper notice, so a highlight started from the
		// auto-route side is not reported back to it.
		super.setSelected();
	}
	
	@Override
	public void nonSelectionUnhighlight()
	{
		
		super.setUnselected();
	}
}
