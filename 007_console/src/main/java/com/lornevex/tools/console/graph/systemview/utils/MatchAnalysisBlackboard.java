/*
 * Tracks the focus entity of match analysis and sorts other entities into connected, potentially
 * connected or not connected relative to it. For supported kinds, setFocusEntity builds an
 * EntityConnections object and keeps its connected and potentially connected sets in fields. It
 * also registers as that object's listener, so each property change re-reads both sets. For
 * unsupported kinds the sets stay null, and checkMatchingEntityConnection falls back to shared
 * domain topics and partitions. dispose detaches from the current connections object and disposes
 * it.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.util.EntityConnections;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeUsedMatchingState;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

public class MatchAnalysisBlackboard implements Disposable, PropertyChangeListener {

    private EntityModel focusEntity;
    private EntityConnections focusEntityConnections;

    /**
     * Null whenever no connections object exists, and that null selects the fallback branch in
     * checkMatchingEntityConnection.
     */
    private Set<EntityModel> connectedEntities;
    private Set<EntityModel> potentiallyConnectedEntities;

    public MatchAnalysisBlackboard() {
        this.focusEntityConnections = null;
        this.focusEntity = null;

    }

    public void setFocusEntity(EntityModel _focusEntity) {
        // Setting the same reference again returns early and keeps the current connections object
        // and its listener.
        if (this.focusEntity == _focusEntity) {
            return;
        }
        this.focusEntity = _focusEntity;

        // The old object is detached before it is disposed, so it sends no further events here,
        // and the cached sets are cleared with it.
        if (this.focusEntityConnections != null) {
            ((BoundPropertyContainer) this.focusEntityConnections).removePropertyChangeListener(this);
            this.focusEntityConnections.dispose();
            this.focusEntityConnections = null;
            this.connectedEntities = null;
            this.potentiallyConnectedEntities = null;
        }
        if ((this.focusEntity != null)
                && (EntityConnections.isEntityKindSupportedForEntityConnections(this.focusEntity))) {
            this.focusEntityConnections = new EntityConnections(this.focusEntity);
            // The sets are read before the listener is added, so they are filled even if no change
            // event ever arrives.
            this.assignConnectionsAndPotentialConnections();
            ((BoundPropertyContainer) this.focusEntityConnections).addPropertyChangeListener(this);
        }
    }

    public EntityConnections getEntityConnections() {
        return this.focusEntityConnections;
    }

    public EntityModel getFocusEntity() {
        return focusEntity;
    }

    @Override
    public void dispose() {
        if (this.focusEntityConnections != null) {
            ((BoundPropertyContainer) this.focusEntityConnections).removePropertyChangeListener(this);
            this.focusEntityConnections.dispose();
        }
    }

    /**
     * Requires a non-null focus entity. A domain topic or DDS domain focus is tested by direct
     * connection. Any other focus uses the cached sets: an entity matches if it is a member or if
     * isAncestor holds for it against a member. Connected is checked before potentially connected,
     * so connected wins.
     */
    public ViewNodeUsedMatchingState checkMatchingEntityConnection(EntityModel _currenctEntity) {
        if (this.focusEntity.getKind().isDomainTopic()) {
            if (_currenctEntity.getConnectedDomainTopics().contains(this.focusEntity)) {
                return ViewNodeUsedMatchingState.CONNECTED;
            } else {
                return ViewNodeUsedMatchingState.NOT_CONNECTED;
            }
        } else if (this.focusEntity.getKind().isDdsDomain()) {
            if (EntityModelUtils.getConnectedDdsDomains(_currenctEntity).contains(this.focusEntity)) {
                return ViewNodeUsedMatchingState.CONNECTED;
            } else {
                return ViewNodeUsedMatchingState.NOT_CONNECTED;
            }
        } else {
            if (this.connectedEntities != null) {
                if (connectedEntities.contains(_currenctEntity)) {
                    return ViewNodeUsedMatchingState.CONNECTED;
                }
                for (EntityModel connEntity : connectedEntities) {
                    if (EntityModelUtils.isAncestor(_currenctEntity, connEntity)) {
                        return ViewNodeUsedMatchingState.CONNECTED;
                    }
                }

                if (potentiallyConnectedEntities.contains(_currenctEntity)) {
                    return ViewNodeUsedMatchingState.POTENTIALLY_CONNECTED;
                }
                for (EntityModel connEntity : potentiallyConnectedEntities) {
                    if (EntityModelUtils.isAncestor(_currenctEntity, connEntity)) {
                        return ViewNodeUsedMatchingState.POTENTIALLY_CONNECTED;
                    }
                }
                return ViewNodeUsedMatchingState.NOT_CONNECTED;
            } else {
                // Without cached sets, sharing a domain topic with matching participant partitions
                // gives CONNECTED. Sharing one whose partitions do not match gives
                // POTENTIALLY_CONNECTED.
                if (EntityModelUtils.shareDomainTopicConnections(focusEntity, _currenctEntity)) {
                    if (_currenctEntity.getParticipantPartitions().matches(focusEntity.getParticipantPartitions())) {
                        return ViewNodeUsedMatchingState.CONNECTED;
                    }
                    return ViewNodeUsedMatchingState.POTENTIALLY_CONNECTED;
                }
                return ViewNodeUsedMatchingState.NOT_CONNECTED;
            }
        }

    }

    private void assignConnectionsAndPotentialConnections() {
        if (focusEntityConnections != null) {
            this.connectedEntities = focusEntityConnections.getConnectedEntities();
            this.potentiallyConnectedEntities = focusEntityConnections.getPotentiallyConnectedEntities();
        }
    }

    /**
     * Any event from the connections object re-reads both sets, and the event's contents are not
     * examined.
     */
    @Override
    public void propertyChange(PropertyChangeEvent _evt) {
        this.assignConnectionsAndPotentialConnections();
    }

}
