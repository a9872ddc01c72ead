/*
 * Converts a Time_t to sec and nanosec child elements holding decimal text, and back into a newly
 * created Time_t.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.seclog;

import com.lornevex.DDSSecurity.Time_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class Time_tConverter implements Converter {
    
    public static final String SEC_ELEMENT = "sec";
    public static final String NANOSEC_ELEMENT = "nanosec";

    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(Time_t.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        Time_t time = (Time_t)source;
        
        writer.startNode(SEC_ELEMENT);
        writer.setValue(String.valueOf(time.sec));
        writer.endNode();
        
        writer.startNode(NANOSEC_ELEMENT);
        writer.setValue(String.valueOf(time.nanosec));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Returns a new object on every call, so callers must assign the result; an object put in
        // the context is not used here.
        Time_t time = new Time_t();
        
        // Reads by position: the first child is sec, parsed as a long, and the second is nanosec,
        // parsed as an int. For example, sec 12 and nanosec 500 round-trip as
        // <sec>12</sec><nanosec>500</nanosec>.
        reader.moveDown();
        time.sec = Long.parseLong(reader.getValue());
        reader.moveUp();
        
        reader.moveDown();
        time.nanosec = Integer.parseInt(reader.getValue());
        reader.moveUp();

        return time;
    }
}
