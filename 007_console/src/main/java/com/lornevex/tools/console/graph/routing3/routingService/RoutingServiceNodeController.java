/*
 * Wires a routing service group node to its model once yFiles assigns content. The wiring covers
 * name and state, state-change listening, selection notification, a context menu, and
 * layout-resize registration. A one-shot content listener decides which of these apply by checking
 * the content's types independently. The controller also acts as the wrapper's selection observer,
 * and toggling a style class is how selection shows. The pane is created at the end of initialize,
 * after the listener is registered.
 */
package com.lornevex.tools.console.graph.routing3.routingService;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper;
import com.lornevex.tools.console.graph.routing3.IRSNodeSelectionListener;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.yworks.yfiles.graph.styles.NodeTemplate;
import com.yworks.yfiles.view.CanvasControl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

public class RoutingServiceNodeController implements IRSNodeSelectionListener{
	
	/**
	 * A public field, presumably filled in by whatever creates this controller, since the code
	 * shown here never assigns it.
	 */
	public CanvasControl canvas;
	public RoutingServiceNodeControl root;
	
	/** The node content */
	protected StackPane nodeContent;
	
	/** The wrapper of the displayed model */
	private EntityModelWrapper wrapper;

	/**
	 * Add wrapper listener
	 */
	public void initializeSelectionListener(EntityModelWrapper wrapper) {
		wrapper.setSelectionObserver(this);
	}
	
	/**
	 * Does nothing until a wrapper has arrived through the content listener.
	 */
	protected void notifySelection() {
		if (wrapper != null) {
			wrapper.notifyGraphSelection();
		}
	}

	
	
	public void initialize() {
		root.getStyleClass().add("routingServiceNode");

		root.setOnMouseClicked(
				mouseEvent -> {
					if (wrapper != null) {
						wrapper.notifyGraphSelection();
					}
				}
			);
		
		// Runs once: the listener removes itself after the first change, even when the value was
		// null.
		root.contentProperty().addListener(new ChangeListener<Object>() {
			public void changed(ObservableValue<? extends Object> observableValue,
					Object oldValue, Object newValue) {
				if (newValue != null) {
					if (newValue instanceof EntityModelContainer) {
						EntityModel model = ((EntityModelContainer)newValue).getEntityModel();
						root.setName(model.getName());
						root.setEntityModel(model);
						root.updateState();
						addStateListener(model);
					}

					if (newValue instanceof EntityModelWrapper) {
						wrapper = (EntityModelWrapper)newValue;
						initializeSelectionListener(wrapper);
						root.setEntityControl(wrapper.getControl());
						// The cast to RoutingServicePane holds because initialize creates
						// nodeContent before any context menu event can fire. Marking the node as
						// selected before showing the menu ties the menu to this node.
						root.setOnContextMenuRequested(
								contextEvent -> {
									notifySelection();
									((RoutingServicePane)nodeContent).requestContextMenu();
								});
					}
					
					if (newValue instanceof IRSLayoutResizableWrapper) {
					    IRSLayoutResizableWrapper resizableWrapper =  (IRSLayoutResizableWrapper)newValue;
					    // Registers the node control as the wrapper's layout listener. This lets
					    // an empty group still get its size fixed after layout.
					    resizableWrapper.addRSGraphLayoutListener(root);
					    root.setLayoutWrapper(resizableWrapper);
					}
				}
				root.contentProperty().removeListener(this);
			}
		});
		
		nodeContent = new RoutingServicePane(root);
		nodeContent.setVisible(true);
		root.getChildren().add(nodeContent);
		
	}
	
	public NodeTemplate getRoot() {
		return root;
	}
	
	/**
	 * Only RoutingServiceEntity models are observed. Any property change triggers updateState,
	 * marshalled onto the JavaFX thread when the event arrives on another thread.
	 */
	protected void addStateListener(EntityModel model) {
		if (model instanceof RoutingServiceEntity) {
			RoutingServiceEntity rsEntity = (RoutingServiceEntity)model;
			Runnable updateRun = new Runnable() {
				@Override
				public void run() {
					root.updateState();
				}
			};
			rsEntity.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					
					if (Platform.isFxApplicationThread()) {
						updateRun.run();
					} else {
						Platform.runLater(updateRun);
					}
					
				}
			});
		}
	}

	@Override
	public void setUnselectedHighlight() {
	}

	@Override
	public void setUnselectedUnhighlihgt() {
	}

	@Override
	public void setSelected() {
		// The check keeps duplicate entries out of the style class list. A single remove in
		// setUnselected takes out only one occurrence, so a duplicate would leave the node looking
		// selected.
		if (!root.getStyleClass().contains("selectedGroupNode")) {
			root.getStyleClass().add("selectedGroupNode");
		}
	}

	@Override
	public void setUnselected() {
		root.getStyleClass().remove("selectedGroupNode");
	}

	@Override
	public void nonSelectionHighlight() {
	}

	@Override
	public void nonSelectionUnhighlight() {
	}
}
