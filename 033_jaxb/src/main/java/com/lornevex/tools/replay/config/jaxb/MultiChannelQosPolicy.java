package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for multiChannelQosPolicy complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="multiChannelQosPolicy"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;all&gt;
 * 				&lt;element name="channels" type="{}channelSettingsSeq" minOccurs="0"/&gt;
 * 				&lt;element name="filter_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * 			&lt;/all&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * 
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multiChannelQosPolicy", propOrder = {

})
public class MultiChannelQosPolicy {

	// Both fields are optional under the all group; null means the element was absent and is then
	// omitted on output.
	protected ChannelSettingsSeq channels;
	// The XML name uses an underscore, so the Java name differs from the element name.
	@XmlElement(name = "filter_name")
	protected String filterName;
	/**
	 * Gets the value of the channels property.
	 * 
	 * @return possible object is {@link ChannelSettingsSeq }
	 * 
	 */
	public ChannelSettingsSeq getChannels() {
		return channels;
	}
	/**
	 * Sets the value of the channels property.
	 * 
	 * @param value
	 *            allowed object is {@link ChannelSettingsSeq }
	 * 
	 */
	public void setChannels(ChannelSettingsSeq value) {
		this.channels = value;
	}
	/**
	 * Gets the value of the filterName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilterName() {
		return filterName;
	}
	/**
	 * Sets the value of the filterName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFilterName(String value) {
		this.filterName = value;
	}
}
