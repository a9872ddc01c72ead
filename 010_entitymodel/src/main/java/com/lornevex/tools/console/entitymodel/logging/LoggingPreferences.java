/*
 * Keeps the console's logging settings as persistent preferences in Eclipse instance scope and
 * pushes them onto the running loggers. The constructor creates and registers each length and
 * level preference, then loads stored values over the defaults. apply saves any unsaved change,
 * then sets history depths on the system logs and on every process known to EntityModelManager at
 * that moment. It also sets the log4j root level and the native logger's print format and
 * per-category verbosity. Getters hand out the preference objects themselves, so edits made
 * through them reach the loggers only on the next apply.
 */
package com.lornevex.tools.console.entitymodel.logging;

import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.ndds.config.LogCategory;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.preferences.EnumeratedPreference;
import com.lornevex.tools.console.utils.preferences.IntPreference;
import com.lornevex.tools.console.utils.preferences.Preferences;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class LoggingPreferences extends Preferences {
    private static final Logger logger = Logger.getLogger(LoggingPreferences.class);

    /**
     * These are the upper bounds for the length preferences below. Each IntPreference is built
     * from a key, a starting value and the range 1 to one of these; for example,
     * process.log.length starts at 2*1024 = 2048 within 1..16384.
     */
    public static final int MAX_PROCESS_LOG_LENGTH = 16*1024;
    public static final int MAX_PROCESS_LICENSE_RELATED_LOG_LENGTH = 1024;
    public static final int MAX_SYSTEM_LOG_LENGTH = 128*1024;
    public static final int MAX_SECURITY_LOG_LENGTH = 16*1024;
    public static final int MAX_SYSTEM_SECURITY_LOG_LENGTH = 128*1024;

    /**
     * Initialised at its declaration rather than in the constructor; field initialisers run before
     * the constructor body, so it is already set when it is registered first below.
     */
    private final IntPreference processLogLength = new IntPreference("process.log.length", 2*1024, 1, MAX_PROCESS_LOG_LENGTH, true);
    private final IntPreference systemLogLength;
    private final IntPreference securityLogLength;
    private final IntPreference systemSecurityLogLength;
    private final IntPreference processLicenseRelatedLogLength;
    private final EnumeratedPreference log4jLevel;
    private final EnumeratedPreference printFormat;
    private final EnumeratedPreference platformVerbosity;
    private final EnumeratedPreference communicationsVerbosity;
    private final EnumeratedPreference databaseVerbosity;
    private final EnumeratedPreference entitiesVerbosity;
    private final EnumeratedPreference apiVerbosity;

    public LoggingPreferences() {
        super(InstanceScope.INSTANCE, LoggingPreferences.class.getName());

        addPreference(processLogLength);

        // The license-related process log length is the smallest: default 128, capped at 1024.
        processLicenseRelatedLogLength = new IntPreference("process.license.related.log.length", 128, 1, MAX_PROCESS_LICENSE_RELATED_LOG_LENGTH, true);
        addPreference(processLicenseRelatedLogLength);

        systemLogLength = new IntPreference("system.log.length", 4*1024, 1, MAX_SYSTEM_LOG_LENGTH, true);
        addPreference(systemLogLength);

        securityLogLength = new IntPreference("security.log.length", 2*1024, 1, MAX_SECURITY_LOG_LENGTH, true);
        addPreference(securityLogLength);

        systemSecurityLogLength = new IntPreference("system.security.log.length", 4*1024, 1, MAX_SYSTEM_SECURITY_LOG_LENGTH, true);
        addPreference(systemSecurityLogLength);

        // Enum preferences default to WARN for log4j, DEFAULT for the print format and WARNING for
        // each of the five native log categories.
        log4jLevel = new EnumeratedPreference("log4j.level", Log4jLevel.WARN);
        addPreference(log4jLevel);

        printFormat = new EnumeratedPreference("rti.logger.print.format", RtiLogPrintFormat.DEFAULT);
        addPreference(printFormat);

        platformVerbosity = new EnumeratedPreference("rti.logger.verbosity.platform", RtiLogVerbosity.WARNING);
        addPreference(platformVerbosity);

        communicationsVerbosity = new EnumeratedPreference("rti.logger.verbosity.communications", RtiLogVerbosity.WARNING);
        addPreference(communicationsVerbosity);

        databaseVerbosity = new EnumeratedPreference("rti.logger.verbosity.database", RtiLogVerbosity.WARNING);
        addPreference(databaseVerbosity);

        entitiesVerbosity = new EnumeratedPreference("rti.logger.verbosity.entities", RtiLogVerbosity.WARNING);
        addPreference(entitiesVerbosity);

        apiVerbosity = new EnumeratedPreference("rti.logger.verbosity.api", RtiLogVerbosity.WARNING);
        addPreference(apiVerbosity);

        // loadValues runs only after every preference has been added; a false result is logged and
        // the constructor still completes.
        if (!loadValues()) {
            logger.error("Failed to load one or more logging preferences from persistent storage.");
        }
    }

    public void apply() {
        // Saves only when something changed; a failed save is logged, yet the new values are still
        // applied to the loggers below.
        if (isDirty()) {
            if (!save()) {
                logger.warn("Failed to save logging preferences");
            }
        }

        // The system-wide logs take their depths straight from the preference values, which is
        // depth 4096 by default for each.
        EntityModelManager.getInstance().getSystemLog().setHistoryDepth(systemLogLength.getValue());
        EntityModelManager.getInstance().getSystemSecurityLog().setHistoryDepth(systemSecurityLogLength.getValue());

        // Keeps only ProcessModel entries from the current entity models, which makes the cast in
        // the loop below hold.
        List<EntityModel> processes = EntityModelUtils.getFilteredList(EntityModelManager.getInstance().getEntityModels(), new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof ProcessModel;
            }});

        // Each process gets the process and security depths; processes that appear after this call
        // are not updated by it.
        for (EntityModel processEntity : processes) {
            ProcessModel process = (ProcessModel)processEntity;
            process.getDistributedLoggerModel().setLogMessageHistoryDepth(processLogLength.getValue());
            process.getSecurityLoggerModel().setLogMessageHistoryDepth(securityLogLength.getValue());
        }

        // The casts hold only while each EnumeratedPreference stores constants of the enum type it
        // was created with.
        LoggingManager.getInstance().setRootLoggerLevel(((Log4jLevel)log4jLevel.getValue()).getLog4jLevel());

        // Each call fetches the native logger singleton; the print format and the five category
        // verbosities are set independently, one call per category.
        com.lornevex.ndds.config.Logger.get_instance().set_print_format(((RtiLogPrintFormat)printFormat.getValue()).getLogPrintFormat());
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_PLATFORM, ((RtiLogVerbosity)platformVerbosity.getValue()).getLogVerbosity());
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION, ((RtiLogVerbosity)communicationsVerbosity.getValue()).getLogVerbosity());
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_DATABASE, ((RtiLogVerbosity)databaseVerbosity.getValue()).getLogVerbosity());
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_ENTITIES, ((RtiLogVerbosity)entitiesVerbosity.getValue()).getLogVerbosity());
        com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(LogCategory.NDDS_CONFIG_LOG_CATEGORY_API, ((RtiLogVerbosity)apiVerbosity.getValue()).getLogVerbosity());
    }

    /**
     * Returns the live preference object; a change made through it takes effect on the loggers
     * only when apply is next called.
     */
    public IntPreference getProcessLogLength() {
        return processLogLength;
    }

    public IntPreference getProcessLicenseRelatedLogLength() {
        return processLicenseRelatedLogLength;
    }

    public IntPreference getSystemLogLength() {
        return systemLogLength;
    }

    public IntPreference getSecurityLogLength() {
        return securityLogLength;
    }

    public IntPreference getSystemSecurityLogLength() {
        return systemSecurityLogLength;
    }

    public EnumeratedPreference getLog4jLevel() {
        return log4jLevel;
    }

    public EnumeratedPreference getPrintFormat() {
        return printFormat;
    }

    public EnumeratedPreference getPlatformVerbosity() {
        return platformVerbosity;
    }

    public EnumeratedPreference getCommunicationsVerbosity() {
        return communicationsVerbosity;
    }

    public EnumeratedPreference getDatabaseVerbosity() {
        return databaseVerbosity;
    }

    public EnumeratedPreference getEntitiesVerbosity() {
        return entitiesVerbosity;
    }

    public EnumeratedPreference getApiVerbosity() {
        return apiVerbosity;
    }
}
