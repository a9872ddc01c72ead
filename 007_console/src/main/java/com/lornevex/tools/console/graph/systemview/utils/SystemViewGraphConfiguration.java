/*
 * Holds the display settings of one system view graph: the visible entity kinds, whether matching
 * edges show, node sides, a target node and the connection filter. Visibility is a range of kinds
 * between a maximum and a minimum kind, compared in EntityKind order. Forced node sides live in a
 * map, with the default and focus sides kept beside it. The root entity fixes, once, which kind
 * counts as the connection kind.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl.EntityVisibilityFilter;
import com.yworks.yfiles.graph.INode;

import java.util.HashMap;

public class SystemViewGraphConfiguration {

    private EntityKind maximumVisibleKind;
    private EntityKind minimumVisibleKind;
    private boolean showMatchingEdges;
    /**
     * Holds only forced sides, because forceEntityModelSide never stores NO_DEFAULT_SIDE and
     * removes the entry instead.
     */
    private HashMap<EntityModel, SystemViewVisualizationSide> nodeSideMap;
    private SystemViewVisualizationSide defaultSide;
    private SystemViewVisualizationSide focusSide;
    private final EntityVisibilityFilter connectionFilter;
    private INode targetVisibleNode = null;

    private final EntityModel rootEntity;
    /**
     * DOMAIN when the root entity is a system and DOMAIN_TOPIC otherwise.
     */
    private final EntityKind connectionKind;

    public SystemViewGraphConfiguration(EntityModel _rootEntity, EntityVisibilityFilter _connectionFilter) {
        // Defaults make every kind from HOST to DATA_READER visible, show matching edges, and set
        // no default or focus side.
        this.maximumVisibleKind = EntityKind.HOST;
        this.minimumVisibleKind = EntityKind.DATA_READER;
        this.showMatchingEdges = false;
        this.setMinimumVisibleEntityKind(EntityKind.DATA_READER);
        this.showMatchingEdges = true;
        this.defaultSide = SystemViewVisualizationSide.NO_DEFAULT_SIDE;
        this.focusSide = SystemViewVisualizationSide.NO_DEFAULT_SIDE;
        this.nodeSideMap = new HashMap<>();
        this.rootEntity = _rootEntity;
        this.connectionFilter = _connectionFilter;
        if (rootEntity.getKind().isSystem()) {
            this.connectionKind = EntityKind.DOMAIN;
        } else {
            this.connectionKind = EntityKind.DOMAIN_TOPIC;
        }
    }

    public EntityModel getRootEntity() {
        return rootEntity;
    }

    public void setShowMatchingEdges(boolean _showMatchingEdges) {
        showMatchingEdges = _showMatchingEdges;
    }

    public boolean getShowMatchingEdges() {
        return showMatchingEdges;
    }

    public boolean isVisibleType(EntityModel _entity) {
        // A null entity is never visible.
        if (_entity != null) {
            EntityKind entityKind = _entity.getKind();
            return isVisibleKind(entityKind);
        }
        return false;
    }

    public boolean isVisibleKind(EntityKind _kind) {
        // A kind is visible when the maximum kind sorts at or before it and the minimum kind sorts
        // at or after it. With the defaults, HOST itself and DATA_READER itself both pass.
        if ((maximumVisibleKind.compareTo(_kind) <= 0) && (minimumVisibleKind.compareTo(_kind) >= 0)) {
            return true;
        }
        return false;
    }

    private void setMinimumVisibleEntityKind(EntityKind _kind) {
        this.minimumVisibleKind = (_kind == null ? EntityKind.DATA_READER : _kind);
    }

    private void setMaximumVisibleEntityKind(EntityKind _kind) {
        this.maximumVisibleKind = (_kind == null ? EntityKind.HOST : _kind);
    }

    /**
     * A null bound falls back to its default, which is DATA_READER for the minimum and HOST for
     * the maximum.
     */
    public void setVisableKinds(EntityKind _minimumKind, EntityKind _maximumKind) {
        if (_minimumKind == null) {
            this.setMinimumVisibleEntityKind(EntityKind.DATA_READER);
        } else {
            this.setMinimumVisibleEntityKind(_minimumKind);
        }

        if (_maximumKind == null) {
            this.setMaximumVisibleEntityKind(EntityKind.HOST);
        } else {
            this.setMaximumVisibleEntityKind(_maximumKind);
        }
    }

    public boolean isMinimumNode(EntityKind _kind) {
        // With PROCESS as the minimum, any process or service process kind counts as a minimum
        // node; otherwise only the exact minimum kind does.
        if (minimumVisibleKind.equals(EntityKind.PROCESS)) {
            return _kind.isProcessOrServiceProcess();
        } else {
            if (_kind == minimumVisibleKind) {
                return true;
            }
            return false;
        }
    }

    public boolean isMaximumNode(EntityKind _kind) {
        if (_kind == maximumVisibleKind) {
            return true;
        }
        return false;
    }

    public void forceEntityModelSide(EntityModel _nodeModel, SystemViewVisualizationSide _side) {
        // Passing NO_DEFAULT_SIDE clears a forced side, so getNodeSide reports NO_DEFAULT_SIDE
        // again.
        if (_side == SystemViewVisualizationSide.NO_DEFAULT_SIDE) {
            if (nodeSideMap.containsKey(_nodeModel)) {
                nodeSideMap.remove(_nodeModel);
            }
        } else {
            nodeSideMap.put(_nodeModel, _side);
        }
    }

    public void setDefaultNodeSide(SystemViewVisualizationSide _side) {
        defaultSide = _side;
    }

    public SystemViewVisualizationSide getDefaultNodeSide() {
        return defaultSide;
    }

    public void setFocusNodeSide(SystemViewVisualizationSide _side) {
        focusSide = _side;
    }

    public SystemViewVisualizationSide getFocusNodeSide() {
        return focusSide;
    }

    /**
     * Reports only the forced side and does not consult the default or focus side.
     */
    public SystemViewVisualizationSide getNodeSide(EntityModel _nodeModel) {
        if (nodeSideMap.containsKey(_nodeModel)) {
            return nodeSideMap.get(_nodeModel);
        }
        return SystemViewVisualizationSide.NO_DEFAULT_SIDE;
    }

    public INode getTargetVisibleNode() {
        return this.targetVisibleNode;
    }

    public void setTargetVisibleNode(INode _targetVisibleNode) {
        this.targetVisibleNode = _targetVisibleNode;
    }

    public EntityVisibilityFilter getConnectionFilter() {
        return connectionFilter;
    }

    /**
     * With a system root only DOMAIN children match; with any other root only DOMAIN_TOPIC
     * children do.
     */
    public boolean isConnectionKind(EntityModel _child) {
        return _child.getKind().equals(connectionKind);
    }

}
