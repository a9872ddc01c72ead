// Stand-in for the outside Observability Collector Service (rtiobservabilitycollector), started as
// `rtiobservabilitycollector [-appName N] [-domainId D]`: it collects nothing; it announces itself as an
// Observability Collector named N (default "ObservabilityCollector") on domain D (default 0) and runs until
// stopped, so the console shows its node and view.
package com.lornevex.stubs.services;

import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;

import java.util.List;
import java.util.Map;

public class ObservabilityCollector {

    static final String VERSION = "7.2.0";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        String name = o.getOrDefault("-appName", "ObservabilityCollector");
        int domainId = Services.intOption(o, "-domainId", 0);
        System.out.println("Observability Collector stand-in: " + name + " announced on domain " + domainId);
        Services.runUntilStopped("Observability Collector stand-in: " + name, List.of(Services.participant(domainId,
                ServiceQosPolicyKind.OBSERVABILITY_COLLECTOR_SERVICE_QOS, name, VERSION)));
    }
}
