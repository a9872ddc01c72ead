/*
 * Converts a PropertyQosPolicy's property list to a value element holding one element child per
 * property, each with name, value and propagate. Marshal can drop system-info properties when the
 * marshalling context carries a true flag under IGNORE_RTI_PROPERTIES_KEY. Unmarshal appends the
 * parsed properties to the instance the caller registered under PropertyQosPolicy.class.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.Property_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PropertyQosPolicyConverter implements Converter {

    public static final String PROPERTY_ELEMENT = "property";
    /**
     * Context key read in marshal; the caller sets it to Boolean.TRUE to filter properties whose
     * names start with "dds.sys_info.".
     */
    public static final String IGNORE_RTI_PROPERTIES_KEY = "ignoreRtiProperties";

    public boolean canConvert(Class clazz) {
        return clazz.equals(PropertyQosPolicy.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        PropertyQosPolicy properties = (PropertyQosPolicy) source;
        // An absent key counts as false, so every property is written by default.
        Boolean ignoreRtiProperties = (Boolean) context.get(PropertyQosPolicyConverter.IGNORE_RTI_PROPERTIES_KEY);
        if (ignoreRtiProperties == null) {
            ignoreRtiProperties = Boolean.FALSE;
        }
        // The value wrapper is always written, even for an empty list, because unmarshal steps
        // into it unconditionally.
        writer.startNode("value");
        for (int i = 0; i < properties.value.size(); i++) {
            Property_t property = (Property_t) properties.value.get(i);

            // skip RTI system properties when asked to
            if (ignoreRtiProperties && property.name.startsWith("dds.sys_info.")) {
                continue;
            }

            writer.startNode("element");

            writer.startNode("name");
            writer.setValue(property.name);
            writer.endNode();

            writer.startNode("value");
            writer.setValue(property.value);
            writer.endNode();

            writer.startNode("propagate");
            writer.setValue(Boolean.toString(property.propagate));
            writer.endNode();

            writer.endNode();
        }
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        PropertyQosPolicy properties = (PropertyQosPolicy) context.get(PropertyQosPolicy.class);

        // Enters the value wrapper. Inside each element the three children are read by position as
        // name, value and propagate, so their order must match marshal.
        reader.moveDown();
        while (reader.hasMoreChildren()) {

            reader.moveDown();

            reader.moveDown();
            String name = reader.getValue();
            reader.moveUp();

            reader.moveDown();
            String value = reader.getValue();
            reader.moveUp();

            reader.moveDown();
            boolean propagate = Boolean.parseBoolean(reader.getValue());
            reader.moveUp();

            // Appends without clearing, so reading twice into the same object duplicates the
            // entries.
            properties.value.add(new Property_t(name, value, propagate));

            reader.moveUp();
        }
        reader.moveUp();

        return properties;
    }

}
