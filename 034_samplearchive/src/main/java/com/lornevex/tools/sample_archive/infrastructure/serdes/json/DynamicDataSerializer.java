/*
 * Turns a DynamicData sample into text with the middleware's own printer and inserts that text
 * into the output unescaped. The XML print setting is used when the provider is Jackson's XML
 * provider, and the JSON setting otherwise. Both settings are built when the serializer is
 * constructed and take pretty printing from the running application. A later change to that flag
 * therefore does not reach an existing serializer.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.dataformat.xml.ser.XmlSerializerProvider;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;

import java.io.IOException;

public class DynamicDataSerializer extends StdSerializer<DynamicData> {

    private static final long serialVersionUID = -3040735034920296697L;
    
    /**
     * This runs in a field initializer, so AppInf.INSTANCE.getApp() must already return the app
     * when this serializer is constructed.
     */
    protected final PrintFormatProperty jsonPrintFormatProperty = 
            new PrintFormatProperty(
                    PrintFormatKind.JSON_PRINT_FORMAT,
                    AppInf.INSTANCE.getApp().isPrettyPrinting(),
                    false,
                    false);
    
    protected final PrintFormatProperty xmlPrintFormatProperty =
            new PrintFormatProperty(
                    PrintFormatKind.XML_PRINT_FORMAT,
                    AppInf.INSTANCE.getApp().isPrettyPrinting(),
                    false,
                    false);

    public DynamicDataSerializer() {
        super(DynamicData.class);
    }

    @Override
    public void serialize(DynamicData dynamicData, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        // The printed sample is already a whole value, so it is written as one rather than inside
        // another object.
        if(serializerProvider instanceof XmlSerializerProvider) {
            // writeRawValue inserts the text as it is, so the printer's output must already be
            // well-formed for the target format.
            generator.writeRawValue(dynamicData.to_string(xmlPrintFormatProperty));
        }
        else { // default to JSON
            generator.writeRawValue(dynamicData.to_string(jsonPrintFormatProperty));
        }
    }
}
