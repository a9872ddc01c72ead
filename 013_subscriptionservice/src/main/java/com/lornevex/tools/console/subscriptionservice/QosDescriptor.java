package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.tools.console.utils.QosLibraries;
import com.lornevex.tools.console.utils.QosProfileNotAvailableException;
import com.lornevex.tools.console.utils.QosUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Class that is responsible for abstracting the Qos used when configuring/creating a DDS entity
 * QoS.
 *
 */
public final class QosDescriptor implements Serializable {

    private static final long serialVersionUID = 5633728816113872242L;

    /**
     * Utility method used to determine the currently used default library / profile pair.
     * @return
     *          Returns a pair where the {@link Pair#getLeft()} corresponds to the default QoS library name and the
     *          {@link Pair#getRight()} corresponds to the default QoS profile name
     */
    public static Pair<String, String> getDefaultQosLibraryAndProfile() {
        // Returns a new pair on each call; the constructor calls it twice. These defaults are not
        // checked against the available libraries, unlike names set through
        // setQosLibraryAndProfileName.
        return new ImmutablePair<String, String>("AdminConsole", "DataVisualization");
    }

    /**
     * name of the QoS library being used to configure the relevant DDS entity
     */
    protected String libraryName;

    /**
     * name of the QoS profile being used to configure the relevant DDS entity
     */
    protected String profileName;

    /**
     * name of the topic related to this {@link QosDescriptor}
     */
    protected final String topicName;

    /**
     * name of the content filter used by this {@link QosDescriptor}
     */
    protected String contentFilterName;
    /**
     * filter expression of the content filter used by this {@link QosDescriptor}
     */
    protected String contentFilterExpression;

    /**
     * filter parameters of the content filter used by this {@link QosDescriptor}
     */
    protected final List<String> contentFilterParameters;

    /**
     * {@link DomainParticipantQos} being used to configure the relevant DDS entity
     */
    protected DomainParticipantQos participantQos;

    /**
     * The {@link TopicQos} being used to configure the DDS topic entity.
     * This value is read lazily from the selected QoS profile and cleared
     * whenever the QoS library/profile changes.
     */
    protected TopicQos topicQos;

    /**
     * The {@link SubscriberQos} being used to configure the DDS subscriber entity.
     * This value is read lazily from the selected QoS profile and cleared
     * whenever the QoS library/profile changes.
     */
    protected SubscriberQos subscriberQos;

    /**
     * The {@link DataReaderQos} being used to configure the DDS data reader entity.
     * This value is read lazily from the selected QoS profile and cleared
     * whenever the QoS library/profile changes.
     */
    protected DataReaderQos readerQos;

    /**
     * @param topicName
     *          name of the topic associated with this {@link QosDescriptor}
     */
    public QosDescriptor(String topicName) {

        super();

        // Checked only when assertions are enabled; otherwise a null topic name is stored as
        // given.
        assert topicName != null : "topicName cannot be null";

        this.topicName = topicName;

        this.libraryName = getDefaultQosLibraryAndProfile().getLeft();
        this.profileName = getDefaultQosLibraryAndProfile().getRight();

        this.contentFilterName = null;
        this.contentFilterExpression = null;
        // The list is final but mutable. getContentFilterParameters returns this same list, so
        // callers change the parameters in place.
        this.contentFilterParameters = new ArrayList<String>();

    }

    /**
     * @return
     *          library name of the QoS used by this {@link QosDescriptor}
     */
    public String getQoSLibraryName() {
        return this.libraryName;
    }

    /**
     * @return
     *          profile name of the QoS used by this {@link QosDescriptor}
     */
    public String getQoSProfileName() {
        return this.profileName;
    }


    /**
     * Used to set the library and profile combination to be used to configure this {@link QosDescriptor}
     *
     * @param libraryName
     *          library name to be used by this {@link QosDescriptor}
     * @param profileName
     *          profile name to be used by this {@link QosDescriptor}
     *
     * @throws QosProfileNotAvailableException
     *          thrown if the specified library/profile combination is not available
     */
    public void setQosLibraryAndProfileName(String libraryName, String profileName)
            throws QosProfileNotAvailableException {

        assert libraryName != null : "libraryName cannot be null";
        assert profileName != null : "profileName cannot be null";

        QosLibraries qosLibraries = QosUtils.getCurrentlyAvailableQosLibraries(false);

        // The check runs before any field changes, so on failure the previous library, profile and
        // loaded QoS stay as they were.
        if (!qosLibraries.contains(libraryName, profileName)) {
            throw new QosProfileNotAvailableException(libraryName, profileName);
        }

        this.libraryName = libraryName;
        this.profileName = profileName;

        // Must follow the assignments: the loaded QoS objects were read from the old profile, and
        // without this the lazy getters would keep returning them.
        removeAllQos();

    }

