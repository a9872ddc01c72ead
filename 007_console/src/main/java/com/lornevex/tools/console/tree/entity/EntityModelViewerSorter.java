/*
 * Sorts tree elements that hold entity models by the models' own ordering, and falls back to the
 * default ViewerComparator ordering for any other pair.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.util.EntityModelContainer;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * ViewerComparator implementation that sorts entity model containers by
 * their entity models.
 */
public class EntityModelViewerSorter extends ViewerComparator {

    // =========================================================================

    public EntityModelViewerSorter() {
        // do nothing
    }

    // =========================================================================

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        if (e1 instanceof EntityModelContainer
                && e2 instanceof EntityModelContainer) {
            return ((EntityModelContainer) e1).getEntityModel()
                    .compareTo(((EntityModelContainer) e2).getEntityModel());
        }
        return super.compare(viewer, e1, e2);
    }

    /**
     * Only a change to the "name" property makes the viewer re-sort an element; updates that name
     * other properties leave its position unchanged.
     */
    public boolean isSorterProperty(Object element, String property) {
        return "name".equals(property);
    }

}
