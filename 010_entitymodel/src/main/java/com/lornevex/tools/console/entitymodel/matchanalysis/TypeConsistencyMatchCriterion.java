package com.lornevex.tools.console.entitymodel.matchanalysis;

/**
 * The offered value is always a String, while the requested value may be any Object.
 */
public interface TypeConsistencyMatchCriterion extends MatchCriterion {
    
    /**
     * @return the offered value.
     */
    String getOfferedValue();
    
    /**
     * @return the requested value.
     */
    Object getRequestedValue();
    
    /**
     * @return the kind of comparison used to determine if the two endpoints are type consistent.
     */
    ComparisonKind getComparisonKind();
    
    /**
     * Names how type consistency was decided, and getDescription gives readable text for display.
     */
    public enum ComparisonKind {
        
        TYPE_NAME("type name comparison"),
        TYPE_CODE_EQUALITY("TypeCode equality comparison"),
        TYPE_OBJECT_EQUIVALENT("TypeObject equivalence comparison"),
        TYPE_OBJECT_ASSIGNABLE("TypeObject assignable comparison");
        
        private final String description;
        
        ComparisonKind(String description) {
            this.description = description;
        }
        
        public String getDescription() {
            return this.description;
        }
    }
}
