/*
 * Runs a DDS application and the console's subscription service in one process on the same domain.
 * The entity model is first made usable outside its bundle, then the application registers a keyed
 * dynamic type and creates a DataWriter, and the service subscribes only once the entity model has
 * discovered the topic. Samples are written and the subscription's instance cache is polled
 * through waitFor until it shows the last value for each key, including after an instance is
 * disposed and cleared. The subscription, the application's entities and the domain membership are
 * torn down in that order.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.dynamicdata.DynamicDataWriter;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * A subscription made through the subscription service receives the samples an application's
 * DataWriter publishes, and its instance cache holds the last value of each key.
 */
class DynamicDataSubscriptionTest {

    private static final int DOMAIN = 143;

    @Test
    void subscriptionReceivesSamplesAndCachesLastValuePerKey() throws Exception {
        // the entity model outside Equinox: the thread pool its bundle activator would make
        Field pool = Activator.class.getDeclaredField("scheduledThreadPoolExecutor");
        // The field is private and static, so access is forced and the pool is installed on the
        // class itself; an already set pool is kept.
        pool.setAccessible(true);
        if (pool.get(null) == null) {
            pool.set(null, new ScheduledThreadPoolExecutor(4));
        }
        // The console side joins the domain before the application exists, so the entity model can
        // discover the application's topic.
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");

        // The fourth StructMember argument marks "id" as the key, which is why ids 1 and 2 become
        // two cached instances while "value" is plain data.
        TypeCode type = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("Reading", new StructMember[] {
                new StructMember("id", false, (short) -1, true, TypeCode.TC_LONG),
                new StructMember("value", false, (short) -1, false, TypeCode.TC_LONG) });
        DomainParticipant application = DomainParticipantFactory.get_instance().create_participant(DOMAIN,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        application.enable();
        new DynamicDataTypeSupport(type, new DynamicDataTypeProperty_t()).register_type(application, "Reading");
        Topic topic = application.create_topic("Readings", "Reading", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Publisher publisher = application.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DynamicDataWriter writer = (DynamicDataWriter) publisher.create_datawriter(topic,
                Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // Subscribing needs the topic to be known to the entity model, so the test waits until
        // discovery has found it.
        assertTrue(waitFor(() -> EntityModelManager.getInstance().findDomainTopic(DOMAIN, "Readings") != null));

        DynamicDataSubscriptionServiceImpl service = new DynamicDataSubscriptionServiceImpl();
        Subscription<DynamicData, TypeCode> subscription =
                service.subscribe(new SubscriptionDescriptor<DynamicData>(DOMAIN, "Readings"));
        assertTrue(waitFor(subscription::isSubscribed));

        // All three writes are repeated on each poll because samples written before the
        // subscription's reader is matched can be missed. Repeating them still ends with id 1 at
        // 11 (10 then 11) and id 2 at 20, so two instances are expected.
        assertTrue(waitFor(() -> {
            write(writer, type, 1, 10);
            write(writer, type, 2, 20);
            write(writer, type, 1, 11);
            return subscription.getCachedInstances().size() == 2 && lastValue(subscription, 1) == 11;
        }));
        // Checked after the wait, because id 2 is written only once per poll and its value 20 is
        // never replaced.
        assertEquals(20, lastValue(subscription, 2));

        // an instance disposed and cleared from the cache is cached again by its next sample
        DynamicData one = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
        // A dispose needs only the key set, so "value" stays unset.
        one.set_int("id", 0, 1);
        writer.dispose(one, InstanceHandle_t.HANDLE_NIL);
        assertTrue(waitFor(() -> {
            // Clearing is retried on each poll because the dispose may not have reached the reader
            // yet; once it has, only id 2 is left.
            subscription.clearNotAliveInstances();
            return subscription.getCachedInstances().size() == 1;
        }));
        // This second dispose is itself the next sample for id 1, so it brings id 1 back into the
        // cache.
        writer.dispose(one, InstanceHandle_t.HANDLE_NIL);
        write(writer, type, 2, 21);
        // The id 2 sample written after the dispose serves as a marker: once 21 is seen, the count
        // of two instances is checked.
        assertTrue(waitFor(() -> lastValue(subscription, 2) == 21));
        assertEquals(2, subscription.getCachedInstances().size());

        service.disposeSubscription(subscription, true);
        // The standard DDS rule that a participant can be deleted only after its contained
        // entities are gone sets this order.
        application.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(application);
        DdsDomainManager.getInstance().leaveDomain(DOMAIN);
    }

    private static void write(DynamicDataWriter writer, TypeCode type, int id, int value) {
        DynamicData sample = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
        sample.set_int("id", 0, id);
        sample.set_int("value", 0, value);
        writer.write(sample, InstanceHandle_t.HANDLE_NIL);
    }

    /**
     * Scans the cached instances for the one whose key field equals id and reads "value" from its
     * last known sample.
     */
    private static int lastValue(Subscription<DynamicData, TypeCode> subscription, int id) {
        for (Instance instance : subscription.getCachedInstances()) {
            DynamicData sample = subscription.getLastKnownValueAndSampleInfo(instance.getInstanceHandle()).getLeft();
            if (sample.get_int("id", 0) == id) {
                return sample.get_int("value", 0);
            }
        }
        // No cached instance with that id yet; this value never equals the values the test
        // expects, so waitFor keeps polling.
        return Integer.MIN_VALUE;
    }

    /**
     * Up to 100 tries 100 ms apart, so the test waits about 10 seconds at most before failing the
     * assertion.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // the condition may act (write samples), so its first true answer is kept, not asked again
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
