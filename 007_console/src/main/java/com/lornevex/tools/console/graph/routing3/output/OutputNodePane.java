/*
 * Lays out an output node as a centred white name label with a small image pinned to the top-right
 * corner, both bound to the control's properties so they follow later changes.
 */
package com.lornevex.tools.console.graph.routing3.output;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class OutputNodePane extends StackPane {

	OutputNodePane(OutputNodeControl control) {

		Label entityNodeText = new Label();
		entityNodeText.textProperty().bind(control.getNameProperty());
		entityNodeText.setTextFill(Color.WHITE);
		entityNodeText.setFont(new Font(15));

		StackPane stackTop = new StackPane();
		StackPane.setAlignment(entityNodeText, Pos.CENTER);
		stackTop.getChildren().add(entityNodeText);

		ImageView transformationImage = new ImageView();
		transformationImage.imageProperty().bind(control.getImageProperty());
		// With the ratio kept, a 32 by 32 image is shown 16 by 16; while the bound image is null
		// nothing is drawn.
		transformationImage.setFitHeight(16);
		transformationImage.setPreserveRatio(true);
		StackPane.setAlignment(transformationImage, Pos.TOP_RIGHT);
		// Insets are top, right, bottom, left, so the image sits 1 pixel from the top and right
		// edges.
		StackPane.setMargin(transformationImage, new Insets(1, 1, 0, 0));
		stackTop.getChildren().add(transformationImage);

		getChildren().add(stackTop);

	}
}
