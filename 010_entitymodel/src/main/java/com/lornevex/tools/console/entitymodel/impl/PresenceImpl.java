/*
 * Records whether an entity is present and when that state last changed. It starts PRESENT, with
 * the change date set to construction time unless a date is given. setState replaces both values
 * and notifies "state" listeners with the old and new state.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.Presence;
import com.lornevex.tools.console.entitymodel.PresenceState;

import java.util.Date;

public final class PresenceImpl
    extends BoundPropertyContainerImpl
    implements Presence
{
    private PresenceState state = PresenceState.PRESENT;
    private Date lastStateChangeDate;

    public PresenceImpl()
    {
        this(new Date());
    }

    public PresenceImpl(Date lastStateChange)
    {
        this.lastStateChangeDate = lastStateChange;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.Presence#getState()
     */
    @Override
    public PresenceState getState()
    {
        return state;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.Presence#setState(com.lornevex.tools.console.entitymodel.PresenceState, java.util.Date)
     */
    @Override
    public void setState(PresenceState state, Date lastStateChangeDate)
    {
        // The update applies if either the state or the date differs. A call with the same state
        // but a new date still stores the date and reaches the notification with equal old and new
        // states.
        if (!state.equals(this.state) || !this.lastStateChangeDate.equals(lastStateChangeDate))
        {
            PresenceState oldState = this.state;
            this.state = state;
            this.lastStateChangeDate = lastStateChangeDate;

            // The event is built only when "state" listeners are registered.
            if (changeSupport.getPropertyChangeListeners("state") != null)
            {
                changeSupport.firePropertyChange(
                    "state",
                    oldState,
                    this.state);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.Presence#getLastStateChangeDate()
     */
    @Override
    public Date getLastStateChangeDate()
    {
        return lastStateChangeDate;
    }

    @Override
    public String toString()
    {
        return getClass().getName() +
            " : state : " + state +
            " : lastStateChangeDate : " + lastStateChangeDate;
    }
}
