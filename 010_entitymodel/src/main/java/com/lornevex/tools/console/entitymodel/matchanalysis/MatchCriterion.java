package com.lornevex.tools.console.entitymodel.matchanalysis;

/**
 * One check within a match analysis, whose status can be set together with a detail text.
 */
public interface MatchCriterion extends MatchStatusContainer {
    
    MatchAnalysisKind getAnalysisKind();
    
    /**
     * @param status the new status.
     * @param description more details to add to the status.
     */
    void setMatchStatus(MatchStatus status, String description);
    
    String getCriterionDescription();
    
    String getDescription();
}
