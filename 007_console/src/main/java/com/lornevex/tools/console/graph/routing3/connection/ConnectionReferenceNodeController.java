/*
 * Controller for a connection reference node. Like the main connection node's controller, it waits
 * for the node's content to get the name and the ConnectionModelWrapper. It then registers its own
 * selection listener on that wrapper, so highlight and selection spread across the main node and
 * all its references. Unlike the main node's controller, it sets only the name. It does not set
 * the entity model or the entity control.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.graph.routing3.RSNodeSelectionListener;
import com.lornevex.tools.console.util.EntityModelContainer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

public class ConnectionReferenceNodeController extends RSBasicNodeController
{
    public ConnectionNodeControl root;
    private StackPane nodeContent;
    /**
     * This field is set only from the node content. It stays null until then, and the handlers
     * check for that.
     */
    private ConnectionModelWrapper wrapper;

    @Override
    public void initialize()
    {
        this.addNodeInteraction();

        // This listener goes into the shared wrapper's list, so it also receives notifications
        // triggered from the main node or from other references.
        RSNodeSelectionListener selectionListener = new RSNodeSelectionListener(this);

        root.contentProperty().addListener(new ChangeListener<Object>()
        {
            public void changed(ObservableValue<? extends Object> observableValue, Object oldValue,
                    Object newValue)
            {
                if (newValue != null && (newValue instanceof EntityModelContainer))
                {
                    EntityModel model = ((EntityModelContainer) newValue).getEntityModel();
                    root.setName(model.getName());
                }
                if (newValue != null && (newValue instanceof ConnectionModelWrapper))
                {
                    wrapper = (ConnectionModelWrapper) newValue;
                    wrapper.addSelectionListener(selectionListener);
                    initializeSelectionListener(wrapper);
                }


                // Removing the listener makes this a one-time setup. Content changes after the
                // first are ignored.
                root.contentProperty().removeListener(this);
            }
        });


        // The pane binds to root's image and name when it is created, so later name updates appear
        // in it.
        this.nodeContent = new ConnectionReferenceNodePane(root);
        this.nodeContent.setVisible(true);
        root.getChildren().add(this.nodeContent);
    }

    @Override
    protected void addNodeInteraction()
    {

        root.setOnMouseEntered((mouseEvent) -> {
            this.applyUnselectedHighlight();
            if (this.wrapper != null)
            {
                this.wrapper.notifyHighlighted();
            }
        });

        root.setOnMouseMoved((mouseEvent) -> {

        });

        root.setOnMouseExited((mouseEvent) -> {
            this.removeUnselectedHighlight();
            if (this.wrapper != null)
            {
                this.wrapper.notifyNotHighlighted();
            }
        });


        // Gaining focus selects the connection; losing focus also notifies deselection.
        root.itemFocusedProperty().addListener((observableValue, oldFocused, newFocused) -> {
            // The order here is the reverse of the main node's handler. Connection listeners are
            // notified first, then the graph selection.
            if (newFocused == true)
            {
                this.applySelected();
                if (this.wrapper != null)
                {
                    this.wrapper.notifySelection();
                    this.wrapper.notifyGraphSelection();
                }


            } else
            {
                this.removeSelected();
                if (this.wrapper != null)
                {
                    this.wrapper.notifyDeselection();
                }
            }
        });

    }

}
