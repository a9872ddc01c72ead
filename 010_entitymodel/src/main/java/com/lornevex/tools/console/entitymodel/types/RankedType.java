/*
 * Wraps a TypeInfo with a raw relevance score and a flag for whether it came from an XML file.
 * Calling setHighestRelevance with the top score of a set turns that score into a percentage,
 * which toString shows as a label.
 */
package com.lornevex.tools.console.entitymodel.types;

/**
 * Keeps track of a type and its relevancy to a set of data types.
 */
public class RankedType implements Comparable<RankedType> {
    private final TypeInfo typeInfo;
    private final int relevance;
    private final boolean fromXmlFile;
    private double relevancePercentage;

    public RankedType(TypeInfo typeInfo, int relevance, boolean fromXmlFile) {
        this.typeInfo = typeInfo;
        this.relevance = relevance;
        this.fromXmlFile = fromXmlFile;
        
        this.relevancePercentage = 0;
    }
    
    public void setHighestRelevance(int highestRelevance) {
        // A highest relevance of zero or less leaves the percentage unchanged, which avoids
        // dividing by zero.
        if (highestRelevance > 0) {
            // Relevance 3 against a highest of 4 gives 75.0.
            this.relevancePercentage = 100.0 * this.relevance / highestRelevance;
        }
    }
    
    public double getRelevancePercentage() {
        return relevancePercentage;
    }
    
    public void setRelevancePercentage(double relevancePercentage) {
        this.relevancePercentage = relevancePercentage;
    }
    
    public TypeInfo getTypeInfo() {
        return typeInfo;
    }
    
    public int getRelevance() {
        return relevance;
    }
    
    public boolean isFromXmlFile() {
        return fromXmlFile;
    }
    
    private String getRelevanceRatingDescription() {
        if (this.relevancePercentage >= 100) {
            return " [Best match]";
        }
        
        // Rounds to a whole percent, so 66.67 shows as "67% relevant".
        return " [" + String.format("%.0f", this.relevancePercentage) + "% relevant]";
    }
    
    @Override
    public int compareTo(RankedType other) {
        // Sorts ascending by raw relevance only; the percentage and the XML flag do not affect the
        // order.
        return Integer.compare(this.relevance, other.relevance);
    }

    @Override
    public String toString() {
        return typeInfo.getTypeName() + " " + getRelevanceRatingDescription() + (fromXmlFile ? " (from XML file)" : "");
    }
}
