/*
 * Describes one channel by its multicast settings, an optional filter expression and an optional
 * priority, read in any order.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "channelSettings", propOrder = {})
public class ChannelSettings {

    // Required in the schema, but it is held as a single sequence object that is null if the
    // element was missing.
    @XmlElement(name = "multicast_settings", required = true)
    protected TransportMulticastSettingsSeq multicastSettings;
    @XmlElement(name = "filter_expression")
    protected String filterExpression;
    // Priority has no element annotation or schema type, so it binds from an element named
    // priority and accepts any integer sign.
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
