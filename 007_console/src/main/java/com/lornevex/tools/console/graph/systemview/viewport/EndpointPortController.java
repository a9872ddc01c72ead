/*
 * Drives one endpoint port in the system view: it waits for the port's content to become an
 * EndpointPortWrapper, then links itself to that wrapper, builds the label pane and keeps the icon
 * in step with the entity's health. Hover, clicks and focus changes are passed on to the wrapper,
 * and a double click opens the owning process editor. Match-analysis results are shown by
 * rebuilding the port's CSS style classes and choosing an edge style for each MatchStatus. root
 * must be set before initialize, and dispose detaches the health listener.
 */
package com.lornevex.tools.console.graph.systemview.viewport;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewStyleProvider;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.views.process.ProcessView;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;

import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.input.MouseButton;

import org.eclipse.ui.IEditorPart;

public class EndpointPortController implements Disposable {
	
	/**
	 * Must be assigned before initialize is called; every method here reads it and none assigns
	 * it.
	 */
	public EndpointPortControl root;
	private EndpointPortWrapper wrapper;
	private EndpointPortPane portPane;
	/**
	 * When false, edges of a matched endpoint get the void edge style and are hidden; other
	 * statuses are not affected.
	 */
	private boolean showMatchingEdges = true;
	
	private PropertyChangeListener propertyChangeListener;

	private final static String MATCHING_PORT = "matchingPort"; 
	private final static String NON_MATCHING_PORT = "nonMatchingPort";
	private final static String PARTIALLY_MATCHED_PORT = "partiallyMatchingPort";
	private final static String NO_ANALYSIS_PORT = "noAnalysisPort";
	private final static String POTENTIALLY_MATCH_NOT_VISIBLE = "noVisibleEndpoint";
	
	private final static String SELECTED_FOR_ANALYSIS = "selectedForAnalysis";
	private final static String HIGHLIGHTED_FOR_ANALYSIS = "highlightedForAnalysis";
	
	private final static String SELECTED_PORT = "selectedPort";
	private final static String NON_SELECTED_PORT = "nonSelectedPort";
	private final static String PORT_SHAPE_STYLE = "portShapeStyle";

	
	
