// Stand-in for the outside Web Integration Service (rtiwebintegrationservice), started as
// `rtiwebintegrationservice -cfgName N [-cfgFile F] [-documentRoot D] [-listeningPorts P] [-domainIdBase B] ...`:
// it serves no web requests; it announces itself as a Web Integration Service named N on domain B (default 0),
// prints what it was asked to serve and runs until stopped. Its API keys are kept in the access control file:
// `-aclFile F -listAPIKeys` prints a header line and one "key|creation date|description" line per key,
// `-aclFile F -createAPIKey DESCRIPTION` adds a new random key, `-aclFile F -deleteAPIKey KEY` removes one.
package com.lornevex.stubs.services;

import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

public class WebIntegrationService {

    static final String VERSION = "5.3.1";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        if (o.containsKey("-listAPIKeys") || o.containsKey("-createAPIKey") || o.containsKey("-deleteAPIKey")) {
            if (o.get("-aclFile") == null || o.get("-aclFile").isEmpty()) {
                System.err.println("Web Integration Service stand-in: the API key commands need -aclFile <file>");
                System.exit(2);
            }
            System.exit(apiKeys(Path.of(o.get("-aclFile")), o));
        }
        if (o.get("-cfgName") == null) {
            System.err.println("usage: rtiwebintegrationservice -cfgName <name> [-cfgFile <file>] [-documentRoot <dir>]"
                    + " [-listeningPorts <ports>] [-domainIdBase <b>] | -aclFile <file> -listAPIKeys|-createAPIKey <d>"
                    + "|-deleteAPIKey <key>");
            System.exit(2);
        }
        String name = o.getOrDefault("-appName", o.get("-cfgName"));
        int domainId = Services.intOption(o, "-domainIdBase", 0);
        System.out.println("Web Integration Service stand-in: " + name + " announced on domain " + domainId
                + " (document root " + o.getOrDefault("-documentRoot", ".") + ", listening ports "
                + o.getOrDefault("-listeningPorts", "8080") + ": the stand-in serves no web requests)");
        Services.runUntilStopped("Web Integration Service stand-in: " + name, List.of(Services.participant(domainId,
                ServiceQosPolicyKind.WEB_INTEGRATION_SERVICE_QOS, name, VERSION)));
    }

    /** Lists, creates or deletes the API keys of the file; the exit status. */
    static int apiKeys(Path file, Map<String, String> o) throws IOException {
        List<String> keys = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file, StandardCharsets.UTF_8))
                : new ArrayList<>();
        keys.removeIf(String::isBlank);
        String done;
        if (o.containsKey("-createAPIKey")) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            String created = HexFormat.of().formatHex(key);
            keys.add(created + "|" + LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "|"
                    + o.get("-createAPIKey").replace('|', '/').replace('\n', ' '));
            done = "Created API key " + created;
        } else if (o.containsKey("-deleteAPIKey")) {
            String key = o.get("-deleteAPIKey");
            if (!keys.removeIf(line -> line.startsWith(key + "|"))) {
                System.err.println("No API key " + key + " in " + file);
                return 1;
            }
            done = "Deleted API key " + key;
        } else {
            System.out.println("API key|Creation date|Description");
            keys.forEach(System.out::println);
            return 0;
        }
        try {
            Files.write(file, keys, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Cannot write " + file + " (" + e.getClass().getSimpleName() + ")");
            return 1;
        }
        System.out.println(done);
        return 0;
    }
}
