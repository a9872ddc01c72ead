/*
 * Base for JavaFX menu items that run one command against a fixed routing service entity.
 * Subclasses implement call() to perform the command. The constructor wires every click to hand
 * the item itself to SwtCodeRunner. Unlike the SWT variant, the target entity is fixed at
 * construction and is not read from a selection.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.SwtCodeRunner;

import java.util.concurrent.Callable;

import javafx.event.ActionEvent;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public abstract class Routing3BaseJavaFXMenuItem extends MenuItem implements Callable<CommandResponse> {

    /**
     * These fields are set once by the constructor and read by subclasses in call().
     */
    protected RoutingService3Entity<?, ?, ?> entity;
    protected RoutingService3 service;

    public Routing3BaseJavaFXMenuItem(RoutingService3 service, RoutingService3Entity<?, ?, ?> entity, Image icon,
            String text) {
        super(text, new ImageView(icon));
        this.service = service;
        this.entity = entity;
        // Each ACTION event submits this item as the Callable, so a subclass's call() result goes
        // to DefaultResponseHandler.
        addEventHandler(ActionEvent.ACTION, (e) -> {
            SwtCodeRunner.execute(this, new DefaultResponseHandler<CommandResponse>());
        });
    }

}
