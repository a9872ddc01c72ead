package com.lornevex.tools.console.tree.entity.filters;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.util.EntityModelContainer;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Hides an entity whose single health state is one of the filtered states. Elements that are not
 * EntityModelContainers, or whose model fails the EntityModelFilter, are always shown.
 */
public class HealthStateFilter extends ViewerFilter {
    
    /*
     * An EntityModel filter to apply that determines what types of
     * EntityModels will be passed through this filter.
     */
    private final EntityModelFilter entityModelFilter;

    /*
     * The set of HealthStates that will be filtered
     */
    private final SortedSet<HealthState> filteredHealthStates;
    
    /**
     * The state set starts empty, so every element is shown until a state is added. The TreeSet
     * has no comparator, so HealthState values must be mutually comparable.
     */
    public HealthStateFilter(EntityModelFilter entityModelFilter) {
        this.entityModelFilter = entityModelFilter;
        filteredHealthStates = new TreeSet<HealthState>();
    }
    
    /**
     * Whether the provided HealthState is included in this filter.
     * 
     * @param healthState the HealthState to check; must not be null
     * @return true if the HealthState is filtered; false otherwise
     */
    public boolean isStateFiltered(HealthState healthState) {
        return filteredHealthStates.contains(healthState);
    }
    
    /**
     * Adds a HealthState to the set of filtered HealthStates.
     * 
     * @param healthState the HealthState to add; must not be null
     */
    public void addFilteredState(HealthState healthState) {
        filteredHealthStates.add(healthState);
    }
    
    /**
     * Removes a HealthState from the set of filtered HealthStates.
     * 
     * @param healthState the HealthState to remove; must not be null
     */
    public void removeFilteredState(HealthState healthState) {
        filteredHealthStates.remove(healthState);
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * Returns true if the specified Property matches the filter
     * property.  Since this ViewerFilter only cares about the Health state
     * property, all other properties should return false.
     */
    @Override
    public boolean isFilterProperty(Object element, String property) {

        // This shares the "health" property with HealthReasonFilter, because state and reasons
        // both come from getHealth().
        return "health".equals(property);
    }
    
    @Override
    public boolean select(Viewer viewer, Object parentElement,
            Object element) {

        // Stays true when the model fails the EntityModelFilter.
        boolean include = true;

        /*
         * If the element isn't an EntityModel at all, it can't be filtered
         * by this filter
         */
        if (!(element instanceof EntityModelContainer)) {
            // A null element also lands here, since instanceof is false for null.
            return true;
        }
        // For models that pass the EntityModelFilter, getHealth() is dereferenced without a check.
        EntityModel entityModel =
                ((EntityModelContainer)element).getEntityModel();

        /*
         * Only consider the health state if the EntityModel passes the
         * EntityModel filter
         */
        if (entityModelFilter.passes(entityModel)) {

            /*
             * Don't include this EntityModel if its health state is in the
             * filtered set
             */
            include = !filteredHealthStates.contains(
                    entityModel.getHealth().getState());
        }

        return include;
    }
}
