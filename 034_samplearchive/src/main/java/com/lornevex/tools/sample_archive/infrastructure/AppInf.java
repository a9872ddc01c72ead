/*
 * Holds process-wide shared services as a lazily built singleton: the chosen app options, JSON and
 * XML mappers that carry custom DDS type handlers, a serializer/deserializer registry, and a
 * scheduled thread pool. Each getter first calls init(), which installs default options when
 * initialize() was never called. It then builds its object on first use and returns that same
 * instance afterwards. Options are read only when an object is built, so initialize() should run
 * before the first getter call. close() shuts the pool down and clears it, so a later
 * getThreadPool() call makes a new one.
 */
package com.lornevex.tools.sample_archive.infrastructure;

import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.apps.cli.BaseSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleArchiveRecordImplCdrDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleArchiveRecordImplCdrSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleInfoCdrDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.cdr.SampleInfoCdrSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.java.SerializableJavaDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.java.SerializableJavaSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.BuiltinTopicKey_tDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.BuiltinTopicKey_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.ByteArrayDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.ByteArraySerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.DynamicDataSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.InstanceHandle_tDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.InstanceHandle_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.ProductVersion_tDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.ProductVersion_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.SampleArchiveHeaderJsonDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.SampleArchiveHeaderJsonSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.SampleArchiveRecordImplJsonSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.Time_tDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.Time_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.TypeCodeSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.text.SampleArchiveRecordTextSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.xml.SampleArchiveRecordImplXmlSerializer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Locator class that can be used to store messaging infrastructure, options, and other values.
 */
@SuppressWarnings("PMD.TooManyMethods")
public enum AppInf implements Closeable {

    /**
     * Single enum constant, so the JVM keeps one instance per class loader and every synchronized
     * method here locks on it.
     */
    INSTANCE;

    private static final Logger logger = LogManager.getLogger(AppInf.class);

    /**
     * jsonMapper, xmlMapper, threadPool and the registry stay null until their getters first build
     * them. Only threadPool is ever reset, by close().
     */
    private JsonMapper jsonMapper;
    private XmlMapper xmlMapper;
    /**
     * Set by initialize(), or by init() with default options when a getter runs first; each
     * builder reads its settings from here.
     */
    private BaseSampleArchiveApp app;
    private ScheduledThreadPoolExecutor threadPool;
    private SerDesRegistry serializeDeserializeRegistry;

    /**
     * Initializes the application context with the given options.
     */
    public synchronized void initialize(final BaseSampleArchiveApp options) {
        // Only replaces the options. Mappers, the registry and a pool that were already built keep
        // the settings they were created with.
        this.app = options;
    }

    private synchronized void init() {
        if (app == null) {
            // The new Exception is logged only for its stack trace, which shows which caller
            // reached a getter before initialize() was called.
            logger.trace("Initializing with default app options...update application logic.", new Exception());
            // Calls the synchronized initialize() while already holding the same monitor, which
            // works because Java monitors are reentrant.
            this.initialize(new BaseDdsSampleArchiveApp());
        }
    }

    /**
     * @return the options
     */
    public BaseSampleArchiveApp getApp() {
        // Unlike the other getters, this does not call init(), so it returns whatever is set,
        // possibly null.
        return this.app;
    }

    public synchronized SerDesRegistry getSerDesRegistry() {
        init();
        // Built once, with seven serializers and four deserializers. The JSON, text and XML record
        // formats get no deserializer here.
        if (serializeDeserializeRegistry == null) {
            this.serializeDeserializeRegistry = new SerDesRegistry();
            this.serializeDeserializeRegistry.registerSerializer(new SampleArchiveHeaderJsonSerializer());
            this.serializeDeserializeRegistry.registerSerializer(new SampleArchiveRecordImplCdrSerializer());
            this.serializeDeserializeRegistry.registerSerializer(new SerializableJavaSerializer<>());
            this.serializeDeserializeRegistry.registerSerializer(new SampleArchiveRecordImplJsonSerializer<>());
            this.serializeDeserializeRegistry.registerSerializer(new SampleArchiveRecordTextSerializer<>());
            this.serializeDeserializeRegistry.registerSerializer(new SampleArchiveRecordImplXmlSerializer<>());
            this.serializeDeserializeRegistry.registerSerializer(new SampleInfoCdrSerializer());

            this.serializeDeserializeRegistry.registerDeserializer(new SampleArchiveHeaderJsonDeserializer());
            this.serializeDeserializeRegistry.registerDeserializer(new SampleArchiveRecordImplCdrDeserializer<>());
            this.serializeDeserializeRegistry.registerDeserializer(new SerializableJavaDeserializer<>());
            this.serializeDeserializeRegistry.registerDeserializer(new SampleInfoCdrDeserializer());
        }
        return this.serializeDeserializeRegistry;
    }

    public synchronized JsonMapper getJsonMapper() {
        init();
        if (jsonMapper == null) {
            this.jsonMapper = new JsonMapper();
            // With FAIL_ON_EMPTY_BEANS off, an object with no serializable properties is written
            // as an empty object instead of raising an exception.
            this.jsonMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            // Pretty printing is fixed when the mapper is built; changing the option later has no
            // effect on this cached mapper.
            if (this.app.isPrettyPrinting()) {
                this.jsonMapper.enable(SerializationFeature.INDENT_OUTPUT);
            }
            // Jdk8Module lets Jackson handle Optional and related JDK 8 types; the DDS module adds
            // handlers for the DDS infrastructure types.
            this.jsonMapper.registerModule(new Jdk8Module());
            this.jsonMapper.registerModule(createDdsModule());
        }

        return this.jsonMapper;
    }

