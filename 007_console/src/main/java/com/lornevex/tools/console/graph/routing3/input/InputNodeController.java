/*
 * Builds the JavaFX content of an input node: it adds node interactions, a name pane, and a
 * one-shot listener that, when the control first receives content, copies the entity model, name,
 * selection listener and SWT control from it.
 */
package com.lornevex.tools.console.graph.routing3.input;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.util.EntityModelContainer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

/**
 * This class is the controller for the routing service input's JavaFX node 
 *
 */
public class InputNodeController extends RSBasicNodeController {

	public InputNodeControl root;
	private StackPane entityNodeContent;

	/**
	 * Initializes the root node with an instance of {@link InputNodePane}
	 */
	@Override
	public void initialize() {

		addNodeInteraction();

		// InputNodePane binds its label to root's name property, so the name set in the listener
		// below appears without further calls.
		entityNodeContent = new InputNodePane(root);
		entityNodeContent.setVisible(true);

		root.contentProperty().addListener(new ChangeListener<Object>() {
			@Override
			public void changed(ObservableValue<? extends Object> observableValue, Object oldValue, Object newValue) {
				if (newValue != null) {
					if (newValue instanceof EntityModelContainer) {
						EntityModelContainer wrapper = (EntityModelContainer) newValue;
						EntityModel model = wrapper.getEntityModel();
						root.setEntityModel(model);
						root.setName(model.getName());
					}
					if (newValue instanceof EntityModelWrapper) {
						// Assigns a field not declared in this class, since the local of the same
						// name above is scoped to its if block.
						wrapper = (EntityModelWrapper) newValue;
						initializeSelectionListener(wrapper);
						root.setEntityControl(wrapper.getControl());
					}
				}
				// The listener removes itself after the first change, whatever the new value, so
				// later content changes are ignored.
				root.contentProperty().removeListener(this);
			}
		});

		root.getChildren().add(entityNodeContent);
	}

}
