/*
 * A fixed type consistency criterion that holds how the types were compared, plus text for the
 * offered and requested types. All values are set at construction and never change. The
 * description is rebuilt on each call from the comparison kind.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;

public class TypeConsistencyMatchCriterionImpl extends MatchCriterionImpl implements TypeConsistencyMatchCriterion {
    protected final ComparisonKind comparisonKind;
    /**
     * Plain text that is returned as is for the offered and requested values, with no parsing.
     */
    protected final String offeredTypeDescription, requestTypeDescription;

    public TypeConsistencyMatchCriterionImpl(ComparisonKind comparisonKind, String offeredTypeDescription, String requestTypeDescription) {
        super(MatchAnalysisKind.TYPE_CONSISTENCY, "Type consistency");

        this.comparisonKind = comparisonKind;
        this.offeredTypeDescription = offeredTypeDescription;
        this.requestTypeDescription = requestTypeDescription;
    }

    @Override
    public ComparisonKind getComparisonKind() {
        return this.comparisonKind;
    }

    @Override
    public String getDescription() {
        // Needs a non-null comparisonKind, because its description is fetched on every call.
        return "Types compared using: " + getComparisonKind().getDescription();
    }

    @Override
    public String getOfferedValue() {
        // Declared to return String, narrowing the return type, while getRequestedValue keeps
        // Object even though it returns the same kind of field.
        return this.offeredTypeDescription;
    }

    @Override
    public Object getRequestedValue() {
        return this.requestTypeDescription;
    }
}