    public synchronized XmlMapper getXmlMapper() {
        init();
        if (xmlMapper == null) {
            this.xmlMapper = new XmlMapper();
            // Configured the same way as the JSON mapper, but it gets its own DDS module instance
            // from createDdsModule().
            this.xmlMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            if (this.app.isPrettyPrinting()) {
                this.xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);
            }
            this.xmlMapper.registerModule(new Jdk8Module());
            this.xmlMapper.registerModule(createDdsModule());
        }
        return this.xmlMapper;
    }

    /**
     * Builds a new module on every call, so each mapper gets its own. The single-argument
     * addSerializer takes the target type from the serializer itself, while each deserializer is
     * bound to an explicit class.
     */
    protected SimpleModule createDdsModule() {
        init();
        final SimpleModule ddsModule = new SimpleModule("DDS");

        ddsModule.addSerializer(new ByteArraySerializer());
        ddsModule.addDeserializer(byte[].class, new ByteArrayDeserializer());

        ddsModule.addSerializer(new Time_tSerializer());
        ddsModule.addDeserializer(Time_t.class, new Time_tDeserializer());

        ddsModule.addSerializer(new InstanceHandle_tSerializer());
        ddsModule.addDeserializer(InstanceHandle_t.class, new InstanceHandle_tDeserializer());

        ddsModule.addSerializer(new BuiltinTopicKey_tSerializer());
        ddsModule.addDeserializer(BuiltinTopicKey_t.class, new BuiltinTopicKey_tDeserializer());

        ddsModule.addSerializer(new ProductVersion_tSerializer());
        ddsModule.addDeserializer(ProductVersion_t.class, new ProductVersion_tDeserializer());

        // DynamicData and TypeCode get serializers only, so these mappers can write them, but this
        // module gives no way to read them back.
        ddsModule.addSerializer(new DynamicDataSerializer());
        ddsModule.addSerializer(new TypeCodeSerializer());

        return ddsModule;
    }

    /**
     * If no thread pool is defined, creates a scheduled thread pool sized by the configured thread count.
     */
    public synchronized ScheduledThreadPoolExecutor getThreadPool() {
        init();
        if (this.threadPool == null) {
            // The pool size is read from the options only on the first call; a pool built earlier
            // keeps its size even if initialize() later changes the count.
            this.createThreadPool(this.app.getThreadCount());
        }

        return this.threadPool;
    }

    private synchronized void createThreadPool(final int threadCount) {
        // A ScheduledThreadPoolExecutor keeps a fixed core of threadCount threads and an unbounded
        // queue; a negative count makes the constructor throw IllegalArgumentException.
        this.threadPool = new ScheduledThreadPoolExecutor(threadCount);
        this.threadPool.setThreadFactory(new ThreadFactory() {

            // Numbers threads in creation order, so names run sar-thread-pool-0, sar-thread-pool-1
            // and so on.
            private int counter = 0;

            @Override
            public Thread newThread(final Runnable r) {
                final Thread t = new Thread(r, "sar-thread-pool-" + (this.counter++));
                t.setDaemon(true); // let the program exit even if this is running

                // Scheduled and submitted tasks keep their exceptions in their futures, so this
                // handler logs only what escapes the task wrapper itself.
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                    @Override
                    public void uncaughtException(final Thread t, final Throwable e) {
                        AppInf.logger.error("Uncaught exception on thread: {}", t.getName(), e);
                    }

                });

                return t;
            }
        });

        // Replaces the default policy, which throws RejectedExecutionException. A task submitted
        // after close() has shut the pool down is logged by class name and dropped, and the caller
        // gets no exception.
        this.threadPool.setRejectedExecutionHandler(new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
                AppInf.logger.error("Failed to schedule runnable of class: {}", r.getClass().getName());
            }
        });
    }

    /**
     * @return the output directory specified by the user
     */
    public File getOutputDirectory() {
        init();
        return app.getOutputDirectory();
    }

    /**
     * Creates a new file of the specified name. In some cases, this may overwrite files.
     *
     * @param fileName
     *            The name of the file, including the extension.
     * @return The newly created file, or empty if it could not be created.
     * @throws IOException
     */
    public Optional<File> createOutputFile(String fileName) throws IOException {
        init();
        File outputFile = new File(this.getOutputDirectory(), fileName);
        // Example: with output directory out and fileName a.json, the target is out/a.json. If it
        // exists and overwriting is on, it is deleted first. If it exists and overwriting is off,
        // createNewFile below returns false and the result is empty.
        if (outputFile.exists() && this.app.isOverwritingFiles()) {
            if (!outputFile.delete()) {
                logger.warn("Unable to delete file set to be overwritten: " + outputFile);
                return Optional.empty();
            }
        }

        // createNewFile is atomic and fails rather than truncating an existing file; it throws
        // IOException on I/O errors such as a missing output directory.
        if (!outputFile.createNewFile()) {
            logger.warn("Unable to create file: " + outputFile);
            return Optional.empty();
        }

        return Optional.of(outputFile);
    }

    @Override
    public void close() {
        // Shuts down and waits up to five seconds. By default, one-shot delayed tasks still run
        // after shutdown, while periodic ones are cancelled.
        if (this.threadPool != null) {
            this.threadPool.shutdown();
            try {
                this.threadPool.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                logger.error("Timed out waiting for thread pool to terminate.");
            }
            // Cleared even if tasks are still running after the wait, so the next getThreadPool()
            // builds a fresh pool instead of returning a shut-down one.
            this.threadPool = null;
        }
    }
}
