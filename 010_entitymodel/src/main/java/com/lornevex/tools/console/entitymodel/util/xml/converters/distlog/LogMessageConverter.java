/*
 * Converts a LogMessage to four child elements and back. Reading matches elements by name, so
 * their order is free, and an absent element keeps the value a new LogMessage has. The
 * host-and-app element is read through the context into the message's existing HostAndAppId
 * object.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.distlog;

import com.lornevex.dl.HostAndAppId;
import com.lornevex.dl.LogMessage;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class LogMessageConverter implements Converter {
    
    public static final String HOST_AND_APP_ID_ELEMENT = "hostAndAppId";
    public static final String LEVEL_ELEMENT = "level";
    public static final String CATEGORY_ELEMENT = "category";
    public static final String MESSAGE_ELEMENT = "message";

    
    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(LogMessage.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        LogMessage logMessage = (LogMessage)source;
        
        writer.startNode(HOST_AND_APP_ID_ELEMENT);
        // The inner child elements are written by whichever converter is registered for
        // HostAndAppId.
        context.convertAnother(logMessage.hostAndAppId);
        writer.endNode();
        
        writer.startNode(LEVEL_ELEMENT);
        writer.setValue(Integer.toString(logMessage.level));
        writer.endNode();
        
        writer.startNode(CATEGORY_ELEMENT);
        writer.setValue(logMessage.category);
        writer.endNode();
        
        writer.startNode(MESSAGE_ELEMENT);
        writer.setValue(logMessage.message);
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        LogMessage logMessage = new LogMessage();
        
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            
            switch (reader.getNodeName()) {
            
            case LEVEL_ELEMENT: {
                // Text 3 gives level 3, and non-numeric text throws NumberFormatException.
                logMessage.level = Integer.parseInt(reader.getValue());
                break;
            }
            case CATEGORY_ELEMENT: {
                logMessage.category = reader.getValue();
                break;
            }
            case MESSAGE_ELEMENT: {
                logMessage.message = reader.getValue();
                break;
            }
            case HOST_AND_APP_ID_ELEMENT: {
                // This put must come before convertAnother, because the host-and-app converter
                // reads its target from the context instead of creating one. The put of null
                // afterwards keeps this object from leaking into a later conversion.
                context.put(HostAndAppId.class, logMessage.hostAndAppId);    // use the hostAndAppId object created by LogMessage
                context.convertAnother(logMessage, HostAndAppId.class);
                context.put(HostAndAppId.class, null);
                break;
            }
            }
            
            reader.moveUp();
        }
        
        return logMessage;

    }
}
