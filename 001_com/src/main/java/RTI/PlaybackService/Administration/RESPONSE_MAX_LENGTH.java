/*
 * Holds a single public length bound of 2048.
 */
package RTI.PlaybackService.Administration;

public class RESPONSE_MAX_LENGTH {   
    public static final int VALUE = 2048; 
}
