/*
 * Binds a mapping_function element that holds a dll string and a function_name string, both plain
 * text with no loading or lookup done here.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMappingFunction", propOrder = {})
public class TransportMulticastMappingFunction {

	protected String dll;
	// The element name is function_name, while dll keeps the field name as its element name.
	@XmlElement(name = "function_name")
	protected String functionName;

	public String getDll() {
		return dll;
	}

	public void setDll(String value) {
		this.dll = value;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String value) {
		this.functionName = value;
	}

}
