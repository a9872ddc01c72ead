/*
 * A collection of match analyses keyed by entity. Each analysis is added together with the entity
 * it belongs to and is removed by giving that entity alone. The collection also reports an overall
 * match status, supports bound properties and can be disposed.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.utils.Disposable;

import java.util.List;

public interface MatchAnalyses extends MatchStatusContainer,
    BoundPropertyContainer, Disposable {
    
    /**
     * These are the property names for added and removed analyses, used with the inherited bound
     * property support.
     */
    String MATCH_ANALYSIS_ADDED = "matchAnalysisAdded";
    
    String MATCH_ANALYSIS_REMOVED = "matchAnalysisRemoved";
    
    List<MatchAnalysis> getMatchAnalyses();
    
    void addMatchAnalysis(EntityModel entity, MatchAnalysis matchAnalysis);
    
    void removeMatchAnalysis(EntityModel entity);
}
