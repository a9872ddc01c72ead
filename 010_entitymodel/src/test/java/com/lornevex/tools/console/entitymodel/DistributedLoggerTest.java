package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.stubs.distlogger.DistLoggerApp;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

/**
 * The messages of an application that logs through the distributed logger (its stand-in) reach its process in the
 * model, with its state, and a filter level command sent through the model changes what it logs.
 */
class DistributedLoggerTest {

    private static final int DOMAIN = 220;
    private static final int RUNNING_BEFORE_JOIN_DOMAIN = 228;

    static Optional<ProcessModel> loggingProcess(Process app) {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(ProcessModel.class::isInstance)
                .map(ProcessModel.class::cast).filter(p -> BigInteger.valueOf(app.pid()).equals(p.getProcessId()))
                .filter(p -> p.getCapabilities().contains(ProcessCapability.DISTRIBUTED_LOGGER_ADMINISTRABLE))
                .filter(p -> p.getDistributedLoggerModel().getState() != null
                        && !p.getDistributedLoggerModel().getLogMessages().isEmpty())
                .findFirst();
    }

    @Test
    void messagesReachTheModelAndTheFilterLevelCommandActs() throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        Process app = EntityModelTestSupport.startProgram(DistLoggerApp.class, "-domainId", String.valueOf(DOMAIN),
                "-period", "100");
        try {
            assertTrue(EntityModelTestSupport.waitFor(() -> loggingProcess(app).isPresent()));
            DistributedLoggerModel logger = loggingProcess(app).get().getDistributedLoggerModel();
            assertEquals(600, logger.getState().getData().filterLevel);
            assertTrue(logger.getLogMessages().stream().allMatch(m -> m.getData().level <= 600));

            assertEquals(CommandResponse.Kind.OK, logger.setFilterLevel(300).getKind());
            assertTrue(EntityModelTestSupport.waitFor(() -> logger.getState().getData().filterLevel == 300));
            Thread.sleep(500); // messages logged before the command are in by now
            long last = lastId(logger.getLogMessages());
            assertTrue(EntityModelTestSupport.waitFor(() -> lastId(logger.getLogMessages()) > last + 20));
            List<Sample<LogMessage>> after = logger.getLogMessages().stream()
                    .filter(m -> m.getData().messageId > last).toList();
            // every message of a round reaches the model: the application's at Fatal, Severe and Error, no other
            assertEquals(Set.of(100, 200, 300), after.stream().filter(m -> m.getData().category.equals("App"))
                    .map(m -> m.getData().level).collect(Collectors.toSet()));
            assertTrue(after.stream().allMatch(m -> m.getData().level <= 300));
        } finally {
            app.destroy();
            app.waitFor();
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
        }
    }

    /**
     * Fresh joins with applications already logging: their log and state samples and the matches of the console's
     * readers each find the model of their writer (none is handled before that writer's discovery), and every
     * application's process becomes administrable (the match of each one's response writer is reported).
     */
    @Test
    void everyLogSampleOfApplicationsRunningBeforeTheJoinFindsItsWriter() throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        List<String> errors = new CopyOnWriteArrayList<>();
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                errors.add(event.getRenderedMessage());
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getLogger(ProcessModelCache.class).addAppender(appender);
        try {
            for (int join = 0; join < 3; join++) {
                int domain = RUNNING_BEFORE_JOIN_DOMAIN + join;
                List<Process> apps = new ArrayList<>();
                try {
                    for (int i = 0; i < 3; i++) {
                        apps.add(EntityModelTestSupport.startProgram(DistLoggerApp.class, "-domainId",
                                String.valueOf(domain), "-period", "100"));
                    }
                    Thread.sleep(2000); // the applications are up and logging before the console joins
                    DdsDomainManager.getInstance().joinDomain(domain, "AdminConsole", "Default");
                    for (Process app : apps) {
                        assertTrue(EntityModelTestSupport.waitFor(() -> loggingProcess(app).isPresent()),
                                "join " + join);
                    }
                } finally {
                    for (Process app : apps) {
                        app.destroy();
                        app.waitFor();
                    }
                    DdsDomainManager.getInstance().leaveDomain(domain);
                }
            }
            assertEquals(List.of(), errors);
        } finally {
            Logger.getLogger(ProcessModelCache.class).removeAppender(appender);
        }
    }

    private static long lastId(List<Sample<LogMessage>> messages) {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getData().messageId;
    }
}
