/*
 * Makes sure Activator has a scheduled executor, joins the domain, and builds a two-member Command
 * type. It creates an application participant with a DynamicData reader on "Commands". It creates
 * a publication through DynamicDataPublicationService, checks that a second one for the same
 * descriptor is refused, and writes samples until the reader takes one whose level is 7. It then
 * disposes the publication, checks that the service no longer finds it, and removes the
 * application and the domain.
 */
package com.lornevex.tools.console.publicationservice.dynamicdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataReader;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationAlreadyExistsException;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.jupiter.api.Test;

/**
 * A publication made through the publication service writes samples that an application's
 * DataReader receives; a second publication on the same topic is refused.
 */
class DynamicDataPublicationTest {

    private static final int DOMAIN = 144;

    @Test
    void publicationWritesSamplesThatAReaderReceives() throws Exception {
        // Activator's private static executor field is read with reflection and set to a
        // four-thread pool only when it is null, so a pool that is already set is kept.
        Field pool = Activator.class.getDeclaredField("scheduledThreadPoolExecutor");
        pool.setAccessible(true);
        if (pool.get(null) == null) {
            pool.set(null, new ScheduledThreadPoolExecutor(4));
        }
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");

        // id and level differ only in the fourth StructMember argument, which is true for id.
        TypeCode type = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("Command", new StructMember[] {
                new StructMember("id", false, (short) -1, true, TypeCode.TC_LONG),
                new StructMember("level", false, (short) -1, false, TypeCode.TC_LONG) });
        DomainParticipant application = DomainParticipantFactory.get_instance().create_participant(DOMAIN,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // The participant is enabled explicitly before its type, topic and reader are made.
        application.enable();
        new DynamicDataTypeSupport(type, new DynamicDataTypeProperty_t()).register_type(application, "Command");
        Topic topic = application.create_topic("Commands", "Command", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = application.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DynamicDataReader reader = (DynamicDataReader) subscriber.create_datareader(topic,
                Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);

        // Holds the domain, topic name, type name and type code; the same descriptor is reused for
        // the duplicate attempt below.
        PublicationDescriptor descriptor = new PublicationDescriptor(DOMAIN, "Commands", "Command", type);
        Publication<DynamicData, TypeCode> publication = DynamicDataPublicationService.INSTANCE.createPublication(descriptor);
        assertTrue(publication.isPublishing());
        // The second createPublication must throw PublicationAlreadyExistsException; if it returns
        // normally, the AssertionError fails the test.
        try {
            DynamicDataPublicationService.INSTANCE.createPublication(descriptor);
            throw new AssertionError("a second publication on the same topic was created");
        } catch (PublicationAlreadyExistsException expected) {
        }

        List<Integer> levels = new ArrayList<Integer>();
        // Up to 100 rounds of writing one sample, sleeping 100 ms and draining the reader, about
        // ten seconds in all; the loop stops as soon as any level is read. If nothing arrives,
        // levels.get(0) throws and the test fails.
        for (int i = 0; i < 100 && levels.isEmpty(); i++) {
            DynamicData sample = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
            sample.set_int("id", 0, 1);
            sample.set_int("level", 0, 7);
            publication.write(sample);
            Thread.sleep(100);
            levels.addAll(take(reader, type));
        }
        assertEquals(7, levels.get(0));

        DynamicDataPublicationService.INSTANCE.disposePublication(publication);
        // After disposal, the service's lookup by domain and topic name must be empty.
        assertTrue(DynamicDataPublicationService.INSTANCE.getPublication(DOMAIN, "Commands").isEmpty());
        application.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(application);
        DdsDomainManager.getInstance().leaveDomain(DOMAIN);
    }

    /**
     * Drains every available sample. The loop ends only when take_next_sample throws
     * RETCODE_NO_DATA, which returns what was gathered. A fresh sample and info are used on each
     * pass, and entries without valid data add nothing.
     */
    private static List<Integer> take(DynamicDataReader reader, TypeCode type) {
        List<Integer> levels = new ArrayList<Integer>();
        try {
            while (true) {
                DynamicData sample = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
                SampleInfo info = new SampleInfo();
                reader.take_next_sample(sample, info);
                if (info.valid_data) {
                    levels.add(sample.get_int("level", 0));
                }
            }
        } catch (RETCODE_NO_DATA noMoreData) {
            return levels;
        }
    }
}
