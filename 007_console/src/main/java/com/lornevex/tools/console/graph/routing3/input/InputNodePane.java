package com.lornevex.tools.console.graph.routing3.input;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * This class creates a stack pane that contains the name label
 * of the input nodes in the graph
 */
public class InputNodePane extends StackPane {

	/**
	 * A single white label, centred, bound to the control's name property.
	 */
	InputNodePane(InputNodeControl control) {

		VBox box = new VBox(0);
		box.setAlignment(Pos.CENTER);

		Label entityNodeText = new Label();
		// Bound, not copied, so renaming the control updates the label.
		entityNodeText.textProperty().bind(control.getNameProperty());
		entityNodeText.setFont(new Font(15));
		entityNodeText.setTextFill(Color.WHITE);
		box.getChildren().add(entityNodeText);

		getChildren().add(box);

	}

}
