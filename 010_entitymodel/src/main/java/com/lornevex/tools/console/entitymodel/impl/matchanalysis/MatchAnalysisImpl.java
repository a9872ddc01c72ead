/*
 * Base for a pairwise match analysis: it holds two entities and a list of criteria that subclasses
 * fill in addAllCriteria, and derives one matchStatus from those criteria, firing a bound
 * "matchStatus" event when it changes. Status changes on mutable QoS criteria reach
 * updateMatchStatus through mutableQosCriterionListener, and dispose unhooks and disposes those
 * criteria. Ordering uses the entity pair, while equality and hashing also cover status and
 * criteria.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MutableQosMatchCriterion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an analysis of compatibility between two entities.
 */
public abstract class MatchAnalysisImpl extends BoundPropertyContainerImpl implements MatchAnalysis {

    /** The entity which is compared as part of this analysis. */
    protected final EntityModel firstEntityModel;

    /** The entity which is compared as part of this analysis. */
    protected final EntityModel secondEntityModel;

    /** The entity models which are being compared by this analysis. */
    protected final EntityModel[] entityModels;

    /** The list of match criteria for this analysis. */
    protected final List<MatchCriterion> criteria;

    /** The listener for mutable Qos criteria. */
    protected final MutableQosCriterionListener mutableQosCriterionListener;

    /** The overall compatibility of the two entities. */
    protected MatchStatus matchStatus;

    /**
     * Constructor.
     *
     * @param firstEntityModel first entity
     * @param secondEntityModel second entity
     */
    public MatchAnalysisImpl(EntityModel firstEntityModel, EntityModel secondEntityModel) {
        // addAllCriteria runs from this constructor, before any subclass field initializer or
        // constructor body, so it can rely only on fields set here. Status starts NOT_MATCHED and
        // the first computation fires an event only if the criteria yield something else.
        this.firstEntityModel = firstEntityModel;
        this.secondEntityModel = secondEntityModel;
        this.entityModels = new EntityModel[2];
        this.entityModels[0] = firstEntityModel;
        this.entityModels[1] = secondEntityModel;
        this.criteria = new ArrayList<>();
        this.matchStatus = MatchStatus.NOT_MATCHED;
        this.mutableQosCriterionListener = new MutableQosCriterionListener();
        this.addAllCriteria();
        this.updateMatchStatus();
    }

    @Override
    public void dispose() {
        // Only MutableQosMatchCriterion criteria are detached from the listener and disposed;
        // other criteria are left as they are.
        for (MatchCriterion criterion : this.criteria) {
            if (criterion instanceof MutableQosMatchCriterion) {
                MutableQosMatchCriterion mutableCriterion = (MutableQosMatchCriterion) criterion;
                mutableCriterion.removePropertyChangeListener(
                    "matchStatus", this.mutableQosCriterionListener);
                mutableCriterion.dispose();
            }
        }
    }

    @Override
    public MatchStatus getMatchStatus() {
        return this.matchStatus;
    }

    @Override
    public List<MatchCriterion> getCriteria() {
        // A read-only view of the live list, not a copy, so it reflects later changes.
        return Collections.unmodifiableList(this.criteria);
    }

    @Override
    public EntityModel[] getEntityModels() {
        // Returns the internal array itself, so a caller writing into it changes what compareTo
        // sees.
        return this.entityModels;
    }

    /**
     * Add all of the appropriate criteria for this analysis.
     */
    protected abstract void addAllCriteria();

    private void updateMatchStatus() {
        // Recomputes from every criterion each time instead of adjusting for the single change.
        this.setMatchStatus(
            MatchStatusUtils.calculateAggregateMatchStatus(this.criteria, true)
        );
    }

    private void setMatchStatus(MatchStatus matchStatus) {
        if (this.matchStatus.equals(matchStatus)) {
            return;
        }
        MatchStatus oldMatchStatus = this.matchStatus;
        this.matchStatus = matchStatus;
        this.changeSupport.firePropertyChange(
            "matchStatus", oldMatchStatus, matchStatus);
    }

    /**
     * A listener for the match status of mutable Qos criteria.
     */
    protected class MutableQosCriterionListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            MatchAnalysisImpl.this.updateMatchStatus();
        }
    }

    /**
     * Orders by first entity, then by second on a tie: (A,B) against (A,C) compares B with C,
     * while (A,C) against (B,A) is decided by A against B alone.
     */
    @Override
    public int compareTo(MatchAnalysis other) {
        EntityModel[] localEntities = this.getEntityModels();
        EntityModel[] otherEntities = other.getEntityModels();
        int comparison = localEntities[0].compareTo(otherEntities[0]);
        if (comparison == 0) {
            comparison = localEntities[1].compareTo(otherEntities[1]);
        }
        return comparison;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) { return false; }
        if (other == this) { return true; }
        if (!(other instanceof MatchAnalysisImpl)) {
            return false;
        }
        MatchAnalysisImpl otherAnalysis = (MatchAnalysisImpl) other;
        // Because status is part of equality, two analyses of the same pair stop being equal once
        // their statuses differ.
        if (this.matchStatus.equals(otherAnalysis.matchStatus)
                && this.firstEntityModel.equals(otherAnalysis.firstEntityModel)
                && this.secondEntityModel.equals(otherAnalysis.secondEntityModel)
                && this.criteria.equals(otherAnalysis.criteria)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the same four parts equality uses, so equal objects hash alike; the value changes
        // whenever matchStatus does.
        int hashCode = this.matchStatus.hashCode();
        hashCode += this.firstEntityModel.hashCode();
        hashCode += this.secondEntityModel.hashCode();
        hashCode += this.criteria.hashCode();
        return hashCode;
    }
}
