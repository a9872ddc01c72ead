/*
 * A borderless StackPane that forms the visible content of a group node, with a status icon and a
 * name label bound to the control's properties. It reports its measured width to the control as
 * the minimum node width, and opens the remote administration context menu at the pointer.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.graph.routing3.RSRemoteAdministrationContextMenu;
import com.yworks.yfiles.view.GraphControl;

import java.awt.MouseInfo;
import java.awt.Point;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class RSBasicGroupNodePane extends StackPane
{
	private RSRemoteAdministrationContextMenu contextMenu;
	private RSEntityModelGroupControl control;

	RSBasicGroupNodePane(final RSEntityModelGroupControl control)
	{
	    // Set style class and hide the border
	    this.getStyleClass().add("groupNode");
	    // The inline zero border width hides the border that the groupNode class would draw.
	    setStyle("-fx-border-width: 0;");
	    	    
	    this.control = control;
	    // Add content:
		final BorderPane groupPane = new BorderPane();
		final HBox boxContainer = new HBox(5);
		boxContainer.setAlignment(Pos.CENTER_LEFT);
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

		setOnMousePressed(event -> 
		{
			// Any press other than a secondary press hides an open menu. Secondary presses are
			// left alone, since they open the menu through requestContextMenu.
			if(event.getButton().compareTo(MouseButton.SECONDARY) != 0 && contextMenu != null)
				contextMenu.hide();
		});
		
		layoutBoundsProperty().addListener((observable,oldValue,newValue) -> 
		{
            // The width is the preferred width for an unknown height (-1) plus the left and right
            // insets. For example, a preferred width of 120 with insets of 10 on each side gives
            // 140.
            double minWidth = computePrefWidth(-1) + insetsProperty().get().getLeft() + insetsProperty().get().getRight();
            if (control.getCanvas() instanceof GraphControl)
            {
            	// The minimum is stored and a resize requested only when the control sits on a
            	// GraphControl.
            	control.setMinNodeBounds(minWidth);
            	control.fixNodeLayout();
            }
			
        });

		groupPane.setTop(boxContainer);
		getChildren().add(groupPane);
	}
	
	public void requestContextMenu()
	{
		// Any earlier menu is closed and a fresh one built for the current entity model. AWT
		// reports the pointer in screen coordinates, so the menu opens 10 pixels up and left of
		// the pointer.
		if (contextMenu != null) 
			contextMenu.hide();
		contextMenu = new RSRemoteAdministrationContextMenu(control.getEntityModel());
		final Point mousePoint = MouseInfo.getPointerInfo().getLocation();
		contextMenu.show(this, mousePoint.getX()-10, mousePoint.getY()-10);
	}
}
