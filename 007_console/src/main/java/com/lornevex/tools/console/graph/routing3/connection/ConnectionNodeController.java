/*
 * Controller for a connection's main graph node. initialize() builds the node's pane inside root
 * and attaches mouse and focus handlers. It also waits for the node's content to arrive. That
 * content supplies the entity model, its name and the ConnectionModelWrapper. Once the wrapper is
 * known, hover and focus changes on this node are forwarded through it to every listener
 * registered on the same connection, including those of reference nodes.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.graph.routing3.RSNodeSelectionListener;
import com.lornevex.tools.console.util.EntityModelContainer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

public class ConnectionNodeController extends RSBasicNodeController
{

    // connection node content for display
    public ConnectionNodeControl root;
    private StackPane entityNodeContent;

    private ConnectionModelWrapper connectionWrapper;

    public ConnectionNodeController()
    {
        super();
    }

    @Override
    public void initialize()
    {
        this.addNodeInteraction();
        this.entityNodeContent = new ConnectionNodePane(root);
        this.entityNodeContent.setVisible(true);

        // A single listener instance is created per controller and registered with the wrapper
        // once the content arrives.
        final RSNodeSelectionListener selectionListener = new RSNodeSelectionListener(this);

        // initialize name etc.
        root.contentProperty().addListener(new ChangeListener<Object>()
        {
            public void changed(ObservableValue<? extends Object> observableValue, Object oldValue,
                    Object newValue)
            {
                // A container supplies the entity model and the displayed name, which the pane
                // shows through its name binding.
                if (newValue != null && (newValue instanceof EntityModelContainer))
                {
                    EntityModel model = ((EntityModelContainer) newValue).getEntityModel();
                    root.setEntityModel(model);
                    root.setName(model.getName());
                }
                if (newValue != null && (newValue instanceof ConnectionModelWrapper))
                {
                    connectionWrapper = (ConnectionModelWrapper) newValue;
                    connectionWrapper.addSelectionListener(selectionListener);
                    initializeSelectionListener(connectionWrapper);
                    // This assigns the inherited wrapper at the same time as connectionWrapper. As
                    // a result, the focus handler's null check on connectionWrapper also covers
                    // this.wrapper.
                    wrapper = (EntityModelWrapper) newValue;
                    root.setEntityControl(wrapper.getControl());

                }


                // The listener removes itself after the first change, so only the first content
                // value is used, and later content changes are ignored.
                root.contentProperty().removeListener(this);
            }
        });

        root.getChildren().add(this.entityNodeContent);
    }


    @Override
    protected void addNodeInteraction()
    {

        // The local highlight is applied first. Then the wrapper tells every registered listener,
        // so reference nodes of the same connection highlight too. Before content arrives, only
        // this node changes.
        root.setOnMouseEntered((mouseEvent) -> {
            this.applyUnselectedHighlight();
            if (this.connectionWrapper != null)
            {
                this.connectionWrapper.notifyHighlighted();
            }
        });

        root.setOnMouseMoved((mouseEvent) -> {

        });

        root.setOnMouseExited((mouseEvent) -> {
            this.removeUnselectedHighlight();
            if (this.connectionWrapper != null)
            {
                this.connectionWrapper.notifyNotHighlighted();
            }
        });

        root.itemFocusedProperty().addListener((observableValue, oldFocused, newFocused) -> {
            // On focus, the graph selection is notified before the connection listeners.
            if (newFocused == true)
            {
                this.applySelected();

                if (this.connectionWrapper != null)
                {
                    this.wrapper.notifyGraphSelection();
                    this.connectionWrapper.notifySelection();
                }

            } else
            {
                this.removeSelected();
                if (this.connectionWrapper != null)
                {
                    this.connectionWrapper.notifyDeselection();
                }
            }
        });

    }

}
