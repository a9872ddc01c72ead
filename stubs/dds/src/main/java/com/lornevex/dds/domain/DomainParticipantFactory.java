// Stand-in for the DDS middleware API: the participant factory singleton, its QoS and the QoS
// profiles it reads from XML files.
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.TopicQos;

import java.util.ArrayList;
import java.util.List;

public class DomainParticipantFactory {
    public static final DomainParticipantQos PARTICIPANT_QOS_DEFAULT = new DomainParticipantQos();

    private static DomainParticipantFactory instance;

    /** The singleton, as the middleware names it. */
    public static DomainParticipantFactory TheParticipantFactory = get_instance();

    private final DomainParticipantFactoryQos qos = new DomainParticipantFactoryQos();
    private final List<DomainParticipant> participants = new ArrayList<>();
    private final QosProfiles profiles = new QosProfiles();

    static {
        try {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                DomainParticipantFactory f = instance;
                if (f != null) {
                    for (DomainParticipant p : f.get_participants()) {
                        p.leave();
                    }
                }
            }, "dds-shutdown"));
        } catch (IllegalStateException shutdownInProgress) {
            // first used by another shutdown hook: no participant can be made any more
        }
    }

    private DomainParticipantFactory() {
    }

    public static synchronized DomainParticipantFactory get_instance() {
        if (instance == null) {
            instance = new DomainParticipantFactory();
            TheParticipantFactory = instance;
        }
        return instance;
    }

    /** Drops the singleton; fails while participants still exist. */
    public static synchronized void finalize_instance() {
        if (instance != null) {
            if (!instance.participants.isEmpty()) {
                throw new RETCODE_PRECONDITION_NOT_MET("participants still exist");
            }
            instance = null;
        }
    }

    QosProfiles profiles() {
        synchronized (this) {
            profiles.load(qos.profile);
            return profiles;
        }
    }

    public synchronized void get_qos(DomainParticipantFactoryQos out) {
        Loopback.copyInto(out, Loopback.copy(qos));
    }

    public synchronized void set_qos(DomainParticipantFactoryQos in) {
        Loopback.copyInto(qos, Loopback.copy(in));
        profiles.load(qos.profile);
    }

    public void load_profiles() {
        profiles();
    }

    public synchronized void reload_profiles() {
        profiles.unload();
        profiles.load(qos.profile);
    }

    public synchronized void unload_profiles() {
        profiles.unload();
    }

    /** Replaces the content of library_names with the names of the loaded QoS libraries. */
    public synchronized void get_qos_profile_libraries(StringSeq library_names) {
        library_names.clear();
        library_names.addAll(profiles().libraryNames());
    }

    /** Replaces the content of profile_names with the profile names of the named library. */
    public synchronized void get_qos_profiles(StringSeq profile_names, String library_name) {
        List<String> names = profiles().profileNames(library_name);
        if (names == null) {
            throw new RETCODE_BAD_PARAMETER("unknown QoS library: " + library_name);
        }
        profile_names.clear();
        profile_names.addAll(names);
    }

    public synchronized void set_default_profile(String library_name, String profile_name) {
        profiles().setDefault(library_name, profile_name);
    }

    public synchronized void set_default_library(String library_name) {
        profiles().setDefault(library_name, null);
    }

    // ------------------------------------------------------------------ participants

    public DomainParticipant create_participant(int domainId, DomainParticipantQos qos,
            DomainParticipantListener listener, int mask) {
        DomainParticipantQos q = new DomainParticipantQos();
        if (qos == null || qos == PARTICIPANT_QOS_DEFAULT) {
            get_default_participant_qos(q);
        } else {
            q = qos;
        }
        DomainParticipant p = new DomainParticipant(domainId, q, listener, mask);
        boolean autoenable;
        synchronized (this) {
            participants.add(p);
            autoenable = this.qos.entity_factory.autoenable_created_entities;
        }
        if (autoenable) {
            p.enable();
        }
        return p;
    }

    public DomainParticipant create_participant_with_profile(int domainId, String library_name,
            String profile_name, DomainParticipantListener listener, int mask) {
        DomainParticipantQos q = new DomainParticipantQos();
        get_participant_qos_from_profile(q, library_name, profile_name);
        return create_participant(domainId, q, listener, mask);
    }

    /**
     * delete_participant here does not itself check whether p was created by this factory or still
     * contains entities, whereas the DDS specification has the operation fail with
     * PRECONDITION_NOT_MET in either case.
     */
    public void delete_participant(DomainParticipant p) {
        p.leave();
        synchronized (this) {
            participants.remove(p);
        }
    }

    public synchronized List<DomainParticipant> get_participants() {
        return new ArrayList<>(participants);
    }

    public synchronized DomainParticipant lookup_participant(int domainId) {
        for (DomainParticipant p : participants) {
            if (p.get_domain_id() == domainId) {
                return p;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ QoS from profiles

    public void get_default_participant_qos(DomainParticipantQos out) {
        profiles().fill(out, "participant_qos", null, null, null, false);
    }

    public void get_participant_qos_from_profile(DomainParticipantQos out, String library_name,
            String profile_name) {
        profiles().fill(out, "participant_qos", library_name, profile_name, null, true);
    }

    public void get_topic_qos_from_profile(TopicQos out, String library_name, String profile_name) {
        profiles().fill(out, "topic_qos", library_name, profile_name, null, true);
    }

    public void get_topic_qos_from_profile_w_topic_name(TopicQos out, String library_name, String profile_name,
            String topic_name) {
        profiles().fill(out, "topic_qos", library_name, profile_name, topic_name, true);
    }

    public void get_publisher_qos_from_profile(PublisherQos out, String library_name, String profile_name) {
        profiles().fill(out, "publisher_qos", library_name, profile_name, null, true);
    }

    public void get_subscriber_qos_from_profile(SubscriberQos out, String library_name, String profile_name) {
        profiles().fill(out, "subscriber_qos", library_name, profile_name, null, true);
    }

    public void get_datawriter_qos_from_profile(DataWriterQos out, String library_name, String profile_name) {
        profiles().fill(out, "datawriter_qos", library_name, profile_name, null, true);
    }

    public void get_datawriter_qos_from_profile_w_topic_name(DataWriterQos out, String library_name,
            String profile_name, String topic_name) {
        profiles().fill(out, "datawriter_qos", library_name, profile_name, topic_name, true);
    }

    public void get_datareader_qos_from_profile(DataReaderQos out, String library_name, String profile_name) {
        profiles().fill(out, "datareader_qos", library_name, profile_name, null, true);
    }

    public void get_datareader_qos_from_profile_w_topic_name(DataReaderQos out, String library_name,
            String profile_name, String topic_name) {
        profiles().fill(out, "datareader_qos", library_name, profile_name, topic_name, true);
    }
}
