package com.lornevex.tools.console.graph.routing3.input;

import com.lornevex.tools.console.graph.routing3.EntityModelControl;

/**
 * This class is the root control for the routing service input's JavaFX node 
 *
 */
public class InputNodeControl extends EntityModelControl {

}
