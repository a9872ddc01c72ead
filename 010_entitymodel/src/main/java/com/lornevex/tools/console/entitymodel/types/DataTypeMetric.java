package com.lornevex.tools.console.entitymodel.types;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.util.Log4jLoggerDevice;

/**
 * This class keeps track of how many data readers/data writers across the network can be
 * matched with a particular data type across three categories: equal types (most exact match),
 * equivalent types, and assignable types (least exact match).
 * 
 * In order to calculate the most relevant data type, an algorithm is used that assigns a weight
 * to each type of match. 
 */
public class DataTypeMetric implements Comparable<DataTypeMetric> {
    private final TypeCode type;

    private int equalTypes;
    private int equivalentTypes;
    private int assignableTypes;

    public DataTypeMetric(TypeCode type) {
        this.type = type;
        
        this.equalTypes = 0;
        this.equivalentTypes = 0;
        this.assignableTypes = 0;
    }

    public int getEqualTypes() {
        return equalTypes;
    }

    public int getAssignableTypes() {
        return assignableTypes;
    }

    public int getEquivalentTypes() {
        return equivalentTypes;
    }
    
    public TypeCode getType() {
        return type;
    }
    
    public int getRelevance() {
        // Weights favour the more exact matches. For example, 2 equal, 1 equivalent and 3
        // assignable matches give 4*2 + 2*1 + 3 = 13.
        return (4 * equalTypes) + (2 * equivalentTypes) + assignableTypes;
    }

    /**
     * Counts a single matching endpoint.
     */
    public void checkType(TypeCode topicType) {
    	checkType(topicType, 1);
    }
    
    public void checkType(TypeCode topicType, int count) {
    	// A null on either side counts as no match and leaves all counters unchanged.
    	if (type == null || topicType == null) {
    		return;
    	}
    	Log4jLoggerDevice logger = Log4jLoggerDevice.getInstance();
    	logger.disableOutput();  // comparisons below may write log errors, which we do not care about
        // The checks run from most to least exact, and the first one that passes wins, so each
        // call adds to exactly one category or to none.
        if (type.equal(topicType)) {
            // We've found a data type that is the same as one that is used in the system.
            equalTypes += count;
            
        } else if (type.equivalent(topicType)) {
            // We've found a data type that is equivalent to a data type used in the system.
            equivalentTypes += count;
            
        } else if (type.assignable(topicType)) {
            // We've found a data type that is assignable to a data type used in the system.
            assignableTypes += count;
        }
        
        logger.enableOutput();
    }
    
    @Override
    public int compareTo(DataTypeMetric other) {
    	// A null other sorts after every non-null metric.
    	if (other == null) {
    		// 'this' is not null implicitly
    		return -1;
    	}
    	
    	// Types are sorted by this order (highest to lowest):
    	// 		1. Relevance (the higher the better)
    	//		2. Equal types (more is better)
    	//		3. Equivalent types (more is better)
    	//		4. Assignable types (more is better)
    	int rel = getRelevance();
    	int oRel = other.getRelevance();
    	// Equal relevance can come from different mixes. For example, one equal match and two
    	// equivalent matches both give 4, and the tie-breakers below rank the first one higher.
    	if (rel == oRel) {
    		if (this.equalTypes == other.equalTypes) {
    			if (this.equivalentTypes == other.equivalentTypes) {
    				// Compare assignment here
    				return Integer.compare(other.assignableTypes, this.assignableTypes);
    			}
    			else {
        			return Integer.compare(other.equivalentTypes, this.equivalentTypes);
    			}
    		}
    		else {
    			return Integer.compare(other.equalTypes, this.equalTypes);
    		}
    	}
    	
    	// The arguments are swapped so that higher relevance sorts first, giving descending order.
    	return Integer.compare(oRel, rel);
    }
}
