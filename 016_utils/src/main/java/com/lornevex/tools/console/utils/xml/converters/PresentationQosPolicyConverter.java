/*
 * Writes a PresentationQosPolicy as three child elements: access_scope, coherent_access and
 * ordered_access. Reading fills the object the caller registered in the UnmarshallingContext under
 * PresentationQosPolicy.class. The children are read purely by position, so their order must match
 * what marshal writes.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicyAccessScopeKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PresentationQosPolicyConverter implements Converter {

    public static final String PRESENTATION_ELEMENT = "presentation";
    public static final String ACCESS_SCOPE_ELEMENT = "access_scope";
    public static final String COHERENT_ACCESS_ELEMENT = "coherent_access";
    public static final String ORDERED_ACCESS_ELEMENT = "ordered_access";

    public boolean canConvert(Class clazz) {
        return clazz.equals(PresentationQosPolicy.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        PresentationQosPolicy presentation = (PresentationQosPolicy) source;

        writer.startNode(PresentationQosPolicyConverter.ACCESS_SCOPE_ELEMENT);
        // The access scope is written through toString; unmarshal passes this same text to
        // valueOf, so the two must stay in step.
        writer.setValue(presentation.access_scope.toString());
        writer.endNode();

        writer.startNode(PresentationQosPolicyConverter.COHERENT_ACCESS_ELEMENT);
        writer.setValue(String.valueOf(presentation.coherent_access));
        writer.endNode();

        writer.startNode(PresentationQosPolicyConverter.ORDERED_ACCESS_ELEMENT);
        writer.setValue(String.valueOf(presentation.ordered_access));
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // The caller must put the target under PresentationQosPolicy.class before converting; no
        // new instance is created here.
        PresentationQosPolicy presentation = (PresentationQosPolicy) context.get(PresentationQosPolicy.class);

        // Child names are never checked; the first, second and third children are taken as
        // access_scope, coherent_access and ordered_access respectively.
        reader.moveDown();
        presentation.access_scope = (PresentationQosPolicyAccessScopeKind) PresentationQosPolicyAccessScopeKind.valueOf(PresentationQosPolicyAccessScopeKind.class,
                reader.getValue());
        reader.moveUp();
        reader.moveDown();
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // including an empty value, becomes false.
        presentation.coherent_access = Boolean.parseBoolean(reader.getValue());
        reader.moveUp();
        reader.moveDown();
        presentation.ordered_access = Boolean.parseBoolean(reader.getValue());
        reader.moveUp();

        return presentation;
    }

}
