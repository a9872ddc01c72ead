/*
 * A check-box menu action, labelled with the state's description, that shows or hides tree entries
 * for one health state. Checked means the state is not filtered. Each run flips the state in the
 * shared HealthStateFilter and refreshes the tree.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.tree.entity.filters.HealthStateFilter;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;

public class FilterByHealthStateAction extends Action {
    private final HealthState healthState;
    private final HealthStateFilter filter;
    private final TreeViewer treeViewer;
    
    public FilterByHealthStateAction(HealthState state, HealthStateFilter filter, 
            TreeViewer treeViewer) {
        super(state.getDescription(), IAction.AS_CHECK_BOX);
        this.healthState = state;
        this.filter = filter;
        this.treeViewer = treeViewer;
        setChecked(!filter.isStateFiltered(state));
    }

    @Override
    public void run() {
        // The direction is read from the filter rather than from the check mark, so the two cannot
        // drift apart.
        if (filter.isStateFiltered(healthState)) {
            filter.removeFilteredState(healthState);
        }
        else {
            filter.addFilteredState(healthState);
        }
        treeViewer.refresh();
    }
}
