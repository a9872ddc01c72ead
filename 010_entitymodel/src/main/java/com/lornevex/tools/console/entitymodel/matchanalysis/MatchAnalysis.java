/*
 * One match analysis: the entity models it relates, the criteria it checked and its overall
 * status, together with bound properties, disposal and an ordering among analyses.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.utils.Disposable;

import java.util.List;

public interface MatchAnalysis extends MatchStatusContainer,
    BoundPropertyContainer, Disposable, Comparable<MatchAnalysis> {
    
    EntityModel[] getEntityModels();
    
    List<MatchCriterion> getCriteria();
    
}
