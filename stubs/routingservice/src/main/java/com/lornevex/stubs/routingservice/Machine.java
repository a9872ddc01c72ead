// Stand-in for the outside Routing Service program: the CPU and memory figures of its own process and
// of its host that its monitoring data carries, read from the machine (the JVM's operating system bean
// and, on Linux, /proc for the resident and virtual size and the host's uptime).
package com.lornevex.stubs.routingservice;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

class Machine {

    private final com.sun.management.OperatingSystemMXBean os =
            (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    /** CPU use of this process, in percent of the machine. */
    float processCpuPercent() {
        return (float) Math.max(0, os.getProcessCpuLoad() * 100);
    }

    float hostCpuPercent() {
        return (float) Math.max(0, os.getCpuLoad() * 100);
    }

    long processUptimeSec() {
        return ManagementFactory.getRuntimeMXBean().getUptime() / 1000;
    }

    /** Resident size of this process (VmRSS), in KB. */
    long physicalMemoryKb() {
        long kb = status("VmRSS:");
        return kb >= 0 ? kb : Runtime.getRuntime().totalMemory() / 1024;
    }

    /** Virtual size of this process (VmSize), in KB. */
    long totalMemoryKb() {
        long kb = status("VmSize:");
        return kb >= 0 ? kb : os.getCommittedVirtualMemorySize() / 1024;
    }

    long hostTotalMemoryKb() {
        return os.getTotalMemorySize() / 1024;
    }

    long hostFreeMemoryKb() {
        return os.getFreeMemorySize() / 1024;
    }

    long hostTotalSwapKb() {
        return os.getTotalSwapSpaceSize() / 1024;
    }

    long hostFreeSwapKb() {
        return os.getFreeSwapSpaceSize() / 1024;
    }

    long hostUptimeSec() {
        try {
            return (long) Double.parseDouble(Files.readString(Path.of("/proc/uptime")).trim().split("\\s+")[0]);
        } catch (Exception e) {
            return processUptimeSec();
        }
    }

    /** A "<name> <value> kB" line of /proc/self/status; -1 when there is none. */
    private static long status(String name) {
        try {
            for (String line : Files.readAllLines(Path.of("/proc/self/status"))) {
                if (line.startsWith(name)) {
                    return Long.parseLong(line.substring(name.length()).trim().split("\\s+")[0]);
                }
            }
        } catch (Exception e) {
            // not Linux: the caller falls back to the JVM's figures
        }
        return -1;
    }

    static String hostName() {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }
}
