package com.lornevex.tools.console.graph.routing3.autoroute;

import com.lornevex.tools.console.graph.routing3.groups.RSEntityModelGroupControl;

/**
 * The widget which displays an auto route node.
 */
public class AutoRouteNodeControl extends RSEntityModelGroupControl
{
}
