package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ownershipStrengthQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ownershipStrengthQosPolicy", propOrder = {

})
public class OwnershipStrengthQosPolicy {

    // The strength is kept as text, so symbolic values survive a read and write.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

}
