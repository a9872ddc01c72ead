/*
 * Holds two certificate-set preferences, one for allowed and one for rejected certificates, each
 * starting as an empty set, under an instance-scope node named after this class. The constructor
 * registers both with the base class and then loads their stored values, and callers reach the
 * live preference objects through the two getters.
 */
package com.lornevex.tools.console.entitymodel.util.preferences;

import com.lornevex.tools.console.utils.preferences.CertificatePreferences;
import com.lornevex.tools.console.utils.preferences.Preferences;

import java.util.HashSet;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Preferences class for user configurable certificate verifier settings.
 */
public class CerficatePreferences extends Preferences {
	// ===========================================================================
	// Private Static Fields
	// ===========================================================================
	private static final Logger logger = Logger.getLogger(CerficatePreferences.class);
	
	// ===========================================================================
	// Private Preference Fields
	// ===========================================================================
	private final CertificatePreferences allowedCertificates = 
	        new CertificatePreferences("allowedCertificates", new HashSet<>());
    private final CertificatePreferences rejectedCertificates;

	// ===========================================================================
	// Constructors
	// ===========================================================================
	public CerficatePreferences() {
	    
		super(InstanceScope.INSTANCE, CerficatePreferences.class.getName());
		
		// The allowed set is built in its field initializer and the rejected set is built just
		// below, but both are registered before loadValues runs.
		addPreference(this.allowedCertificates);
		this.rejectedCertificates = 
		        new CertificatePreferences("rejectedCertificates", new HashSet<>());
	    addPreference(this.rejectedCertificates);
        
		// A false result is only logged and never thrown, so construction always completes.
		boolean success = loadValues();
		if (!success) {
			// Don't want to break app on failure.
			logger.error("Failed to load preferences from persistent storage.");
		}
	}
	
    // ===========================================================================
	// Public Instance Methods
	// ===========================================================================
	public CertificatePreferences getAllowedCertificates() {
        // Returns the registered preference object itself, so any change made through it acts on
        // this instance.
        return this.allowedCertificates;
    }
	
	public CertificatePreferences getRejectedCertificates() {
        return this.rejectedCertificates;
    }
	// ===========================================================================
}
