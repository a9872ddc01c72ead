/*
 * Converts a ContentFilterProperty_t to XML for XStream and back. Marshal writes each non-null
 * string field as its own child element and always writes an expression_parameters element, whose
 * content is delegated to XStream. Unmarshal does not create a new object: it fills the one stored
 * in the unmarshalling context under the ContentFilterProperty_t class key. That instance must
 * therefore be put there before this converter runs. Children may arrive in any order.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

public class ContentFilterProperty_tConverter implements Converter {
    private static final Logger logger = Logger.getLogger(ContentFilterProperty_tConverter.class);

    public static final String CONTENT_FILTER_TOPIC_NAME_ELEMENT = "content_filter_topic_name";
    public static final String RELATED_TOPIC_NAME_ELEMENT = "related_topic_name";
    public static final String FILTER_CLASS_NAME_ELEMENT = "filter_class_name";
    public static final String FILTER_EXPRESSION_ELEMENT = "filter_expression";
    public static final String EXPRESSION_PARAMETERS_ELEMENT = "expression_parameters";

    @Override
    public boolean canConvert(Class clazz) {
        // Exact class match; subclasses are left to other converters.
        return clazz.equals(ContentFilterProperty_t.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        ContentFilterProperty_t contentFilter = (ContentFilterProperty_t) source;

        // Null string fields are left out entirely. On reading, those fields keep whatever the
        // context-supplied object already held.
        if (contentFilter.content_filter_topic_name != null) {
            writer.startNode(CONTENT_FILTER_TOPIC_NAME_ELEMENT);
            writer.setValue(contentFilter.content_filter_topic_name);
            writer.endNode();
        }
        if (contentFilter.related_topic_name != null) {
            writer.startNode(RELATED_TOPIC_NAME_ELEMENT);
            writer.setValue(contentFilter.related_topic_name);
            writer.endNode();
        }
        if (contentFilter.filter_class_name != null) {
            writer.startNode(FILTER_CLASS_NAME_ELEMENT);
            writer.setValue(contentFilter.filter_class_name);
            writer.endNode();
        }
        if (contentFilter.filter_expression != null) {
            writer.startNode(FILTER_EXPRESSION_ELEMENT);
            writer.setValue(contentFilter.filter_expression);
            writer.endNode();
        }
        // The parameters element is written even when no other field is. Its contents go to
        // whichever converter XStream has for the sequence type.
        writer.startNode(EXPRESSION_PARAMETERS_ELEMENT);
        context.convertAnother(contentFilter.expression_parameters);
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Fetched from the context rather than constructed, so reading depends on the caller
        // having stored an instance under this class key.
        ContentFilterProperty_t contentFilter =
                (ContentFilterProperty_t) context.get(ContentFilterProperty_t.class);

        // Each child is matched by name, so order does not matter. When an element repeats, the
        // last occurrence wins.
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();

            switch (nodeName) {
            case CONTENT_FILTER_TOPIC_NAME_ELEMENT:
                contentFilter.content_filter_topic_name = reader.getValue();
                break;

            case RELATED_TOPIC_NAME_ELEMENT:
                contentFilter.related_topic_name = reader.getValue();
                break;

            case FILTER_CLASS_NAME_ELEMENT:
                contentFilter.filter_class_name = reader.getValue();
                break;

            case FILTER_EXPRESSION_ELEMENT:
                contentFilter.filter_expression = reader.getValue();
                break;

            case EXPRESSION_PARAMETERS_ELEMENT:
                // Cleared before the converted sequence is copied in, so a repeated parameters
                // element replaces the earlier one rather than adding to it.
                contentFilter.expression_parameters.clear();
                contentFilter.expression_parameters.copy_from(context.convertAnother(contentFilter,
                        StringSeq.class));
                break;

            default:
                // Unknown elements are only logged. The moveUp below still runs, so reading
                // carries on with the next sibling.
                logger.warn("Element not understood : " + nodeName);
                break;
            }

            // Pairs with the moveDown at the top of the loop. Without it, the next hasMoreChildren
            // would look inside the current child.
            reader.moveUp();
        }

        return contentFilter;
    }
}
