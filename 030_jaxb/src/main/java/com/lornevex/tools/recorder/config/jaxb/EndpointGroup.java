package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 An endpoint group specifies the 'role' of a DataWriter or
 *                 DataReader in a group.
 *             
 * 
 * <p>Java class for endpointGroup complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointGroup", propOrder = {
    "roleName",
    "quorumCount"
})
public class EndpointGroup {

    // A non-empty propOrder makes this an xs:sequence, so role_name must come before quorum_count.
    @XmlElement(name = "role_name")
    protected String roleName;
    // Kept as a string, so the count is not parsed or range-checked here.
    @XmlElement(name = "quorum_count")
    protected String quorumCount;

    /**
     * Gets the value of the roleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Sets the value of the roleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoleName(String value) {
        this.roleName = value;
    }

    /**
     * Gets the value of the quorumCount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQuorumCount() {
        // Raw text or null.
        return quorumCount;
    }

    /**
     * Sets the value of the quorumCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQuorumCount(String value) {
        this.quorumCount = value;
    }

}