	public void initialize() {
		addPortInteraction();
		// Health events go through Platform.runLater, so the icon refresh runs on the JavaFX
		// application thread even when the event fires on another thread.
		propertyChangeListener = evt -> Platform.runLater(() -> updateNodeImage());
		
		// One-shot listener: it handles the first content change and then removes itself, so the
		// controller is wired to at most one wrapper, and if that first value is not an
		// EndpointPortWrapper the controller never initializes.
		root.contentProperty().addListener(new ChangeListener<Object>() {
			@Override
			public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
				if(newValue instanceof EndpointPortWrapper) {
					wrapper = (EndpointPortWrapper)newValue;
					initializeController();
				}
				root.contentProperty().removeListener(this);
			}
		});
	}
	
	private void initializeController() {
		wrapper.setController(this);
		// The entity model must be on root before the pane is built, because the EndpointPortPane
		// constructor reads its kind to choose the label text.
		root.setEntityModel(wrapper.getEntityModel());
		
		portPane = new EndpointPortPane(root);
		portPane.setVisible(true);
		
		root.getChildren().add(portPane);
		// Registered here rather than in initialize because the entity model is only known now;
		// dispose removes it.
		root.getEntityModel().getHealth().addPropertyChangeListener(propertyChangeListener);
		updateNodeImage();
	}
	
	private void updateNodeImage() {
		root.setImage(Resources.INSTANCE.getDecoratedIconJavaFx(root.getEntityModel()));
	}
	
	
	/**
	 * Interaction behaviour of the dots
	 * When an endpoint is stricken selected the wrapper is notified.
	 */
	private void addPortInteraction() {
		root.itemFocusedProperty().addListener((observable, oldValue, newValue) -> {
            if (root.itemFocusedProperty().get()) {
                applySelected();
            }
            else {
                removeSelected();
            }
        });
		
		// Hover handlers call wrapper, which the content listener assigns.
		root.setOnMouseEntered(event -> wrapper.portHighlighted());
		root.setOnMouseExited(event -> wrapper.portUnhighlighted());
		addClickInteraction();
		
	}
	
	private void addClickInteraction() {
		// A single primary click toggles focus. Setting focus fires the focus listener
		// synchronously, so when unselecting, removeSelected calls selectionRemoved before
		// portUnselected runs.
		root.setOnMouseClicked(event -> {
			if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() == 1) {
	            if (root.itemFocusedProperty().get()) {
	            	this.root.itemFocusedProperty().set(false);
	            	wrapper.portUnselected();
	            } else {
	            	this.root.itemFocusedProperty().set(true);
	            	wrapper.portSelected();
	            }
			}
			
			// The first click of a double click has count 1 and has already toggled focus. This
			// branch opens the editor of the process that owns a data reader or writer and selects
			// this endpoint in it; other kinds are ignored.
			if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() > 1) {
				if(this.wrapper.getEntityModel().getKind() == EntityKind.DATA_READER) {
					IEditorPart editor = EditorUtils.openEditorForEntityModel(((DataReaderModel)this.wrapper.getEntityModel()).getProcess());
					((ProcessView)editor).setSelectedEntityModel(this.wrapper.getEntityModel());
				} else {
					if(this.wrapper.getEntityModel().getKind() == EntityKind.DATA_WRITER) {
						IEditorPart editor = EditorUtils.openEditorForEntityModel(((DataWriterModel)this.wrapper.getEntityModel()).getProcess());
						((ProcessView)editor).setSelectedEntityModel(this.wrapper.getEntityModel());
					}
				}
			}
		});	
	}
	
	public void applySelected() {
		// Clearing drops every analysis class as well, leaving only the selection marker until
		// applyMatchingStyle rebuilds the set.
		root.getStyleClass().clear();
    	root.getStyleClass().add(SELECTED_PORT);
	}
	
	public void removeSelected() {
		root.getStyleClass().clear();
    	root.getStyleClass().add(NON_SELECTED_PORT);
    	wrapper.selectionRemoved();
	}
	
	private void updateEndpointEdgeStyle(boolean isSelected) {
		MatchStatus edgeMatchStatus;
		// Selected ports use the wrapper's global match status, others their own. For example, a
		// selected port whose global status is NOT_MATCHED gets the mismatching edge style even if
		// its own status is MATCHED. Any status outside the three cases gets the default matching
		// style.
		if(isSelected){
			edgeMatchStatus = this.wrapper.getGlobalMatchingStatus();
		} else{
			edgeMatchStatus = this.wrapper.getMatchingStatus();
		}
		
		switch(edgeMatchStatus){
			case MATCHED:
				if(showMatchingEdges){
					wrapper.setEdgeMatchingStyle(SystemViewStyleProvider.getMatchingEdgeStyle(wrapper.getEntityModel()));
				} else {
					wrapper.setEdgeMatchingStyle(VoidEdgeStyle.INSTANCE);
				}

				break;
			case PARTIALLY_MATCHED:
				wrapper.setEdgeMatchingStyle(SystemViewStyleProvider.getPartiallyMathingEdgeStyle(wrapper.getEntityModel()));
				break;
			case NOT_MATCHED:
				wrapper.setEdgeMatchingStyle(SystemViewStyleProvider.getMismatchingEdgeStyle(wrapper.getEntityModel()));
				break;
			default:
				wrapper.setEdgeMatchingStyle(SystemViewStyleProvider.getDefaultMatchingStyle(wrapper.getEntityModel()));
		}
	}
	
	
	public void applyMatchingStyle(){
		// Selection is read back from the style classes, so this relies on SELECTED_PORT having
		// been added by applySelected or an earlier rebuild.
		boolean isSelected = root.getStyleClass().contains(SELECTED_PORT);
		applyPortMatchAnalysisState(isSelected);
		updateEndpointEdgeStyle(isSelected);
		if(portPane != null) portPane.setLabelStyle(true);
	}
	
	/**
	 * Apply the port style based on analysis resuts.
	 * 
	 * @param isSelected boolean determining if the current selection falls under this endpoint.
	 */
	private void applyPortMatchAnalysisState(boolean isSelected){
		
		// Rebuilds the class list from scratch: the selection marker, the base shape class, then
		// at most one analysis class. Being picked for analysis outranks a hidden potential match,
		// which outranks the port's own status. For example, an unfocused port picked for analysis
		// gets highlightedForAnalysis whatever its status.
		root.getStyleClass().clear();
		if(isSelected){
			root.getStyleClass().add(SELECTED_PORT);
		} else {
			root.getStyleClass().add(NON_SELECTED_PORT);
		}
    	
		// Base style
		root.getStyleClass().add(PORT_SHAPE_STYLE);
		
		if(wrapper.isNodeSelectedForMatchAnalysis()){
			if(root.itemFocusedProperty().get()) {
				root.getStyleClass().add(SELECTED_FOR_ANALYSIS);
			} else {
				root.getStyleClass().add(HIGHLIGHTED_FOR_ANALYSIS);
			} 
		} else if (wrapper.isPotentialMatchNotVisible()){
			root.getStyleClass().add(POTENTIALLY_MATCH_NOT_VISIBLE);
			if(portPane != null)
				portPane.setLabelStyle(false);
		} else {
			// Statuses other than these three add no analysis class, leaving only the base shape
			// style.
			switch(wrapper.getMatchingStatus()) {
				case MATCHED:
					root.getStyleClass().add(MATCHING_PORT);
					break;
				case PARTIALLY_MATCHED:
					root.getStyleClass().add(PARTIALLY_MATCHED_PORT);
					break;
				case NOT_MATCHED:
					root.getStyleClass().add(NON_MATCHING_PORT);
					break;
				default:
			}
		}
		
	}
	
	/**
	 * Marks the port as outside match analysis. nodeUsedOnMatchAnalysis detects this by the
	 * noAnalysisPort class, which any later rebuild of the class list removes again.
	 */
	public void applyNoStyle() {
		root.getStyleClass().clear();
		root.getStyleClass().add(NON_SELECTED_PORT);
    	if(portPane != null) portPane.setLabelStyle(false);
    	root.getStyleClass().add(PORT_SHAPE_STYLE);
		root.getStyleClass().add(NO_ANALYSIS_PORT);
		wrapper.setEdgeMatchingStyle(VoidEdgeStyle.INSTANCE);
	}
	
	public boolean nodeUsedOnMatchAnalysis(){
		return !root.getStyleClass().contains(NO_ANALYSIS_PORT);
	}

	@Override
	public void dispose() {
		// Removing the listener stops health changes from refreshing this port's icon.
		if(propertyChangeListener != null) 
			root.getEntityModel().getHealth().removePropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Takes effect only at the next applyMatchingStyle call; edges already styled keep their
	 * style.
	 */
	public void setShowMatchingEdges(boolean showMatchingEdges) {
		this.showMatchingEdges = showMatchingEdges;
	}

	/**
	 * Keeps the port's analysis classes but always hides its edges with the void style.
	 */
	public void applyNoMatchAnalysisRequiredStyle() {
		boolean isSelected = root.getStyleClass().contains(SELECTED_PORT);
		applyPortMatchAnalysisState(isSelected);
		wrapper.setEdgeMatchingStyle(VoidEdgeStyle.INSTANCE);		
	}
	

}
