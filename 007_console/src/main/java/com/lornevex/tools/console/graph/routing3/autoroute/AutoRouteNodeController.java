package com.lornevex.tools.console.graph.routing3.autoroute;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.util.EntityModelContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

/**
 * The controller for an auto route node content.
 */
public class AutoRouteNodeController extends RSBasicNodeController
{
    public AutoRouteNodeControl root;

    private StackPane entityNodeContent;

    @Override
    public void initialize()
    {
        // The pane reads the name and status icon bound on root, so root must be injected before
        // initialize runs.
        entityNodeContent = new AutoRouteNodePane(root);
        entityNodeContent.setVisible(true);
        addNodeInteraction();

        root.contentProperty().addListener(new ChangeListener<Object>()
        {
            @Override
            public void changed(ObservableValue<? extends Object> observableValue
                , Object oldValue, Object newValue)
            {
                // The content may be both an EntityModelContainer and an EntityModelWrapper; each
                // check runs on its own, so one object can supply both the model and the selection
                // wiring.
                if (newValue != null) {
                    if (newValue instanceof EntityModelContainer) {
                        EntityModelContainer wrapper = (EntityModelContainer) newValue;
                        EntityModel model = wrapper.getEntityModel();
                        root.setEntityModel(model);
                        root.setName(model.getName());
                        root.updateState();
                        addStateListener(model);
                    }

                    if (newValue instanceof EntityModelWrapper) {
                        wrapper = (EntityModelWrapper) newValue;
                        initializeSelectionListener(wrapper);
                        root.setEntityControl(wrapper.getControl());
                    }
                }

                // The handler uses the wrapper field, which is set only when the content is an
                // EntityModelWrapper.
                root.setOnContextMenuRequested(event -> {
                    ((AutoRouteNodePane) entityNodeContent).requestContextMenu();
                    // Apply selection and push the action to parent wrapper classes
                    applySelected();
                    wrapper.notifyGraphSelection();
                });
                // The content only needs to be handled once
                root.contentProperty().removeListener(this);

            } // changed
        });

        root.getChildren().add(entityNodeContent);

    } // initialize

    /**
     * When the state of a node changes, then we need to reflect this state
     * in the control panel box.
     * @param model The entity model whose state changes are followed.
     */
    protected void addStateListener(EntityModel model) {
        // Only RoutingServiceEntity models raise property changes here; other models never update
        // their state after the first call.
        if (model instanceof RoutingServiceEntity) {
            RoutingServiceEntity rsEntity = (RoutingServiceEntity) model;
            Runnable updateRun = new Runnable() {
                @Override
                public void run() {
                    root.updateState();
                }
            };
            rsEntity.addPropertyChangeListener(new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent evt)
                {
                    // Property changes can arrive on any thread, but root.updateState touches
                    // JavaFX nodes and must run on the FX application thread.
                    if (Platform.isFxApplicationThread()) {
                        updateRun.run();
                    } else {
                        Platform.runLater(updateRun);
                    }
                }
            });
        }
    }

    /**
     * Highlight the routes linked to this auto route, then apply the selection.
     */
    @Override
    protected void applySelected()
    {
        // The linked routes are highlighted before this node's own selection is applied.
        if (wrapper instanceof AutoRouteModelWrapper) {
            AutoRouteModelWrapper arWrapper = (AutoRouteModelWrapper) wrapper;
            arWrapper.notifyAutoRouteSelection();
        }
        super.applySelected();
    }

    /**
     * Remove the selection, then unhighlight the routes linked to this auto route.
     */
    @Override
    protected void removeSelected()
    {
        // The reverse of applySelected: this node is deselected first, then the linked routes are
        // unhighlighted.
        super.removeSelected();
        if (wrapper instanceof AutoRouteModelWrapper) {
            AutoRouteModelWrapper arWrapper = (AutoRouteModelWrapper) wrapper;
            arWrapper.notifyAutoRouteDeselection();
        }

    }

    /**
     * Highlight this node without notifying the linked routes.
     */
    @Override
    public void nonSelectionHighlight()
    {
        // Calls the base method directly so the overrides above, which notify linked routes, are
        // skipped.
        super.applySelected();
    }

    /**
     * Remove the highlight of this node without notifying the linked routes.
     */
    @Override
    public void nonSelectionUnhighlight()
    {
        super.removeSelected();
    }
} // END AutoRouteNodeController
