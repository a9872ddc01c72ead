/*
 * Maps a HostAndAppId to two integer child elements and reads them back into an object it takes
 * from the unmarshalling context, rather than creating one.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters.distlog;

import com.lornevex.dl.HostAndAppId;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class HostAndAppIdConverter implements Converter {
    
    public static final String RTPS_HOST_ID_ELEMENT = "rtps_host_id";
    public static final String RTPS_APP_ID_ELEMENT = "rtps_app_id";

    
    @Override
    public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
        return clazz.equals(HostAndAppId.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        HostAndAppId hostAndAppId = (HostAndAppId)source;
        
        writer.startNode(RTPS_HOST_ID_ELEMENT);
        writer.setValue(Integer.toString(hostAndAppId.rtps_host_id));
        writer.endNode();
        
        writer.startNode(RTPS_APP_ID_ELEMENT);
        writer.setValue(Integer.toString(hostAndAppId.rtps_app_id));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Needs a caller, as LogMessageConverter does, to have put the target object under
        // HostAndAppId.class. This method fills that object in place.
        HostAndAppId hostAndAppId = (HostAndAppId) context.get(HostAndAppId.class);    // use the HostAndAppId object passed in (used by LogMessageConverter)
        
        // Matches children by name, so their order does not matter. Unknown elements are skipped,
        // and a missing one leaves its field unchanged. Text 42 parses to 42, and non-numeric text
        // makes Integer.parseInt throw NumberFormatException.
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            
            switch (reader.getNodeName()) {
            case RTPS_APP_ID_ELEMENT: hostAndAppId.rtps_app_id = Integer.parseInt(reader.getValue()); break;
            case RTPS_HOST_ID_ELEMENT: hostAndAppId.rtps_host_id = Integer.parseInt(reader.getValue()); break;
            }
            
            reader.moveUp();
        }
        
        return hostAndAppId;
    }
}
