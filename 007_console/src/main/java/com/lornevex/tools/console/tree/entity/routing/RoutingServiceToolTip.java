/*
 * Builds the multi-line tooltip strings shown for Routing Service monitoring entities in the
 * console tree. getTooltipText picks a builder by the entity's runtime type. Each builder reads
 * the entity's data sample and status-set sample and writes a header with the entity name and an
 * optional last-update time. Then, only when a data sample exists, it appends the monitored
 * configuration fields, indented through CdrHelper.printIndent. Every builder works on its own
 * local buffer and returns a new string, so the class keeps no state between calls.
 */
package com.lornevex.tools.console.tree.entity.routing;

import RTI.RoutingService.Monitoring.AdapterKind;
import RTI.RoutingService.Monitoring.AutoRouteAdapterData;
import RTI.RoutingService.Monitoring.AutoRouteData;
import RTI.RoutingService.Monitoring.AutoRouteDdsInputData;
import RTI.RoutingService.Monitoring.AutoRouteDdsOutputData;
import RTI.RoutingService.Monitoring.AutoRouteInputAdapterData;
import RTI.RoutingService.Monitoring.AutoRouteOutputAdapterData;
import RTI.RoutingService.Monitoring.AutoRouteStatusSet;
import RTI.RoutingService.Monitoring.DomainRouteConnectionData;
import RTI.RoutingService.Monitoring.DomainRouteData;
import RTI.RoutingService.Monitoring.DomainRouteParticipantData;
import RTI.RoutingService.Monitoring.DomainRouteStatusSet;
import RTI.RoutingService.Monitoring.Property;
import RTI.RoutingService.Monitoring.RouteAdapterData;
import RTI.RoutingService.Monitoring.RouteData;
import RTI.RoutingService.Monitoring.RouteDdsInputData;
import RTI.RoutingService.Monitoring.RouteDdsOutputData;
import RTI.RoutingService.Monitoring.RouteInputAdapterData;
import RTI.RoutingService.Monitoring.RouteOutputAdapterData;
import RTI.RoutingService.Monitoring.RouteStatusSet;
import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;
import RTI.RoutingService.Monitoring.SessionData;
import RTI.RoutingService.Monitoring.SessionStatusSet;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.Date;

/**
 * 
 * This is a helper class, that exposes static methods to build tooltip texts for the different
 * RoutingServiceEntity classes.
 * 
 */
public class RoutingServiceToolTip {
    /**
     * Tests the types in a fixed order and returns the first match, so if one of these types
     * extends another, the earlier check wins. Any other RoutingServiceEntity, and a null
     * argument, fails every instanceof test and yields null instead of a tooltip.
     */
    public static String getTooltipText(RoutingServiceEntity entity) {
        if (entity instanceof RoutingService) {
            return getRoutingServiceTooltipText((RoutingService) entity);
        } else if (entity instanceof DomainRoute) {
            return getDomainRouteTooltipText((DomainRoute) entity);
        } else if (entity instanceof AutoRoute) {
            return getAutoRouteTooltipText((AutoRoute) entity);
        } else if (entity instanceof Route) {
            return getRouteTooltipText((Route) entity);
        } else if (entity instanceof Session) {
            return getSessionTooltipText((Session) entity);
        }
        return null;
    }


    /**
     * Produces the name header, a last-update line when either sample is present, and the group
     * name when a data sample exists. With neither sample, the result is only "Routing Service: "
     * followed by the name.
     */
    public static String getRoutingServiceTooltipText(RoutingService routingService) {
        StringBuffer buffer = new StringBuffer();
        Sample<RoutingServiceData> rsSample = routingService.getData();
        // A missing data sample leaves rsData null, which skips the group-name section below
        // instead of dereferencing it.
        RoutingServiceData rsData = (rsSample == null) ? null : rsSample.getData();
        Sample<RoutingServiceStatusSet> rsStatusSample = routingService.getStatusSet();

        // extract (potential) Last Update time
        buffer.append("Routing Service: ").append(routingService.getName());
        Date lastUpdateTime = null;
        // The status-set sample takes priority: its source timestamp is used when present, and the
        // data sample's timestamp is used only as a fallback, even if the data sample is newer.
        if (rsStatusSample != null) {
            lastUpdateTime = TimeUtils.toDate(rsStatusSample.getInfo().source_timestamp);
        } else if (rsSample != null) {
            lastUpdateTime = TimeUtils.toDate(rsSample.getInfo().source_timestamp);
        }
        // Without either sample no time is known, so the line is left out entirely rather than
        // printed empty.
        if (lastUpdateTime != null) {
            buffer.append("\nLast updated: ").append(DateUtils.formatDate(lastUpdateTime))
                    .append("\n");
        }

        if (rsData != null) {
            CdrHelper.printIndent(buffer, 2);
            buffer.append("\nGroup name: ").append(rsData.group_name).append("\n");
        }

        return buffer.toString();
    }


