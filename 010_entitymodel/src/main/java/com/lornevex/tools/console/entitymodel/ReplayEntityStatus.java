/*
 * Parses a player status string into five flags, child topic counts and a current time, and holds
 * the results for the getters. updateFromStatusString overwrites the fields in place and sets
 * valid only once both counts parse. Check isValid before trusting the other values, because
 * fields from an earlier or partly failed parse remain.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.Date;
import java.util.StringTokenizer;

public class ReplayEntityStatus {
    
    /**
     * Starts false and is reset at the start of each parse, so a failed parse leaves it false.
     */
    private boolean valid = false;

    private boolean enabled;
    private boolean started;
    private boolean pending;
    private boolean paused;
    private boolean completed;
    private int childTopicCount;
    private int activeChildTopicCount;
    private Date currentTime;


    /**
     * Expects five flag characters, then whitespace-separated child and active child topic counts,
     * then an optional colon-separated time. For example, "[TFtfF 3 2 x:10:500]" gives enabled and
     * pending true, the other flags false, counts 3 and 2, and a time built from 10 seconds and
     * 500 nanoseconds.
     */
    public void updateFromStatusString(String status) throws Exception
    {
        valid = false;
        status = status.trim();
        
        // The brackets are optional; an empty or blank string throws
        // StringIndexOutOfBoundsException here.
        if( status.charAt(0) == '[' ) {
            status = status.substring(1);
        }
        
        if( status.endsWith("]")) {
            status = status.substring(0,status.length() - 1);
        }
        
        // Flags sit at fixed positions 0 to 4 and are written before any count is parsed, so a
        // later failure leaves them updated; fewer than five characters throws.
        int index = 0;
        enabled   = parseBoolean(status.charAt(index++));
        started   = parseBoolean(status.charAt(index++));
        pending   = parseBoolean(status.charAt(index++));
        paused    = parseBoolean(status.charAt(index++));
        completed = parseBoolean(status.charAt(index++));

        StringTokenizer tokenizer =
                new StringTokenizer(status.substring(index).trim());

        if (tokenizer.hasMoreTokens()) {
            try {
                childTopicCount = Integer.parseInt(tokenizer.nextToken());
            } catch( NumberFormatException nfe ) {
                valid = false;
                // The parse error goes to the caller with valid already false.
                throw nfe;
            }

            if (tokenizer.hasMoreTokens()) {
                try {
                    activeChildTopicCount = Integer.parseInt(tokenizer.nextToken());
                } catch( NumberFormatException nfe ) {
                    valid = false;
                    throw nfe;
                }

            // The time token is optional; when it is absent, currentTime keeps its value from an
            // earlier call.
            if (tokenizer.hasMoreElements()) {
                String currentTimeString = tokenizer.nextToken();

                tokenizer = new StringTokenizer(currentTimeString, ":");

                // Only exactly three colon-separated fields set the time; any other shape is
                // ignored without affecting validity.
                if (tokenizer.countTokens() == 3) {
                    // the first field is skipped
                    tokenizer.nextToken();
                    String secondsString = tokenizer.nextToken();
                    String nanosecondsString = tokenizer.nextToken();

                    try
                    {
                        int seconds = Integer.parseInt(secondsString);
                        int nanoseconds = Integer.parseInt(nanosecondsString);
                        currentTime = TimeUtils.toDate(new Time_t(seconds, nanoseconds));
                    } catch( NumberFormatException nfe ) {
                        valid = false;
                        throw nfe;
                    }
                }
            }

            valid = true;
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
    }


    public boolean isValid() { return valid; }

    public boolean isEnabled() { return enabled; }

    public boolean isStarted() { return started; }

    public boolean isPending() { return pending; }

    public boolean isPaused() { return paused; }

    public boolean isCompleted() { return completed; }

    public int getChildTopicCount() { return childTopicCount; }

    public int getActiveChildTopicCount() { return activeChildTopicCount; }
    
    public Date getCurrentTime() { return currentTime; }
    
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("ReplayEntityStatus : ").append(enabled).append(" : ").append(started).
                append(" : ").append(pending).append(" : ").append(paused).append(" : ").append(completed).
                append(" : ").append(childTopicCount).append(" : ").append(activeChildTopicCount).
                append(" : ").append(currentTime);
        return buffer.toString();
    }
    
    /**
     * Only 'T' or 't' count as true; every other character, including 'F', is false.
     */
    private static boolean parseBoolean(char b) {
        return(b == 'T' || b == 't')?true:false;
    }

}
