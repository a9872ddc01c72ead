/*
 * Builds the system-level graph, whose connection nodes are the DDS domains under the root system
 * entity. initializeView returns a background Task that collects and sorts those domains, adds a
 * first batch as nodes and lays them out. The visibility rules keep a domain unless it is
 * filtered, and show any other entity only while one of its domains has an entry in
 * connectionModelMap. Hiding a domain then sweeps away the entities that no longer pass that
 * check.
 */
package com.lornevex.tools.console.graph.systemview;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javafx.concurrent.Task;

public class SystemViewGraph extends AbstractSystemOverviewGraph {

	public SystemViewGraph(EntityModel viewTrackedEntity) {
		super(viewTrackedEntity);
	}

	@Override
	protected void initializeToolbar() {
		super.initializeToolbar();

		/*Add GraphRebalancing button*/
		addGraphBalanceButton();

	}

	@Override
	protected Task<Void> initializeView() {
		// Task.call runs off the JavaFX application thread, and succeeded runs on it only after
		// call returns normally, so initialLoadCompleted is skipped if call throws.
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {

				//show loading icon
				setLoadingPanelVisibility(true);

				/*set specific connection hierarchy level for System-View*/
				graphConfiguration.setVisableKinds(EntityKind.PROCESS, null);

				/*sort and add connections nodes into graph*/
				if(graphConfiguration.getRootEntity() instanceof SystemModel) {

					List<DdsDomain> connectedDomains = new ArrayList<DdsDomain>();
					for(EntityModel domain : graphConfiguration.getRootEntity().getChildren()) {
						if(domain.getKind().isDdsDomain()) {
							connectedDomains.add((DdsDomain)domain);
						}
					}

					// Orders the domains by ascending domain id so that nodes are added in id
					// order; for example, ids 7, 0, 3 become 0, 3, 7.
					Collections.sort(connectedDomains, new Comparator<DdsDomain>() {
						@Override
						public int compare(DdsDomain domain1, DdsDomain domain2) {
							if(domain1.equals(domain2))  {
								return 0;
							} else if (domain1.getDomainId() < domain2.getDomainId()) {
								return -1;
							} else  {
								return 1;
							}
						}
					});

					/*set progressbar*/
					updateProgressBar(0, connectedDomains.size());

					/*build up the graph*/
					Collection<EntityModel> entitiesToAdd = new ArrayList<EntityModel>();

					for(int i = 0; i < connectedDomains.size();i++) {
						// On the first run only the first getStartupConnectionNodes() domains are
						// added, and the rest go to filterConnectionNodeBySize; once
						// firstInitializationPerformed is set, every domain is added. With 5
						// domains and a startup count of 3, indexes 0 to 2 are added and 3 to 4
						// are filtered.
						if(i < getStartupConnectionNodes() || firstInitializationPerformed == true) {
							entitiesToAdd.add(connectedDomains.get(i));
						} else {
							filterConnectionNodeBySize(connectedDomains.get(i));
						}
					}

					/*add nodes to graph and retrieve the layout*/
					processNewSetOfEntityModels(entitiesToAdd, true, false);
				}


				addChildListener(graphConfiguration.getRootEntity());

				rebalanceGraph(false);

				//hide loading icon
				setLoadingPanelVisibility(false);

				// Set only after the whole build has finished, so any later run of this task adds
				// all domains.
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

		// Domains are always relevant and domain topics never are; every other kind depends on the
		// configured visible types.
		if(entityModel.getKind().isDdsDomain()) {
			return true;
		} else if(entityModel.getKind().isDomainTopic()) {
			return false;
		}

		return graphConfiguration.isVisibleType(entityModel);
	}



	@Override
	protected boolean shouldEntityBeVisible(EntityModel entityModel) {

		/*Connection nodes are visible if they are not filtered*/
		if(entityModel.getKind().isDdsDomain()) {
			return !connectionsFilter.getFilteredEntities().contains(entityModel);
		}

		/*An entity is visible, if it is connected to a visible connection node*/
		Set<DdsDomain> connectedDomains = EntityModelUtils.getConnectedDdsDomains(entityModel);

		// Any entity other than a domain counts as visible if any of its connected domains has an
		// entry in connectionModelMap; with no connected domains the result is false.
		for(DdsDomain connectedDomain : connectedDomains) {
			if(connectionModelMap.containsKey(connectedDomain.getId())) {
				return true;
			}
		}

		return false;
	}



	@Override
	protected boolean requestViewClose() {
		// Returns false and closes nothing, unlike the topic view, which closes its editor and
		// returns true.
		return false;
	}

	@Override
	protected void hideConnectionNode(EntityModel entityModel,	EntityModelFilter filter) {

		super.hideConnectionNode(entityModel, filter);

		// Collects every descendant of the system that shouldEntityBeVisible now rejects,
		// evaluated after the base class has hidden the domain.
		List<EntityModel> systemFilteredDescendants = EntityModelUtils.getFilteredDescendantList(EntityModelManager.getInstance().getSystem(),
				new EntityModelFilter() {
			@Override
			public boolean passes(EntityModel entityModel) {
				return !shouldEntityBeVisible(entityModel);
			}
		});

		// Hides the collected entities in list order, removing each one from the head until the
		// list is empty.
		while(!systemFilteredDescendants.isEmpty()) {

			EntityModel notConnectedEntity = systemFilteredDescendants.get(0);

			hideNotConnectionNode(notConnectedEntity);

			systemFilteredDescendants.remove(0);
		}
	}



}
