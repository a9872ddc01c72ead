/*
 * Check-box action that hides RTI internal topics from the entity model by registering a filter
 * with the shared EntityModelManager. The on/off choice is persisted in instance-scope preferences
 * and defaults to on. The constructor registers or removes the filter to match the stored value
 * and sets the check mark to match. Each run reads the check state, applies it to the manager and
 * flushes the new value to the preference store.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.util.RtiTopics;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Action that enables the 'RTI added Topics' entity model filter
 * 
 *
 */
public class FilterRtiTopicsAction extends Action implements ActionFactory.IWorkbenchAction {
    private final static Logger logger = 
        Logger.getLogger(FilterRtiTopicsAction.class);
    public final static String ID = FilterRtiTopicsAction.class.getName();
    private final static String PREFERENCE_NAME = "filterIsOn";
    
    /**
     * One filter instance per action, so the manager is given the same object to add and to
     * remove.
     */
    private final RtiTopicsFilter filter;
	private final Preferences preferences;

    public FilterRtiTopicsAction(final IWorkbenchWindow window) {

        setId(ID);
        setText("Filter RTI Topics");
        setToolTipText("Filter all RTI internal Topics");
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", "branding/icons/filter.png"));
        filter = new RtiTopicsFilter();
        
        // try to add the filter, assuming that it will be enabled
        addFilter();
        
        preferences = 
            InstanceScope.INSTANCE.getNode(getClass().getName());
        
        // A missing preference yields true, so on first start the filter is on.
        boolean filterIsOn = preferences.getBoolean(PREFERENCE_NAME, true);
        if (filterIsOn) {
            addFilter();
        }
        else {
            removeFilter();
        }
        // Setting a Boolean checked value makes a default-style JFace action a check-box item,
        // which is what lets run read a toggled state.
        setChecked(filterIsOn);
    }

    public void dispose() {
        // ignored
    }

    private void addFilter() {
        EntityModelManager.getInstance().addFilter(filter);
    }
    
    private void removeFilter() {
        EntityModelManager.getInstance().removeFilter(filter);
    }
    
    public void run() {
        // When run is invoked from a menu or toolbar, the check state has already been flipped, so
        // it holds the newly chosen setting.
        boolean filterIsOn = isChecked();
        if (filterIsOn) {
            addFilter();
        }
        else {
            removeFilter();
        }
        preferences.putBoolean(PREFERENCE_NAME, filterIsOn);
        try {
            // flush writes the preference to its backing store right away; a failure is only
            // logged and the filter change still applies.
            preferences.flush();
        }
        catch (BackingStoreException e) {
            logger.error("trouble storing preferences", e);
        }
    }

    /**
     * This inner class is the actual Filter that excludes all topics
     * that match the RtiTopics list of topic names
     */
    static private class RtiTopicsFilter implements EntityModelFilter {
        /**
         * Only endpoints and domain topics yield a topic name here. An endpoint whose topic name
         * is in RtiTopics.ALL_TOPICS returns false and is hidden, while every other model object
         * returns true.
         */
        public boolean passes(EntityModel entityModel) {
            String topicName = null;
            if (entityModel instanceof Endpoint) {
                topicName = ((Endpoint)entityModel).getTopicName();
            }
            else if (entityModel instanceof DomainTopic) {
                topicName = ((DomainTopic)entityModel).getTopicName();
            }
            
            if (topicName == null) {
                // not apparently a topic
                // allow it to pass
                return true;
            }
            
            return !RtiTopics.ALL_TOPICS.contains(topicName);
        }
        
    }
}
