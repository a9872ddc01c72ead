/*
 * A match criterion that carries an offered and a requested value, both typed only as Object.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

public interface KeyedConsistentlyMatchCriterion extends MatchCriterion {
    
    Object getOfferedValue();
    
    Object getRequestedValue();
}
