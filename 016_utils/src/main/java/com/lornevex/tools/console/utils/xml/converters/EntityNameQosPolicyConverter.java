package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

/**
 * XStream EntityNameQosPolicy converter
 */
public class EntityNameQosPolicyConverter implements Converter {

    private static final Logger logger = Logger.getLogger(EntityNameQosPolicyConverter.class);
    
	public static final String NAME_ELEMENT = "name";
	public static final String ROLE_NAME_ELEMENT = "role_name";
	
	
	public boolean canConvert(Class clazz) {
		return clazz.equals(EntityNameQosPolicy.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		EntityNameQosPolicy name = (EntityNameQosPolicy) source;
		
		// Null fields are left out entirely; unmarshal reads the missing element back as null.
		if (name.name != null) {
    		// Name
    		writer.startNode(NAME_ELEMENT);
    		writer.setValue(String.valueOf(name.name));
    		writer.endNode();
		}
		
		if (name.role_name != null) {
		    // Role Name
		    writer.startNode(ROLE_NAME_ELEMENT);
		    writer.setValue(String.valueOf(name.role_name));
		    writer.endNode();
		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Uses the instance the caller put in the context rather than a new one.
		EntityNameQosPolicy name = (EntityNameQosPolicy) context.get(EntityNameQosPolicy.class);
		
		// Initialize our name fields to null, these are the only fields we will ever
		// be setting in this class.
		name.name = null;
		name.role_name = null;
		
		// This class differs from other converters in that the children elements are all optional.
		// Instead of walking through the elements in an expected sequence, we need to walk through
		// the elements and figure out what we encounter.
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			
			String nodeName = reader.getNodeName();
			// Children may come in any order; if an element repeats, the last value wins. Unknown
			// elements are logged and skipped rather than failing the whole read.
			switch (nodeName) {
			case NAME_ELEMENT:
				name.name = reader.getValue();
				break;
			case ROLE_NAME_ELEMENT:
				name.role_name = reader.getValue();
				break;
			default:
				logger.warn("Element not recognized : " + nodeName);
			}
			
			reader.moveUp();
		}
		
		return name;
	}

}
