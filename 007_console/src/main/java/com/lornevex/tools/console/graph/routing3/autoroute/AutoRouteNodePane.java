package com.lornevex.tools.console.graph.routing3.autoroute;

import com.lornevex.tools.console.graph.routing3.RSRemoteAdministrationContextMenu;

import java.awt.MouseInfo;
import java.awt.Point;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;

/**
 * The content of an auto route node: a state icon and the entity name, with a
 * remote administration context menu.
 */
public class AutoRouteNodePane extends StackPane
{
    private ContextMenu contextMenu;
    private AutoRouteNodeControl control;

    AutoRouteNodePane(AutoRouteNodeControl control)
    {
        super();

        this.control = control;

        // This creates the grid
        GridPane pane = new GridPane();
        pane.setPadding(new Insets(10));

        // Minimum widths 20 and 80 with a 10/90 percent split: on the 220 wide node, minus 10
        // padding each side, that is 20 for the icon and 180 for the name.
        ColumnConstraints col1 = new ColumnConstraints(20, Control.USE_COMPUTED_SIZE , Double.MAX_VALUE);
        col1.setPercentWidth(10);
        ColumnConstraints col2 = new ColumnConstraints(80, Control.USE_COMPUTED_SIZE, Double.MAX_VALUE);
        col2.setFillWidth(true);
        col2.setHgrow(Priority.ALWAYS);
        col2.setHalignment(HPos.CENTER);
        col2.setPercentWidth(90);
        pane.getColumnConstraints().addAll(col1, col2);
        pane.setAlignment(Pos.CENTER);

        // Create a Image View to represent the state of the entity
        ImageView stateIcon = new ImageView();
        stateIcon.imageProperty().bind(control.getStatusIconProperty());
        stateIcon.setPreserveRatio(true);
        GridPane.setColumnIndex(stateIcon, 0);

        Label entityName = new Label();
        entityName.textProperty().bind(control.getNameProperty());
        entityName.setFont(new Font(15));
        entityName.setPadding(new Insets(2, 10, 2, 5));
        GridPane.setColumnIndex(entityName, 1);

        // Any press other than a secondary click hides an open context menu
        setOnMousePressed(event -> {
            // A secondary press opens the menu, so only other buttons close it.
            if (event.getButton().compareTo(MouseButton.SECONDARY) != 0) {
                if (contextMenu != null) {
                    contextMenu.hide();
                }
            }
        });

        setOnContextMenuRequested(event -> {
            requestContextMenu();;
        });

        pane.getChildren().addAll(entityName, stateIcon);

        getChildren().add(pane);

    } // AutoRouteNodePane

    /**
     * Show a new context menu at the mouse pointer, hiding the previous one.
     */
    public void requestContextMenu()
    {
        // A new menu is built on each request, so the old one is hidden first and two menus are
        // never open at once.
        if (contextMenu != null) {
            contextMenu.hide();
        }
        contextMenu = new RSRemoteAdministrationContextMenu(control.getEntityModel());
        // The AWT pointer position is in screen coordinates, which is what ContextMenu.show(node,
        // x, y) expects.
        Point mousePoint = MouseInfo.getPointerInfo().getLocation();
        contextMenu.show(this, mousePoint.getX(), mousePoint.getY());
    }
} // END AutoRouteNodePane
