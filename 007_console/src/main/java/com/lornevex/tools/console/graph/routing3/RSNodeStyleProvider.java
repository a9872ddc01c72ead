/*
 * Builds one shared TemplateNodeStyle per node kind when the class loads and hands them out
 * through static getters. Each style comes from generateTemplate, gets the FXML file that defines
 * that node's look, and for most kinds gets a fixed inset. Every node of a kind gets the same
 * instance, so changing a style returned by a getter changes every node that uses it.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.graph.routing3.autoroute.AutoRouteNodeController;
import com.lornevex.tools.console.graph.routing3.connection.ConnectionNodeControl;
import com.lornevex.tools.console.graph.routing3.connection.ConnectionReferenceNodeController;
import com.lornevex.tools.console.graph.routing3.groups.DomainRouteGroupNodeController;
import com.lornevex.tools.console.graph.routing3.groups.RouteGroupNodeController;
import com.lornevex.tools.console.graph.routing3.groups.SessionGroupNodeController;
import com.lornevex.tools.console.graph.routing3.input.InputNodeController;
import com.lornevex.tools.console.graph.routing3.output.OutputNodeController;
import com.lornevex.tools.console.graph.routing3.processor.ProcessorNodeController;
import com.lornevex.tools.console.graph.routing3.routingService.RoutingServiceNodeController;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.TemplateNodeStyle;
import com.yworks.yfiles.graph.styles.TemplateNodeStyleRenderer;
import com.yworks.yfiles.view.IVisibilityTestable;

public class RSNodeStyleProvider {

	/**
	 * Created in its field initializer, which runs before the static block below because it comes
	 * first in the source. The block configures it; the other styles are created inside the block
	 * itself.
	 */
	private static TemplateNodeStyle INPUT_NODE_STYLE = generateTemplate();

	private static TemplateNodeStyle OUTPUT_NODE_STYLE;

	private static TemplateNodeStyle PROCESSOR_NODE_STYLE;

	private static TemplateNodeStyle ROUTE_NODE_STYLE;

	private static TemplateNodeStyle SESSION_NODE_STYLE;

	private static TemplateNodeStyle DOMAIN_ROUTE_NODE_STYLE;

	private static TemplateNodeStyle RS_ROOT_NODE_STYLE;

	private static TemplateNodeStyle CONNECTION_NODE_STYLE;

	private static TemplateNodeStyle CONNECTIONREF_NODE_STYLE;

	private static TemplateNodeStyle AUTOROUTE_NODE_STYLE;

	/**
	 * Each getResource name is resolved relative to the given controller class's package and
	 * yields null if no file of that name is there.
	 */
	static
	{
		INPUT_NODE_STYLE.setStyleResource(InputNodeController.class.getResource("InputNode.fxml"));
		// An inset of 10 on every side; the input, output and auto-route styles use the same
		// value.
		INPUT_NODE_STYLE.setInsets(new InsetsD(10));

		OUTPUT_NODE_STYLE = generateTemplate();
		OUTPUT_NODE_STYLE.setStyleResource(OutputNodeController.class.getResource("OutputNode.fxml"));
		OUTPUT_NODE_STYLE.setInsets(new InsetsD(10));

		PROCESSOR_NODE_STYLE = generateTemplate();
		// The processor, connection and connection reference styles keep the default insets.
		PROCESSOR_NODE_STYLE.setStyleResource(ProcessorNodeController.class.getResource("ProcessorNode.fxml"));

		CONNECTION_NODE_STYLE = generateTemplate();
		CONNECTION_NODE_STYLE.setStyleResource(ConnectionNodeControl.class.getResource("ConnectionNode.fxml"));

		CONNECTIONREF_NODE_STYLE = generateTemplate();
		CONNECTIONREF_NODE_STYLE.setStyleResource(ConnectionReferenceNodeController.class.getResource("ConnectionReferenceNode.fxml"));

		ROUTE_NODE_STYLE = generateTemplate();
		ROUTE_NODE_STYLE.setStyleResource(RouteGroupNodeController.class.getResource("RouteNode.fxml"));
		// The route and session styles use 30 for the first inset value and 15 for the other
		// three. The domain route style uses 30 and 2, and the routing service root uses 60 and
		// 15.
		ROUTE_NODE_STYLE.setInsets(new InsetsD(30,15,15,15));

		SESSION_NODE_STYLE = generateTemplate();
		SESSION_NODE_STYLE.setStyleResource(SessionGroupNodeController.class.getResource("SessionNode.fxml"));
		SESSION_NODE_STYLE.setInsets(new InsetsD(30,15,15,15));

		AUTOROUTE_NODE_STYLE = generateTemplate();
		AUTOROUTE_NODE_STYLE.setStyleResource(AutoRouteNodeController.class.getResource("AutoRouteNode.fxml"));
		AUTOROUTE_NODE_STYLE.setInsets(new InsetsD(10));

		DOMAIN_ROUTE_NODE_STYLE = generateTemplate();
		DOMAIN_ROUTE_NODE_STYLE.setStyleResource(DomainRouteGroupNodeController.class.getResource("DomainRouteNode.fxml"));
		DOMAIN_ROUTE_NODE_STYLE.setInsets(new InsetsD(30,2,2,2));

		RS_ROOT_NODE_STYLE = generateTemplate();
		RS_ROOT_NODE_STYLE.setStyleResource(RoutingServiceNodeController.class.getResource("RoutingServiceNode.fxml"));
		RS_ROOT_NODE_STYLE.setInsets(new InsetsD(60,15,15,15));

	}

	/**
	 * Overrides only the visibility test, so it reports every node as visible whatever its bounds
	 * are.
	 */
	private static TemplateNodeStyle generateTemplate()
	{

		return new TemplateNodeStyle(new TemplateNodeStyleRenderer() {

			@Override
			public IVisibilityTestable getVisibilityTestable(INode node,
					INodeStyle style) {

				return IVisibilityTestable.ALWAYS;
			}
		});
	}

	public static TemplateNodeStyle getInputNodeStyle()
	{
		return INPUT_NODE_STYLE;
	}

	public static TemplateNodeStyle getOutputNodeStyle()
	{
		return OUTPUT_NODE_STYLE;
	}

	public static TemplateNodeStyle getProcessorStyle()
	{
		return PROCESSOR_NODE_STYLE;
	}

	public static TemplateNodeStyle getRouteStyle()
	{
		return ROUTE_NODE_STYLE;
	}

	public static TemplateNodeStyle getSessionStyle()
	{
		return SESSION_NODE_STYLE;
	}

	/**
	 * Declared as INodeStyle, so callers cannot use TemplateNodeStyle methods on the result
	 * without a cast.
	 */
	public static INodeStyle getAutoRouteStyle()
	{
		return AUTOROUTE_NODE_STYLE;
	}

	public static TemplateNodeStyle getDomainRouteStyle()
	{
		return DOMAIN_ROUTE_NODE_STYLE;
	}

	public static TemplateNodeStyle getRoutingRootStyle()
	{
		return RS_ROOT_NODE_STYLE;
	}

	public static TemplateNodeStyle getConnectionStyle()
	{
		return CONNECTION_NODE_STYLE;
	}

	public static TemplateNodeStyle getConnectionRefStyle()
	{
		return CONNECTIONREF_NODE_STYLE;
	}
}