    /**
     * Used when the QoS library/profile of this {@link QosDescriptor} has changed.
     * This method forces all the relevant QoS options to be read again.
     */
    protected void removeAllQos() {

        // Nulling these makes each getter reload from QosUtils on its next call. The topic name
        // and content filter settings are left unchanged.
        this.participantQos = null;
        this.topicQos = null;
        this.subscriberQos = null;
        this.readerQos = null;

    }

    /**
     * @return
     *          name of the content filter used when subscribing to the topic associated with this {@link QosDescriptor}
     */
    public String getContentFilterName() {
        return this.contentFilterName;
    }

    /**
     * @param contentFilterName
     *          name of the content filter used when subscribing to the topic associated with this {@link QosDescriptor}
     */
    public void setContentFilterName(String contentFilterName) {
        this.contentFilterName = contentFilterName;
    }

    /**
     * @return
     *          expression of the content filter used when subscribing to the topic associated with this {@link QosDescriptor}
     */
    public String getContentFilterExpression() {
        return this.contentFilterExpression;
    }

    /**
     * @param contentFilterExpression
     *          expression of the content filter used when subscribing to the topic associated with this {@link QosDescriptor}
     */
    public void setContentFilterExpression(String contentFilterExpression) {
        this.contentFilterExpression = contentFilterExpression;
    }

    /**
     * @return
     *          filter parameters of the content filter used when subscribing to the topic associated with this {@link QosDescriptor}
     */
    public List<String> getContentFilterParameters() {
        return this.contentFilterParameters;
    }


    /**
     * @return
     *          Returns the {@link DomainParticipantQos} being used by this {@link QosDescriptor},
     *          without the DDS system information and license properties.
     *
     * @throws QosProfileNotAvailableException
     *          thrown if this {@link QosDescriptor} was configured to use an unavailable qos profile
     */
    public DomainParticipantQos getDomainParticipantQos() throws QosProfileNotAvailableException {

        // Loaded once per library/profile pair and kept until removeAllQos clears it.
        if (this.participantQos == null) {

            this.participantQos =
                QosUtils.getDomainParticipantQos(getQoSLibraryName(), getQoSProfileName());

        }

        // These run on every call, not just when the QoS is loaded, and act on the kept object
        // itself.
        QosUtils.removeDdsSysInfoProperties(participantQos);
        QosUtils.removeLicenseProperty(participantQos);

        return this.participantQos;
    }


    /**
     * @return
     *          Returns the {@link TopicQos} being used to configure subscriptions
     *          to the topic related to this {@link QosDescriptor}.
     *
     * @throws QosProfileNotAvailableException
     *          thrown if this {@link QosDescriptor} was configured to use an unavailable qos profile
     */
    public TopicQos getTopicQos() throws QosProfileNotAvailableException {

        if (this.topicQos == null) {

            // Topic QoS depends on the topic name as well as the library and profile, and so does
            // the data reader QoS below.
            this.topicQos = QosUtils.getTopicQos(
                getQoSLibraryName(), getQoSProfileName(),
                this.topicName
            );

        }

        return this.topicQos;
    }


    /**
     * @return
     *          Returns the name of the topic that is associated with this {@link QosDescriptor}
     */
    public String getTopicName() {
        return this.topicName;
    }


    /**
     * @return
     *          Returns the {@link SubscriberQos} being used by this {@link QosDescriptor}
     *
     * @throws QosProfileNotAvailableException
     *          thrown if this {@link QosDescriptor} was configured to use an unavailable qos profile
     */
    public SubscriberQos getSubscriberQos() throws QosProfileNotAvailableException {

        if (this.subscriberQos == null) {

            // Subscriber QoS depends only on the library and profile, not on the topic.
            this.subscriberQos = QosUtils.getSubscriberQos(getQoSLibraryName(), getQoSProfileName());

        }

        return this.subscriberQos;
    }


