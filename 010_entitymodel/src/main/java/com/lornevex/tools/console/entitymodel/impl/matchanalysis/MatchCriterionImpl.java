package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;

/**
 * Implements a general match criterion.
 */
public class MatchCriterionImpl implements MatchCriterion {

    /** The kind of analysis for this criterion. */
    protected final MatchAnalysisKind analysisKind;

    /** The description of the criterion. */
    protected final String criterionDescription;

    /** The match status of this criterion. */
    protected MatchStatus matchStatus;

    /** A description of the match status of this criterion. */
    protected String description;

    /**
     * Constructor.
     *
     * @param analysisKind analysis kind
     * @param criterionDescription description
     */
    public MatchCriterionImpl(
            MatchAnalysisKind analysisKind, String criterionDescription) {
        this.analysisKind = analysisKind;
        this.criterionDescription = criterionDescription;
        // A new criterion is unmatched with an empty description until setMatchStatus is called.
        this.matchStatus = MatchStatus.NOT_MATCHED;
        this.description = "";
    }

    @Override
    public MatchAnalysisKind getAnalysisKind() {
        return this.analysisKind;
    }

    @Override
    public MatchStatus getMatchStatus() {
        return this.matchStatus;
    }

    @Override
    public void setMatchStatus(MatchStatus matchStatus, String description) {
        // Both values are replaced together, and no change event is fired.
        this.matchStatus = matchStatus;
        this.description = description;
    }

    @Override
    public String getCriterionDescription() {
        return this.criterionDescription;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
