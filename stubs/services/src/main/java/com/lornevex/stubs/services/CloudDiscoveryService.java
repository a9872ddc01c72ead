// Stand-in for the outside Cloud Discovery Service (rticlouddiscoveryservice), started as
// `rticlouddiscoveryservice [-cfgFile F] [-cfgName N] [-transport T] [-allowDomain L] [-denyDomain L] [-stopAfter S] ...`:
// it relays no discovery traffic; it prints what it would serve (its configuration, transports and domain
// filters) and runs until stopped, or for -stopAfter seconds.
package com.lornevex.stubs.services;

import java.util.Map;

public class CloudDiscoveryService {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        if (o.containsKey("-help")) {
            System.out.println("usage: rticlouddiscoveryservice [-cfgFile <file>] [-cfgName <name>] [-transport <transports>]"
                    + " [-allowDomain <list>] [-denyDomain <list>] [-stopAfter <seconds>]");
            return;
        }
        String name = o.getOrDefault("-cfgName", "rti.cds.builtin.config.default");
        try {
            if (o.get("-cfgFile") != null) {
                Services.configuration(o.get("-cfgFile"), "cloud_discovery_service", name);
            }
        } catch (Exception e) {
            System.err.println("Cloud Discovery Service stand-in: cannot start configuration " + name + ": " + e.getMessage());
            System.exit(1);
        }
        System.out.println("Cloud Discovery Service stand-in: configuration " + name
                + (o.get("-cfgFile") != null ? " of " + o.get("-cfgFile") : "") + ", transports "
                + o.getOrDefault("-transport", "udpv4:7400") + ", domains allowed " + o.getOrDefault("-allowDomain", "all")
                + (o.containsKey("-denyDomain") ? ", denied " + o.get("-denyDomain") : "")
                + " (the stand-in relays no discovery traffic)");
        int stopAfter = Services.intOption(o, "-stopAfter", 0);
        if (stopAfter > 0) {
            Thread.sleep(stopAfter * 1000L);
            System.out.println("Cloud Discovery Service stand-in: stopped after " + stopAfter + " s");
        } else {
            Services.runUntilStopped("Cloud Discovery Service stand-in", java.util.List.of());
        }
    }
}