    /**
     * Header and last-update logic match the routing-service builder. The data section lists both
     * connections, and each gets a domain ID and participant GUID only when it uses the DDS
     * adapter kind.
     */
    public static String getDomainRouteTooltipText(DomainRoute domainRoute) {
        StringBuffer buffer = new StringBuffer();
        Sample<DomainRouteData> drSample = domainRoute.getData();
        DomainRouteData drData = (drSample == null) ? null : drSample.getData();
        Sample<DomainRouteStatusSet> drStatusSample = domainRoute.getStatusSet();

        // extract (potential) Last Update time
        buffer.append("Domain Route: ").append(domainRoute.getName());
        Date lastUpdateTime = null;
        if (drStatusSample != null) {
            lastUpdateTime = TimeUtils.toDate(drStatusSample.getInfo().source_timestamp);
        } else if (drSample != null) {
            lastUpdateTime = TimeUtils.toDate(drSample.getInfo().source_timestamp);
        }
        if (lastUpdateTime != null) {
            buffer.append("\nLast updated: ").append(DateUtils.formatDate(lastUpdateTime))
                    .append("\n");
        }

        // Both connection blocks depend on drData. Without a data sample, only the header and the
        // optional time remain.
        if (drData != null) {
            buffer.append("\nConnection 1:");
            CdrHelper.printIndent(buffer, 2);
            DomainRouteConnectionData connectionData1 = drData.connection_1;
            // A connection of any other adapter kind prints just its heading. dds() is read only
            // after the discriminator confirms the DDS branch of the union.
            if (connectionData1.discriminator().equals(AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                buffer.append("\n");
                DomainRouteParticipantData data = connectionData1.dds();
                CdrHelper.printIndent(buffer, 3);
                buffer.append("Domain ID: ").append(data.domain_id);
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 3);
                // participant_key.value holds the raw built-in topic key, which builtinKeyToString
                // turns into a printable GUID string.
                buffer.append("Domain Participant GUID: ").append(
                        BuiltinTopicKeyUtils.builtinKeyToString(data.participant_key.value));
            }

            buffer.append("\nConnection 2:");
            DomainRouteConnectionData connection2 = drData.connection_2;
            // Same DDS-only check as the first connection, so a non-DDS second connection shows
            // only its heading.
            if (connection2.discriminator().equals(AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 3);
                DomainRouteParticipantData data = connection2.dds();
                buffer.append("Domain ID: ").append(data.domain_id);
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 3);
                buffer.append("Domain Participant GUID: ").append(
                        BuiltinTopicKeyUtils.builtinKeyToString(data.participant_key.value));
            }
        }

