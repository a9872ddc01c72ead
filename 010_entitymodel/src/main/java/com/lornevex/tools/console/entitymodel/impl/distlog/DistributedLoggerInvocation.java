/*
 * Hands out invocation numbers 1, 2, 3 and so on, shared across the whole JVM; the class lock
 * makes the read and the increment one step across threads.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

public class DistributedLoggerInvocation {

    static private int nextInvocation = 1;

    static public int getNextInvocation() {
        synchronized (DistributedLoggerInvocation.class) {
            return nextInvocation++;
        }
    }
}
