/*
 * Holds an entity's name and role name, each wrapped in a JAXBElement and both optional.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "entityNameQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityNameQosPolicy", propOrder = {
    
})
public class EntityNameQosPolicy {

    // The JAXBElement keeps the element's qualified name and a nil flag alongside its text, so a
    // null field (element absent) is told apart from an element present but nil; call getValue()
    // to read the string.
    @XmlElementRef(name = "name", type = JAXBElement.class, required = false)
    protected JAXBElement<String> name;
    @XmlElementRef(name = "role_name", type = JAXBElement.class, required = false)
    protected JAXBElement<String> roleName;

    public JAXBElement<String> getName() {
        return name;
    }

    public void setName(JAXBElement<String> value) {
        this.name = value;
    }

    public JAXBElement<String> getRoleName() {
        return roleName;
    }

    public void setRoleName(JAXBElement<String> value) {
        this.roleName = value;
    }

}
