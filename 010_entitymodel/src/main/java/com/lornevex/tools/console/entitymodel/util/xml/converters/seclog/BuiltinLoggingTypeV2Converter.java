/*
 * Converts a BuiltinLoggingTypeV2 record to ten child elements and back. marshal writes them in a
 * fixed order, and unmarshal reads them by position without checking names, so reordering either
 * method breaks reading of output from the other. The timestamp goes through the context to the
 * Time_t converter, and each structured-data entry goes to the StructuredDataMapEntry converter.
 * The other fields are stored as element text: facility is encoded by ConverterUtils, and severity
 * is stored as its toString result.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.DDSSecurity.StructuredDataMapEntry;
import com.lornevex.DDSSecurity.Time_t;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class BuiltinLoggingTypeV2Converter implements Converter {
    
    public static final String FACILITY_ELEMENT = "facility";
    public static final String SEVERITY_ELEMENT = "severity";
    public static final String TIMESTAMP_ELEMENT = "timestamp";
    public static final String HOSTNAME_ELEMENT = "hostname";
    public static final String HOSTIP_ELEMENT = "hostip";
    public static final String APPNAME_ELEMENT = "appname";
    public static final String PROCID_ELEMENT = "procid";
    public static final String MSGID_ELEMENT = "msgid";
    public static final String MESSAGE_ELEMENT = "message";
    public static final String STRUCTURED_DATA_ELEMENT = "structured_data";


    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(BuiltinLoggingTypeV2.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        BuiltinLoggingTypeV2 builtinLoggingType = (BuiltinLoggingTypeV2)source;
        
        writer.startNode(FACILITY_ELEMENT);
        // Reading depends on ConverterUtils.byteFromString accepting whatever byteToString
        // produces here.
        writer.setValue(ConverterUtils.byteToString(builtinLoggingType.facility));
        writer.endNode();
        
        writer.startNode(SEVERITY_ELEMENT);
        writer.setValue(builtinLoggingType.severity.toString());
        writer.endNode();
        
        writer.startNode(TIMESTAMP_ELEMENT);
        // The timestamp is in the context only for the nested call and is cleared afterwards, so
        // no later conversion sees it.
        context.put(Time_t.class, builtinLoggingType.timestamp);
        context.convertAnother(builtinLoggingType.timestamp);
        context.put(Time_t.class, null);
        writer.endNode();
        
        writer.startNode(HOSTNAME_ELEMENT);
        writer.setValue(builtinLoggingType.hostname);
        writer.endNode();
        
        writer.startNode(HOSTIP_ELEMENT);
        writer.setValue(builtinLoggingType.hostip);
        writer.endNode();
        
        writer.startNode(APPNAME_ELEMENT);
        writer.setValue(builtinLoggingType.appname);
        writer.endNode();
        
        writer.startNode(PROCID_ELEMENT);
        writer.setValue(builtinLoggingType.procid);
        writer.endNode();
        
        writer.startNode(MSGID_ELEMENT);
        writer.setValue(builtinLoggingType.msgid);
        writer.endNode();
        
        writer.startNode(MESSAGE_ELEMENT);
        writer.setValue(builtinLoggingType.message);
        writer.endNode();
        
        writer.startNode(STRUCTURED_DATA_ELEMENT);
        // As in the other list-valued elements, the value wrapper appears only for a non-empty
        // list. A record with no entries gets an empty structured_data element.
        if (builtinLoggingType.structured_data.size() > 0) {
            writer.startNode("value");
            StructuredDataMapEntry structuredData = null;
            for (int i=0; i<builtinLoggingType.structured_data.size(); ++i) {
                structuredData = (StructuredDataMapEntry)builtinLoggingType.structured_data.get(i);
                writer.startNode("element");
                context.convertAnother(structuredData);
                writer.endNode();
            }
            writer.endNode();
        }
        writer.endNode();
        
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // The fresh record supplies the timestamp object that is put in the context below and the
        // structured_data list that entries are appended to.
        BuiltinLoggingTypeV2 builtinLoggingType = new BuiltinLoggingTypeV2();
        
        // The first child is taken to be facility; no node name is checked anywhere in this
        // method.
        reader.moveDown();
        builtinLoggingType.facility = ConverterUtils.byteFromString(reader.getValue());
        reader.moveUp();
        
        reader.moveDown();
        // Parses the text marshal wrote with severity.toString(), so reading depends on that text
        // being a name Enum.valueOf accepts for LoggingLevel.
        builtinLoggingType.severity = com.lornevex.dds.util.Enum.valueOf(LoggingLevel.class, reader.getValue());
        reader.moveUp();
        
        reader.moveDown();
        // Time_tConverter returns a new Time_t, and that result is assigned to the timestamp.
        context.put(Time_t.class, builtinLoggingType.timestamp);
        builtinLoggingType.timestamp = (Time_t) context.convertAnother(builtinLoggingType, Time_t.class);
        context.put(Time_t.class, null);
        reader.moveUp();
        
        reader.moveDown();
        builtinLoggingType.hostname = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();
        builtinLoggingType.hostip = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();
        builtinLoggingType.appname = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();
        builtinLoggingType.procid = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();
        builtinLoggingType.msgid = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();    // move into the message element
        builtinLoggingType.message = reader.getValue();
        reader.moveUp();
        
        reader.moveDown();    // skip over structured_data element
        // The outer loop runs once for the single value wrapper marshal writes, and not at all for
        // an empty structured_data element. Each element inside the wrapper becomes one
        // StructuredDataMapEntry, appended in document order.
        while (reader.hasMoreChildren()) {
            reader.moveDown();    // skip over value element
            
            while (reader.hasMoreChildren()) {
                reader.moveDown();   // skip over current element
                StructuredDataMapEntry structuredData = (StructuredDataMapEntry) context.convertAnother(builtinLoggingType.structured_data, StructuredDataMapEntry.class);
                builtinLoggingType.structured_data.add(structuredData);
                reader.moveUp();
            }
            
            reader.moveUp();
        }
        reader.moveUp();    // finished with structured data

        return builtinLoggingType;
    }
}
