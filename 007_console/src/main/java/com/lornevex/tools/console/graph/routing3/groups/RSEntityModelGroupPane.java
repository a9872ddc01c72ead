/*
 * A StackPane for a group node that shows a status icon and a name label, both bound to the
 * control's properties. They sit in a top row with 10-pixel spacing and 5-pixel padding, aligned
 * top-left. Unlike RSBasicGroupNodePane, it sets no style class, handles no mouse events and
 * reports no width.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class RSEntityModelGroupPane extends StackPane
{
	RSEntityModelGroupPane(final RSEntityModelGroupControl control)
	{
		final BorderPane groupPane = new BorderPane();
		final HBox boxContainer = new HBox(10);
		boxContainer.setPadding(new Insets(5));
		boxContainer.setAlignment(Pos.TOP_LEFT);
		final ImageView stateIcon = new ImageView();
		stateIcon.imageProperty().bind(control.getStatusIconProperty());
		stateIcon.setPreserveRatio(true);
		boxContainer.getChildren().add(stateIcon);
		final Label title = new Label();
		title.setFont(new Font(12));
		title.textProperty().bind(control.getNameProperty());
		title.setAlignment(Pos.TOP_CENTER);
		title.setTextAlignment(TextAlignment.CENTER);
		boxContainer.getChildren().add(title);

		groupPane.setTop(boxContainer);
		getChildren().add(groupPane);
	}
}
