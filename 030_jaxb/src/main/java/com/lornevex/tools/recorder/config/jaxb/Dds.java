package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the root element dds of a recorder configuration file.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "recorderOrQosLibrary"
})
@XmlRootElement(name = "dds")
public class Dds {

    // Recorders and QoS libraries share one list, so their document order is kept. The element
    // name picks the Java type when reading, and the entry's class picks the name when writing.
    @XmlElements({
        @XmlElement(name = "recorder", type = Recorder.class),
        @XmlElement(name = "qos_library", type = QosLibrary.class)
    })
    protected List<Object> recorderOrQosLibrary;

    /**
     * Gets the value of the recorderOrQosLibrary property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Recorder }
     * {@link QosLibrary }
     * 
     * 
     */
    public List<Object> getRecorderOrQosLibrary() {
        if (recorderOrQosLibrary == null) {
            recorderOrQosLibrary = new ArrayList<Object>();
        }
        return this.recorderOrQosLibrary;
    }

}
