/*
 * Starts and stops the entity-model bundle under OSGi. start builds a shared scheduled pool,
 * creates the logging and entity-model singletons, points the system data types at the workspace
 * folder, and hands creation of the domain manager to the pool so start returns without waiting
 * for it. stop closes these in turn and then shuts the pool down.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.dds.tools.infrastructure.logging.OS;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.types.SystemDataTypes;

import java.io.File;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    private static final Logger threadPoolLogger = LogManager.getLogger("EntityModelThreadPool");

    public static final int DEFAULT_THREAD_POOL_SIZE = 10;

    private static ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    @Override
    public void start(final BundleContext context) {
        // Ten core threads named EntityModelThread-1, EntityModelThread-2 and so on; the counter
        // starts at 1 and each new thread takes the next number.
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(DEFAULT_THREAD_POOL_SIZE, new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(final Runnable r) {
                final Thread thread = new Thread(r, "EntityModelThread-" + threadNumber.getAndIncrement());

                // Logs any exception that escapes a pool thread, together with the thread's name.
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(final Thread t, final Throwable e) {
                        threadPoolLogger.error("Uncaught exception in thread {}.", thread.getName(), e);

                    }
                });

                return thread;
            }
        });

        // Called only for the side effect of creating these singletons before the workspace folder
        // is set.
        LoggingManager.getInstance();
        EntityModelManager.getInstance();

        String instanceArea = Platform.getInstanceLocation().getURL().getPath();

        // On Windows the URL path looks like "/C:/ws/"; dropping the leading slash gives "C:/ws/",
        // which File can resolve.
        if (OS.current.equals(OS.WINDOWS)) {
            if (instanceArea.startsWith("/")) {
                instanceArea = instanceArea.substring(1);
            }
        }
        SystemDataTypes.INSTANCE.setWorkspaceFolder(new File(instanceArea));

        scheduledThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DdsDomainManager.getInstance();
            }
        });
    }

    @Override
    public void stop(final BundleContext context) {
        SystemDataTypes.INSTANCE.close();
        DdsDomainManager.getInstance().shutdown();
        EntityModelManager.getInstance().shutdown();

        // shutdown lets already queued tasks run but accepts no new ones;
        // getScheduledThreadPoolExecutor still returns this stopped pool afterwards.
        scheduledThreadPoolExecutor.shutdown();

    }

    public static ScheduledThreadPoolExecutor getScheduledThreadPoolExecutor() {
        return scheduledThreadPoolExecutor;
    }
}
