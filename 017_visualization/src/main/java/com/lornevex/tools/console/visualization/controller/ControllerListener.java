/*
 * Callback that AbstractController notifies after activation or deactivation, passing itself.
 */
package com.lornevex.tools.console.visualization.controller;

public interface ControllerListener  {

	void controllerActivated(AbstractController controller);
	
	void controllerDeactivated(AbstractController controller);
	
}
