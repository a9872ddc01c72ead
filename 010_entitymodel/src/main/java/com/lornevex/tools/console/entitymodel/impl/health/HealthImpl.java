/*
 * Keeps a health state and a sorted set of health reasons. setReasons replaces the reasons,
 * derives the state from them through HealthUtils.getWorstHealthState, and fires a "health"
 * property change only when the reasons or the state differ. getSummary and toString render the
 * reasons grouped as errors, then warnings.
 */
package com.lornevex.tools.console.entitymodel.impl.health;

import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;
import com.lornevex.tools.console.entitymodel.util.HealthUtils;

import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This is the default health implementation object
 * 
 */
public class HealthImpl extends BoundPropertyContainerImpl 
    implements Health {
    /**
     * This is the health state.
     */
    protected HealthState healthState = HealthState.HEALTHY;
    /**
     * This is the health reasons
     */
    protected final TreeSet<HealthReason> reasons = new TreeSet<HealthReason>();

    @Override
    public HealthState getState() {
        return this.healthState;
    }

    @Override
    public synchronized SortedSet<HealthReason> getReasons() {
        // This is a read-only view over the live set, not a copy, so a later setReasons is visible
        // through a view a caller already holds.
        return Collections.unmodifiableSortedSet(this.reasons);
    }

    @Override
    public synchronized void setReasons(Set<HealthReason> newReasons) {
        // With assertions off, a null argument reaches addAll below and throws
        // NullPointerException after the set has already been cleared.
        assert newReasons != null : 
                "Cannot call this API with null reasons";
                
        // Let's compare sets of health reasons
        boolean differentReasons = !this.reasons.equals(newReasons);
        // Like the other accessors this method is synchronized, so a concurrent getSummary
        // or getReasons does not observe the set while it is partly rebuilt.
        this.reasons.clear();
        // Membership and order follow the TreeSet's comparison, so two reasons that compare equal
        // keep only one entry.
        this.reasons.addAll(newReasons);
        
        // Let's calculate the overall health
        HealthState newState = HealthUtils.getWorstHealthState(this.reasons);
        
        // Firing with a null old value means PropertyChangeSupport never suppresses the event. For
        // example, going from {warning A} to {warning A, error B} changes the reasons, so
        // listeners are notified.
        if (differentReasons || !newState.equals(this.healthState)) {
            this.healthState = newState;
            
            // Let's fire property change events
            this.changeSupport.firePropertyChange(
                "health", null, this);
        }
    }

    @Override
    public synchronized String getSummary() {
        StringBuilder buffer = new StringBuilder();
        
        boolean first = true;
        for (HealthReason reason : this.reasons) {
            // Errors are emitted in a separate pass before warnings, and the first flag writes
            // each heading once. Reasons in any other state are left out, and an empty set yields
            // "".
            if (reason.getHealthState().equals(HealthState.ERROR)) {
                buffer.append((first)?
                    "\n   Error Reason(s)" : "");
                buffer.append("\n      - ").append(reason.getName());
                first = false;
            }
        }
        
        first = true;
        for (HealthReason reason : this.reasons) {
            if (reason.getHealthState().equals(HealthState.WARNING)) {
                buffer.append((first)?
                    "\n   Warning Reason(s)" : "");
                buffer.append("\n      - ").append(reason.getName());
                first = false;
            }
        }
        
        return buffer.toString();
    }
    
    @Override
    public synchronized String toString() {
        StringBuilder buffer = new StringBuilder();
        // If there are no error or warning reasons, getSummary appends nothing, so only the state
        // description appears.
        buffer.append("Health : ").append(this.healthState.getDescription());
        buffer.append(getSummary());
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((this.healthState == null) ? 0 : this.healthState.hashCode());
        result = prime * result
                + ((this.reasons == null) ? 0 : this.reasons.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof HealthImpl))
            return false;
        HealthImpl other = (HealthImpl) obj;
        // HealthState values are compared by identity, which is sound for enum constants.
        if (this.healthState != other.healthState)
            return false;
        if (this.reasons == null) {
            if (other.reasons != null)
                return false;
        } else if (!this.reasons.equals(other.reasons))
            return false;
        return true;
    }

    
}
