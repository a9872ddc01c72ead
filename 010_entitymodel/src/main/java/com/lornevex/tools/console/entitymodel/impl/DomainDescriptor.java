package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.List;

import org.apache.log4j.Logger;
import org.osgi.service.prefs.Preferences;

/**
 *      Descriptor that defines unique combinations of domain id and QoS.
 */
@Deprecated
public class DomainDescriptor {
    /**
     *      Logger.
     */
    private static final Logger logger =
            Logger.getLogger(DomainDescriptor.class);

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /**
     *      The name of the preference node that stores the number of
     *      descriptors.
     */
    public static final String COUNT_NODE_NAME = "count";

    /**
     *      The name of the preference node that stores the domain ID value.
     */
    public static final String DOMAIN_ID_NODE_NAME = "domainId";

    /**
     *      The name of the preference node that stores the QoS library
     *      associated with this descriptor.
     */
    public static final String QOS_LIBRARY_NODE_NAME = "qosLibrary";

    /**
     *      The name of the preference node that stores the QoS profile
     *      associated with this descriptor.
     */
    public static final String QOS_PROFILE_NODE_NAME = "qosProfile";

    // -----------------------------------------------------------------------
    // Private Fields
    // -----------------------------------------------------------------------

    /**
     *      A domain ID value. This value cannot change.
     */
    private final int domainId;

    /**
     *      A QoS library associated with the domain descriptor.
     */
    private String qosLibrary;

    /**
     *      A QoS profile associated with the domain descriptor.
     */
    private String qosProfile;

    // -----------------------------------------------------------------------
    // Construction
    // -----------------------------------------------------------------------

    /**
     *      Creates a new domain descriptor using the provided values.
     *
     *  @param domainId
     *      The domain ID. Must be greater than or equal to zero.
     *  @param qosLibrary
     *      The QoS library to be used with the descriptor. Must not be
     *      <i>null</i> (even if it is an empty string).
     *  @param qosProfile
     *      The QoS profile to be used with the descriptor. Must not be
     *      <i>null</i> (even if it is an empty string).
     */
    public DomainDescriptor(final int domainId,
            final String qosLibrary,
            final String qosProfile) {
        // These checks run only with assertions enabled. Without them, null or negative values are
        // stored as given.
        assert qosLibrary != null;
        assert qosProfile != null;
        assert domainId >= 0;

        this.domainId = domainId;
        this.qosLibrary = qosLibrary;
        this.qosProfile = qosProfile;
    }

