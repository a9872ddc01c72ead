/*
 * Converts a StructuredDataMapEntry to a key element and a pairs element holding its NameValuePair
 * list, and back. Reading is positional: the first child is taken as key and the second as pairs,
 * so marshal must keep that order. Each pair is written and read through the context, which hands
 * it to the converter registered for NameValuePair.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.seclog;

import com.lornevex.DDSSecurity.NameValuePair;
import com.lornevex.DDSSecurity.StructuredDataMapEntry;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class StructuredDataMapEntryConverter implements Converter {
    
    public static final String KEY_ELEMENT = "key";
    public static final String PAIRS_ELEMENT = "pairs";
    public static final String NAME_VALUE_PAIR_ELEMENT = "name_value_pair";

    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(StructuredDataMapEntry.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        StructuredDataMapEntry structuredDataMapEntry = (StructuredDataMapEntry)source;
        
        writer.startNode(KEY_ELEMENT);
        writer.setValue(structuredDataMapEntry.key);
        writer.endNode();
        
        writer.startNode(PAIRS_ELEMENT);
        // Two pairs give pairs/value/element,element. With no pairs, the pairs element stays empty
        // and no value wrapper is written.
        if (structuredDataMapEntry.pairs.size() > 0) {
            writer.startNode("value");
            NameValuePair nameValuePair = null;
            for (int i=0; i<structuredDataMapEntry.pairs.size(); ++i) {
                nameValuePair = (NameValuePair)structuredDataMapEntry.pairs.get(i);
                writer.startNode("element");
                context.convertAnother(nameValuePair);
                writer.endNode();
            }
            writer.endNode();
        }
        writer.endNode();
        
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Created fresh; the loop below appends to its pairs list.
        StructuredDataMapEntry structuredDataMapEntry = new StructuredDataMapEntry();
        
        reader.moveDown();
        structuredDataMapEntry.key = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();    // skip over pairs element
        // An empty pairs element has no children, which matches what marshal writes for an empty
        // list. Otherwise the single value wrapper is entered, and each element under it becomes
        // one pair, appended in document order.
        if (reader.hasMoreChildren()) {
            reader.moveDown();    // skip value element
            
            while (reader.hasMoreChildren()) {
                reader.moveDown();    // skip over current element
                NameValuePair nameValuePair = (NameValuePair) context.convertAnother(structuredDataMapEntry, NameValuePair.class);
                structuredDataMapEntry.pairs.add(nameValuePair);
                reader.moveUp();
            }
             
            reader.moveUp();
        }
        reader.moveUp();

        return structuredDataMapEntry;
    }
}
