package com.lornevex.tools.console.entitymodel.matchanalysis;

/**
 * Used for filtering a set of {@link MatchCriterion} objects.
 */
public interface MatchCriterionFilter {
    
    /**
     * Returns true to keep the criterion in the filtered set.
     */
    boolean accept(MatchCriterion matchCriterion);
}
