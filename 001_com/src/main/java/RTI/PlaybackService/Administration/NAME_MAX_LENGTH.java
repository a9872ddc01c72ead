/*
 * Length bound 255, the same value the name-string type codes write out as a literal.
 */
package RTI.PlaybackService.Administration;

public class NAME_MAX_LENGTH {   
    public static final int VALUE = 255; 
}
