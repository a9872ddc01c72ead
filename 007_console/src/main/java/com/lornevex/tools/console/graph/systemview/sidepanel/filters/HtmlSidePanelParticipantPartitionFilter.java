/*
 * Side-panel section that lists DomainParticipant partitions so the user can hide graph parts by
 * partition. Partitions come from the graph's root entity. When that entity is a process or
 * service process, they also come from every entity its EntityConnections reports as connected or
 * potentially connected. The union is held in a FilterPartitionMap, with new partitions checked. A
 * change to "participantPartitions" on the root or on any contributor, or any event from the
 * connections object, rebuilds the contributors, re-syncs the listeners and recomputes the map.
 * After each recompute or check change, the set of unchecked partitions is pushed to the graph.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.util.EntityConnections;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.HtmlFilterSidePanel;
import com.lornevex.tools.console.graph.systemview.sidepanel.HtmlSectionIdReferences;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto.FilterElement;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto.FilterElements;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HtmlSidePanelParticipantPartitionFilter implements HtmlFilterContentProvider, PropertyChangeListener {

    private static final Logger logger = LogManager.getLogger(HtmlSidePanelParticipantPartitionFilter.class);
    private static final String FILTER_ID = "participantPartitionFilter";

    private final FilterPartitionMap partitionMap;
    private final EntityModel trackedEntity;
    private final AbstractSystemOverviewGraph rootGraph;
    private final HtmlFilterSidePanel sidePanel;
    /**
     * These three fields are set only for process or service process roots and otherwise stay
     * null, which is why later code checks for null.
     */
    private EntityConnections trackedEntityConnections;
    private Set<EntityModel> partitionContributors;
    private Set<EntityModel> partitionListenedEntities;

    /**
     * The listener on the root comes first. Contributors and their listeners are set up next, so
     * the first updateParticipantPartitions already sees every source. That call also pushes the
     * initial visibility to the graph.
     */
    public HtmlSidePanelParticipantPartitionFilter(AbstractSystemOverviewGraph rootGraph, HtmlFilterSidePanel sidePanel) {
        this.trackedEntity = rootGraph.getGraphConfiguration().getRootEntity();
        this.rootGraph = rootGraph;
        this.sidePanel = sidePanel;
        this.partitionMap = new FilterPartitionMap();
        this.trackedEntity.addPropertyChangeListener("participantPartitions", this);
        if (this.trackedEntity.getKind().isProcessOrServiceProcess()) {
            partitionListenedEntities = new TreeSet<>();
            partitionContributors = new TreeSet<>();
            trackedEntityConnections = new EntityConnections(trackedEntity);
            partitionContributors.addAll(this.trackedEntityConnections.getPotentiallyConnectedEntities());
            partitionContributors.addAll(this.trackedEntityConnections.getConnectedEntities());
            ((BoundPropertyContainer) trackedEntityConnections).addPropertyChangeListener(this);
            updateParticipantPartitionsListeners();
        }
        updateParticipantPartitions();
    }

    /**
     * The graph receives the partitions that are hidden, not the ones that are shown.
     */
    private void updateGraphVisibility() {
        this.rootGraph.updateParticipantPartitionVisibility(this.partitionMap.getPartitionsByVisibility(false));
    }

    /**
     * The root's and each contributor's partitions are added as checked. addPartitions skips names
     * already known, so existing flags survive. Deletion candidates start as every known key and
     * lose each name that some source still lists, plus "" when a source lists none. For example,
     * with map {"", a, b}, a root listing [a] and a contributor listing [], the candidates go from
     * {"", a, b} to {"", b} and then to {b}, so only b is removed.
     */
    private void updateParticipantPartitions() {
        partitionMap.addPartitions(this.trackedEntity.getParticipantPartitions().getPartitions(), true);
        Set<String> deletedPartitions = new TreeSet<>(this.partitionMap.getPartitions());
        deletedPartitions.removeAll(this.trackedEntity.getParticipantPartitions().getPartitions());
        // An empty partition list stands for the empty ("") partition
        if (this.trackedEntity.getParticipantPartitions().getPartitions().isEmpty()) {
            deletedPartitions.remove("");
        }
        if (partitionContributors != null) {
            for (EntityModel contributor : partitionContributors) {
                partitionMap.addPartitions(contributor.getParticipantPartitions().getPartitions(), true);
                deletedPartitions.removeAll(contributor.getParticipantPartitions().getPartitions());
                if (contributor.getParticipantPartitions().getPartitions().isEmpty()) {
                    deletedPartitions.remove("");
                }
            }
        }
        // The map is brought up to date before the panel refresh is scheduled and before the graph
        // is told which partitions are hidden.
        partitionMap.removePartitions(deletedPartitions);
        sidePanel.scheduleSidePanelUpdate();
        updateGraphVisibility();
    }

    /**
     * Compares the entities already listened to with the current contributors. Listeners are
     * removed from entities that left and added only to entities that joined, so repeated calls do
     * not register this listener twice on one entity.
     */
    private void updateParticipantPartitionsListeners() {
        Set<EntityModel> modelsToStopListening = new TreeSet<>(partitionListenedEntities);
        modelsToStopListening.removeAll(partitionContributors);
        for (EntityModel modelToRemove : modelsToStopListening) {
            modelToRemove.removePropertyChangeListener("participantPartitions", this);
            partitionListenedEntities.remove(modelToRemove);
        }
        for (EntityModel modelToListen : partitionContributors) {
            if (!partitionListenedEntities.contains(modelToListen)) {
                modelToListen.addPropertyChangeListener("participantPartitions", this);
                partitionListenedEntities.add(modelToListen);
            }
        }
    }

    @Override
    public String getFilterId() {
        return FILTER_ID;
    }

    @Override
    public String getFilterTitle() {
        return "Filter by DomainParticipant Partitions";
    }

    @Override
    public HtmlSectionIdReferences getHtmlSectionReference() {
        return HtmlSectionIdReferences.PARTICIPANT_PARTITION_FILTER_SECTION;
    }

    @Override
    public String getRootElementText() {
        return "Select all";
    }

    @Override
    public String getJavascriptFilterElements() {
        FilterElements elements = new FilterElements();
        // Keys are shown through StringUtils.partitionToString. Ids that come back from the page
        // go to changePartitionVisibility, which reads "{empty}" as the "" key.
        partitionMap.getPartitionsAndVisibility().entrySet().stream()
                .map(entry -> new FilterElement(StringUtils.partitionToString(entry.getKey()), entry.getValue()))
                .forEach(elements.getElements()::add);
        StringBuilder jsonElements = new StringBuilder();
        try {
            jsonElements.append(AppInf.INSTANCE.getJsonMapper().writeValueAsString(elements));
        } catch (JsonProcessingException e) {
            jsonElements.append("{}");
            logger.warn("Failed to generate JSON representation for element filters.");
        }
        return jsonElements.toString();
    }

    @Override
    public void notifyFilterCheckChange(String elementId, boolean checkedState) {
        // An unknown id leaves the map unchanged, but the graph is still sent the current hidden
        // set.
        this.partitionMap.changePartitionVisibility(elementId, checkedState);
        updateGraphVisibility();
    }

    @Override
    public void notifyFilterSetCheckChange(boolean checkedState, List<String> changedItems) {
        // All flags are changed first, so the graph gets one update for the whole group.
        for (String partition: changedItems) {
            this.partitionMap.changePartitionVisibility(partition, checkedState);
        }
        updateGraphVisibility();
    }

    /**
     * Removes every listener this object added, on the root and on each contributor, and disposes
     * the connections helper it created.
     */
    @Override
    public void dispose() {
        this.trackedEntity.removePropertyChangeListener("participantPartitions", this);
        if (partitionListenedEntities != null) {
            for (EntityModel model : partitionListenedEntities) {
                model.removePropertyChangeListener("participantPartitions", this);
            }
        }
        if (trackedEntityConnections != null) {
            trackedEntityConnections.dispose();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (this.trackedEntityConnections != null) {
            partitionContributors.clear();
            partitionContributors.addAll(this.trackedEntityConnections.getConnectedEntities());
            partitionContributors.addAll(this.trackedEntityConnections.getPotentiallyConnectedEntities());
            updateParticipantPartitionsListeners();
        }
        updateParticipantPartitions();
    }
}
