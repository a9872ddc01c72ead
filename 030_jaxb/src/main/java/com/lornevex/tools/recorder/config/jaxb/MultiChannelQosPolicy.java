package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for multiChannelQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multiChannelQosPolicy", propOrder = {

})
public class MultiChannelQosPolicy {

    // Null when the element is absent; this class does not create an empty sequence by itself.
    protected ChannelSettingsSeq channels;
    // Null when absent; nothing here checks that the name matches a known filter.
    @XmlElement(name = "filter_name")
    protected String filterName;

    /**
     * Gets the value of the channels property.
     * 
     * @return
     *     possible object is
     *     {@link ChannelSettingsSeq }
     *     
     */
    public ChannelSettingsSeq getChannels() {
        return channels;
    }

    /**
     * Sets the value of the channels property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChannelSettingsSeq }
     *     
     */
    public void setChannels(ChannelSettingsSeq value) {
        this.channels = value;
    }

    /**
     * Gets the value of the filterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * Sets the value of the filterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilterName(String value) {
        this.filterName = value;
    }

}
