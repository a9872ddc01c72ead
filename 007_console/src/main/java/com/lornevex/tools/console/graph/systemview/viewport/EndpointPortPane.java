/*
 * Builds the small visual inside a port: an icon bound to the control's image property, next to a
 * short white text label naming the endpoint kind. The control must already carry its entity model
 * when the pane is built, since the kind is read once here. setLabelStyle lets the controller
 * switch the label to black when the port is not relevant.
 */
package com.lornevex.tools.console.graph.systemview.viewport;

import com.lornevex.tools.console.entitymodel.EntityKind;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class EndpointPortPane extends StackPane {
	
	
	private Label contentLabel;
	
	public EndpointPortPane(EndpointPortControl endpointPortControl) {
		
		HBox contentBox = new HBox();
		contentBox.setAlignment(Pos.CENTER);
		contentBox.setSpacing(3);
		
		ImageView nodeIcon = new ImageView();
		nodeIcon.imageProperty().bind(endpointPortControl.getImageProperty());
		nodeIcon.setPreserveRatio(true);
		nodeIcon.setFitHeight(12);

		contentLabel = new Label();
		contentLabel.setTextAlignment(TextAlignment.CENTER);
		contentLabel.setAlignment(Pos.CENTER);
		
		// Kinds other than data reader and data writer leave the label empty.
		if(endpointPortControl.getEntityModel().getKind() == EntityKind.DATA_READER) {
			contentLabel.setText("DR");
		} else{
			if(endpointPortControl.getEntityModel().getKind() == EntityKind.DATA_WRITER) {
				contentLabel.setText("DW");
			} 
		}
		
		contentLabel.setTextFill(Color.WHITE);
		contentLabel.setFont(new Font(8));
		
		contentBox.getChildren().add(nodeIcon);
		contentBox.getChildren().add(contentLabel);
		
		this.getChildren().add(contentBox);
		
		this.setMaxSize(40, 15);
		
	}
	
	public void setLabelStyle(boolean relevant){
		contentLabel.setTextFill(relevant ? Color.WHITE : Color.BLACK);
	}
	

}
