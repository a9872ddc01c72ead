/*
 * Anything that reports a match status; the constant is the property name under which that status
 * is bound.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

public interface MatchStatusContainer {
    
    public static final String MATCH_STATUS_PROPERTY_NAME = "matchStatus";
    
    MatchStatus getMatchStatus();
}
