/*
 * Side-panel section that lists the root graph's connections, one check box each, and turns check
 * changes into visibility changes on the graph. Its map from connection entity to checked flag is
 * seeded from getConnections at construction. After that it follows the graph's entity-update
 * callbacks, and each callback that changes the map schedules a side-panel refresh. Entries are
 * serialised to JSON keyed by entity name, and page callbacks find entries by that name. dispose
 * unregisters from the graph.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.HtmlFilterSidePanel;
import com.lornevex.tools.console.graph.systemview.sidepanel.HtmlSectionIdReferences;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto.FilterElement;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto.FilterElements;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HtmlSidePanelConnectionFilter implements HtmlFilterContentProvider,
                                                        AbstractSystemOverviewGraph.GraphEntitiesUpdateListener {

    private static final Logger logger = LogManager.getLogger(HtmlSidePanelConnectionFilter.class);
    private static final String FILTER_ID = "connectionFilter";

    private final HtmlFilterSidePanel sidePanel;
    /**
     * Entity to checked flag. The TreeMap orders entries by the entities' natural ordering, and
     * that order is the order of the JSON elements.
     */
    private final Map<EntityModel, Boolean> connections;
    private final AbstractSystemOverviewGraph rootGraph;

    /**
     * Registers for graph updates first, then copies the graph's current connection list.
     */
    public HtmlSidePanelConnectionFilter(AbstractSystemOverviewGraph graph, HtmlFilterSidePanel sidePanel) {
        this.sidePanel = sidePanel;
        this.rootGraph = graph;
        this.connections = new TreeMap<>();
        this.rootGraph.addEntitiesUpdateListener(this);
        if (this.rootGraph != null) {
            generateConnections();
        }
    }

    private void generateConnections() {
        if (this.rootGraph != null) {
            List<Pair<EntityModel, Boolean>> graphConnections = rootGraph.getConnections();
            for (Pair<EntityModel, Boolean> connection : graphConnections) {
                this.connections.put(connection.getLeft(), connection.getRight());
            }
        }
    }

    @Override
    public void connectionAdded(EntityModel model, boolean filtered) {
        // A model that is already known keeps its flag, and no refresh is scheduled.
        if (!connections.containsKey(model)) {
            connections.put(model, filtered);
            sidePanel.scheduleSidePanelUpdate();
        }
    }

    @Override
    public void connectionRemoved(EntityModel model) {
        if (model != null && connections.containsKey(model)) {
            connections.remove(model);
            sidePanel.scheduleSidePanelUpdate();
        }
    }

    @Override
    public void groupOfConnectionsRemoved(Collection<EntityModel> removedModels) {
        removeSetOfConnectionRows(removedModels);
    }

    /**
     * One refresh is scheduled for the whole batch, even when none of the models were present.
     */
    private void removeSetOfConnectionRows(Collection<EntityModel> models) {
        for (EntityModel model : models) {
            connections.remove(model);
        }
        sidePanel.scheduleSidePanelUpdate();
    }

    /**
     * put overwrites the flag of models that are already present with the batch value.
     */
    @Override
    public void groupOfConnectionsCreated(Collection<EntityModel> createdModels, boolean visible) {
        for (EntityModel model : createdModels) {
            connections.put(model, visible);
        }
        sidePanel.scheduleSidePanelUpdate();
    }

    @Override
    public String getFilterId() {
        return FILTER_ID;
    }

    @Override
    public String getJavascriptFilterElements() {
        // Each entry becomes a FilterElement holding the entity name and its flag. If
        // serialisation fails, the page receives "{}" and a warning is logged.
        FilterElements elements = new FilterElements();
        connections.entrySet().stream()
        .map(entry -> new FilterElement(entry.getKey().getName(), entry.getValue()))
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
        // Every entity whose name equals the id is updated and reported to the graph one at a
        // time, so entities that share a name change together.
        for (EntityModel model: connections.keySet()) {
            if (model.getName().compareTo(elementId) == 0) {
                this.connections.replace(model, checkedState);
                this.rootGraph.changeComponentVisibility(model, checkedState);
            }
        }
    }

    @Override
    public void notifyFilterSetCheckChange(boolean checkedState, List<String> changedItems) {
        // Only entities whose flag actually differs are collected. The graph then gets a single
        // batched call, and no call at all when nothing changed.
        Set<EntityModel> entitiesToChange = new TreeSet<>();
        for (EntityModel model: connections.keySet()) {
            if (changedItems.contains(model.getName()) && connections.get(model) != checkedState) {
                entitiesToChange.add(model);
                connections.replace(model, checkedState);
            }
        }
        if (!entitiesToChange.isEmpty()) {
            this.rootGraph.changeSetOfComponentsVisibility(entitiesToChange, checkedState);
        }
    }

    @Override
    public String getRootElementText() {
        return "Select all";
    }

    @Override
    public HtmlSectionIdReferences getHtmlSectionReference() {
        return HtmlSectionIdReferences.CONNECTION_FILTER_SECTION;
    }

    @Override
    public String getFilterTitle() {
        // The title depends on whether the graph's root entity is of a system kind.
        if (rootGraph.getGraphConfiguration().getRootEntity().getKind().isSystem()) {
            return "Filter by Domain";
        } else {
            return "Filter by Topic";
        }
    }

    /**
     * Undoes the listener registration made in the constructor.
     */
    @Override
    public void dispose() {
        this.rootGraph.removeEntitiesUpdateListener(this);
    }
}
