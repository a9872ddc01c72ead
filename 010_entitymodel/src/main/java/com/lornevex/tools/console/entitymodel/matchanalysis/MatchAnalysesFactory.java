/*
 * Decides which entity models can have match analyses, and builds the implementation for those
 * that can.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchAnalysesImpl;

public class MatchAnalysesFactory {

    /**
     * Returns true only for domain participants, data writers and data readers. A null entity
     * fails every instanceof test, so it yields false.
     */
    public static boolean canProvideMatchAnalyses(EntityModel entity) {
        return (entity instanceof DomainParticipantModel) ||
               (entity instanceof DataWriterModel)        || 
               (entity instanceof DataReaderModel);
    }
    
    public static MatchAnalyses createMatchAnalyses(EntityModel entity) {
        if (canProvideMatchAnalyses(entity)) {
            return new MatchAnalysesImpl(entity);
        }
        // Any other entity, including null, gets null rather than an exception. Callers must check
        // the result or call canProvideMatchAnalyses first.
        return null;
    }
    
}
