package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.stubs.distlogger.DistLoggerApp;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The messages of an application that logs through the distributed logger (its stand-in) reach its process in the
 * model, with its state, and a filter level command sent through the model changes what it logs.
 */
class DistributedLoggerTest {

    private static final int DOMAIN = 220;

    static Optional<ProcessModel> loggingProcess() {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(ProcessModel.class::isInstance)
                .map(ProcessModel.class::cast)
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
            assertTrue(EntityModelTestSupport.waitFor(() -> loggingProcess().isPresent()));
            DistributedLoggerModel logger = loggingProcess().get().getDistributedLoggerModel();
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

    private static long lastId(List<Sample<LogMessage>> messages) {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getData().messageId;
    }
}
