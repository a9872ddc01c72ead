/*
 * Builds the XStream instance used to read and write entity-model XML. It starts from
 * ConverterUtils.createXStream, adds the holder converters and the distributed- and security-log
 * converters, maps the system element to SystemHolder, and lets ConverterUtils.registerConverters
 * add its shared converters last.
 */
package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.tools.console.entitymodel.util.xml.converters.distlog.HostAndAppIdConverter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.distlog.LogMessageConverter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.seclog.BuiltinLoggingTypeV2Converter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.seclog.NameValuePairConverter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.seclog.StructuredDataMapEntryConverter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.seclog.Time_tConverter;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;

/**
 * Converters common methods.
 * 
 */
public class EntityModelConverterUtils {
    private EntityModelConverterUtils() {        
    }

    /**
     * Passes a null driver, which leaves the choice of driver to ConverterUtils.createXStream.
     */
    public static XStream registerConverters(ClassLoader classLoader) {
        return registerConverters(classLoader, null);
    }

    public static XStream registerConverters(ClassLoader classLoader, HierarchicalStreamDriver driver) {

        XStream x = ConverterUtils.createXStream(classLoader, driver);

        // Each holder instance registered here is used only as a converter. ProcessHolder, for
        // example, builds a new holder in unmarshal rather than filling this one.
        x.registerConverter(new DataReaderHolder());
        x.registerConverter(new DataWriterHolder());
        x.registerConverter(new DomainParticipantHolder());
        x.registerConverter(new ProcessHolder());
        x.registerConverter(new HostAndAppIdConverter());
        x.registerConverter(new LogMessageConverter());
        x.registerConverter(new Time_tConverter());
        x.registerConverter(new NameValuePairConverter());
        x.registerConverter(new StructuredDataMapEntryConverter());
        x.registerConverter(new BuiltinLoggingTypeV2Converter());

        // Add system holder
        x.alias("system", SystemHolder.class);
        x.registerConverter(new SystemHolder());
        // Adds SystemHolder to XStream's type permissions so it is accepted when reading, and the
        // alias above lets it be written and read as a system element.
        x.allowTypes(new Class[] { SystemHolder.class });

        ConverterUtils.registerConverters(x);

        return x;
    }
}
