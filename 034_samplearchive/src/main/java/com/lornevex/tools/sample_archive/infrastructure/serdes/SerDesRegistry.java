package com.lornevex.tools.sample_archive.infrastructure.serdes;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.TypeUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.DynamicDataCdrDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.DynamicDataCdrSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.GeneratedTypeCdrDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.GeneratedTypeCdrSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleInfoCdrDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleInfoCdrSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry for known/supported serializers and deserializers.
 */
public class SerDesRegistry {
    private static final Logger logger = LogManager.getLogger(SerDesRegistry.class);
    public static final Class<?> SERIALIZABLE_CLASS = Serializable.class;
    public static final short DEFAULT_ENCAPSULATION_KIND = 0;

    /**
     * Serializers are keyed first by format, then by handled class; registering a second one for
     * the same pair replaces the first.
     */
    protected final Map<DataStorageFormat, Map<Class<?>, Serializer<?>>> serializers;
    protected final Map<DataStorageFormat, Map<Class<?>, Deserializer<?>>> deserializers;
    protected final Serializer<DynamicData> dynamicDataSampleCdrSerializer;
    protected final Serializer<SampleInfo> sampleInfoCdrSerializer;
    protected final Map<Class<?>, Serializer<?>> generatedTypeCdrSerializers;
    protected final Deserializer<DynamicData> dynamicDataSampleCdrDeserializer;
    protected final Deserializer<SampleInfo> sampleInfoCdrDeserializer;
    protected final Map<Class<?>, GeneratedTypeCdrDeserializer> generatedTypeDeserializers;
    /**
     * Stored and exposed through the accessors but not read by the serialize paths of this class,
     * which take the data representation as an argument.
     */
    protected short encapsulationKind;

    public SerDesRegistry() {
        this.encapsulationKind = DEFAULT_ENCAPSULATION_KIND;


        this.serializers = new HashMap<>();
        this.deserializers = new HashMap<>();

        { //Sample serializers.
            // The DynamicData and SampleInfo CDR serializers are built once through overridable
            // factory methods, so a subclass can supply its own.
            this.dynamicDataSampleCdrSerializer = createDynamicDataSampleCdrSerializer();
            this.sampleInfoCdrSerializer = createSampleInfoCdrSerializer();
            // Filled lazily in serializeSample, one serializer per generated sample class.
            this.generatedTypeCdrSerializers = new HashMap<>();
        }

        { //Sample deserializers.
            this.dynamicDataSampleCdrDeserializer = createDynamicDataSampleCdrDeserializer();
            this.sampleInfoCdrDeserializer = createSampleInfoCdrDeserializer();
            this.generatedTypeDeserializers = new HashMap<>();
        }
    }

    /**
     * Registers a new serializer.  Supports only one serializer per object type serialized.
     *
     * @param serializer Serializer to register.
     */
    public void registerSerializer(Serializer<?> serializer) {
        // Replaces any serializer already registered for the same format and handled type.
        serializers.computeIfAbsent(serializer.getSupportedFormat(), f -> new HashMap<>()).put(serializer.getHandledType(), serializer);
    }

    /**
     * Registers a new deserializer.  Supports only one deserializer per object type deserialized.
     *
     * @param deserializer Deserializer to register.
     */
    public void registerDeserializer(Deserializer<?> deserializer) {
        deserializers.computeIfAbsent(deserializer.getSupportedFormat(), d -> new HashMap<>()).put(deserializer.getHandledType(), deserializer);
    }

    /**
     * Primary method for serialization.  This method will use the {@link DataStorageFormat} with the matching serializer.
     *
     * @param value   Value to serialize.
     * @param format  Format to use.
     * @param os      Stream to serialize to.
     * @param <T>     The type of object (value) to serialize.
     * @param dataRepresentation   The CDR/XCDR version.
     * @throws IOException On stream exceptions.
     */
    public <T> void serialize(Optional<T> value, DataStorageFormat format, OutputStream os, short dataRepresentation) throws IOException {
        // An empty value writes nothing to the stream, unlike serializeSample, which writes a zero
        // length.
        if (value.isEmpty()) {
            logger.warn("Null values are not supported.");
            return;
        }

        Optional<Serializer<T>> serializer = getSerializer(format, value.get());
        if (serializer.isEmpty()) {
            logger.error("Unable to find {} serializer for {}.", format, value.get().getClass().getName());
            return;
        }

        serializer.get().serialize(value, os, this, dataRepresentation);
    }

