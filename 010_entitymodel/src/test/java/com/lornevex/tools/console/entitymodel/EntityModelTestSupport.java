package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
        // a test that went offline (OfflineExportImportTest) leaves the model in offline mode
        if (ApplicationStateManager.INSTANCE.getState().getMode() != ApplicationMode.ONLINE) {
            ApplicationStateManager.INSTANCE.goOnline();
        }
    }

    /** An application's participant, made through the DDS stand-in (the console turns autoenable off). */
    static DomainParticipant applicationParticipant(int domainId) {
        DomainParticipant participant = DomainParticipantFactory.get_instance().create_participant(domainId,
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        participant.enable();
        return participant;
    }

    /** A program of the test class path in a child JVM (its own process), its output on the test's. */
    static Process startProgram(Class<?> main, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .start();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
