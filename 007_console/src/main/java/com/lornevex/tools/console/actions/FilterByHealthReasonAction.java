/*
 * A check-box menu action that shows or hides tree entries for one health reason. Its check mark
 * is the inverse of the shared HealthReasonFilter's state for that reason, so checked means shown.
 * Running it flips the reason in the filter and refreshes the tree so the viewer applies the
 * change.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.tree.entity.filters.HealthReasonFilter;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;

public class FilterByHealthReasonAction extends Action {
    private final HealthReason healthReason;
    private final HealthReasonFilter filter;
    private final TreeViewer treeViewer;
    
    public FilterByHealthReasonAction(HealthReason reason, HealthReasonFilter filter, TreeViewer treeViewer) {
        super(reason.getName(), IAction.AS_CHECK_BOX);
        this.healthReason = reason;
        this.filter = filter;
        this.treeViewer = treeViewer;
        setChecked(!filter.isReasonFiltered(reason));
    }

    @Override
    public void run() {
        // The filter's current state decides the direction rather than the check mark, so the
        // action follows the filter even if something else has changed it.
        if (filter.isReasonFiltered(healthReason)) {
            filter.removeFilteredReason(healthReason);
        }
        else {
            filter.addFilteredReason(healthReason);
        }
        treeViewer.refresh();
    }
}
