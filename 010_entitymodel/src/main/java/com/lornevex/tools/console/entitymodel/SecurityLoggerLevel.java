/*
 * Severity levels for the security logger. Each pairs a display description with a numeric level
 * from 0 for Emergency to 7 for Debug, plus Unknown at Integer.MIN_VALUE; toString returns the
 * description.
 */
package com.lornevex.tools.console.entitymodel;

public enum SecurityLoggerLevel
{

    UNKNOWN_LEVEL("Unknown",Integer.MIN_VALUE),
    EMERGENCY_LEVEL("Emergency",0),
    ALERT_LEVEL("Alert",1),
    CRITICAL_LEVEL("Critical",2),
    ERROR_LEVEL("Error",3),
    WARNING_LEVEL("Warning",4),
    NOTICE_LEVEL("Notice",5),
    INFO_LEVEL("Info",6),
    DEBUG_LEVEL("Debug",7);
    
    private final String description;
    private final int level;
    
    private SecurityLoggerLevel(String description, int level) {
        this.description = description;
        this.level = level;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String toString() {
        return description;
    }
    
    public int getLevel() {
        return level;
    }
    
    /**
     * Checks thresholds from the top down. Any value of 7 or more gives DEBUG_LEVEL (for example,
     * 12 gives Debug), values 0 to 6 map to their own level, and any negative value, including
     * Integer.MIN_VALUE, gives UNKNOWN_LEVEL.
     */
    public static SecurityLoggerLevel enumForLevel(int level) {
        SecurityLoggerLevel levelEnum = UNKNOWN_LEVEL;
        if( level >= 7 ) {
            levelEnum = DEBUG_LEVEL;
        } else if( level >= 6 ) {
            levelEnum = INFO_LEVEL;
        } else if( level >= 5 ) {
            levelEnum = NOTICE_LEVEL;
        } else if( level >= 4 ) {
            levelEnum = WARNING_LEVEL;
        } else if( level >= 3 ) {
            levelEnum = ERROR_LEVEL;
        } else if( level >= 2 ) {
            levelEnum = CRITICAL_LEVEL;
        } else if( level >= 1 ) {
            levelEnum = ALERT_LEVEL;
        } else if( level >= 0 ) {
            levelEnum = EMERGENCY_LEVEL;
        } 
        
        return levelEnum;
    }
    
    /**
     * Exact, case-sensitive match on the description: "Error" gives ERROR_LEVEL, while "error",
     * any unknown text or null gives null.
     */
    public static SecurityLoggerLevel enumFromDescription(String description) {
        SecurityLoggerLevel level = null;
        
        for( SecurityLoggerLevel potentialMatch : values() ) {
            if( potentialMatch.getDescription().equals(description)) {
                level = potentialMatch;
                break;
            }
        }
        
        return level;
    }
     
}
