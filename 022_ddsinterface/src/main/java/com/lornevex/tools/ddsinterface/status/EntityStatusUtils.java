/*
 * Static helpers that pick the more severe of two statuses or states by enum ordinal, plus a debug
 * dump of every status in a per-domain map.
 */
package com.lornevex.tools.ddsinterface.status;

import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EntityStatusUtils
{
    private static final Logger logger = Logger.getLogger(EntityStatusUtils.class);
    
    
    public static EntityStatus getWorst(EntityStatus a, EntityStatus b) {
        // A null argument yields the other one; a tie, or b ranking higher, returns b. Example:
        // WARNING against WARNING returns b, which lets a later calculator's result replace an
        // earlier one of equal rank.
        return a == null && b == null ? null : a == null ? b : b == null ? a : a.state.ordinal() > b.state.ordinal() ? a : b;
    }
    
    
    public static EntityState getWorst(EntityState a, EntityState b) {
        return a == null && b == null ? null : a == null ? b : b == null ? a : a.ordinal() > b.ordinal() ? a : b;
    }
    
    
    //for debugging purposes
    public static void logAll(Map<Integer, Map<BuiltinTopicKey_t, EntityStatus>> allStatuses, Logger targetLogger, Level level) {
        
        for (Integer domainId : allStatuses.keySet()) {
            Map<BuiltinTopicKey_t,EntityStatus> domainEntityStatuses = allStatuses.get(domainId);
            for (EntityStatus currentEntityStatus : domainEntityStatuses.values()) {
                
                targetLogger.log(level, "\n" + currentEntityStatus);
                
                
            }
        }
    }
    
    
}
