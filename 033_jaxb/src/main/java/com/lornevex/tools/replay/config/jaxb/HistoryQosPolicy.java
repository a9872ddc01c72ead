package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für historyQosPolicy complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="historyQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="kind" type="{}historyKind" default="KEEP_LAST_HISTORY_QOS"/>
 *         &lt;element name="depth" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" default="1"/>
 *         &lt;element name="refilter" type="{}refilterKind" default="NONE_REFILTER_QOS"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "historyQosPolicy", propOrder = {})
public class HistoryQosPolicy {

    // In JAXB a defaultValue is applied only when the element is present but empty. An absent
    // element leaves the field null, so callers must supply their own default.
    @XmlElement(defaultValue = "KEEP_LAST_HISTORY_QOS")
    @XmlSchemaType(name = "string")
    protected HistoryKind kind;
    // The schema requires a positive depth, but the setter accepts zero and negatives.
    @XmlElement(defaultValue = "1")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger depth;
    // propOrder is empty because the schema uses xs:all, so the three elements may appear in any
    // order.
    @XmlElement(defaultValue = "NONE_REFILTER_QOS")
    @XmlSchemaType(name = "string")
    protected RefilterKind refilter;

    /**
     * Ruft den Wert der kind-Eigenschaft ab.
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
     * Legt den Wert der kind-Eigenschaft fest.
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
     * Ruft den Wert der depth-Eigenschaft ab.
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
     * Legt den Wert der depth-Eigenschaft fest.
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
     * Ruft den Wert der refilter-Eigenschaft ab.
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
     * Legt den Wert der refilter-Eigenschaft fest.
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
