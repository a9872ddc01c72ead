/*
 * A stack pane that lays out a connection node's icon to the left of its name, centred in an HBox.
 * Both are bound to the ConnectionNodeControl, so changes to its image or name show up without
 * rebuilding the pane.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;

public class ConnectionNodePane extends StackPane
{
    ConnectionNodePane(final ConnectionNodeControl control)
    {
        // This is a CSS style class hook for styling connection nodes.
        this.getStyleClass().add("ConnectionDetail");

        final var root = new HBox();
        root.setAlignment(Pos.CENTER);

        ImageView icon = new ImageView();
        icon.imageProperty().bind(control.getImageProperty());
        // The icon is scaled to 25 pixels high with its aspect ratio kept.
        icon.setFitHeight(25);
        icon.setPreserveRatio(true);
        root.getChildren().add(icon);

        Label label = new Label();
        label.setPadding(new Insets(5));
        label.textProperty().bind(control.getNameProperty());
        root.getChildren().add(label);

        this.getChildren().add(root);
    }


}
