/*
 * Rebuilds an InstanceHandle_t from the JSON object written by InstanceHandle_tSerializer. The
 * value bytes go through the constructor, and the is_valid flag is then set by reflection. The
 * Field is looked up once in a static block and made accessible. If the lookup fails, an error is
 * logged and every later set is skipped, so each handle keeps whatever is_valid the constructor
 * gave it. Reflection failures are logged, not thrown, so deserialization goes on.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.lornevex.dds.infrastructure.InstanceHandle_t;

import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InstanceHandle_tDeserializer extends StdDeserializer<InstanceHandle_t> {
    
    private static final long serialVersionUID = 3520747825120024836L;
    
    private static final Logger logger = LogManager.getLogger(InstanceHandle_tDeserializer.class);

    // BEGIN Work-around for package private is_valid field in InstanceHandle_t
    private static Field instanceHandleIsValidField;
    static {
        try {
            // The field is looked up by name, so renaming is_valid in InstanceHandle_t makes this
            // lookup fail.
            instanceHandleIsValidField = InstanceHandle_t.class.getDeclaredField("is_valid");
        }
        catch (NoSuchFieldException | SecurityException e) {
            logger.error("Unable to fetch the 'InstanceHandle_t.is_valid' field...this is necessary for deserializing instance handles and "
                    + "will likely result in many issues if processing SampleInfo is turned on.", e);
        }
        // Only a field that was found is made accessible. When it is null,
        // setInstanceHandleIsValidField does nothing.
        if (instanceHandleIsValidField != null) {
            instanceHandleIsValidField.setAccessible(true); // <- allows us to access 'is_valid'
        }
    }
    
    /**
     * The int is boxed to Integer by set. If the field cannot take it, IllegalArgumentException is
     * logged and the handle stays as constructed.
     */
    private void setInstanceHandleIsValidField(InstanceHandle_t instanceHandle, int isValid) {
        if (instanceHandleIsValidField != null) {
            try {
                instanceHandleIsValidField.set(instanceHandle, isValid);
            }
            catch (IllegalArgumentException | IllegalAccessException e) {
                logger.error("Failed to set the InstanceHandle_t.is_valid field.", e);
            }
        }
    }
    // END Work-around for package private is_valid field in InstanceHandle_t


    public InstanceHandle_tDeserializer() {
        super(InstanceHandle_t.class);
    }

    @Override
    public InstanceHandle_t deserialize(JsonParser parser, DeserializationContext context) throws IOException, JacksonException {
        final JsonNode node = parser.getCodec().readTree(parser);
        // asInt gives 0 for non-numeric text. A missing is_valid field makes node.get return null,
        // and the call then throws.
        final int isValid = node.get(InstanceHandle_tSerializer.IS_VALID_NAME).asInt();

        // readTreeAsValue decodes the value node with the context's byte[] handling, which has to
        // match the form the serializer wrote the bytes in.
        final InstanceHandle_t instanceHandle = new InstanceHandle_t(context.readTreeAsValue(node.get(InstanceHandle_tSerializer.VALUE_NAME), byte[].class));
        
        // This must come after construction, because it overwrites the is_valid value the
        // constructor set.
        setInstanceHandleIsValidField(instanceHandle, isValid);

        return instanceHandle;
    }
}
