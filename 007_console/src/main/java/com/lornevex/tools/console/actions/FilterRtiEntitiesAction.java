/*
 * Toggles a single RtiTopicFilter on the EntityModelManager singleton and keeps the choice in an
 * instance-scope preference node named after this class. The constructor reads the stored flag and
 * applies it. Each run applies the current check mark and writes it back, so the choice survives
 * restarts.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.util.RtiTopicFilter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Gets the persisted value for whether the filter is on or not, builds the
 * filter accordingly, and supplies the UI elements for toggling the filter.
 */
public class FilterRtiEntitiesAction extends Action implements ActionFactory.IWorkbenchAction {
    private static final Logger logger = Logger.getLogger(FilterRtiEntitiesAction.class);
    
    public static final String ID = FilterRtiEntitiesAction.class.getName();
    
    private static final String PREFERENCE_NAME = "filterIsOn";

    /**
     * Created once per action, so add and remove always pass the same object to the manager.
     */
    private final RtiTopicFilter filter;
    
    private final Preferences preferences;
    
    public FilterRtiEntitiesAction(IWorkbenchWindow window) {
        setId(ID);
        setText("Filter all RTI internal Topics");
        setToolTipText("Filter all RTI internal Topics");
        
        // Build action icon
        setImageDescriptor(
                AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console",
                                                           "branding/icons/filter.png"));
        
        filter = new RtiTopicFilter();
        addFilter();
        
        preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
        // Defaults to true, so on a first start with no stored value the RTI internal topics are
        // filtered and the action shows as checked.
        final boolean filterIsOn = preferences.getBoolean(PREFERENCE_NAME, true);
        if (filterIsOn) {
            addFilter();
        }
        else {
            removeFilter();
        }
        // The check mark must match the applied filter, because run() derives the filter state
        // from isChecked().
        setChecked(filterIsOn);
    }
    
    @Override
    public void dispose() {
    }
    
    private void addFilter() {
        EntityModelManager.getInstance().addFilter(filter);
    }
    
    private void removeFilter() {
        EntityModelManager.getInstance().removeFilter(filter);
    }
    
    @Override
    public void run() {
        // Here the check mark is the source of truth: checked adds the filter and unchecked
        // removes it.
        final boolean filterIsOn = isChecked();
        if (filterIsOn) {
            addFilter();
        }
        else {
            removeFilter();
        }
        
        // Persist the filter value.
        preferences.putBoolean(PREFERENCE_NAME, filterIsOn);
        try {
            // flush writes the node to its backing store. If it fails, the error is only logged:
            // the filter change still applies for this session, but the next start reads the
            // earlier stored value.
            preferences.flush();
        } catch (BackingStoreException e) {
            logger.error("trouble storing preferences", e);
        }
    }
    
}
