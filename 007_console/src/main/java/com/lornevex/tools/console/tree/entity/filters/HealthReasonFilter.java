package com.lornevex.tools.console.tree.entity.filters;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.util.EntityModelContainer;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * A filter that removes entities based on their health reasons.
 *
 */
public class HealthReasonFilter extends ViewerFilter {

    /*
     * An EntityModel filter to apply that determines what types of
     * EntityModels will be passed through this filter.
     */
    private final EntityModelFilter entityModelFilter;

    /*
     * The set of HealthReasons that will be filtered.
     */
    private final SortedSet<HealthReason> filteredHealthReasons;

    /**
     * The reason set starts empty, so select keeps every element until a reason is added. The
     * EntityModelFilter is called without a null check in select, so a null here fails once an
     * EntityModelContainer is selected.
     */
    public HealthReasonFilter(EntityModelFilter entityModelFilter) {
        this.entityModelFilter = entityModelFilter;
        filteredHealthReasons = new TreeSet<HealthReason>();
    }

    /**
     * Whether the provided HealthReason is included in this filter.
     *
     * @param healthReason the HealthReason to check; must not be null
     * @return true if the HealthReason is filtered; false otherwise
     */
    public boolean isReasonFiltered(HealthReason healthReason) {
        return filteredHealthReasons.contains(healthReason);
    }

    /**
     * Adds a HealthReason to the set of filtered HealthReasons.
     *
     * @param healthReason the HealthReason to add; must not be null
     */
    public void addFilteredReason(HealthReason healthReason) {
        // The TreeSet has no comparator, so HealthReason values must be mutually comparable.
        // Adding a reason that is already present changes nothing.
        filteredHealthReasons.add(healthReason);
    }

    /**
     * Removes a HealthReason from the set of filtered HealthReasons.
     *
     * @param healthReason the HealthReason to remove; must not be null
     */
    public void removeFilteredReason(HealthReason healthReason) {
        // Removing a reason that is not in the set does nothing.
        filteredHealthReasons.remove(healthReason);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns true if the specified Property matches the filter
     * property.  Since this ViewerFilter only cares about the Health reason
     * property, all other properties should return false.
     */
    @Override
    public boolean isFilterProperty(Object element, String property) {

        // JFace re-runs this filter on an element update only when this returns true, so changes
        // to any other property leave the current result in place.
        return "health".equals(property);
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement,
            Object element) {

        boolean include = true;

        /*
         * If the element isn't an EntityModel at all, it can't be filtered
         * by this filter
         */
        if (element instanceof EntityModelContainer) {
            EntityModel entityModel =
                    ((EntityModelContainer)element).getEntityModel();

            /*
             * Only consider the health reason if the EntityModel passes the
             * EntityModel filter
             */
            if (entityModelFilter.passes(entityModel)) {

                /*
                 * For this EntityModel, don't include it if any of its
                 * HealthReasons is in the filtered set
                 */
                SortedSet<HealthReason> filteredHealthReasonsCopy =
                        new TreeSet<HealthReason>(filteredHealthReasons);
                // The intersection is taken on a copy so the filter's own set is not changed. For
                // example, filtered {A, B} and reasons {B, C} leave {B}, and the element is
                // hidden.
                filteredHealthReasonsCopy.retainAll(
                        entityModel.getHealth().getReasons());

                // An empty intersection keeps the element. That includes an empty filter set and
                // an entity with no reasons.
                include = filteredHealthReasonsCopy.size() == 0;
            }
        }

        return include;
    }

}
