/*
 * Builds the JavaFX content of an output node: node interactions, a name and image pane, and a
 * one-shot listener that fills the control from the first content it gets. From that content it
 * takes the entity model and name, the selection listener and SWT control, and, for an
 * OutputModelWrapper, whether a transformation image is shown.
 */
package com.lornevex.tools.console.graph.routing3.output;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.util.EntityModelContainer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

/**
 * This class is the controller for the routing service output's JavaFX node 
 *
 */
public class OutputNodeController extends RSBasicNodeController {

	public OutputNodeControl root;
	private StackPane entityNodeContent;

	/**
	 * Initializes the root node with an instance of {@link OutputNodePane}
	 */
	@Override
	public void initialize() {

		addNodeInteraction();

		// OutputNodePane binds its label to root's name and its image to root's image property, so
		// values set in the listener show up directly.
		entityNodeContent = new OutputNodePane(root);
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
						// Assigns a field not declared in this class, because the local of that
						// name above exists only inside its if block.
						wrapper = (EntityModelWrapper) newValue;
						initializeSelectionListener(wrapper);
						root.setEntityControl(wrapper.getControl());
					}

					if (newValue instanceof OutputModelWrapper) {
						OutputModelWrapper outputWrapper = (OutputModelWrapper) newValue;
						Routing3RouteOutput output = (Routing3RouteOutput) outputWrapper.getEntityModel();
						// setTransformation also sets or clears the image, so the badge appears
						// only for outputs with a type transformation.
						root.setTransformation(output.hasTypeTransformation());
					}
				}
				// Removed after the first change, whatever its value, so later content is not
				// picked up.
				root.contentProperty().removeListener(this);
			}
		});

		root.getChildren().add(entityNodeContent);
	}

}
