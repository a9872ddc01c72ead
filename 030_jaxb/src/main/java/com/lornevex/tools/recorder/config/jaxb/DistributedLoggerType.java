package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DistributedLoggerType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributedLoggerType", propOrder = {

})
public class DistributedLoggerType {

    @XmlElement(name = "filter_level")
    @XmlSchemaType(name = "string")
    protected FilterLevelType filterLevel;
    // A primitive boolean with no @XmlElement, so it binds to the element <enabled> under its
    // field name. When the element is absent it defaults to false rather than null, unlike the
    // boxed flags around it.
    protected boolean enabled;
    @XmlElement(name = "echo_to_stdout")
    protected Boolean echoToStdout;
    @XmlElement(name = "log_infrastructure_messages")
    protected Boolean logInfrastructureMessages;
    // Binds to the element <thread>, named after the field because it has no explicit name.
    protected ThreadSettings thread;
    // positiveInteger excludes zero, but only schema validation enforces that. Absent leaves null,
    // and the value is an unbounded BigInteger.
    @XmlElement(name = "queue_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger queueSize;

    /**
     * Gets the value of the filterLevel property.
     * 
     * @return possible object is {@link FilterLevelType }
     * 
     */
    public FilterLevelType getFilterLevel() {
        return filterLevel;
    }

    /**
     * Sets the value of the filterLevel property.
     * 
     * @param value
     *            allowed object is {@link FilterLevelType }
     * 
     */
    public void setFilterLevel(FilterLevelType value) {
        this.filterLevel = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the echoToStdout property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isEchoToStdout() {
        return echoToStdout;
    }

    /**
     * Sets the value of the echoToStdout property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setEchoToStdout(Boolean value) {
        this.echoToStdout = value;
    }

    /**
     * Gets the value of the logInfrastructureMessages property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isLogInfrastructureMessages() {
        return logInfrastructureMessages;
    }

    /**
     * Sets the value of the logInfrastructureMessages property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setLogInfrastructureMessages(Boolean value) {
        this.logInfrastructureMessages = value;
    }

    /**
     * Gets the value of the thread property.
     * 
     * @return possible object is {@link ThreadSettings }
     * 
     */
    public ThreadSettings getThread() {
        return thread;
    }

    /**
     * Sets the value of the thread property.
     * 
     * @param value
     *            allowed object is {@link ThreadSettings }
     * 
     */
    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    /**
     * Gets the value of the queueSize property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getQueueSize() {
        return queueSize;
    }

    /**
     * Sets the value of the queueSize property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setQueueSize(BigInteger value) {
        this.queueSize = value;
    }

}
