package com.lornevex.tools.console.graph.routing3.groups;

/**
 * Controls the group node of a <code>Session</code>.
 * <p>
 * This class is <code>not</code> a layout listener.
 * </p>
 * 
 */
public class SessionGroupNodeController extends RSBasicGroupNodeController
{
	
	/**
	 * Default constructor.
	 */
	public SessionGroupNodeController()
	{
		
		super();
	}
	
	@Override
	protected void setBaseClass()
	{
		
		this.root.getStyleClass().add("groupNode");
		this.root.getStyleClass().add("session");
	}
}
