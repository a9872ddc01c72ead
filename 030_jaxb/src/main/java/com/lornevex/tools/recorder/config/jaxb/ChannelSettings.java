/*
 * Describes one channel: a required multicast settings sequence, an optional filter expression
 * string and an optional priority; ChannelSettingsSeq keeps a list of these.
 */
package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "channelSettings", propOrder = {

})
public class ChannelSettings {

    // required = true marks the element mandatory in the schema, but without validation JAXB can
    // still leave this null.
    @XmlElement(name = "multicast_settings", required = true)
    protected TransportMulticastSettingsSeq multicastSettings;
    @XmlElement(name = "filter_expression")
    protected String filterExpression;
    // Unnamed, so the element is priority; no schema type restricts it, so negative values can be
    // stored.
    protected BigInteger priority;

    public TransportMulticastSettingsSeq getMulticastSettings() {
        return multicastSettings;
    }

    public void setMulticastSettings(TransportMulticastSettingsSeq value) {
        this.multicastSettings = value;
    }

    public String getFilterExpression() {
        return filterExpression;
    }

    public void setFilterExpression(String value) {
        this.filterExpression = value;
    }

    public BigInteger getPriority() {
        return priority;
    }

    public void setPriority(BigInteger value) {
        this.priority = value;
    }

}
