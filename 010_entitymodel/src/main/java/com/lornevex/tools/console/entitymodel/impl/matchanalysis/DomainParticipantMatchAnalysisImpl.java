/*
 * Builds the match criteria between two domain participants from transport-consistency and
 * security checks, passing the pair to both analyzers in the same order and appending their lists
 * to the inherited criteria.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.SecurityMatchAnalyzer;

public class DomainParticipantMatchAnalysisImpl extends MatchAnalysisImpl {
    public DomainParticipantMatchAnalysisImpl(DomainParticipantModel participant1,
            DomainParticipantModel participant2) {
        super(participant1, participant2);
    }

    @Override
    protected void addAllCriteria() {
        DomainParticipantModel dp1 = (DomainParticipantModel) entityModels[0];
        DomainParticipantModel dp2 = (DomainParticipantModel) entityModels[1];

        // Transport criteria come first, then security criteria, and each analyzer contributes a
        // whole list to the shared criteria collection.
        criteria.addAll(MatchAnalyzer.analyzeTransportConsistency(dp1, dp2));
        
        //Check security criteria
        criteria.addAll(SecurityMatchAnalyzer.analyzeSecurityMatchCriteria(dp1, dp2));
    }
}
