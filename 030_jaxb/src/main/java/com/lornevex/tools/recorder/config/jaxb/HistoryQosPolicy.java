package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for historyQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "historyQosPolicy", propOrder = {

})
public class HistoryQosPolicy {

    // The defaultValue applies only when the element is present but empty; if the element is
    // absent the field stays null, so callers supply their own fallback.
    @XmlElement(defaultValue = "KEEP_LAST_HISTORY_QOS")
    @XmlSchemaType(name = "string")
    protected HistoryKind kind;
    // Schema type positiveInteger means 1 or more, but without schema validation a zero or
    // negative depth can still load.
    @XmlElement(defaultValue = "1")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger depth;
    // As with kind, the default fills an empty element only; an absent one leaves null.
    @XmlElement(defaultValue = "NONE_REFILTER_QOS")
    @XmlSchemaType(name = "string")
    protected RefilterKind refilter;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link HistoryKind }
     *     
     */
    public HistoryKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link HistoryKind }
     *     
     */
    public void setKind(HistoryKind value) {
        this.kind = value;
    }

    /**
     * Gets the value of the depth property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDepth() {
        return depth;
    }

    /**
     * Sets the value of the depth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDepth(BigInteger value) {
        this.depth = value;
    }

    /**
     * Gets the value of the refilter property.
     * 
     * @return
     *     possible object is
     *     {@link RefilterKind }
     *     
     */
    public RefilterKind getRefilter() {
        return refilter;
    }

    /**
     * Sets the value of the refilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link RefilterKind }
     *     
     */
    public void setRefilter(RefilterKind value) {
        this.refilter = value;
    }

}
