/*
 * Represents one match analysis in the tree, labelled by where the followed entity sits and
 * reporting the analysis's live match status. The constructor subscribes to the analysis's
 * "matchStatus" changes and forwards each one as an update of this node. dispose must be called to
 * unsubscribe.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatusContainer;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.NumberUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

public class MatchAnalysisNode extends TreeNode implements MatchStatusContainer {

    private final EntityModel followedEntity;
    
    private final MatchAnalysis matchAnalysis;
    
    private final MatchStatusListener matchStatusListener;
    
    public MatchAnalysisNode(TreeNode parentNode, MatchAnalysis matchAnalysis,  EntityModel followedEntity) {
        super(parentNode, createName(matchAnalysis, followedEntity));
        
        this.matchAnalysis = matchAnalysis;
        this.followedEntity = followedEntity;
        this.matchStatusListener = new MatchStatusListener();
        this.matchAnalysis.addPropertyChangeListener("matchStatus", this.matchStatusListener);
    }
    
    @Override
    public void dispose() {
        // Unsubscribing stops the analysis from holding and updating a node that has left the
        // tree.
        this.matchAnalysis.removePropertyChangeListener("matchStatus", this.matchStatusListener);
        super.dispose();
    }
    
    public MatchAnalysis getMatchAnalysis() {
        return this.matchAnalysis;
    }
    
    public EntityModel getTargetEntity() {
        return this.followedEntity;
    }
    
    /**
     * Builds the node label as "host > process id > participant (domain id = N )".
     */
    private static String createName(
            final MatchAnalysis matchAnalysis, 
            final EntityModel followedEntity) {
        // Each part is appended only when that ancestor exists. Example: host "h1", process 42 and
        // participant "p" in domain 0 give "h1 > " plus the formatted id plus " > p (domain id = 0
        // )". With no host the label begins with " > ". The label is computed once, at
        // construction.
        final StringBuilder buffer = new StringBuilder();
        
        final Host host = EntityModelUtils.getHostAncestor(followedEntity);
        if (host != null) {
            buffer.append(host.getName());
        }
        final ProcessModel process = EntityModelUtils.getProcessModelAncestor(followedEntity);
        if (process != null) {
            buffer.append(" > ");
            buffer.append(NumberUtils.formatProcessId(process.getProcessId()));
        }
        final DomainParticipantModel participant = EntityModelUtils.getDomainParticipantAncestor(followedEntity);
        if (participant != null) {
            buffer.append(" > ")
                    .append(participant.getName())
                    .append(" (domain id = ")
                    .append(participant.getDdsDomain().getDomainId())
                    .append(" )");
        }
        
        return buffer.toString();
    }
    
    @Override
    public MatchStatus getMatchStatus() {
        // Read from the analysis on each call rather than cached, so the viewer's match filter
        // sees the current status.
        return this.matchAnalysis.getMatchStatus();
    }
    
    @Override
    protected boolean isSortingChildren() {
        return true;
    }
    
    /**
     * Notifies the tree when the match status of the analysis changes.
     */
    private class MatchStatusListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // The listener is registered only for "matchStatus", so the update carries that name,
            // which the viewer's MatchFilter lists as a filter property.
            fireUpdated(Arrays.asList(event.getPropertyName()));
        };
    }

}
