/*
 * Holds a durability setting as a JAXB bean: a kind enum and a direct_communication flag, each
 * null when its element is absent.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "durabilityQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durabilityQosPolicy", propOrder = {
    
})
public class DurabilityQosPolicy {

    // The getter does not fill in the declared VOLATILE_DURABILITY_QOS default: when the field is
    // null, getKind returns null, so callers must choose their own fallback.
    @XmlElement(defaultValue = "VOLATILE_DURABILITY_QOS")
    @XmlSchemaType(name = "string")
    protected DurabilityKind kind;
    @XmlElement(name = "direct_communication")
    protected Boolean directCommunication;

    public DurabilityKind getKind() {
        return kind;
    }

    public void setKind(DurabilityKind value) {
        this.kind = value;
    }

    public Boolean isDirectCommunication() {
        return directCommunication;
    }

    public void setDirectCommunication(Boolean value) {
        this.directCommunication = value;
    }

}
