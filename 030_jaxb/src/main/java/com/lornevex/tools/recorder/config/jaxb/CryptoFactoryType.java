/*
 * Names a dynamic library and its create and delete functions as three required strings; the empty
 * propOrder lets them appear in any order.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoFactoryType", propOrder = {

})
public class CryptoFactoryType {

    // required = true only shapes the schema; unmarshalling without validation can leave any of
    // the three null, so readers must check each one.
    @XmlElement(name = "dynamic_library", required = true)
    protected String dynamicLibrary;
    @XmlElement(name = "create_function", required = true)
    protected String createFunction;
    @XmlElement(name = "delete_function", required = true)
    protected String deleteFunction;

    public String getDynamicLibrary() {
        return dynamicLibrary;
    }

    public void setDynamicLibrary(String value) {
        this.dynamicLibrary = value;
    }

    public String getCreateFunction() {
        return createFunction;
    }

    public void setCreateFunction(String value) {
        this.createFunction = value;
    }

    public String getDeleteFunction() {
        return deleteFunction;
    }

    public void setDeleteFunction(String value) {
        this.deleteFunction = value;
    }

}