    /**
     * Serializes a sample (value).
     *
     * @param sample Incoming sample from a {@link com.lornevex.dds.subscription.DataReader}.
     * @param format Format the sample will be serialized to.
     * @param os     Stream that the serialized bytes will be written to.
     * @param dataRepresentation The CDR/XCDR version.
     * @param <T> Type of value.
     * @throws IOException On stream exceptions.
     */
    public <T> void serializeSample(Optional<T> sample, DataStorageFormat format, OutputStream os, short dataRepresentation) throws IOException {
        if (sample.isEmpty()) {
            // A zero count stands for an absent sample so the reader still finds a length in the
            // stream.
            StreamUtils.writeInt(os, 0); //Bytes written total.
            return;
        }

        T sampleValue = sample.get();
        // CDR never consults the registered serializers: DynamicData and generated types have
        // dedicated paths.
        if (DataStorageFormat.CDR.equals(format)) {
            if (sampleValue instanceof DynamicData) {
                dynamicDataSampleCdrSerializer.serialize((Optional<DynamicData>) sample, os, this, dataRepresentation);
            } else { //Generated type
                // computeIfAbsent does not store a null result, so a class without type support is
                // looked up again on every call and logs each time.
                GeneratedTypeCdrSerializer<T> serializer =
                        (GeneratedTypeCdrSerializer<T>) generatedTypeCdrSerializers.computeIfAbsent(sampleValue.getClass(),
                                v -> createGeneratedTypeSampleCdrSerializer(sampleValue.getClass()));
                if (serializer == null) {
                    logger.error("Unable to serialize the type {} to CDR.", sampleValue.getClass());
                    return;
                }

                serializer.serialize(sample, os, this, dataRepresentation);
            }
        } else { //Any other format uses the registered serializers.
            // Non-CDR formats go through the same lookup as serialize, so JAVA always resolves to
            // the Serializable entry.
            Optional<Serializer<T>> serializer = getSerializer(format, sample.get());
            if (serializer.isEmpty()) {
                logger.error("Unable to find {} serializer for {}.", format, sample.get().getClass().getName());
                return;
            }

            serializer.get().serialize(sample, os, this, dataRepresentation);
        }
    }

    public void serializeSampleInfo(Optional<SampleInfo> sampleInfo, DataStorageFormat format, OutputStream os) throws IOException {
        if (sampleInfo.isEmpty()) {
            // Same zero-length marker as an empty sample.
            StreamUtils.writeInt(os, 0);
            return;
        }

        if (DataStorageFormat.CDR.equals(format)) {
            sampleInfoCdrSerializer.serialize(sampleInfo, os, this);
        } else { //Any other format uses the registered serializers.
            Optional<Serializer<SampleInfo>> serializer = getSerializer(format, sampleInfo.get());
            if (serializer.isEmpty()) {
                logger.error("Unable to find {} serializer for {}.", format, SampleInfo.class.getName());
                return;
            }

            serializer.get().serialize(sampleInfo, os, this);
        }

    }

    /**
     * Primary method for deserialization.  This method will use the {@link DataStorageFormat} with the matching
     * deserializer.
     *
     * @param value       Value to deserialize.
     * @param format      Format to use.
     * @param inputStream Stream to deserialize from.
     * @param <T>         The type of object to deserialize.
     * @throws IOException On stream exceptions.
     */
    public <T> Optional<T> deserialize(Optional<T> value, DataStorageFormat format, InputStream inputStream)
            throws IOException {
        // Unlike the class-based overload below, this one needs an existing value because the
        // deserializer is chosen from its runtime class.
        if (value.isEmpty()) {
            logger.warn("Empty values are not currently supported.");
            return Optional.empty();
        }

        Optional<Deserializer<T>> deserializerForSample = getDeserializer(format, value.get());
        if (deserializerForSample.isEmpty()) {
            logger.error("Unable to find {} deserializer for {}.", format, value.get().getClass().getName());
            return Optional.empty();
        }

        return deserializerForSample.get().deserialize(value, inputStream, this);
    }

