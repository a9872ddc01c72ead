/*
 * Resolves a documentation URL for a match criterion and opens it in a web browser when its tree
 * cell is clicked. getLink serves twice: MatchAnalysesTreeViewer treats a non-null result as
 * marking a cell as a link, and clicked calls it again to find the page. QoS criteria are looked
 * up by policy class in a table filled in the constructor. The other criterion kinds each map to a
 * fixed URL.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.QosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.tools.console.entitymodel.matchanalysis.ImmutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TransportMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustAlgorithmInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustProtectionInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustAlgorithmInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustProtectionInfoMatchCriterion;
import com.lornevex.tools.console.tree.TreeCellHyperlinkListener;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;
import com.lornevex.tools.dds.utils.ConnextProductUrls;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.TreeViewer;

public class MatchCriterionHyperlink implements TreeCellHyperlinkListener {
    
    /**
     * Documentation URL for each QoS policy class.
     */
    private final Map<Class<? extends QosPolicy>, URL> qosUrlMap;
    
    public MatchCriterionHyperlink() {
        // Keys are compared by exact Class, so a criterion whose policy is a subclass of one of
        // these ten classes, or any other policy class, gets no link.
        this.qosUrlMap = new HashMap<Class<? extends QosPolicy>, URL>();
        
        this.qosUrlMap.put(DataRepresentationQosPolicy.class,
                ConnextProductUrls.DATA_REPRESENTATION_URL);
        this.qosUrlMap.put(DeadlineQosPolicy.class,
                ConnextProductUrls.DEADLINE_URL);
        this.qosUrlMap.put(DestinationOrderQosPolicy.class,
                ConnextProductUrls.DESTINATION_ORDER_URL);
        this.qosUrlMap.put(DurabilityQosPolicy.class,
                ConnextProductUrls.DURABILITY_URL);
        this.qosUrlMap.put(LivelinessQosPolicy.class,
                ConnextProductUrls.LIVELINESS_URL);
        this.qosUrlMap.put(OwnershipQosPolicy.class,
                ConnextProductUrls.OWNERSHIP_URL);
        this.qosUrlMap.put(PresentationQosPolicy.class,
                ConnextProductUrls.PRESENTATION_URL);
        this.qosUrlMap.put(ReliabilityQosPolicy.class,
                ConnextProductUrls.RELIABILITY_URL);
        this.qosUrlMap.put(LatencyBudgetQosPolicy.class,
                ConnextProductUrls.LATENCY_BUDGET_URL);
        this.qosUrlMap.put(PartitionQosPolicy.class,
                ConnextProductUrls.PARTITION_URL);        
    }
    
    public URL getLink(Object element) {
        // Accepts either a bare criterion or a tree node wrapping one; any other element,
        // including null, is not a link.
        if (!(element instanceof MatchCriterion) && !(element instanceof MatchCriterionNode)) {
            return null;
        }
        MatchCriterion criterion = null;
        if (element instanceof MatchCriterion) {
            criterion = (MatchCriterion) element;
        } else if (element instanceof MatchCriterionNode) {
            // A node whose criterion is null fails every instanceof test below and so gets null.
            criterion = ((MatchCriterionNode) element).getMatchCriterion();
        }
        
        // The checks run in order and the first matching type wins, so a class that is more than
        // one of these criterion types gets the earlier URL.
        if (criterion instanceof ImmutableQosMatchCriterion) {
            final ImmutableQosMatchCriterion qosCriterion = (ImmutableQosMatchCriterion) criterion;
            
            final Class<? extends QosPolicy> rxoPolicyClass = qosCriterion.getQosPolicy();
            return this.qosUrlMap.get(rxoPolicyClass);
        } else if (criterion instanceof TypeConsistencyMatchCriterion) {
            return ConnextProductUrls.TYPE_CONSISTENCY_URL;
        } else if (criterion instanceof TransportMatchCriterion) {
            // String.valueOf turns a null offered value into the text "null" rather than failing.
            // A value whose text NumberUtils.isNumber accepts yields the message-size URL; any
            // other text yields the transport-identifier URL.
            String offeredValue = String.valueOf(((TransportMatchCriterion) criterion).getOfferedValue());
            if (NumberUtils.isNumber(offeredValue)) {
                return ConnextProductUrls.TRANSPORT_MESSAGE_SIZE_MAX;
            } else {
                return ConnextProductUrls.NON_STANDARD_TRANSPORT_IDENTIFIERS;
            }
        } else if (criterion instanceof ParticipantTrustProtectionInfoMatchCriterion) {
            return ConnextProductUrls.PARTICIPANT_TRUST_PROTECTION_URL;
        } else if (criterion instanceof ParticipantTrustAlgorithmInfoMatchCriterion) {
            return ConnextProductUrls.PARTICIPANT_TRUST_ALGORITHM_URL;
        } else if (criterion instanceof EndpointTrustProtectionInfoMatchCriterion) {
            return ConnextProductUrls.ENDPOINT_TRUST_PROTECTION_URL;
        } else if (criterion instanceof EndpointTrustAlgorithmInfoMatchCriterion) {
            return ConnextProductUrls.ENDPOINT_TRUST_ALGORITHM_URL;
        }
        // Any other criterion kind gets no link, which also leaves its name cell unstyled.
        return null;
    }
    
    @Override
    public void clicked(TreeViewer treeViewer, Object cellElement,
            Object cookie) {
        // The cookie is ignored, and a cell with no resolvable URL makes the click do nothing.
        final URL url = getLink(cellElement);
        if (url != null) {
            WebBrowserUtils.openURL(url);
        }
    }

}
