/*
 * Binds the distributed logger settings element: filter level, enabled flag, echo and
 * infrastructure-message switches, thread settings and queue size, each held in a field that JAXB
 * fills directly. The empty propOrder lets the child elements come in any order. Only enabled is a
 * primitive; every other property stays null when its element is absent.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributedLoggerType", propOrder = {

})
public class DistributedLoggerType {

    // The string schema type makes the level appear in the XML as the plain text of a
    // FilterLevelType constant.
    @XmlElement(name = "filter_level")
    @XmlSchemaType(name = "string")
    protected FilterLevelType filterLevel;
    // No XmlElement is given, so the element takes the field name enabled; being primitive, it
    // stays false rather than null when absent.
    protected boolean enabled;
    @XmlElement(name = "echo_to_stdout")
    protected Boolean echoToStdout;
    @XmlElement(name = "log_infrastructure_messages")
    protected Boolean logInfrastructureMessages;
    // The element name comes from the field name, thread.
    protected ThreadSettings thread;
    // The positiveInteger rule is not enforced here; the setter stores zero, negatives or null as
    // given.
    @XmlElement(name = "queue_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger queueSize;

    public FilterLevelType getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(FilterLevelType value) {
        this.filterLevel = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public Boolean isEchoToStdout() {
        return echoToStdout;
    }

    public void setEchoToStdout(Boolean value) {
        this.echoToStdout = value;
    }

    public Boolean isLogInfrastructureMessages() {
        return logInfrastructureMessages;
    }

    public void setLogInfrastructureMessages(Boolean value) {
        this.logInfrastructureMessages = value;
    }

    public ThreadSettings getThread() {
        return thread;
    }

    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    public BigInteger getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(BigInteger value) {
        this.queueSize = value;
    }

}
