/*
 * Builds the visual body of a processor node: the processor name is centred, and a green latency
 * box sits along the bottom. Both labels are bound to the control's properties, so they refresh on
 * their own as the controller updates name and latency.
 */
package com.lornevex.tools.console.graph.routing3.processor;

import javafx.beans.binding.Bindings;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/**
 * 
 * MAIN PANE FOR PROCESSOR
 * 
 */
public class ProcessorNodePane extends StackPane{
	private static final Color LATENCY_BG = Color.web("#35974B");

	/**
	 * Create a new pane for the processor control.
	 */
	ProcessorNodePane(final ProcessorNodeControl control) {

		// Adds the "processorDetail" style class so stylesheets can target this pane.
		getStyleClass().add("processorDetail");

		BorderPane borderPane = new BorderPane();
		Label nameLabel = new Label();

		// Binding rather than copying keeps the label in step with later name changes made by the
		// controller.
		nameLabel.textProperty().bind(control.getNameProperty());

		nameLabel.setFont(Font.font(null,FontWeight.NORMAL, 12));
		nameLabel.setTextFill(Color.WHITE);

		borderPane.setCenter(nameLabel);
		borderPane.setPadding(new Insets(5));

		VBox bottomLatencyBox = new VBox();
		// The thin black border sets the latency strip apart from the node background. The fill
		// comes from LATENCY_BG below.
		bottomLatencyBox
				.setStyle("-fx-border-style: solid inside;-fx-border-width: 1;-fx-border-color: black;");
		bottomLatencyBox.setAlignment(Pos.CENTER);
		bottomLatencyBox
				.setBackground(new Background(new BackgroundFill(LATENCY_BG,
						CornerRadii.EMPTY, Insets.EMPTY)));
		Label latencyTitle = new Label("Latency:");
		latencyTitle.setFont(new Font(10));
		latencyTitle.setTextFill(Color.WHITE);
		bottomLatencyBox.getChildren().add(latencyTitle);
		Label latencyText = new Label();
		// Binds to the latency property object held at construction time. The text updates
		// whenever setLatency or the "N/A" fallback writes to that object.
		latencyText.textProperty().bind(
				Bindings.convert(control.getLatencyProperty()));
		latencyText.setFont(new Font(12));
		latencyText.setTextFill(Color.WHITE);
		bottomLatencyBox.getChildren().add(latencyText);

		borderPane.setBottom(bottomLatencyBox);

		getChildren().add(borderPane);

	}

}
