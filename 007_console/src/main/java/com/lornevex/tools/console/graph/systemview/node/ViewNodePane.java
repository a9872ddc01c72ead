package com.lornevex.tools.console.graph.systemview.node;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Node wrapper pane that holds the Control and creates a visual representation
 * of the node
 * 
 *
 */
public class ViewNodePane extends StackPane {

	/**
	 * Constructor.
	 * 
	 * @param root          Node Control
	 * @param showIcon      When TRUE, the entity icon will be shown near node label.
	 * @param contentCenter When TRUE, the content is centered in the node,
	 *                      otherwise it is placed on top.
	 */
	public ViewNodePane(ViewNodeControl root, boolean showIcon, boolean contentCenter) {

		// -- Create the Border Pane Container for the Node.
		BorderPane groupPane = new BorderPane();

		// -- Create the hbox that will contain the label and the icon
		HBox boxContainer = new HBox(2.0);

		// -- Add Icon if necessary
		ImageView nodeIcon = null;
		if (showIcon) {
			nodeIcon = new ImageView();
			// The icon is bound to the control's image property so health-driven image updates
			// show up without rebuilding the pane.
			nodeIcon.imageProperty().bind(root.getImageProperty());
			nodeIcon.setPreserveRatio(true);
			// Height is fixed to 15 px while the ratio is kept, so icons of any size fit the label
			// row.
			nodeIcon.setFitHeight(15);
		}

		// -- Add Label
		Label nodeName = new Label();
		nodeName.setFont(new Font(10));
		nodeName.textProperty().bind(root.getNameProperty());
		nodeName.setAlignment(Pos.TOP_CENTER);
		nodeName.setTextAlignment(TextAlignment.CENTER);

		if (nodeIcon != null) {
			boxContainer.getChildren().add(nodeIcon);
		}

		boxContainer.getChildren().add(nodeName);
		boxContainer.setAlignment(Pos.CENTER);

		// Centered content is wrapped in a VBox in the centre region; otherwise the label and icon
		// row sits at the top of the node.
		if (contentCenter) {
			// -- Add to center
			VBox vContainer = new VBox(2.0);
			vContainer.setAlignment(Pos.CENTER);
			vContainer.getChildren().add(boxContainer);
			groupPane.setCenter(vContainer);
		} else {
			// -- Add to top
			groupPane.setTop(boxContainer);
		}

		// -- Add the Border Pane to the node
		this.getChildren().add(groupPane);
	}

}
