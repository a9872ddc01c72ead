/*
 * Maps numeric logger verbosity levels to named levels, and maps descriptions back to levels.
 * Named levels rise in steps of 100 from Silent at 0 to Trace at 800. Unknown holds
 * Integer.MIN_VALUE and is the result for any negative number.
 */
package com.lornevex.tools.console.entitymodel;

public enum DistributedLoggerLevel {
    UNKNOWN_LEVEL("Unknown", Integer.MIN_VALUE), 
    SILENT_LEVEL("Silent", 0), 
    FATAL_LEVEL("Fatal", 100), 
    SEVERE_LEVEL("Severe", 200), 
    ERROR_LEVEL("Error", 300), 
    WARNING_LEVEL("Warning", 400), 
    NOTICE_LEVEL("Notice", 500), 
    INFO_LEVEL("Info", 600), 
    DEBUG_LEVEL("Debug", 700), 
    TRACE_LEVEL("Trace", 800);

    private final String description;
    private final int level;

    private DistributedLoggerLevel(String description, int level) {
        this.description = description;
        this.level = level;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the description, so text shown to a user can be turned back into a level with
     * enumFromDescription.
     */
    public String toString() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Picks the highest named level not above the given number, rounding down between steps. For
     * example, 450 gives Warning, 9000 gives Trace, and -1 gives Unknown.
     */
    public static DistributedLoggerLevel enumForLevel(int level) {
        DistributedLoggerLevel levelEnum = UNKNOWN_LEVEL;
        if (level >= TRACE_LEVEL.getLevel()) {
            levelEnum = TRACE_LEVEL;
        } else if (level >= DEBUG_LEVEL.getLevel()) {
            levelEnum = DEBUG_LEVEL;
        } else if (level >= INFO_LEVEL.getLevel()) {
            levelEnum = INFO_LEVEL;
        } else if (level >= NOTICE_LEVEL.getLevel()) {
            levelEnum = NOTICE_LEVEL;
        } else if (level >= WARNING_LEVEL.getLevel()) {
            levelEnum = WARNING_LEVEL;
        } else if (level >= ERROR_LEVEL.getLevel()) {
            levelEnum = ERROR_LEVEL;
        } else if (level >= SEVERE_LEVEL.getLevel()) {
            levelEnum = SEVERE_LEVEL;
        } else if (level >= FATAL_LEVEL.getLevel()) {
            levelEnum = FATAL_LEVEL;
        } else if (level >= SILENT_LEVEL.getLevel()) {
            levelEnum = SILENT_LEVEL;
        }

        return levelEnum;
    }

    /**
     * Matches the exact, case-sensitive description. It returns null, not UNKNOWN_LEVEL, when
     * nothing matches or the description is null; "Unknown" itself returns UNKNOWN_LEVEL.
     */
    public static DistributedLoggerLevel enumFromDescription(String description) {
        DistributedLoggerLevel level = null;
        // Loop through all the enumeration values.  Look for a description match.
        for (DistributedLoggerLevel potentialMatch : values()) {
            if (potentialMatch.getDescription().equals(description)) {
		level = potentialMatch;
            	break;
	    }
        }
        
        return level;
    }
}