    public <T> Optional<T> deserialize(Class<?> type, DataStorageFormat format, InputStream inputStream)
            throws IOException {
        Optional<Deserializer<T>> deserializerForSample = getDeserializer(format, type);
        if (deserializerForSample.isEmpty()) {
            logger.error("Unable to find {} deserializer for {}.", format, type.getName());
            return Optional.empty();
        }

        // The deserializer receives no existing value and must create the object itself.
        return deserializerForSample.get().deserialize(Optional.empty(), inputStream, this);
    }

    public <T> Optional<T> deserializeSample(Optional<T> sample, DataStorageFormat format, InputStream is) throws IOException {
        if (sample.isEmpty()) {
            logger.warn("Deserializing empty samples is not supported.");
            return Optional.empty();
        }

        if (DataStorageFormat.CDR.equals(format)) {
            T sampleValue = sample.get();
            if (sampleValue instanceof DynamicData) {
                return (Optional<T>) dynamicDataSampleCdrDeserializer.deserialize((Optional<DynamicData>) sample, is, this);
            } else { //Generated type
                // Cached per sample class like the serializers; a null factory result is not
                // cached, so the lookup repeats.
                GeneratedTypeCdrDeserializer deserializer =
                        generatedTypeDeserializers.computeIfAbsent(sampleValue.getClass(),
                                v -> createGeneratedTypeSampleCdrDeserializer(sampleValue.getClass()));
                if (deserializer == null) {
                    logger.error("Unable to deserialize the type {} to CDR.", sampleValue.getClass());
                    return Optional.empty();
                }

                return (Optional<T>) deserializer.deserialize((Optional<Object>)sample, is, this);
            }
        } else { //Any other format uses the registered deserializers.
            Optional<Deserializer<T>> deserializerForSample = getDeserializer(format, sample.get());
            if (deserializerForSample.isEmpty()) {
                logger.error("Unable to find {} deserializer for {}.", format, sample.get().getClass().getName());
                return Optional.empty();
            }

            Optional<T> deserializedSample = deserializerForSample.get().deserialize(sample, is, this);
            return deserializedSample;
        }

    }

    /**
     * Deserializes SampleInfo samples.
     *
     * @param incomingSampleInfo Sample info to parse.
     * @param format Format of the samples that will be deserialized.
     * @param is     Stream to read the (sample) bytes from.
     * @return Deserialized {@link SampleInfo} object.
     * @throws IOException On stream exceptions.
     */
    public Optional<SampleInfo> deserializeSampleInfo(Optional<SampleInfo> incomingSampleInfo, DataStorageFormat format,
                                                      InputStream is) throws IOException {
        if (incomingSampleInfo.isEmpty()) {
            logger.warn("Deserializing empty SampleInfos is not supported.");
            return Optional.empty();
        }

        if (DataStorageFormat.CDR.equals(format)) {
            return sampleInfoCdrDeserializer.deserialize(incomingSampleInfo, is, this);
        } else { //Any other format uses the registered deserializers.
            Optional<Deserializer<SampleInfo>> deserializerForSample = getDeserializer(format, incomingSampleInfo.get());
            if (deserializerForSample.isEmpty()) {
                logger.error("Unable to find {} deserializer for {}.", format, SampleInfo.class.getName());
                return Optional.empty();
            }

            return deserializerForSample.get().deserialize(incomingSampleInfo, is, this);
        }
    }

    /**
     * Looks up the {@link Serializer} for the class type.
     *
     * @param format Format serialized to.
     * @param t      Value to get the serializer from.
     * @param <T>    Type of object to serialize.
     * @return The serializer instance.  Optional will be empty if no serializer is found.
     */
    public <T> Optional<Serializer<T>> getSerializer(DataStorageFormat format, T t) {
        if (t == null) {
            return Optional.empty();
        }

        return getSerializer(format, t.getClass());
    }

