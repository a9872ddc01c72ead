/*
 * Builds Wireshark display-filter strings for entities picked in a system view and serializes them
 * for display. Most public static factories read an entity's builtin topic data (participant key
 * words, endpoint key words, unicast and multicast locators) and return a list of description and
 * filter pairs. Private helpers render locators as IP and port clauses and key integers as
 * colon-separated hex bytes, and the factories join these into larger boolean expressions.
 * filterListToHtmlCode then turns any returned list into an array literal in script syntax, with
 * every string escaped.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one human-readable description and its filter expression. The constructor is private, so
 * instances come only from the static factories below.
 */
public class SystemViewWiresharkFilter {
    private String description;
    private String filter;

    private SystemViewWiresharkFilter(String description, String filter) {
        this.description = description;
        this.filter = filter;
    }

    private String getDescription() {
        return this.description;
    }

    private String getFilter() {
        return this.filter;
    }

    /**
     * Pools the default unicast locators of every related participant into one sequence and yields
     * a single filter. Duplicates are not removed, so a locator shared by two participants
     * produces the same clause twice. An empty participant list yields "rtps && ()".
     */
    public static List<SystemViewWiresharkFilter> getHostFilters(
            Host host,
            List<DomainParticipantModel> relatedDomainParticipants) {

        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        String description = "Wireshark filter to include all currently known (network) locators " +
                                "related to the host: " + host.getName();

        LocatorSeq locators = new LocatorSeq();

        for (DomainParticipantModel domainParticipant:relatedDomainParticipants) {
            // The cast assumes every participant's builtin data is ParticipantBuiltinTopicData;
            // any other type throws ClassCastException here.
            locators.addAll(
                    ((ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().getData()).default_unicast_locators);
        }

        filters.add(new SystemViewWiresharkFilter(description, getRtpsAndUnicastLocatorsFilter(locators)));

        return filters;
    }

    private static String getRtpsAndUnicastLocatorsFilter(LocatorSeq locators){
        StringBuilder filterBuffer = new StringBuilder();
        filterBuffer.append("rtps && (");
        boolean addSeparator = false;

        for (int i=0;i<locators.size();++i) {
            // Locators whose kind equals 16777216 add no clause. The separator flag flips only
            // after a clause is written, so skipped locators never leave a stray leading or
            // doubled "||".
            if (((Locator_t) locators.get(i)).kind != 16777216){
                if (addSeparator) {
                    filterBuffer.append(" || ");
                }
                filterBuffer.append("(ip.addr == " +
                        LocatorUtils.extractAddress((Locator_t) locators.get(i)).getHostAddress() +
                        " && udp.port == " + ((Locator_t) locators.get(i)).port + ")");
                addSeparator = true;
            }
        }

        filterBuffer.append(")");

        return filterBuffer.toString();
    }

    /**
     * Returns two filters in a fixed order: user data from the default unicast locators first,
     * then discovery data from the metatraffic unicast and multicast locators. Both filters go
     * through the same "rtps &&" wrapper.
     */
    public static List<SystemViewWiresharkFilter> getProcessParticipantFilters(
            ProcessModel process,
            List<DomainParticipantModel> relatedDomainParticipants) {

        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        LocatorSeq userDataLocators = new LocatorSeq();
        LocatorSeq discoveryDataLocators = new LocatorSeq();

        for (DomainParticipantModel domainParticipant:relatedDomainParticipants) {
            userDataLocators.addAll(
                    ((ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().getData()).default_unicast_locators);
            discoveryDataLocators.addAll(
                    ((ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().getData()).metatraffic_unicast_locators);
            discoveryDataLocators.addAll(
                    ((ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().getData()).metatraffic_multicast_locators);
        }

        filters.add(new SystemViewWiresharkFilter(
            "Wireshark filter to include all currently known (network) user traffic data related to the process: " +
                process.getName() + " with PID: " + NumberUtils.formatProcessId(process.getProcessId()),
            getRtpsAndUnicastLocatorsFilter(userDataLocators)));

        filters.add(new SystemViewWiresharkFilter(
                "Wireshark filter to include all the known (network) filter metatraffic (discovery) data related to the process: " +
                            process.getName() + " with PID: " + NumberUtils.formatProcessId(process.getProcessId()),
                getRtpsAndUnicastLocatorsFilter(discoveryDataLocators)));

        return filters;
    }

    public static List<SystemViewWiresharkFilter> getDomainParticipantFilters(
            DomainParticipantModel domainParticipant) {

        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        // Computed once and placed at the start of both filters, so the user and metatraffic
        // filters match the same GUID prefix.
        String guidPrefix = getGuidPrefix(domainParticipant);

        String userTrafficDescription = "User traffic: Filters to match traffic for this Domain Participant GUID";
        StringBuilder filterBuffer = new StringBuilder();
        filterBuffer.append(guidPrefix);
        // Matches packets that carry this participant's GUID prefix, or packets sent to any of its
        // default unicast locators by destination address and destination port.
        filterBuffer.append(
            " || (" + getLocatorSeqIpPortFilter(
                ((ParticipantBuiltinTopicData) domainParticipant.getBuiltinTopicData().getData()).default_unicast_locators, "ip.dst", "udp.dstport")
                + ")");
        filters.add(new SystemViewWiresharkFilter(userTrafficDescription, filterBuffer.toString()));

        String metaTrafficDescription =
                "Domain Participant metatraffic (discovery): Filter to match all the metatraffic with the Participan GUID";
        StringBuilder metaTrafficBuffer = new StringBuilder();
        metaTrafficBuffer.append(guidPrefix);
        // Combines the metatraffic unicast and multicast locator clauses with "||" inside one
        // parenthesised group that follows the GUID-prefix match.
        metaTrafficBuffer.append(
            " || (" + getLocatorSeqIpPortFilter(
                ((ParticipantBuiltinTopicData) domainParticipant.getBuiltinTopicData().getData()).metatraffic_unicast_locators, "ip.dst", "udp.port")
                + " || " + getLocatorSeqIpPortFilter(
                ((ParticipantBuiltinTopicData) domainParticipant.getBuiltinTopicData().getData()).metatraffic_multicast_locators, "ip.dst", "udp.port") + ")");
        filters.add(new SystemViewWiresharkFilter(metaTrafficDescription, metaTrafficBuffer.toString()));

        return filters;
    }

    /**
     * Returns a topic-name filter first and an endpoint-based filter second. The first filter
     * relies on the topic name carried in discovery packets. The second is built only from the
     * endpoints listed as children of the topic.
     */
    public static List<SystemViewWiresharkFilter> getDomainTopicFilters(
            DomainTopic domainTopic) {

        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        String topicFilterDescription = "Filter to show data related to the topic " +
                domainTopic.getName() + " (only working if wireshark capture contains discovery data):";
        String topicFilter = "rtps.param.topicName == \"" + domainTopic.getName() + "\"";

        filters.add(new SystemViewWiresharkFilter(topicFilterDescription, topicFilter));

        String endpointFilterDescription = "Filter to show data related to the endpoints topic " +
                domainTopic.getName() + " using the endpoint locators connected to the topic:";

        StringBuilder endpointFilter = new StringBuilder();
        List<EntityModel> childEndpoints = domainTopic.getChildren();
        boolean firstEndpoint = true;

        // Each endpoint child adds a clause of its owning participant's GUID prefix AND its
        // entity-id comparison, and these clauses are joined with "||". Children whose kind is not
        // an endpoint are skipped.
        for (int i=0;i<childEndpoints.size();++i) {
            if (childEndpoints.get(i).getKind().isEndpoint()) {
                if (firstEndpoint) {
                    firstEndpoint = false;
                } else {
                    endpointFilter.append(" || ");
                }
                endpointFilter.append(getGuidPrefix(
                        EntityModelUtils.getDomainParticipantAncestor(childEndpoints.get(i))));
                // The fourth key word is written in hex by Integer.toHexString with no padding.
                // For example, 0x102 becomes "0x102", so the entity id is compared as a number
                // rather than as a byte string.
                if (childEndpoints.get(i).getKind() == EntityKind.DATA_WRITER) {
                    endpointFilter.append(" && (rtps.sm.wrEntityId == 0x");
                    endpointFilter.append(
                        Integer.toHexString(((PublicationBuiltinTopicData)((DataWriterModel)childEndpoints.get(i)
                            ).getBuiltinTopicData().getData()).key.value[3]));
                } else if (childEndpoints.get(i).getKind() == EntityKind.DATA_READER){
                    endpointFilter.append(" && (rtps.sm.rdEntityId == 0x");
                    endpointFilter.append(
                        Integer.toHexString(((SubscriptionBuiltinTopicData)((DataReaderModel)childEndpoints.get(i)
                            ).getBuiltinTopicData().getData()).key.value[3]));
                }
                // Closes the parenthesis opened by the entity-id clause above.
                endpointFilter.append(")");
            }
        }

        // When the topic has no endpoint children, this filter's expression is an empty string.
        filters.add(new SystemViewWiresharkFilter(endpointFilterDescription, endpointFilter.toString()));

        return filters;
    }

    public static List<SystemViewWiresharkFilter> getDdsDomainFilter(
            DdsDomain domain) {

        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        String domainIdFilterDescription = "Filter to show data related to the domain id: " +
                domain.getDomainId();

        // The domain id is appended as-is, giving for example "rtps.domain_id == 0".
        String domainIdFilter = "rtps.domain_id == " + domain.getDomainId();

        filters.add(new SystemViewWiresharkFilter(domainIdFilterDescription, domainIdFilter));

        return filters;
    }

    public static List<SystemViewWiresharkFilter> getEndpointFilter(
            Endpoint<?> endpoint) {
        List<SystemViewWiresharkFilter> filters = new ArrayList<>();

        String endpointFilterDescription = "Filter to show all packets related to the current " +
                (endpoint.getKind() == EntityKind.DATA_WRITER ? "DataWriter":"DataReader");

        StringBuilder endpointFilter = new StringBuilder();
        // Finds the participant with getPhysicalAncestorOfType, while the topic factory uses
        // getDomainParticipantAncestor. The cast assumes that lookup returns a
        // DomainParticipantModel.
        endpointFilter.append(getGuidPrefix((DomainParticipantModel)EntityModelUtils.getPhysicalAncestorOfType(
                endpoint, DomainParticipantModel.class)));
        if (endpoint.getKind() == EntityKind.DATA_WRITER) {
            endpointFilter.append(" && (rtps.sm.wrEntityId == 0x");
            endpointFilter.append(
                    Integer.toHexString(((PublicationBuiltinTopicData)((DataWriterModel)endpoint
                    ).getBuiltinTopicData().getData()).key.value[3]));
        } else  if (endpoint.getKind() == EntityKind.DATA_READER){
            endpointFilter.append(" && (rtps.sm.rdEntityId == 0x");
            endpointFilter.append(
                    Integer.toHexString(((SubscriptionBuiltinTopicData)((DataReaderModel)endpoint
                    ).getBuiltinTopicData().getData()).key.value[3]));
        }
        endpointFilter.append(")");

        filters.add(new SystemViewWiresharkFilter(endpointFilterDescription, endpointFilter.toString()));

        return filters;
    }

    /**
     * Uses the first three key words, each expanded to four hex bytes, giving a 12-byte prefix.
     * For example, words 0x010f0000, 0x1a2b, 0x1 give "(rtps.guidPrefix ==
     * 01:0f:00:00:00:00:1a:2b:00:00:00:01)".
     */
    private static String getGuidPrefix(DomainParticipantModel domainParticipant) {
        StringBuilder guidPrefix = new StringBuilder();
        guidPrefix.append("(rtps.guidPrefix == ");
        guidPrefix.append(stringIdToWiresharkHex(
            Integer.toHexString(
                ((com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().
                    getData()).key.value[0])));
        guidPrefix.append(":");
        guidPrefix.append(stringIdToWiresharkHex(
            Integer.toHexString(
                ((com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().
                    getData()).key.value[1])));
        guidPrefix.append(":");
        guidPrefix.append(stringIdToWiresharkHex(
            Integer.toHexString(
                ((com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData)domainParticipant.getBuiltinTopicData().
                    getData()).key.value[2])));
        guidPrefix.append(")");
        return guidPrefix.toString();
    }

    /**
     * Works like getRtpsAndUnicastLocatorsFilter, but the caller names the address and port fields
     * and there is no "rtps" wrapper. It returns an empty string when no locator qualifies.
     */
    private static String getLocatorSeqIpPortFilter(LocatorSeq locatorSeq, String ipString, String portString) {

        StringBuilder filterBuffer = new StringBuilder();
        boolean addSeparator = false;

        for (int i=0;i<locatorSeq.size();++i) {
            if (((Locator_t) locatorSeq.get(i)).kind != 16777216){
                if (addSeparator) {
                    filterBuffer.append(" || ");
                }
                filterBuffer.append(
                        "(" + ipString +
                                " == " +
                                LocatorUtils.extractAddress((Locator_t) locatorSeq.get(i)).getHostAddress() +
                                " && " + portString + 
                                " == " +
                                ((Locator_t) locatorSeq.get(i)).port +
                                ")");
                addSeparator = true;
            }
        }

        return filterBuffer.toString();
    }

    private static String stringIdToWiresharkHex(String idString) {
        StringBuilder buffer = new StringBuilder();

        // Left-pads to eight hex digits. Integer.toHexString never yields more than eight
        // characters for an int, so the substring index stays in range. For example, "1a2b"
        // becomes "00001a2b", and a negative word such as -1 is already "ffffffff".
        String pendingString = "00000000".substring(idString.length()) + idString;

        boolean firstAddition = true;
        // Takes two digits per pass from an eight-digit string, so it always emits exactly four
        // colon-separated pairs, for example "00:00:1a:2b".
        while (!pendingString.isEmpty()) {
            if (!firstAddition) {
                buffer.append(":");
            } else {
                firstAddition = false;
            }
            buffer.append(pendingString.substring(0,2));
            pendingString = pendingString.substring(2, pendingString.length());
        }
        return buffer.toString();
    }

    /**
     * Example: two filters give "[['d1', 'f1'],['d2', 'f2']]". An empty list gives "[]". Commas go
     * between entries only, never after the last.
     */
    public static String filterListToHtmlCode(List<SystemViewWiresharkFilter> filters) {
        StringBuilder filtersHtmlContent = new StringBuilder();
        filtersHtmlContent.append("[");
        boolean first = true;
        for(SystemViewWiresharkFilter filter:filters) {
            if (!first) {
                filtersHtmlContent.append(",");
            }
            first = false;
            filtersHtmlContent.append(
                "['" + escapeJsString(filter.getDescription()) + "', '" + escapeJsString(filter.getFilter()) + "']");
        }
        filtersHtmlContent.append("]");
        return filtersHtmlContent.toString();
    }

    // Makes text safe to place inside a single-quoted script string literal
    private static String escapeJsString(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. Each "<" becomes "\x3C", so the output holds no literal "<". For
        // example, a'b\c becomes a\'b\\c.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
    }
}
