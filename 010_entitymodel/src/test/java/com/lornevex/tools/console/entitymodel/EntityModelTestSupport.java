package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.tools.console.entitymodel.impl.Activator;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the entity model outside Equinox: gives it the thread pool its bundle activator would make.
 */
final class EntityModelTestSupport {

    private EntityModelTestSupport() {
    }

    static synchronized void startModel() throws Exception {
        if (Activator.getScheduledThreadPoolExecutor() == null) {
            Field pool = Activator.class.getDeclaredField("scheduledThreadPoolExecutor");
            pool.setAccessible(true);
            pool.set(null, new ScheduledThreadPoolExecutor(4));
        }
    }

    /** An application's participant, made through the DDS stand-in (the console turns autoenable off). */
    static DomainParticipant applicationParticipant(int domainId) {
        DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(domainId,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable();
        return participant;
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
