/*
 * Context menu for a routing service entity that offers pause, resume, enable, disable and delete
 * commands against the routing service containing that entity. The menu closes itself when the
 * pointer leaves it after having moved over it.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.routing3.commands.DeleteJavaFXMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.DisableJavaFXMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.EnableJavaFXMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.PauseJavaFXMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.ResumeJavaFXMenuItem;

import javafx.scene.control.ContextMenu;

public class RSRemoteAdministrationContextMenu  extends ContextMenu{

	private boolean shouldClose = false;
	public RSRemoteAdministrationContextMenu(EntityModel entityModel)
	{
		super();

		// The entity must be a RoutingService3Entity, because the cast runs before any check. When
		// no RoutingService3 ancestor exists, the menu is built with no items.
		RoutingService3 rs = (RoutingService3) EntityModelUtils.getPhysicalAncestorOfType(entityModel, RoutingService3.class);
		RoutingService3Entity<?, ?, ?> rsEntity = (RoutingService3Entity<?, ?, ?>) entityModel;

		if(rs != null)
		{
			this.getItems().add(new PauseJavaFXMenuItem(rs, rsEntity));
			this.getItems().add(new ResumeJavaFXMenuItem(rs,rsEntity));
			this.getItems().add(new EnableJavaFXMenuItem(rs, rsEntity));
			this.getItems().add(new DisableJavaFXMenuItem(rs, rsEntity));
			this.getItems().add(new DeleteJavaFXMenuItem(rs, rsEntity));
		}

		// Closing is armed only once the pointer has moved inside the menu, so a menu opened away
		// from the pointer stays up until the user has been over it. After that, leaving the menu
		// hides it and disarms the flag again.
		this.getScene().setOnMouseMoved((event) ->{
			shouldClose = true;
		});

		this.getScene().setOnMouseExited((event) -> {
			if(this.shouldClose)
			{
				this.hide();

				shouldClose = false;
			}
		});
	}
}
