/*
 * Converts a NameValuePair to a name element and a value element and back, matching children by
 * name when reading.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.seclog;

import com.lornevex.DDSSecurity.NameValuePair;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NameValuePairConverter implements Converter {
    
    public static final String NAME_ELEMENT = "name";
    public static final String VALUE_ELEMENT = "value";
    
    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(NameValuePair.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        NameValuePair nameValuePair = (NameValuePair)source;
        
        writer.startNode(NAME_ELEMENT);
        // The name goes through the context, so the converter registered for its type writes the
        // element body. The value is written directly as text.
        context.convertAnother(nameValuePair.name);
        writer.endNode();
        
        writer.startNode(VALUE_ELEMENT);
        writer.setValue(nameValuePair.value);
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        NameValuePair nameValuePair = new NameValuePair();
        
        // Accepts the two children in either order. Unknown children are skipped, and a missing
        // child leaves its field as a new NameValuePair has it.
        while (reader.hasMoreChildren()) {
            reader.moveDown(); 
            
            switch (reader.getNodeName()) {
            case NAME_ELEMENT: nameValuePair.name = reader.getValue(); break;
            case VALUE_ELEMENT: nameValuePair.value = reader.getValue(); break;
            }
            
            reader.moveUp();
        }
        
        return nameValuePair;
    }
}
