/*
 * Holds the console's security settings as preferences in the instance scope and turns them into
 * participant QoS properties. The constructor registers each preference and then loads stored
 * values. For a participant on a matching domain, applyPreferences walks the registered list. It
 * sets each non-empty value as a property keyed by the preference name and removes the property
 * when the value is empty. rejoinRequired tells whether the dirty preferences can be changed on a
 * live participant. The enableSecurity switch turns both validation and application off as a
 * whole.
 */
package com.lornevex.tools.console.entitymodel.security;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.PropertyQosPolicyMutability;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.tools.console.utils.PropertyValueHolder;
import com.lornevex.tools.console.utils.preferences.BooleanPreference;
import com.lornevex.tools.console.utils.preferences.EnumeratedPreference;
import com.lornevex.tools.console.utils.preferences.FilePreference;
import com.lornevex.tools.console.utils.preferences.IntPreference;
import com.lornevex.tools.console.utils.preferences.PasswordPreferenceNonPersisted;
import com.lornevex.tools.console.utils.preferences.Preference;
import com.lornevex.tools.console.utils.preferences.Preferences;
import com.lornevex.tools.console.utils.preferences.StringPreference;
import com.lornevex.tools.dds.utils.SecurityProperty;
import com.lornevex.tools.console.utils.preferences.DomainFilterPreference;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class SecurityPreferences extends Preferences {

	private static final Logger logger = Logger.getLogger(SecurityPreferences.class);
	
	/**
	 * rejoinRequired treats any dirty preference whose name starts with this prefix as needing a
	 * rejoin, without checking mutability.
	 */
	private static final String CUSTOM_PREFERENCE_PREFIX = "admin_console.";

	/**
	 * Defaults to off; while false, isValid passes and applyPreferences writes nothing.
	 */
	private final BooleanPreference enableSecurity = new BooleanPreference(CUSTOM_PREFERENCE_PREFIX + "enable.security", false);
	private final DomainFilterPreference domainFilter;
	
	private final StringPreference loadPlugin;
	private final StringPreference library;
	private final StringPreference createFunction;

	private final EnumeratedPreference keyEstablishmentAlgorithm;
	
	private final FilePreference certificateAuthorityFile;
	private final FilePreference certRevocationListFile;
	private final FilePreference certificateFile;
	private final FilePreference privateKeyFile;
	
	private final FilePreference permissionsAuthorityFile;
	private final FilePreference signedGovernanceFile;
	private final FilePreference signedPermissionsFile;
	
	private final EnumeratedPreference encryptionAlgorithm;
	private final EnumeratedPreference logLevel;
	
	private final PasswordPreferenceNonPersisted password;
	
	private final IntPreference keyRevisionMaxHistoryDepth;
	private final IntPreference expirationAdvanceNoticeDuration;
	
	private final PasswordPreferenceNonPersisted psk;
	
	public SecurityPreferences() {
		super(InstanceScope.INSTANCE, SecurityPreferences.class.getName());
		
		this.addPreference(this.enableSecurity);

		// Defaults to "*"; applyPreferences changes the QoS only for domain ids this filter
		// matches.
		domainFilter = new DomainFilterPreference(CUSTOM_PREFERENCE_PREFIX + "domain.filter", "*");
		this.addPreference(domainFilter);
		
		// Names come from SecurityProperty, so each preference name is also the participant
		// property key that applyPreferences writes.
		loadPlugin = new StringPreference(SecurityProperty.load_plugin.getName(), "com.lornevex.serv.secure");
		this.addPreference(loadPlugin);
		
		library = new StringPreference(SecurityProperty.library.getName(), "nddssecurity");
		this.addPreference(library);
		
		createFunction = new StringPreference(SecurityProperty.create_function.getName(),"RTI_Security_PluginSuite_create");
		this.addPreference(createFunction);
		
		// Defaults to AUTO; on apply, the enum's property value string is written, not its display
		// name.
		keyEstablishmentAlgorithm = new EnumeratedPreference(
				SecurityProperty.key_establishment_algorithm.getName(),
				KeyEstablishmentAlgorithm.AUTO);
		this.addPreference(keyEstablishmentAlgorithm);

		// File preferences default to null. On apply, null or an empty path removes the property,
		// and any other path is written with a file: prefix.
		certificateAuthorityFile = new FilePreference(SecurityProperty.identity_ca.getName(), null);
		addPreference(certificateAuthorityFile);
		
		certRevocationListFile = new FilePreference(SecurityProperty.crl.getName(), null, true);
		addPreference(certRevocationListFile);
		
		certificateFile = new FilePreference(SecurityProperty.identity_certificate.getName(), null);
		addPreference(certificateFile);
		
		privateKeyFile = new FilePreference(SecurityProperty.private_key.getName(), null);
		addPreference(privateKeyFile);
		
		permissionsAuthorityFile = new FilePreference(SecurityProperty.permissions_ca.getName(), null);
		addPreference(permissionsAuthorityFile);
		
		signedGovernanceFile = new FilePreference(SecurityProperty.governance.getName(), null);
		addPreference(signedGovernanceFile);
		
		signedPermissionsFile = new FilePreference(SecurityProperty.permissions.getName(), null);
		addPreference(signedPermissionsFile);
		
		encryptionAlgorithm = new EnumeratedPreference(
				SecurityProperty.encryption_algorithm.getName(),
				EncryptionAlgorithm.AUTO);
		this.addPreference(encryptionAlgorithm);

		password = new PasswordPreferenceNonPersisted(SecurityProperty.password.getName(), false);
		this.addPreference(password);
		
		// The default WARNING is written as "WARNING", because SecurityLogLevels returns the
		// constant name.
		logLevel = new EnumeratedPreference(SecurityProperty.verbosity.getName(), SecurityLogLevels.WARNING);
		this.addPreference(logLevel);
		
		// Defaults to 14, kept between 8 and 1000000, following the same argument order as the
		// next preference.
		keyRevisionMaxHistoryDepth = new IntPreference(SecurityProperty.key_revision_max_history_depth.getName(), 14,8,1000000,true);
		this.addPreference(keyRevisionMaxHistoryDepth);
		
		//default to 3600, and keep between 0 and Integer.MAX_VALUE-1
		expirationAdvanceNoticeDuration = new IntPreference(SecurityProperty.expiration_advance_notice_duration.getName(), 3600,0,Integer.MAX_VALUE-1,false);
		this.addPreference(expirationAdvanceNoticeDuration);
		
		psk = new PasswordPreferenceNonPersisted(SecurityProperty.rtps_psk_secret_passphrase.getName(), false);
		this.addPreference(psk);
		
		// Loading comes after every preference is registered, so each one can take its stored
		// value; a failure is only logged and construction still completes.
		if (!loadValues()) {
			logger.error("Failed to load one or more security preferences from persistent storage.");
		}
	}
	
	public PasswordPreferenceNonPersisted getPsk() {
		return this.psk;
	}

	@Override
	public boolean isValid() {
		// Per-preference checks run in the superclass, and only when security is on.
		if (!this.enableSecurity.getValue()) { //don't validate if the overall security is disabled
			return true;
		}
		return super.isValid();
	}
	
	/**
	 * Returns false only when security is on and validation fails. It returns true otherwise, even
	 * when the domain is filtered out and nothing is written. Changes go into
	 * participantQos.property in place.
	 */
	public boolean applyPreferences(int domainId, DomainParticipantQos participantQos) {
		
		if (!this.enableSecurity.getValue()) { //don't apply anything if the overall security is disabled
			return true;
		}
		
		if(!isValid()) {
			return false;
		}
		
		if (!this.domainFilter.getDomainFilter().matches(domainId)) {
			//this is really a successful application of preferences, don't throw error.
			return true;
		}
		
		String valueAsString;
		// Each registered preference maps to one property named by pref.getName(), and its value
		// decides between setting and removing that property.
		for(Preference pref : this.getPreferences()) {
			Object value = pref.getValue();
			// Reset for each preference, so an empty string at the end means the property is
			// removed.
			valueAsString = "";
			
			//special case, enableSecurity is custom and should not be applied to the participant
			if(pref.equals(enableSecurity)) {
				continue;
			}
			
			//disabled preferences are not applied
			if(!pref.isEnabled()) {
				continue;
			}
			
			
			//take care of the special cases
			if (value instanceof PropertyValueHolder) {
				valueAsString = ((PropertyValueHolder) value).getPropertyValue();
			} else if (pref instanceof FilePreference) {
				//prepend file:
				if(value == null) {
					valueAsString = "";
				} else {
					// A path certs/ca.pem becomes file:certs/ca.pem, while an empty path becomes
					// "" and the property is removed.
					valueAsString = pref.getValue().toString().isEmpty()?"":"file:" + pref.getValue().toString(); //the real property value!
				}
			} else{ //all other cases
				// Every other value uses toString, and null becomes "".
				valueAsString = value==null? "" : pref.getValue().toString();
			}

			if(valueAsString.length()>0) {
				// Setting the property replaces any earlier value of the same name.
				PropertyQosPolicyHelper.assert_property(participantQos.property, pref.getName(), valueAsString, false);
			} else {
				try {
					// Clears a property left by an earlier application, so blanking a setting
					// takes effect on the participant.
					PropertyQosPolicyHelper.remove_property(participantQos.property, pref.getName());
				} catch (RETCODE_PRECONDITION_NOT_MET ex) {
					//the property didn't exist in the first place, not problem
				}
			}
		}
		
		return true;
	}

	/**
	 * Returns true at the first dirty preference that is either a console preference or a property
	 * not mutable on a live participant, and false when nothing dirty qualifies.
	 */
	public boolean rejoinRequired() {
		
		// A default QoS supplies the property policy that the mutability lookup needs.
		DomainParticipantQos qos = new DomainParticipantQos();
		PropertyQosPolicy qosPolicy = qos.property;
		
		for(Preference pref : this.getPreferences()) {
			if(!pref.isDirty()) continue;
			//console preferences are somewhat an exception
			if(pref.getName().startsWith(CUSTOM_PREFERENCE_PREFIX)) return true;
			PropertyQosPolicyMutability mutability = PropertyQosPolicyHelper.get_property_mutability(pref.getName(), qosPolicy);
			// Any mutability other than PROPERTY_QOS_MUTABLE forces a rejoin.
			if(!mutability.equals(PropertyQosPolicyMutability.PROPERTY_QOS_MUTABLE)) return true;
		}
		
		return false;
	}
	
	public BooleanPreference getEnableSecurity() {
		return enableSecurity;
	}

	public DomainFilterPreference getDomainFilter() {
		return domainFilter;
	}

	public StringPreference getLoadPlugin() {
		return loadPlugin;
	}

	public StringPreference getLibrary() {
		return library;
	}

	public StringPreference getCreateFunction() {
		return createFunction;
	}

	public EnumeratedPreference getKeyEstablishmentAlgorithm() {
		return keyEstablishmentAlgorithm;
	}

	public FilePreference getCertificateAuthorityFile() {
		return certificateAuthorityFile;
	}
	
	public FilePreference getCertificationRevocationListFile() {
		return certRevocationListFile;
	}

	public FilePreference getCertificateFile() {
		return certificateFile;
	}

	public FilePreference getPrivateKeyFile() {
		return privateKeyFile;
	}

	public FilePreference getPermissionsAuthorityFile() {
		return permissionsAuthorityFile;
	}

	public FilePreference getSignedGovernanceFile() {
		return signedGovernanceFile;
	}

	public FilePreference getSignedPermissionsFile() {
		return signedPermissionsFile;
	}

	public EnumeratedPreference getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	public EnumeratedPreference getLogLevel() {
		return logLevel;
	}
	
	public PasswordPreferenceNonPersisted getPasswordPreference() {
		return password;
	}
	
	public IntPreference getKeyRevisionMaxHistoryDepth() {
		return keyRevisionMaxHistoryDepth;
	}

	public IntPreference getExpirationAdvanceNoticeDuration() {
		return expirationAdvanceNoticeDuration;
	}
}
