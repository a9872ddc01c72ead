/*
 * A stack pane that lays out a reference node's icon above its name in a centred VBox. The name
 * uses a 12-point font and tighter padding than the main connection node. Both are bound to the
 * ConnectionNodeControl's image and name properties.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class ConnectionReferenceNodePane extends StackPane
{
    ConnectionReferenceNodePane(final ConnectionNodeControl control)
    {
        // This CSS style class lets reference nodes be styled separately from main connection
        // nodes.
        this.getStyleClass().add("ConnectionReferenceDetail");

        VBox root = new VBox();
        root.setAlignment(Pos.CENTER);

        ImageView icon = new ImageView();
        icon.imageProperty().bind(control.getImageProperty());
        icon.setFitHeight(25);
        icon.setPreserveRatio(true);
        root.getChildren().add(icon);

        Label label = new Label();
        // The padding is 2 pixels, compared with 5 on the main node pane, so the label fits the
        // 100 by 50 reference node.
        label.setPadding(new Insets(2));
        label.textProperty().bind(control.getNameProperty());
        label.setFont(new Font(12));
        root.getChildren().add(label);

        this.getChildren().add(root);
    }

}
