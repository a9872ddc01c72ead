/*
 * Converts a LatencyBudgetQosPolicy to and from XML as one duration child, whose inner content
 * comes from whatever converter XStream has for Duration_t. Marshal hands the duration to the
 * marshalling context inside that element. Unmarshal takes the policy the caller stored in the
 * context under the LatencyBudgetQosPolicy class key, converts the child back into a Duration_t
 * and copies it into the policy's existing duration.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * <code>LatencyBudgetQosPolicyConverter</code> is an Converter to convert
 * <code>LatencyBudgetQosPolicy</code> to and from an xml stream.
 * 
 */
public class LatencyBudgetQosPolicyConverter implements 
        Converter {

    public static final String LATENCY_BUDGET_ELEMENT = "latency_budget";
    /**
     * Name of the child written by marshal; unmarshal does not compare it and simply reads the
     * first child.
     */
    public static final String DURATION_ELEMENT = "duration";

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(LatencyBudgetQosPolicy.class);
    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object,
     *      com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     *      com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        LatencyBudgetQosPolicy latencyBudget = (LatencyBudgetQosPolicy) source;

        writer.startNode(DURATION_ELEMENT);
        // convertAnother writes the duration's own content inside the open element, so startNode
        // and endNode must bracket it.
        context.convertAnother(latencyBudget.duration);
        writer.endNode();

    }

    /**
     * 
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     *      com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {

        // The policy is taken from the context, not constructed, so a caller must store one under
        // this class key first.
        LatencyBudgetQosPolicy latencyBudget = (LatencyBudgetQosPolicy)context.get(LatencyBudgetQosPolicy.class);

        reader.moveDown();
        // copy_from writes the converted values into the existing duration object rather than
        // swapping the field for the returned Duration_t.
        latencyBudget.duration.copy_from(
                (Duration_t)context.convertAnother(latencyBudget,Duration_t.class));
        // Returns to the policy's element, so the duration child is fully consumed before the
        // policy is returned.
        reader.moveUp();

        return latencyBudget;
    }
}
