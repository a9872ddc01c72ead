/*
 * Groups the asynchronous publisher settings. There are three on-off switches, for asynchronous
 * write, asynchronous batch and topic query publication, each with its own thread settings
 * element. Every element is optional and may appear in any order. Getters return the stored values
 * as they are, so a caller must handle null for each field it reads.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "asynchronousPublisherQosPolicy", propOrder = {})
public class AsynchronousPublisherQosPolicy {

    // The defaultValue of false tells JAXB what to use for an empty element. The getter does not
    // apply it, and it returns null when the field was never set.
    @XmlElement(name = "disable_asynchronous_write", defaultValue = "false")
    protected Boolean disableAsynchronousWrite;
    // Without an annotation, this field binds to a child element named thread, which holds the
    // thread settings that go with asynchronous write.
    protected ThreadSettings thread;
    @XmlElement(name = "disable_asynchronous_batch", defaultValue = "false")
    protected Boolean disableAsynchronousBatch;
    @XmlElement(name = "asynchronous_batch_thread")
    protected ThreadSettings asynchronousBatchThread;
    @XmlElement(name = "disable_topic_query_publication", defaultValue = "false")
    protected Boolean disableTopicQueryPublication;
    @XmlElement(name = "topic_query_publication_thread")
    protected ThreadSettings topicQueryPublicationThread;

    // The return type is a boxed Boolean, so unboxing it straight into a boolean throws
    // NullPointerException when the element was absent.
    public Boolean isDisableAsynchronousWrite() {
        return disableAsynchronousWrite;
    }

    public void setDisableAsynchronousWrite(Boolean value) {
        this.disableAsynchronousWrite = value;
    }

    public ThreadSettings getThread() {
        return thread;
    }

    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    public Boolean isDisableAsynchronousBatch() {
        return disableAsynchronousBatch;
    }

    public void setDisableAsynchronousBatch(Boolean value) {
        this.disableAsynchronousBatch = value;
    }

    public ThreadSettings getAsynchronousBatchThread() {
        return asynchronousBatchThread;
    }

    public void setAsynchronousBatchThread(ThreadSettings value) {
        this.asynchronousBatchThread = value;
    }

    public Boolean isDisableTopicQueryPublication() {
        return disableTopicQueryPublication;
    }

    public void setDisableTopicQueryPublication(Boolean value) {
        this.disableTopicQueryPublication = value;
    }

    public ThreadSettings getTopicQueryPublicationThread() {
        return topicQueryPublicationThread;
    }

    public void setTopicQueryPublicationThread(ThreadSettings value) {
        this.topicQueryPublicationThread = value;
    }


}
