/*
 * Starts the model online, joins a domain, launches the SecureApp program as a child process and
 * waits for the model to show a process that offers security logger messages. It then launches a
 * second SecureApp pointed at a different identity CA file. It polls the first process's
 * SecurityLoggerModel until an ERROR-level message says that CA file is not trusted. The finally
 * block stops both children and leaves the domain even when an assertion fails.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.stubs.distlogger.SecureApp;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;

import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * A secure application (the security logging stand-in) refuses a participant of another identity CA, and the
 * message it logs reaches its process's Security Logger in the model.
 */
class SecurityLoggerTest {

    private static final int DOMAIN = 221;

    /**
     * Scans every entity model for a ProcessModel whose capabilities include
     * PROVIDES_SECURITY_LOGGER_MESSAGES and returns the first one, or empty if none is known yet;
     * it runs inside waitFor, so each call reads the model as it is at that moment.
     */
    static Optional<ProcessModel> secureProcess() {
        return EntityModelManager.getInstance().getEntityModels().stream().filter(ProcessModel.class::isInstance)
                .map(ProcessModel.class::cast)
                .filter(p -> p.getCapabilities().contains(ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES))
                .findFirst();
    }

    @Test
    void refusalReachesTheModel() throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        Process app = EntityModelTestSupport.startProgram(SecureApp.class, "-domainId", String.valueOf(DOMAIN));
        // Stays null until the second program is started, so the cleanup loop can skip it when an
        // earlier assertion fails.
        Process other = null;
        try {
            assertTrue(EntityModelTestSupport.waitFor(() -> secureProcess().isPresent()));
            // The logger model is taken before the second program starts, so the wait below only
            // looks at messages logged by the process found here.
            SecurityLoggerModel securityLogger = secureProcess().get().getSecurityLoggerModel();
            other = EntityModelTestSupport.startProgram(SecureApp.class, "-domainId", String.valueOf(DOMAIN),
                    "-identityCa", "file:other_ca.pem");
            // Both conditions must hold on the same message: ERROR_LEVEL severity and text naming
            // the CA file given to the second program.
            assertTrue(EntityModelTestSupport.waitFor(() -> securityLogger.getLogMessages().stream()
                    .anyMatch(m -> m.getData().severity.equals(LoggingLevel.ERROR_LEVEL)
                            && m.getData().message.contains("file:other_ca.pem is not trusted"))));
        } finally {
            // Each started child is destroyed and then awaited, so no child process outlives the
            // test; a null entry means that child was never started.
            for (Process p : new Process[] { app, other }) {
                if (p != null) {
                    p.destroy();
                    p.waitFor();
                }
            }
            DdsDomainManager.getInstance().leaveDomain(DOMAIN);
        }
    }
}