    /**
     * @return
     *          Returns the {@link DataReaderQos} being used by this {@link QosDescriptor}
     *
     * @throws QosProfileNotAvailableException
     *          thrown if this {@link QosDescriptor} was configured to use an unavailable qos profile
     */
    public DataReaderQos getDataReaderQos() throws QosProfileNotAvailableException {

        if (this.readerQos == null) {

            this.readerQos = QosUtils.getDataReaderQos(getQoSLibraryName(), getQoSProfileName(), topicName);

        }

        return this.readerQos;
    }


    /**
     * The lazily loaded QoS fields and the mutable parameter list are hashed, so the hash changes
     * after a getter loads QoS or after the profile changes. Do not rely on a stable hash in sets
     * or maps across those calls.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((contentFilterExpression == null) ? 0
                        : contentFilterExpression.hashCode());
        result = prime
                * result
                + ((contentFilterName == null) ? 0 : contentFilterName
                        .hashCode());
        result = prime
                * result
                + ((contentFilterParameters == null) ? 0
                        : contentFilterParameters.hashCode());
        result = prime * result
                + ((libraryName == null) ? 0 : libraryName.hashCode());
        result = prime * result
                + ((participantQos == null) ? 0 : participantQos.hashCode());
        result = prime * result
                + ((profileName == null) ? 0 : profileName.hashCode());
        result = prime * result
                + ((readerQos == null) ? 0 : readerQos.hashCode());
        result = prime * result
                + ((subscriberQos == null) ? 0 : subscriberQos.hashCode());
        result = prime * result
                + ((topicName == null) ? 0 : topicName.hashCode());
        result = prime * result
                + ((topicQos == null) ? 0 : topicQos.hashCode());
        return result;
    }

    /**
     * The loaded QoS fields take part, so two descriptors with the same names are unequal when
     * only one of them has loaded a given QoS.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof is enough here: the class is final, so obj is exactly a QosDescriptor.
        if (!(obj instanceof QosDescriptor)) {
            return false;
        }
        QosDescriptor other = (QosDescriptor) obj;
        if (contentFilterExpression == null) {
            if (other.contentFilterExpression != null) {
                return false;
            }
        } else if (!contentFilterExpression
                .equals(other.contentFilterExpression)) {
            return false;
        }
        if (contentFilterName == null) {
            if (other.contentFilterName != null) {
                return false;
            }
        } else if (!contentFilterName.equals(other.contentFilterName)) {
            return false;
        }
        if (contentFilterParameters == null) {
            if (other.contentFilterParameters != null) {
                return false;
            }
        } else if (!contentFilterParameters
                .equals(other.contentFilterParameters)) {
            return false;
        }
        if (libraryName == null) {
            if (other.libraryName != null) {
                return false;
            }
        } else if (!libraryName.equals(other.libraryName)) {
            return false;
        }
        if (participantQos == null) {
            if (other.participantQos != null) {
                return false;
            }
        } else if (!participantQos.equals(other.participantQos)) {
            return false;
        }
        if (profileName == null) {
            if (other.profileName != null) {
                return false;
            }
        } else if (!profileName.equals(other.profileName)) {
            return false;
        }
        if (readerQos == null) {
            if (other.readerQos != null) {
                return false;
            }
        } else if (!readerQos.equals(other.readerQos)) {
            return false;
        }
        if (subscriberQos == null) {
            if (other.subscriberQos != null) {
                return false;
            }
        } else if (!subscriberQos.equals(other.subscriberQos)) {
            return false;
        }
        if (topicName == null) {
            if (other.topicName != null) {
                return false;
            }
        } else if (!topicName.equals(other.topicName)) {
            return false;
        }
        if (topicQos == null) {
            if (other.topicQos != null) {
                return false;
            }
        } else if (!topicQos.equals(other.topicQos)) {
            return false;
        }
        return true;
    }

    /**
     * Reading the fields directly loads no QoS; QoS that has not been loaded prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("QosDescriptor2 [libraryName=");
        builder.append(libraryName);
        builder.append(", profileName=");
        builder.append(profileName);
        builder.append(", topicName=");
        builder.append(topicName);
        builder.append(", contentFilterName=");
        builder.append(contentFilterName);
        builder.append(", contentFilterExpression=");
        builder.append(contentFilterExpression);
        builder.append(", contentFilterParameters=");
        builder.append(contentFilterParameters);
        builder.append(", participantQos=");
        builder.append(participantQos);
        builder.append(", topicQos=");
        builder.append(topicQos);
        builder.append(", subscriberQos=");
        builder.append(subscriberQos);
        builder.append(", readerQos=");
        builder.append(readerQos);
        builder.append("]");
        return builder.toString();
    }

}