        return buffer.toString();
    }


    /**
     * Prints the enabled route count and every property of the session when a data sample exists.
     * An empty property list leaves just the "Property:" heading.
     */
    public static String getSessionTooltipText(Session session) {
        StringBuffer buffer = new StringBuffer();
        Sample<SessionData> sSample = session.getData();
        SessionData sData = (sSample == null) ? null : sSample.getData();
        Sample<SessionStatusSet> drStatusSample = session.getStatusSet();

        // extract (potential) Last Update time
        buffer.append("Session: ").append(session.getName());
        Date lastUpdateTime = null;
        if (drStatusSample != null) {
            lastUpdateTime = TimeUtils.toDate(drStatusSample.getInfo().source_timestamp);
        } else if (sSample != null) {
            lastUpdateTime = TimeUtils.toDate(sSample.getInfo().source_timestamp);
        }
        if (lastUpdateTime != null) {
            buffer.append("\nLast updated: ").append(DateUtils.formatDate(lastUpdateTime))
                    .append("\n");
        }

        if (sData != null) {
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Enabled route count: ").append(sData.enabled_route_count).append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Property:\n");
            // Each Property formats itself through its own toString. It receives the loop index as
            // a string and the value 3, which matches the printIndent level used for nested lines
            // elsewhere in this class.
            for (int i__ = 0; i__ < sData.property.size(); ++i__) {
                buffer.append(sData.property.get(i__).toString(Integer.toString(i__), 3));
            }
        }

        return buffer.toString();
    }


    /**
     * When a data sample exists, writes three blocks in order: Input, Output, then the auto
     * route's own flags and enabled route count. Each side shows its stream-name and
     * registered-type-name allow and deny filters, its creation mode and its adapter kind,
     * followed by kind-specific details.
     */
    public static String getAutoRouteTooltipText(AutoRoute autoRoute) {
        StringBuffer buffer = new StringBuffer();
        Sample<AutoRouteData> arSample = autoRoute.getData();
        AutoRouteData arData = (arSample == null) ? null : arSample.getData();
        Sample<AutoRouteStatusSet> arStatusSample = autoRoute.getStatusSet();

        // extract (potential) Last Update time
        buffer.append("Auto Route: ").append(autoRoute.getName());
        Date lastUpdateTime = null;
        if (arStatusSample != null) {
            lastUpdateTime = TimeUtils.toDate(arStatusSample.getInfo().source_timestamp);
        } else if (arSample != null) {
            lastUpdateTime = TimeUtils.toDate(arSample.getInfo().source_timestamp);
        }
        if (lastUpdateTime != null) {
            buffer.append("\nLast updated: ").append(DateUtils.formatDate(lastUpdateTime))
                    .append("\n");
        }

        if (arData != null) {
            // Each field line starts with a newline followed by printIndent 2, so the values sit
            // indented under the "Input:" heading.
            buffer.append("\nInput:");
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Allow stream name filter: ")
                    .append(arData.input.allow_stream_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Allow registered type name filter: ")
                    .append(arData.input.allow_registered_type_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Deny stream name filter: ").append(arData.input.deny_stream_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Deny registered type name filter: ")
                    .append(arData.input.deny_registered_type_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Creation mode: ").append(arData.input.creation_mode);
            AutoRouteInputAdapterData adapterInputData = arData.input.adapter_data;
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            // name() prints the enum constant of the union discriminator. The kind is therefore
            // shown for every adapter, including kinds that get no further detail below.
            buffer.append("Kind: ").append(adapterInputData.discriminator().name());

            // Only the DDS and generic adapter kinds add lines; any other kind ends the Input
            // block after "Kind:". Each union accessor, dds() or generic(), is called only in the
            // branch whose discriminator matches it.
            if (adapterInputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                AutoRouteDdsInputData ddsInputData = adapterInputData.dds();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Domain ID: ").append(ddsInputData.domain_id);
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Content filter expression: ")
                        .append(ddsInputData.content_filter_expression);
            } else if (adapterInputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND)) {
                AutoRouteAdapterData adapterData = adapterInputData.generic();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                // Properties are written as one "name = value" line each, one indent level deeper.
                // An empty property list leaves only the heading.
                buffer.append("Properties:\n");

                for (int i = 0; i < adapterData.property.size(); ++i) {
                    Property property = adapterData.property.get(i);
                    buffer.append("\n");
                    CdrHelper.printIndent(buffer, 3);
                    buffer.append(property.name).append(" = ").append(property.value);
                }
            }

            // Output starts on a new line after whichever Input branch ran, so the block boundary
            // does not depend on the adapter kind.
            buffer.append("\n");
            buffer.append("Output:");
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Allow stream name filter: ")
                    .append(arData.output.allow_stream_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Allow registered type name filter: ")
                    .append(arData.output.allow_registered_type_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Deny stream name filter: ").append(arData.output.deny_stream_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Deny registered type name filter: ")
                    .append(arData.output.deny_registered_type_name_filter);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Creation mode: ").append(arData.output.creation_mode);

            AutoRouteOutputAdapterData adapterOutputData = arData.output.adapter_data;
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Kind: ").append(adapterOutputData.discriminator().name());

            if (adapterOutputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                // Unlike the input side, DDS output on an auto route shows only the domain ID,
                // with no content filter expression.
                AutoRouteDdsOutputData ddsOutputData = adapterOutputData.dds();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Domain ID: ").append(ddsOutputData.domain_id);
            } else if (adapterOutputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND)) {
                // The generic output branch lists properties exactly as the generic input branch
                // does.
                AutoRouteAdapterData adapterData = adapterOutputData.generic();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Properties:\n");

                for (int i = 0; i < adapterData.property.size(); ++i) {
                    Property property = adapterData.property.get(i);
                    buffer.append("\n");
                    CdrHelper.printIndent(buffer, 3);
                    buffer.append(property.name).append(" = ").append(property.value);
                }
            }

            // The remaining fields belong to the auto route itself, not to either side. The last
            // one has no trailing newline, so the string ends right after the enabled route count.
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Propagate dispose: ").append(arData.propagate_dispose);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Propagate unregister: ").append(arData.propagate_unregister);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Publish with original info: ").append(arData.publish_with_original_info);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Publish with original timestamp: ")
                    .append(arData.publish_with_original_timestamp);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Enabled route count: ").append(arData.enabled_route_count);
        }

        return buffer.toString();
    }


    /**
     * Follows the auto-route layout but shows a single stream name per side instead of filters,
     * adds the DataReader or DataWriter GUID for DDS adapters, and has no enabled route count.
     */
    public static String getRouteTooltipText(Route route) {
        StringBuffer buffer = new StringBuffer();
        Sample<RouteData> rSample = route.getData();
        RouteData rData = (rSample == null) ? null : rSample.getData();
        Sample<RouteStatusSet> rStatusSample = route.getStatusSet();
        EntityModel parent = route.getParent();

        // extract (potential) Last Update time
        buffer.append("Route");
        // getParent() separates routes created under an auto route from all others; any other
        // parent, including null, gets the plain header. For example, a route named r1 under an
        // AutoRoute reads "Route (created from an AutoRoute): r1".
        if (parent instanceof AutoRoute) {
            buffer.append(" (created from an AutoRoute): ");
        } else {
            buffer.append(": ");
        }
        buffer.append(route.getName());
        Date lastUpdateTime = null;
        if (rStatusSample != null) {
            lastUpdateTime = TimeUtils.toDate(rStatusSample.getInfo().source_timestamp);
        } else if (rSample != null) {
            lastUpdateTime = TimeUtils.toDate(rSample.getInfo().source_timestamp);
        }
        if (lastUpdateTime != null) {
            buffer.append("\nlast update time: ").append(DateUtils.formatDate(lastUpdateTime))
                    .append("\n");
        }

        if (rData != null) {
            buffer.append("\nInput:");
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Stream name: ").append(rData.input.stream_name);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Creation mode: ").append(rData.input.creation_mode);
            RouteInputAdapterData adapterInputData = rData.input.adapter_data;

            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Kind: ").append(adapterInputData.discriminator().name());

            if (adapterInputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                RouteDdsInputData ddsInputData = adapterInputData.dds();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Domain ID: ").append(ddsInputData.domain_id);
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                // datareader_key.value is the built-in key of the input reader, rendered as a GUID
                // string. The DDS output branch does the same with datawriter_key.
                buffer.append("DataReader GUID: ").append(
                        BuiltinTopicKeyUtils.builtinKeyToString(ddsInputData.datareader_key.value));
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Content filter expression: ")
                        .append(ddsInputData.content_filter_expression);
            } else if (adapterInputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND)) {
                RouteAdapterData adapterData = adapterInputData.generic();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Properties:\n");

                for (int i = 0; i < adapterData.property.size(); ++i) {
                    Property property = adapterData.property.get(i);
                    buffer.append("\n");
                    CdrHelper.printIndent(buffer, 3);
                    buffer.append(property.name).append(" = ").append(property.value);
                }
            }

            buffer.append("\n");
            buffer.append("Output:");
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Stream name: ").append(rData.output.stream_name);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Creation mode: ").append(rData.output.creation_mode);
            RouteOutputAdapterData adapterOutputData = rData.output.adapter_data;

            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Kind: ").append(adapterOutputData.discriminator().name());

            // Same dispatch as the input side: DDS adds the domain ID and DataWriter GUID, generic
            // adds the properties, and other kinds stop after "Kind:".
            if (adapterOutputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
                RouteDdsOutputData ddsOutputData = adapterOutputData.dds();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Domain ID: ").append(ddsOutputData.domain_id);
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("DataWriter GUID: ").append(
                        BuiltinTopicKeyUtils.builtinKeyToString(ddsOutputData.datawriter_key.value));
            } else if (adapterOutputData.discriminator().equals(
                    AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND)) {
                RouteAdapterData adapterData = adapterOutputData.generic();
                buffer.append("\n");
                CdrHelper.printIndent(buffer, 2);
                buffer.append("Properties:\n");

                for (int i = 0; i < adapterData.property.size(); ++i) {
                    Property property = adapterData.property.get(i);
                    buffer.append("\n");
                    CdrHelper.printIndent(buffer, 3);
                    buffer.append(property.name).append(" = ").append(property.value);
                }
            }

            // Route-level flags close the tooltip, and the last one is appended without a trailing
            // newline.
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Propagate dispose: ").append(rData.propagate_dispose);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Propagate unregister: ").append(rData.propagate_unregister);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Publish with original info: ").append(rData.publish_with_original_info);
            buffer.append("\n");
            CdrHelper.printIndent(buffer, 2);
            buffer.append("Publish with original timestamp: ")
                    .append(rData.publish_with_original_timestamp);
        }
        return buffer.toString();
    }

}
