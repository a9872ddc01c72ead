/*
 * Sorts monitoring events into a fixed order by the class id stored in each event's union
 * discriminator, and turns class ids into readable names. EVENT_COMPARATOR hands the
 * discriminators to CLASS_ID_COMPARATOR, which compares their ranks from CLASS_ID_ORDER_MAP. Both
 * maps are immutable and built once in static initializers.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.utils;

import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Event;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClassIdUtils
{
    private static final Map<Integer, Integer> CLASS_ID_ORDER_MAP;
    static
    {
        CLASS_ID_ORDER_MAP = Map.of(
            265647670, 0,   // APPLICATION_RESOURCE
            99258059, 10,   // DOMAIN_PARTICIPANT_RESOURCE
            208182173, 20,  // TOPIC_RESOURCE
            46964057, 30,   // TYPE_RESOURCE
            116239698, 40,  // PUBLISHER_RESOURCE
            94988179, 50,   // SUBSCRIBER_RESOURCE
            142415660, 60,  // DATA_WRITER_RESOURCE
            179666769, 70   // DATA_READER_RESOURCE
        );
    }
    
    private static final Map<Integer, String> CLASS_ID_TO_STRING_MAP;
    static
    {
        CLASS_ID_TO_STRING_MAP = Map.of(
            265647670, "APPLICATION_RESOURCE",
            99258059, "DOMAIN_PARTICIPANT_RESOURCE",
            208182173, "TOPIC_RESOURCE",
            46964057, "TYPE_RESOURCE",
            116239698, "PUBLISHER_RESOURCE",
            94988179, "SUBSCRIBER_RESOURCE",
            142415660, "DATA_WRITER_RESOURCE",
            179666769, "DATA_READER_RESOURCE"
        );
    }
    
    private static final Comparator<Integer> CLASS_ID_COMPARATOR = new Comparator<Integer>() 
    {
        @Override
        public int compare(Integer classId1, Integer classId2)
        {
            // A null on either side counts as equal, so nulls stay where the stable sort leaves
            // them instead of throwing.
            if (classId1 == null || classId2 == null) return 0;
            
            // Ids missing from the map get rank 100, which places them after every listed id; for
            // example, an unlisted id against 142415660 compares 100 with 60 and sorts later.
            return CLASS_ID_ORDER_MAP.getOrDefault(classId1, 100).compareTo(CLASS_ID_ORDER_MAP.getOrDefault(classId2, 100));
        }
    };
    
    private static final Comparator<Event> EVENT_COMPARATOR = new Comparator<Event>() 
    {
        @Override
        public int compare(Event event1, Event event2)
        {
            if (event1 == null || event2 == null) return 0;
            
            return CLASS_ID_COMPARATOR.compare(event1.value._d, event2.value._d);
        }
    };
    
    public static void sortEvents(List<Event> events)
    {
        sortEvents(events, false);
    }
    
    public static void sortEvents(List<Event> events, boolean reverse)
    {
        // Collections.sort is stable, so events with the same rank keep their input order. The
        // optional reverse then flips the whole list, which puts unknown ids first and also
        // reverses the order within ties.
        Collections.sort(events, EVENT_COMPARATOR);
        
        if (reverse) Collections.reverse(events);
    }
    
    public static String classIdToString(int classId)
    {
        // Ids not in the map give a fallback such as "unknown: 42" instead of null.
        return CLASS_ID_TO_STRING_MAP.getOrDefault(classId, "unknown: " + classId);
    }
}