    /**
     *      Creates a new domain descriptor using the values found in the
     *      provided {@link DdsDomainParticipantWrapper}.
     *
     *  @param domainWrapper
     *      The domain participant wrapper providing the domain ID, QoS library
     *      and QoS profile. Must not be <i>null</i>.
     */
    public DomainDescriptor(final DdsDomainParticipantWrapper domainWrapper) {
        this(domainWrapper.getDdsDomain().getDomainId(),
                domainWrapper.getQosLibrary(),
                domainWrapper.getQosProfile());
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /**
     *      Get the QoS library for this descriptor.
     *
     *  @return A QoS library.
     */
    public String getQosLibrary() {
        return qosLibrary;
    }

    /**
     *      Set the QoS library for this descriptor.
     *
     *  @param qosLibrary
     *      A QoS library. Cannot be <i>null</i>.
     */
    public void setQosLibrary(final String qosLibrary) {
        // This setter rejects null, but setQosProfile() does not check its argument.
        if (qosLibrary == null) {
            throw new IllegalArgumentException(
                    "Qos library cannot be null");
        }

        this.qosLibrary = qosLibrary;
    }

    /**
     *      Get the QoS profile for this descriptor.
     *
     *  @return A QoS profile. Can be empty but never <i>null</i>.
     */
    public String getQosProfile() {
        // A null profile, which setQosProfile(null) can store, fails here on read rather than on
        // write.
        if (qosProfile == null) {
            throw new IllegalArgumentException(
                    "Qos profile cannot be null");
        }
        return qosProfile;
    }

    /**
     *      Set the QoS profile for this descriptor.
     *
     *  @param qosProfile
     *      A QoS profile.
     */
    public void setQosProfile(final String qosProfile) {
        this.qosProfile = qosProfile;
    }

    /**
     *      Get the ID for this descriptor.
     *
     *  @return The ID for this descriptor.
     */
    public int getDomainId() {
        return domainId;
    }

    /**
     * This writes the count first, then one child node per descriptor, named "0" to "count-1" in
     * list order. Nodes left from a longer earlier list are not removed; restore() ignores them
     * because it reads only up to count.
     */
    public static void store(final Preferences preferences,
            final List<DomainDescriptor> descriptors) {
        // Store how many domain descriptors there are.
        preferences.putInt(COUNT_NODE_NAME,
                descriptors.size());

        // Store each domain descriptor.
        Preferences descriptorPreferenceNode;
        int i = 0;
        for (final DomainDescriptor descriptor : descriptors) {
            descriptorPreferenceNode = preferences.node(String.valueOf(i++));
            descriptorPreferenceNode.putInt(DomainDescriptor.DOMAIN_ID_NODE_NAME,
                    descriptor.getDomainId());
            descriptorPreferenceNode.put(DomainDescriptor.QOS_LIBRARY_NODE_NAME,
                    descriptor.getQosLibrary());
            // A null profile throws here, after the count and any earlier nodes have already been
            // written.
            descriptorPreferenceNode.put(DomainDescriptor.QOS_PROFILE_NODE_NAME,
                    descriptor.getQosProfile());
        }
    }

    /**
     * This returns false only when no count is stored. Restored descriptors are appended to the
     * given list without clearing it.
     */
    public static boolean restore(final Preferences preferences,
            final List<DomainDescriptor> descriptors) {
        final int count = preferences.getInt(COUNT_NODE_NAME, -1);
        if (count == -1) {
            // This means that there was no saved domain descriptors.
            return false;
        }

        // Restore the domain descriptors.
        Preferences descriptorPreferenceNode;
        int domainId;
        String qosLibrary;
        String qosProfile;
        // An incomplete entry is logged and skipped, so the list can gain fewer than count
        // descriptors.
        for (int i = 0; i < count; i++) {
            descriptorPreferenceNode = preferences.node(
                    String.valueOf(i));
            domainId = descriptorPreferenceNode.getInt(
                    DOMAIN_ID_NODE_NAME, -1);
            // -1 is the default for a missing key, so a stored -1 is treated as missing too.
            if (domainId == -1) {
                logger.error("No domain id found at position " + i	+
                        " while attempting to restore domain descriptors.");
                continue;
            }

            qosLibrary = descriptorPreferenceNode.get(
                    QOS_LIBRARY_NODE_NAME, null);
            if (qosLibrary == null) {
                logger.error("No QoS library found at position " + i +
                        " while attempting to restore domain descriptors.");
                continue;
            }

            qosProfile = descriptorPreferenceNode.get(
                    QOS_PROFILE_NODE_NAME, null);
            if (qosProfile == null) {
                logger.error("No QoS profile found at position " + i +
                        " while attempting to restore domain descriptors.");
                continue;
            }

            descriptors.add(
                    new DomainDescriptor(
                            domainId,
                            qosLibrary,
                            qosProfile));
        }

        return true;
    }

    // -----------------------------------------------------------------------
    // Methods Overriding Superclass Methods
    // -----------------------------------------------------------------------

    @Override
    public int hashCode() {
        // The hash covers the same three fields as equals(). Because library and profile are
        // mutable, changing a descriptor while it sits in a hash-based collection makes it
        // unfindable. With all-null strings and domain 0: 31, then 961, then 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + domainId;
        result = prime * result + ((qosLibrary == null) ? 0 : qosLibrary.hashCode());
        result = prime * result + ((qosProfile == null) ? 0 : qosProfile.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof rather than a class comparison lets subclass instances compare equal.
        if (!(obj instanceof DomainDescriptor)) {
            return false;
        }
        final DomainDescriptor other = (DomainDescriptor) obj;
        if (domainId != other.domainId) {
            return false;
        }
        if (qosLibrary == null) {
            if (other.qosLibrary != null) {
                return false;
            }
        } else if (!qosLibrary.equals(other.qosLibrary)) {
            return false;
        }
        if (qosProfile == null) {
            if (other.qosProfile != null) {
                return false;
            }
        } else if (!qosProfile.equals(other.qosProfile)) {
            return false;
        }
        return true;
    }

    @Override
    public String
    toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DomainDescriptor [domainId=");
        builder.append(domainId);
        builder.append(", qosLibrary=");
        builder.append(qosLibrary);
        builder.append(", qosProfile=");
        builder.append(qosProfile);
        builder.append("]");
        return builder.toString();
    }
}
