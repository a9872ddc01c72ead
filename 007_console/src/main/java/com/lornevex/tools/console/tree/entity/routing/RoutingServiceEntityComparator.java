/*
 * Sorts routing-entity tree nodes by their entity's natural ordering. The column and direction are
 * kept as mutable state between header clicks. NAME is the only column defined, so selecting it
 * again only flips the direction.
 */
package com.lornevex.tools.console.tree.entity.routing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.table.process.ProcessModelsComparator;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class RoutingServiceEntityComparator extends ViewerComparator {
    
    public enum Column {
        NAME,
    }
    
    private Column currentColumn = Column.NAME;
    /**
     * The default is descending, so the first sort reverses the entity ordering.
     */
    private ProcessModelsComparator.Direction direction = ProcessModelsComparator.Direction.DESCENDING;
    
    /**
     * Converts the direction to SWT.UP or SWT.DOWN for the tree's sort indicator.
     */
    public int getDirection() {
        return direction.equals(ProcessModelsComparator.Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
    }
    
    /**
     * Picking the current column toggles the direction, while picking a different column switches
     * to it and resets the direction to descending.
     */
    public void setColumn(Column column) {
        if (currentColumn.equals(column)) {
            switchDirection();
        } else {
            currentColumn = column;
            direction = ProcessModelsComparator.Direction.DESCENDING;
        }
    }
    
    private void switchDirection() {
        direction =
            direction.equals(ProcessModelsComparator.Direction.ASCENDING) ?
                ProcessModelsComparator.Direction.DESCENDING : ProcessModelsComparator.Direction.ASCENDING;
    }
    
    @Override
    public int compare(Viewer viewer, Object element1, Object element2) {
        int comparison = 0;
        
        // Both elements must be EntityModelTreeNode, otherwise the cast throws a
        // ClassCastException.
        EntityModelTreeNode entityNode1 = (EntityModelTreeNode) element1;
        EntityModelTreeNode entityNode2 = (EntityModelTreeNode) element2;
        EntityModel entity1 = entityNode1.getEntityModel();
        EntityModel entity2 = entityNode2.getEntityModel();

        switch(currentColumn) {
        case NAME:
            comparison = entity1.compareTo(entity2);
            break;
        default:
            /* do nothing */
        }
        
        // For descending order the sign is negated, so if entity1.compareTo(entity2) returns 1,
        // compare returns -1.
        if (direction.equals(ProcessModelsComparator.Direction.DESCENDING)) {
            comparison = -comparison;
        }
        
        return comparison;
    }
    
}
