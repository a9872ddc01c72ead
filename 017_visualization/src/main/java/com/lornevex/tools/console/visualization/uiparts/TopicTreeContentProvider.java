/*
 * Supplies a JFace tree with two levels: the DdsDomain children of the SystemModel input at the
 * root, and each domain's DomainTopic children beneath it. A domain is listed only when
 * getChildren yields at least one topic for it, so getElements and hasChildren both depend on
 * getChildren returning null instead of an empty array. With the subscribed-only flag set, a topic
 * is kept only when the default subscription service returns a non-null subscription for its
 * domain id and topic name. A flag change shows up on the viewer's next refresh.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TopicTreeContentProvider implements ITreeContentProvider {

    /**
     * Read on every getChildren call; it defaults to false, so all topics show until the flag is
     * set.
     */
    private boolean onlyShowSubscribedTopics;

    /**
     * Sets whether or not only the topics for whom a subscription currently
     * exists should be displayed in the tree.
     * 
     * @param onlyShowSubscribedTopics
     *            true if only topics with a subscription should be displayed
     */
    public void setOnlyShowSubscribedTopics(
            boolean onlyShowSubscribedTopics) {
        this.onlyShowSubscribedTopics = onlyShowSubscribedTopics;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    @Override
    public Object[] getElements(Object inputElement) {
        // The input must be a SystemModel; any other input makes this cast throw
        // ClassCastException.
        List<DdsDomain> domains = getDdsDomains((SystemModel) inputElement);
        return domains.toArray();
    }

    private List<DdsDomain> getDdsDomains(SystemModel systemModel) {
        List<DdsDomain> domains = new ArrayList<DdsDomain>();
        for (EntityModel entityModel : systemModel.getChildren()) {
            if (entityModel instanceof DdsDomain) {
                // This runs the full topic filter for each domain, so a domain whose topics are
                // all filtered out never appears at the root.
                if (getChildren(entityModel) != null) {
                    domains.add((DdsDomain) entityModel);
                }
            }
        }
        return domains;
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof DdsDomain) {
            List<DomainTopic> topics = new ArrayList<DomainTopic>();
            for (EntityModel entityModel : ((DdsDomain) parentElement)
                    .getChildren()) {
                if (entityModel instanceof DomainTopic) {
                    // The short-circuit means the subscription service is queried only when the
                    // subscribed-only flag is on.
                    if (!onlyShowSubscribedTopics
                            || (DynamicDataSubscriptionServiceFactory
                                    .getSystemDefaultService()
                                    .getSubscription(
                                            ((DomainTopic) entityModel)
                                                    .getDdsDomain()
                                                    .getDomainId(),
                                            ((DomainTopic) entityModel)
                                                    .getTopicName()) != null)) {
                        topics.add((DomainTopic) entityModel);
                    }
                }
            }
            // For example, with the flag on, a domain with two unsubscribed topics leaves this
            // list empty, returns null and is dropped by getDdsDomains.
            if (!topics.isEmpty()) {
                return topics.toArray();
            }
        }
        // Topics and any other non-domain elements get null, which makes them leaves.
        return null;
    }

    @Override
    public Object getParent(Object element) {
        // Domains are the roots, so they report no parent.
        if (element instanceof DdsDomain) {
            return null;
        }
        // Every non-domain element is assumed to be an EntityModel; the cast fails otherwise.
        return (((EntityModel) element).getParent());
    }

    @Override
    public boolean hasChildren(Object element) {
        // This is as costly as getChildren, including one subscription lookup per topic when the
        // flag is on.
        if (getChildren(element) != null) {
            return true;
        }
        return false;
    }
}
