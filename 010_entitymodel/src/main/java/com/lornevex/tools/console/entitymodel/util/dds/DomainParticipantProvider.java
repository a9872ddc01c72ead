package com.lornevex.tools.console.entitymodel.util.dds;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapperImpl;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.DdsDomainImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shares one domain participant per domain among the subscriptions (or publications) that use it.
 * Each user registers as a referrer; the participant is deleted when its last referrer is removed.
 */
public class DomainParticipantProvider {

    private static final DomainParticipantProvider SUBSCRIPTION_PROVIDER = new DomainParticipantProvider();

    private static final DomainParticipantProvider PUBLICATION_PROVIDER = new DomainParticipantProvider();

    public static DomainParticipantProvider getSubscriptionDomainParticipantProvider() {
        return SUBSCRIPTION_PROVIDER;
    }

    public static DomainParticipantProvider getPublicationDomainParticipantProvider() {
        return PUBLICATION_PROVIDER;
    }

    private final Map<Integer, DdsDomainParticipantWrapper> participants = new HashMap<Integer, DdsDomainParticipantWrapper>();

    private final Map<DdsDomainParticipantWrapper, Set<Object>> referrers = new HashMap<DdsDomainParticipantWrapper, Set<Object>>();

    /**
     * The participant of the domain (created with the given QoS if there is none yet), with the type
     * registered under typeName if it is not yet, and referrer added to its users.
     */
    public synchronized DdsDomainParticipantWrapper findOrMakeDomainParticipant(int domainId,
            DomainParticipantQos participantQos, String topicName, String typeName, TypeCode typeCode,
            DynamicDataTypeSupport typeSupport, Object referrer) {
        DdsDomainParticipantWrapper wrapper = participants.get(domainId);
        if (wrapper == null) {
            DdsDomain ddsDomain = EntityModelManager.getInstance().findDdsDomain(domainId, false);
            wrapper = new DdsDomainParticipantWrapperImpl(ddsDomain != null ? ddsDomain : new DdsDomainImpl(domainId),
                    participantQos, null, false);
            wrapper.createParticipant();
            wrapper.enable();
            participants.put(domainId, wrapper);
            referrers.put(wrapper, new HashSet<Object>());
        }
        if (!wrapper.isTypeNameRegistered(typeName)) {
            wrapper.registerTypeSupport(typeName, typeSupport, null, typeCode);
        }
        referrers.get(wrapper).add(referrer);
        return wrapper;
    }

    /** Removes the referrer; a participant left with no referrer is deleted. */
    public synchronized void removeReferrer(DdsDomainParticipantWrapper wrapper, Object referrer) {
        Set<Object> users = referrers.get(wrapper);
        if (users == null) {
            return;
        }
        users.remove(referrer);
        if (users.isEmpty()) {
            referrers.remove(wrapper);
            participants.values().remove(wrapper);
            wrapper.leave();
        }
    }

    /** Deletes every participant of this provider. */
    public synchronized void dispose() {
        for (DdsDomainParticipantWrapper wrapper : participants.values()) {
            wrapper.leave();
        }
        participants.clear();
        referrers.clear();
    }
}