    /**
     * Looks up the {@link Serializer} for the class type.
     *
     * @param format Format serialized to.
     * @param c      Class to get the serializer for.
     * @param <T>    Type of object to serialize.
     * @return The serializer instance.  Optional will be empty if no serializer is found.
     */
    public <T> Optional<Serializer<T>> getSerializer(DataStorageFormat format, Class<?> c) {
        if (c == null) {
            return Optional.empty();
        }

        // A format with nothing registered yields empty rather than an error.
        Map<Class<?>, Serializer<?>> serializerForFormat = serializers.get(format);
        if (serializerForFormat != null) {
            // Under JAVA the requested class is ignored; only the serializer registered for
            // Serializable is returned.
            if (DataStorageFormat.JAVA.equals(format)) {
                //Java Serialization uses only the "Serializable" type.
                return Optional.ofNullable((Serializer<T>) serializerForFormat.get(SERIALIZABLE_CLASS));
            } else {
                return Optional.ofNullable((Serializer<T>) serializerForFormat.get(c));
            }
        }
        return Optional.empty();
    }

    /**
     * Looks up the {@link Deserializer} for the class type.
     *
     * @param format Format deserialized from.
     * @param t      Value to get the deserializer from.
     * @param <T>    Type of object to deserialize.
     * @return The deserializer instance.  Optional will be empty if no deserializer is found.
     */
    public <T> Optional<Deserializer<T>> getDeserializer(DataStorageFormat format, T t) {
        if (t == null) {
            return Optional.empty();
        }
        return getDeserializer(format, t.getClass());
    }

    /**
     * Looks up the {@link Deserializer} for the class type.
     *
     * @param format Format deserialized from.
     * @param c      Class to get the deserializer for.
     * @param <T>    Type of object to deserialize.
     * @return The deserializer instance.  Optional will be empty if no deserializer is found.
     */
    public <T> Optional<Deserializer<T>> getDeserializer(DataStorageFormat format, Class<?> c) {
        if (c == null) {
            return Optional.empty();
        }

        Map<Class<?>, Deserializer<?>> deserializerForFormat = deserializers.get(format);
        if (deserializerForFormat != null) {
            // Mirrors getSerializer: JAVA always resolves to the deserializer registered for
            // Serializable.
            if (DataStorageFormat.JAVA.equals(format)) {
                return Optional.ofNullable((Deserializer<T>) deserializerForFormat.get(SERIALIZABLE_CLASS));
            } else {
                return Optional.ofNullable((Deserializer<T>) deserializerForFormat.get(c));
            }
        }
        return Optional.empty();
    }

    protected Serializer<DynamicData> createDynamicDataSampleCdrSerializer() {
        return new DynamicDataCdrSerializer();
    }

    protected Deserializer<DynamicData> createDynamicDataSampleCdrDeserializer() { return new DynamicDataCdrDeserializer(); }

    protected Serializer<SampleInfo> createSampleInfoCdrSerializer() {
        return new SampleInfoCdrSerializer();
    }

    protected Deserializer<SampleInfo> createSampleInfoCdrDeserializer() {
        return new SampleInfoCdrDeserializer();
    }

    protected <T> GeneratedTypeCdrSerializer<T> createGeneratedTypeSampleCdrSerializer(Class<?> sampleClass) {
        // Returns null when the class has no type support; callers check for null rather than an
        // empty Optional.
        TypeSupportImpl typeSupport = TypeUtils.findTypeSupport(sampleClass, Optional.empty());
        if (typeSupport == null) {
            return null;
        }

        return new GeneratedTypeCdrSerializer<T>(typeSupport);
    }

    protected GeneratedTypeCdrDeserializer createGeneratedTypeSampleCdrDeserializer(Class<?> sampleClass) {
        TypeSupportImpl typeSupport = TypeUtils.findTypeSupport(sampleClass, Optional.empty());
        if (typeSupport == null) {
            return null;
        }

        return new GeneratedTypeCdrDeserializer(typeSupport);
    }

    public short getEncapsulationKind() {
        return encapsulationKind;
    }

    /**
     * Sets the encapsulation kind.
     * @param encapsulationKind Encapsulation kind to use.
     */
    public void setEncapsulationKind(short encapsulationKind) {
        this.encapsulationKind = encapsulationKind;
    }
}
