package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RoutingServiceUtils {
    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(RoutingServiceUtils.class);

    /**
     * Splits peers into lists of at most 16, in order; for example, 20 peers give lists of 16 and
     * 4. An empty input yields one empty list.
     */
    public static List<List<String>> extractPeersLists(List<String> peers) {
        // Our peers may need to be split into separate lists
        // so that the command can be sent successfully to Routing Service
        List<List<String>> peersLists = new ArrayList<List<String>>();
        List<String> currentPeers = new ArrayList<String>();
        peersLists.add(currentPeers);
        for (int i = 0; i < peers.size(); i++) {
            currentPeers.add(peers.get(i));
            // Start a new list every 16 peers
            if (currentPeers.size() == 16) {
                currentPeers = new ArrayList<String>();
                peersLists.add(currentPeers);
            }
        }
        return peersLists;
    }

    public static List<String> extractXmlUrls(String xmlUrl) {
        // Our XML url may need to be split into several Strings
        // so that commands can be sent successfully to Routing Service
        List<String> xmlUrls = new ArrayList<String>();
        // Ceiling division into 4096-character chunks: a 9000-character URL gives 3 entries of
        // 4096, 4096 and 808. An empty string yields an empty list.
        int entries = (xmlUrl.length() / 4096)
                        + (xmlUrl.length() % 4096 > 0 ? 1 : 0);
        for (int i = 0; i < entries; i++) {
            int beginIndex = i * 4096;
            int endIndex = beginIndex + 4096;

            if (endIndex > xmlUrl.length()) {
                endIndex = xmlUrl.length();
            }
            xmlUrls.add(xmlUrl.substring(beginIndex, endIndex));
        }
        return xmlUrls;
    }

    public static String getRoutingServiceEntityName(final EntityModel entity) {
        StringBuilder buffer = new StringBuilder();
        getRoutingServiceEntityName(entity, buffer);
        return buffer.toString();
    }

    /**
     * The name is built from the entity up to the nearest RoutingService, which is not included.
     * Entity "r" under "s" under "d" gives "d::s::r". The walk also stops at the first parent that
     * is not a RoutingServiceEntity. A RoutingService itself yields an empty name.
     */
    private static void getRoutingServiceEntityName(final EntityModel entity, StringBuilder buffer) {
        if (entity instanceof RoutingService) {
            buffer.setLength(0);
            // Bail out, we have reached a top-level RoutingService entity,
            // nothing to do.
            return;
        }

        buffer.append(entity.getName());

        // Walk up the in-memory entity tree and build the fully qualified entity
        // name by appending "::" to this entity's name before prepending it
        // to the current buffer (except for AutoRoutes which are simply containers)
        EntityModel parent = entity.getParent();
        while (parent instanceof RoutingServiceEntity && !(parent instanceof RoutingService)) {
            // AutoRoutes are walked through but add no segment to the name.
            if (!(parent instanceof AutoRoute)) {
                buffer.insert(0, "::");
                buffer.insert(0, parent.getName());
            }

            parent = parent.getParent();
        }
        if (logger.isTraceEnabled()) {
            logger.trace("RS entity name for : " + entity + " : is : " + buffer);
        }
    }
}
