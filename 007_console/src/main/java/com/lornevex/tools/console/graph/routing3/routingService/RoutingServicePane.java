/*
 * Builds the header of a routing service group node (icon, state icon and name) and keeps the
 * graph node wide enough for that header. Whenever the pane's layout bounds change, it computes a
 * minimum width and passes it to the control. If the node is narrower than that, it widens the
 * node symmetrically around its centre. It also owns the remote-administration context menu: a new
 * menu is created for each request, and it is hidden by any non-secondary mouse press.
 */
package com.lornevex.tools.console.graph.routing3.routingService;

import com.lornevex.tools.console.graph.routing3.RSRemoteAdministrationContextMenu;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.GraphControl;

import java.awt.MouseInfo;
import java.awt.Point;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;

/**
 * 
 * MAIN PANE FOR ROUTING SERVICE
 * 
 */
public class RoutingServicePane extends StackPane{

    /**
     * Holds at most one open menu. The previous menu is hidden before a new one replaces it.
     */
    RSRemoteAdministrationContextMenu contextMenu;
    
    RoutingServiceNodeControl control;
    
	/**
	 * Create a new pane for the routing service control.
	 */
	RoutingServicePane(final RoutingServiceNodeControl control) {
	    this.control = control;
	    /* add the components inside the container */ 
	    BorderPane routingPane = new BorderPane();
	    
	    BorderPane topArea = new BorderPane();
	    
	    /* icon, state and name of the routing service */
	    HBox leftArea = new HBox();
	    leftArea.setAlignment(Pos.CENTER_LEFT);
	    leftArea.setPadding(new Insets(10));
	    ImageView rsIcon = new ImageView();
	    rsIcon.imageProperty().bind(control.getIconProperty());
	    rsIcon.setFitHeight(32);
	    rsIcon.setPreserveRatio(true);
	    leftArea.getChildren().add(rsIcon);
	    
	    Label padding = new Label();
	    padding.setPadding(new Insets(5));
	    leftArea.getChildren().add(padding);
	    
	    ImageView stateIcon = new ImageView();
	    stateIcon.imageProperty().bind(control.getStatusIconProperty());
	    stateIcon.setPreserveRatio(true);
	    leftArea.getChildren().add(stateIcon);
	    Label rsName = new Label();
	    rsName.textProperty().bind(control.getNameProperty());
	    rsName.setFont(new Font(15));
	    rsName.setAlignment(Pos.CENTER_LEFT);
	    rsName.setPadding(new Insets(10));
	    leftArea.getChildren().add(rsName);
	    
	    
	    /* widen the graph node, centered, whenever the content needs more room */
	    layoutBoundsProperty().addListener(
	            (observable, oldValue, newValue) -> {
	                    // The minimum width is the pane's preferred width plus its left and right
	                    // insets plus both icons' fit widths.
	                    double minWidth = computePrefWidth(-1) + getInsets().getLeft() + getInsets().getRight() + stateIcon.getFitWidth() + rsIcon.getFitWidth();
	                    // Resizing only happens when the canvas is a GraphControl, because the
	                    // graph is needed to set the node layout.
	                    if (control.getCanvas() instanceof GraphControl) {
	                        control.setMinNodeBounds(minWidth);
	                        control.fixNodeLayout();
	                        
	                        // Growth is the shortfall between the minimum width and the current
	                        // node width. A node that is already wide enough is left alone.
	                        double growingWidth = minWidth - ((INode) control.getItem()).getLayout().getWidth();
	                        if (growingWidth > 0.0) {
	                            // Shifts the left edge by half the growth so the centre stays put.
	                            // For example, x=100 and width=200 with a minimum of 260 gives a
	                            // growth of 60, which yields x=70 and width=260, keeping the
	                            // centre at 200.
	                            double minX = ((INode) control.getItem()).getLayout().getTopLeft().x -  growingWidth/2.0;
	                            double width = ((INode) control.getItem()).getLayout().getWidth() +  growingWidth;
	                            RectD nodeRectD = new RectD(minX, ((INode) control.getItem()).getLayout().getTopLeft().y, width, ((INode) control.getItem()).getLayout().getHeight());
	                            ((GraphControl) control.getCanvas()).getGraph().setNodeLayout(((INode) control.getItem()), nodeRectD);
	                            
	                        }
	                    }
	            }
	    );
        topArea.setLeft(leftArea);

	    routingPane.setTop(topArea);
	    
	    setOnMousePressed(
	            event -> {
	                // Any press other than a right-click closes an open menu. A right-click leaves
	                // it, so the context-menu request can replace it.
	                if (event.getButton().compareTo(MouseButton.SECONDARY) != 0) {
	                    if (contextMenu != null) {
	                        contextMenu.hide();
	                    }
	                }
	            });
	    
	    getChildren().add(routingPane);	    
	}
	
	@SuppressWarnings("restriction")
    public void requestContextMenu() {
	    if (contextMenu != null) {
	        contextMenu.hide();
	    }
	    // A fresh menu is built for each request from the control's entity model. The menu
	    // therefore reflects that model at the time of the click.
	    contextMenu = new RSRemoteAdministrationContextMenu(control.getEntityModel());
        // The pointer location comes from AWT in screen coordinates. The menu is shown 10 units up
        // and to the left of it.
        Point mousePoint = MouseInfo.getPointerInfo().getLocation();
        contextMenu.show(this, mousePoint.getX() - 10.0 ,mousePoint.getY() - 10.0 );
	}
    

}
