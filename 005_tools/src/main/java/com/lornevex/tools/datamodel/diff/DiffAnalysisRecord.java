/*
 * Immutable result row of a data model diff, built only through the three factory methods.
 * recordAdded leaves the first entity null and recordRemoved leaves the second null. Only
 * recordUpdated carries an EntityDifference; it is null in the other two records.
 */
package com.lornevex.tools.datamodel.diff;

import com.lornevex.tools.datamodel.EntityDifference;
import com.lornevex.tools.datamodel.ModelEntity;

public class DiffAnalysisRecord {
    public enum Operation {EntityAdded, EntityRemoved, EntityUpdated};
    
    /**
     * Entity from the first model; null in added records.
     */
    public final ModelEntity theEntity1;
    /**
     * Entity from the second model; null in removed records.
     */
    public final ModelEntity theEntity2;
    public final Operation theOperation;
    public final EntityDifference theDifference;
    
    private DiffAnalysisRecord(ModelEntity e1, ModelEntity e2, Operation op,
            EntityDifference diff) {
        theEntity1 = e1;
        theEntity2 = e2;
        theOperation = op;
        theDifference = diff;
    }
    
    public static final DiffAnalysisRecord recordAdded(ModelEntity entity) {
        return new DiffAnalysisRecord(null, entity, Operation.EntityAdded, null);
    }
    
    public static final DiffAnalysisRecord recordRemoved(ModelEntity entity) {
        return new DiffAnalysisRecord(entity, null, Operation.EntityRemoved, null);
    }
    
    public static final DiffAnalysisRecord recordUpdated(ModelEntity entityOld,
            ModelEntity entityNew, EntityDifference diff) {
        return new DiffAnalysisRecord(entityOld, entityNew, Operation.EntityUpdated,
                diff);
    }
}
