/*
 * Groups three disable flags with three ThreadSettings blocks for asynchronous write, asynchronous
 * batching and topic query publication. JAXB fills the fields directly, and the empty propOrder
 * lets the six elements appear in any order. Nothing here links a flag to its thread block, so a
 * thread block can be set while its flag disables that path.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "asynchronousPublisherQosPolicy", propOrder = {

})
public class AsynchronousPublisherQosPolicy {

    // The defaultValue of false applies when JAXB reads an empty element; a missing element leaves
    // the field null.
    @XmlElement(name = "disable_asynchronous_write", defaultValue = "false")
    protected Boolean disableAsynchronousWrite;
    // No name is given, so the XML element takes the field name, thread.
    protected ThreadSettings thread;
    @XmlElement(name = "disable_asynchronous_batch", defaultValue = "false")
    protected Boolean disableAsynchronousBatch;
    @XmlElement(name = "asynchronous_batch_thread")
    protected ThreadSettings asynchronousBatchThread;
    @XmlElement(name = "disable_topic_query_publication", defaultValue = "false")
    protected Boolean disableTopicQueryPublication;
    @XmlElement(name = "topic_query_publication_thread")
    protected ThreadSettings topicQueryPublicationThread;

    // Returns the boxed Boolean as stored, so it can be null, and unboxing it directly may throw
    // NullPointerException.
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
