package com.lornevex.tools.console.graph.systemview;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.List;

import javafx.concurrent.Task;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * Graph centred on one root topic, showing entities down to data readers that share domain topic
 * connections with it.
 */
public class TopicViewGraph extends AbstractSystemOverviewGraph  {


	/**Reference to TopicEditor which uses this TopicView*/
	private EditorPart topicViewEditorPart;

	public TopicViewGraph(EntityModel entityModel, EditorPart topicEditorPart) {
		super(entityModel);

		/*get reference to editorPart*/
		this.topicViewEditorPart = topicEditorPart;
	}


	@Override
	protected void initializeToolbar() {
		super.initializeToolbar();

		/*Add GraphRebalancing button*/
		addGraphBalanceButton();

	}

	@Override
	protected Task<Void> initializeView() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {

				/*set the visible hierarchy level down to data readers*/
				graphConfiguration.setVisableKinds(EntityKind.DATA_READER, null);

				/*show loading icon*/
				setLoadingPanelVisibility(true);

				/*Processes the root topic*/
				if(graphConfiguration.getRootEntity().getKind().isDomainTopic()) {
					// Only a root of domain topic kind is processed; with any other root the graph
					// stays empty apart from later listener updates.
					processNewEntityModel(graphConfiguration.getRootEntity());
				}

				// The listener is attached to the whole system, not the root topic, so entities
				// added anywhere can join the graph.
				addChildListener(EntityModelManager.INSTANCE.getSystem());

				/*calls rebalancing of filtered and built graph*/
				rebalanceGraph(false);

				//hides the initial loading icon
				setLoadingPanelVisibility(false);

				firstInitializationPerformed = true;

				return null;
			}

			@Override
			protected void succeeded() {
				super.succeeded();
				initialLoadCompleted();
			}
		};
	}


	@Override
	protected boolean relevantForGraphVisualization(EntityModel entityModel, List<EntityModel> connectionNodesToBeAdded) {

		// The visible-type check runs first, so even the root topic is rejected when its kind is
		// not visible.
		if(!graphConfiguration.isVisibleType(entityModel)) {
			return false;
		}

		/*The root topic itself is always relevant*/
		if(entityModel.equals(graphConfiguration.getRootEntity())) {
			return true;
		}

		/*Other entities are relevant if they share domain topic connections with the root topic*/
		return EntityModelUtils.shareDomainTopicConnections(graphConfiguration.getRootEntity(), entityModel);
	}


	@Override
	protected boolean shouldEntityBeVisible(EntityModel entityModel) {
		// Unlike relevantForGraphVisualization, this ignores visible kinds and the root special
		// case.
		return EntityModelUtils.shareDomainTopicConnections(graphConfiguration.getRootEntity(), entityModel);
	}


	@Override
	protected boolean requestViewClose() {
		// Closes the owning editor without asking to save, and returns true to report that the
		// view was closed.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditor(topicViewEditorPart, false);
		return true;
	}

}
