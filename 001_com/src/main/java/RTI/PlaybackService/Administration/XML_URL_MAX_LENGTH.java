/*
 * Length bound 4096, equal to the literal bound on XmlUrl's content string.
 */
package RTI.PlaybackService.Administration;

public class XML_URL_MAX_LENGTH {   
    public static final int VALUE = 4096; 
}
