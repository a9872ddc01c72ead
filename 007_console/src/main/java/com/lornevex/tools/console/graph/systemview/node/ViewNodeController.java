package com.lornevex.tools.console.graph.systemview.node;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.views.process.ProcessView;

import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.input.MouseButton;

import org.eclipse.ui.IEditorPart;

/**
 * jFX controller class for the view nodes.
 * 
 *
 */
public class ViewNodeController implements Disposable {

	/** Root jFX Control for the view node. */
	public ViewNodeControl root;

	/**
	 * Page wrapper of the view node.
	 */
	private ViewNodeWrapper wrapper;

	private PropertyChangeListener propertyChangeListener;

	/**
	 * Constructor
	 */
	public ViewNodeController() {

	}

	/**
	 * Initialization method.
	 */
	public void initialize() {

		// -- Add Interactions
		this.addNodeInteraction();

		// The listener is kept in a field so dispose can remove the same instance from the health
		// model.
		this.propertyChangeListener = evt -> this.updateNodeImage();
		// The wrapper arrives later through the content property; the listener removes itself
		// after the first change, so a later content change is ignored.
		this.root.contentProperty().addListener(new ChangeListener<Object>() {
			@Override
			public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
				if (newValue instanceof ViewNodeWrapper) {

					// -- Set wrapper
					ViewNodeController.this.wrapper = (ViewNodeWrapper) newValue;

					// -- Initialize all Entity Data
					initializeNodeController();
				}
				// The listener is removed even when the new value is not a ViewNodeWrapper, so
				// initialization never happens in that case.
				root.contentProperty().removeListener(this);
			}
		});
	}

	private void initializeNodeController() {
		// -- Set Node data
		root.setEntityModel(this.wrapper.getEntityModel());
		root.setEntityControl(this.wrapper.getControl());
		// -- set the name
		String nodeName = this.wrapper.getEntityModel().getName();
		if (this.wrapper.getEntityModel().getKind().isProcessOrServiceProcess()) {
			// Process nodes are labelled "processId: name", for example process 42 named "app"
			// shows "42: app".
			nodeName = String.valueOf(((ProcessModel) this.wrapper.getEntityModel()).getProcessId()) + ": " + nodeName;
		}
	
		root.setName(nodeName);

		// -- Update node image
		this.root.getEntityModel().getHealth().addPropertyChangeListener(this.propertyChangeListener);
		this.updateNodeImage();

		// -- Set view node controller
		this.wrapper.setViewNodeController(this);

		ViewNodePane nodePane = new ViewNodePane(root, this.wrapper.isShowingIcon(),
				this.wrapper.isContentCentered());
		nodePane.setVisible(true);

		this.root.getChildren().add(nodePane);
	}

	/**
	 * Update node image.
	 */
	private void updateNodeImage() {
		// Health changes may arrive off the JavaFX thread, so the image is updated on the JavaFX
		// application thread.
		Platform.runLater(() -> {
			this.root.setImage(Resources.INSTANCE.getDecoratedIconJavaFx(this.root.getEntityModel()));
		});
	}

	/**
	 * Add JavaFX interaction behavior to the selected node.
	 */
	public void addNodeInteraction() {
		// -- Node select/unselect property clicked
		this.root.itemFocusedProperty().addListener((observable, oldFocused, newFocused) -> {
			// -- Item must be selected
			if (newFocused) {
				// -- Set css style applyed
				this.applySelected();

				// -- Notify Selection
				if (this.wrapper != null) {
					this.wrapper.notifySelection(true);
				}
			}

			// A wrapper is required here and in the mouse handlers, unlike the null check used
			// when gaining focus.
			if (oldFocused) {
				// -- Remove Style
				this.removeSelected();

				// -- Notify Selection
				this.wrapper.notifySelection(false);
			}
		});

		// -- On node mouse in
		this.root.setOnMouseEntered((event) -> {
			this.wrapper.notifyHighlight(true);
		});

		// -- On node mouse out
		this.root.setOnMouseExited((event) -> {
			this.wrapper.notifyHighlight(false);
		});

		this.root.setOnMouseClicked(event -> {
			// A single primary click toggles selection; a double click opens an editor.
			if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() == 1) {
				// If a single click on a viewNode toggles selection
				this.root.setItemFocused(!this.root.getItemFocused());

			}
			// If is this is a double click and the viewNode is a participant then open the
			// relative process view
			if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() > 1) {

				if (this.wrapper.getEntityModel().getKind().isDomainParticipant()) {
					DomainParticipantModel participant = (DomainParticipantModel) this.wrapper.getEntityModel();

					// A participant opens the editor of its process, and the result is cast to
					// ProcessView to select the participant in it.
					IEditorPart part = EditorUtils.openEditorForEntityModel(participant.getProcess());
					
					((ProcessView) part).setSelectedEntityModel(this.wrapper.getEntityModel());
				} else {
					EditorUtils.openEditorForEntityModel(this.wrapper.getEntityModel());
				}
			}
		});
	}

	/**
	 * Apply a selection color.
	 */
	public void applySelected() {
		root.getStyleClass().clear();
		this.root.getStyleClass().add("selectedNode"); //$NON-NLS-1$
	}

	/**
	 * Apply no selection color.
	 */
	public void removeSelected() {
		root.getStyleClass().clear();
		this.root.getStyleClass().add("unselectedNode"); //$NON-NLS-1$
	}

	public void setFocusItemProperty(boolean itemFocus) {

		this.root.itemFocusedProperty().set(itemFocus);
	}

	/**
	 * Set css depending on the value of the matchingStatus.
	 * 
	 * @param usedStatus Matching status
	 * @param highlight  When TRUE, an unselected connected node is highlighted.
	 */
	public void setIsUsedForMatchAnalysis(ViewNodeUsedMatchingState usedStatus, boolean highlight) {

		boolean selected = false;
		switch (usedStatus) {
		// Selection style wins over highlight; only an unselected connected node can carry the
		// highlight class.
		case CONNECTED: {

			// -- if the current node is already selected then no need to change css
			if (this.root.itemFocusedProperty().get()) {
				this.applySelected();
				selected = true;
			} else {
				this.removeSelected();
			}

			if (!selected) {
				if (highlight) {
					this.root.getStyleClass().add("highlightedNode"); //$NON-NLS-1$
				} else {
					this.root.getStyleClass().remove("highlightedNode"); //$NON-NLS-1$
				}
			}

			break;
		}

		case NOT_CONNECTED: {
			this.root.getStyleClass().clear();
			this.root.getStyleClass().add("noAnalysisContainer"); //$NON-NLS-1$
			break;
		}

		case POTENTIALLY_CONNECTED: {
			this.root.getStyleClass().clear();
			this.root.getStyleClass().add("noVisibleContainer"); //$NON-NLS-1$
			break;
		}
		}
	}

	/**
	 * Forces the node/container label to be in focus.
	 */
	public void forceExternalSelection() {
		this.root.setItemFocused(true);
	}

	/**
	 * Forces the node label to be highlighted.
	 */
	public void forceExternalHighlight() {
		this.wrapper.notifyHighlight(true);
	}

	public void setNodeName(String name) {
		this.root.setName(name);
	}

	@Override
	public void dispose() {
		// The health listener added in initializeNodeController is removed here; root's entity
		// model must be set by then.
		this.root.getEntityModel().getHealth().removePropertyChangeListener(propertyChangeListener);
	}
}
