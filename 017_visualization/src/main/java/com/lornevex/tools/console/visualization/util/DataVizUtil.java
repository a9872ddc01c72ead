/*
 * Static helpers for the visualization plugin. They gate and create DynamicData topic
 * subscriptions through the system default subscription service, either through a configuration
 * dialog or silently. They walk the entity model tree (system, then domains, then topics, then
 * writers) to find topics, type codes and writers. They also pick the first displayable value
 * fields of a sample, load plugin icons, and handle switching to the visualization perspective.
 * Dropped topics pass through preprocessDroppedVizInfoProviders, which reuses an existing
 * subscription or opens the dialog, and discards topics that end up unsubscribed. The class holds
 * only constants; the shared state it reads lives in the subscription service, entity model
 * manager and application state singletons.
 */
package com.lornevex.tools.console.visualization.util;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.console.entitymodel.util.xml.EntityModelXmlUtils;
import com.lornevex.tools.console.subscriptionservice.AlreadySubscribedException;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.filter.PublicationHandleSampleFilter;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.DataVizPlugin;
import com.lornevex.tools.console.visualization.descriptors.WriterDescriptor;
import com.lornevex.tools.console.visualization.preference.DataVizPreferences;
import com.lornevex.tools.console.visualization.uiparts.CreateSubscriptionDialog;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.TopicInfoProvider;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Collection of static helper methods.
 */
public class DataVizUtil
{
    public static final String NA = "N/A";
    
    /**
     * Path of DataViz icon.
     */
    public static final String DATAVIZ_ICON_PATH = "icons/visualize_16.png";
    
    public static final String DATAVIZ_GRAYED_ICON_PATH = "icons/visualize_16_grayed.png";
    
    /**
     * Path of the Sample Inspector icon.
     */
    public static final String SAMPLEINSPECTOR_ICON_PATH = "icons/sampleinspector.png";
    /**
     * Both icon paths are resolved inside the visualization plugin bundle by the getters further
     * down.
     */
    public static final String UNSUBSCRIBE_ICON_PATH = "icons/unsubscribe.png";
    public static final String SUBSCRIBE_ICON_PATH = "icons/subscribe.png";
    
    /**
     * Opens CreateSubscriptionDialog for the topic and returns the subscription the dialog
     * produced. It returns null when the console is offline or the dialog is not confirmed. It
     * does not look for an existing subscription first, so callers that want reuse go through
     * checkAndCreateSubscriptionWithDialog.
     */
    public static Subscription<DynamicData, TypeCode> createSubscription(
            Shell parentShell, int domainId, String topic)
    {
        // Check availability of subscribing
        ApplicationMode mode = ApplicationStateManager.INSTANCE.getState().getMode();
        // Any mode other than ONLINE blocks subscribing: a warning is shown and null is returned
        // before the subscription service is touched.
        if (!mode.equals(ApplicationMode.ONLINE))
        {
            String adviceMsg = "Admin Console is not currently online so it is not possible to subscribe to any Topic.";
            MessageDialog.openWarning(parentShell, "Cannot Subscribe", adviceMsg);
            return null;
        }
        
        // Is there any previous settings?
        SubscriptionDescriptor<DynamicData> previous = 
            DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
                .getCachedSubscriptionDescriptor(domainId, topic);
        
        // With a cached descriptor, the dialog starts from the settings last used for this domain
        // and topic; otherwise it starts from a fresh descriptor that holds only the domain id and
        // topic name.
        SubscriptionDescriptor<DynamicData> subscriptionDescriptor;
        
        if (previous == null) {
            subscriptionDescriptor = new SubscriptionDescriptor<DynamicData>(domainId, topic);
        } else {
            subscriptionDescriptor = previous;
        }
        
        // Display a dialog to configure subscription.
        CreateSubscriptionDialog currentDialog = 
            new CreateSubscriptionDialog(parentShell, subscriptionDescriptor);
        int result = currentDialog.open();
        // Only Window.OK yields a subscription; any other return code, such as cancelling or
        // closing the dialog, gives null.
        if (result == Window.OK)
        {
            return currentDialog.getSubscription();
        }
        else
        {
            // The user cancels the dialog
            return null;
        }        
    }

    /**
     * Returns the service's existing subscription for domainId and topicName if there is one.
     * Otherwise it falls back to createSubscription, so the result is null when offline or when
     * the dialog is cancelled.
     */
    public static Subscription<DynamicData, TypeCode> checkAndCreateSubscriptionWithDialog(
            Shell parentShell, int domainId, String topicName) {
        Subscription<DynamicData, TypeCode> subscription = 
            DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(domainId, topicName);
        if (subscription == null) {
            subscription = DataVizUtil.createSubscription(parentShell, domainId, topicName);
        }
        return subscription;
    }
    
    /**
     * Performs the same lookup without any UI: when there is no subscription, it subscribes with a
     * descriptor holding only the domain id and topic name. The result is null if subscribing
     * fails with a type-resolution or offline exception.
     */
    public static Subscription<DynamicData, TypeCode> checkAndSubscribeToTopicSilently(
            int domainId, String topicName) {
        Subscription<DynamicData, TypeCode> subscription = 
            DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(domainId, topicName);
        if (subscription == null) {
            try {
                subscription = DynamicDataSubscriptionServiceFactory
                .getSystemDefaultService().subscribe(
                        new SubscriptionDescriptor<DynamicData>(
                                domainId, topicName));
            } catch (AlreadySubscribedException e) {
                // If subscribe reports the topic as already subscribed, the existing subscription
                // is fetched again instead of leaving the result null.
                subscription = DynamicDataSubscriptionServiceFactory
                    .getSystemDefaultService().getSubscription(domainId, topicName);
            } catch (TypeUnresolvableException e) {
                
            } catch (OfflineException e) {
                
            }
        }
        
        return subscription;
    }

    /**
     * Gathers the TypeCode of every data type representation tracked for the topic, across all of
     * its type names. The LinkedHashSet removes duplicate type codes while keeping first-seen
     * order; for example, names reporting [A] and then [A, B] give [A, B]. Type names with a null
     * or empty set contribute nothing.
     */
    public static List<TypeCode> getTopicTypeCodes(DomainTopic topic) {
        LinkedHashSet<TypeCode> result = new LinkedHashSet<TypeCode>();
        for (String s : topic.getDomainTopicTypeTracker().getTypeNames()) {
            Set<DataTypeRepresentation> dataTypes = topic.getDomainTopicTypeTracker().getDataTypes(s);
            if (dataTypes != null && !dataTypes.isEmpty()) {
                for (DataTypeRepresentation r : dataTypes) {
                    result.add(r.getTypeCode());
                }
            } 
        } 
        return new ArrayList<TypeCode>(result);
    }
  
    /**
     * Walks only two levels: domains directly under the system, then topics directly under each
     * domain; any other children are skipped. Returns a new list, which is empty when there are no
     * domains.
     */
    public static List<DomainTopic> getAllDomainTopics() {
        SystemModel system = EntityModelManager.getInstance().getSystem();
        List<DomainTopic> topics = new ArrayList<DomainTopic>();
        for (EntityModel entityModel : system.getChildren()) {
            if (entityModel instanceof DdsDomain) {
                for (EntityModel entityModel2 : entityModel.getChildren()) {
                    if (entityModel2 instanceof DomainTopic) {
                        topics.add((DomainTopic) entityModel2);
                    }
                }
            }
        }
        return topics;
    }

    /**
     * Does a linear search with the same two-level walk, matching the domain id and an exact topic
     * name. Returns the first match, or null if none matches.
     */
    public static DomainTopic getDomainTopic(int domainId, String topicName) {
        SystemModel system = EntityModelManager.getInstance().getSystem();
        for (EntityModel entityModel : system.getChildren()) {
            if (entityModel instanceof DdsDomain) {
                for (EntityModel entityModel2 : entityModel.getChildren()) {
                    if (entityModel2 instanceof DomainTopic && ((DomainTopic) entityModel2).getDdsDomain()
                    .getDomainId() == domainId
                            && ((DomainTopic) entityModel2).getTopicName().equals(topicName)) {
                        return (DomainTopic) entityModel2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks the sample's field tree breadth-first and collects at most limit paths of non-key
     * value fields whose type bits intersect filter. A field that cannot be collected itself is
     * expanded. Its ordinary children are tried at once and queued only if rejected. Children
     * inside an unbounded sequence are instead expanded once per topmost sequence into leaf
     * fields, using the default element count.
     */
    public static List<FieldPath> getFirstNNonKeyValueFields(
            IFieldSource rootField, int limit, int filter) {
        FilteredNonKeyValueFields valueFields = new FilteredNonKeyValueFields(limit, filter);

        Queue<IField> queue = new LinkedList<IField>();

        // Records the topmost unbounded sequences already expanded, so that sibling children
        // inside the same sequence do not enqueue its leaves a second time.
        Set<IField> processedUnboundedSequences = new HashSet<IField>();

        // don't need to add the top-level Sample field
        queue.add(rootField.getChildren().get(0));
        
        while (!queue.isEmpty() && !valueFields.isFull()) {
            IField field = queue.poll();
            
            // A key is skipped together with its whole subtree, so nothing beneath a key field is
            // ever collected.
            if (field.isKey()) {
                continue;
            }
            
            // if the field cannot be added as it doesn't meet filters, then we may need to go
            // item-by-item through the sequence children. Or if its a composite we may need to go
            // member-by-member
            if (!valueFields.add(field)) {
                if (field.hasChildren()) {
                    // add all children to the queue
                    Iterator<IField> i = field.getChildren().iterator();

                    // The quota is checked per child as well, so the remaining children are not
                    // examined once limit paths are held.
                    while (i.hasNext() && !valueFields.isFull()) {
                        IField child = i.next();
                        
                        if (DataUtils.isPartOfUnboundedSequence(child)) {

                            IField topmost = DataUtils.getTopmostUnboundedSequence(null, child);
                            // A null topmost sequence, or one already expanded, skips this child
                            // without queuing anything.
                            if (topmost == null || processedUnboundedSequences.contains(topmost)) {
                                continue;
                            } else {
                                processedUnboundedSequences.add(topmost);
                            }
                            
                            // All leaf fields of the sequence are queued in one step; each is only
                            // tried for collection later, when it is polled.
                            queue.addAll(DataUtils.getUnboundedSequenceLeafFieldsDFS(child, false, 
                                    DataUtils.getDefaultUnboundedSequenceElementCount()));
                            
                        } else { 
                            // A child that passes is collected immediately, ahead of anything
                            // still queued, and only rejected children are queued. Example with
                            // limit 2 and a sample holding a (int), b (struct containing int c)
                            // and d (int), where int matches filter: a is added, b is queued, d is
                            // added, and the list is full. The result is [a, d], and c is never
                            // visited.
                            if (!valueFields.add(child)) {
                                queue.add(child);
                            }
                        }
                    }
                }
            } else {
                // filter quota is met, so we are done
                if (valueFields.isFull()) {
                    break;
                }
            }
        }
        
        // Returns the collector's own list rather than a copy; it can hold fewer than limit paths
        // if the tree runs out first.
        return valueFields.getFieldPaths();
    }

    
    /**
     * Bounded collector of field paths. add accepts at most maxSize fields, each a non-key
     * IValueField whose type has no 0x2000 bit and shares at least one bit with filter. For
     * example, filter 0x0C accepts type 0x04 but rejects 0x02 and 0x2004. A maxSize of zero or
     * less makes it full from the start, so nothing is collected.
     */
    private static class FilteredNonKeyValueFields {
        private final int maxSize;
        private final int filter;
        private final List<FieldPath> fieldPaths;
        
        public FilteredNonKeyValueFields(int maxSize, int filter) {
            this.maxSize = maxSize;
            this.filter = filter;
            
            fieldPaths = new ArrayList<FieldPath>();
        }
        
        /**
         * 
         * @param field
         * @return true if the field was added - false if the list was full, if the filter was not met,
         * or the field was a key
         */
        public boolean add(IField field) {
            if (isFull()) {
                return false;
            } else if (!field.isKey() && (field instanceof IValueField) && // is not null
                    ((field.getFieldType() & 0x2000) == 0) && // excluded field type flag
                    ((field.getFieldType() & filter) != 0)) {
                // Paths are kept in acceptance order, which is the order the walk returns them.
                fieldPaths.add(field.getFieldPath());
                return true;
            } else {
                // field is a key or does not meet the filter
                return false;
            }
        }
        
        public boolean isFull() {
            if (fieldPaths.size() >= maxSize) {
                return true;
            } else {
                return false;
            }
        }
        
        public List<FieldPath> getFieldPaths() {
            return fieldPaths;
        }
    }
    
    public static Image getSubscribeIcon(Widget disposePartner) {
        return MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization", SUBSCRIBE_ICON_PATH, disposePartner);
    }
    
    public static ImageDescriptor getSubscribeIconImageDescriptor() {
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.visualization", SUBSCRIBE_ICON_PATH);
    }
    
    /**
     * Uses the 12x12 variant on the macOS SWT ports (cocoa and carbon) and the default key icon on
     * other platforms.
     */
    public static Image getKeyIcon(Widget disposePartner) {
        String keyIconPath = "icons/key.png";
        // On OS X, the key icon is 12x12.
        if (SWT.getPlatform().equals("cocoa") || 
                SWT.getPlatform().equals("carbon")) {
            keyIconPath = "icons/key_12.png";
        }
        return MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization", keyIconPath, disposePartner);
    }

    public static Image getUnSubscribeIcon(Widget disposePartner) {
        return MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization", UNSUBSCRIBE_ICON_PATH, disposePartner);
    }    
    
    public static ImageDescriptor getUnSubscribeIconImageDescriptor() {
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.visualization", UNSUBSCRIBE_ICON_PATH);
    }
    
    /**
     * Acts on the switch preference. "never" does nothing, "always" switches, and "prompt" asks
     * the user with a remember-my-decision toggle. Nothing happens when the perspective is already
     * active or when the preference holds any other value.
     */
    public static void askSwitchToDataVizPerspective() {
        // Check to see we're in DataViz Perspective.
        String id = PlatformUI.getWorkbench().
			getActiveWorkbenchWindow().getActivePage().getPerspective().getId();
		if ("com.lornevex.tools.console.visualization.perspective".equals(id)) {
		    // No need to switch. 
		    return;
		}
		
		String sw = DataVizPreferences.getSwitchToDataVizPerspective();
		if (sw.equals("never")) {
			// Do nothing
			return;
		} else if (sw.equals("prompt")) {
			// When the toggle is checked, JFace stores "always" for Yes or "never" for No under
			// the switch_to_dataviz_perspective key of the plugin's preference store, the same
			// values tested above.
			MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
				SWTUtils.getShell(), "Switch to Data Visualization Perspective", 
				"To have a better user experience for data visualization," +
					" it is recommended to switch to data visualization perspective.\n\n" +
						"Do you want to switch to Data Visualization Perspective now?" +
						" (You can always switch back using the perspective buttons" +
						" on right-top corner of the workbench)",
						"Remember my decision",
						false, DataVizPlugin.getDefault().getPreferenceStore(), 
						"switch_to_dataviz_perspective");
			if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
				DataVizUtil.switchToDataVizPerspective();
			}
			return;
		} else if (sw.equals("always")) {
			DataVizUtil.switchToDataVizPerspective();
			return;
		}
    }
    
    /**
     * Switches the active window to the visualization perspective unless it is already showing. A
     * WorkbenchException is reported through ErrorHandler rather than thrown to the caller.
     */
    public static void switchToDataVizPerspective() {
		IWorkbenchWindow window = 
		    PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (window.getActivePage().getPerspective().getId().equals(
				"com.lornevex.tools.console.visualization.perspective")) {
			//already in that Perspective
		} else {
			try {
				PlatformUI.getWorkbench().showPerspective(
						"com.lornevex.tools.console.visualization.perspective", window);
			} catch (WorkbenchException e) {
				ErrorHandler.handleError(true, "Failed to switch to Data Viz Perspective", "See details",
				        e, DataVizUtil.class);
			}
		}

    }
    
    /**
     * Parses the XML into (domain id, topic name) pairs and wraps each pair in a
     * TopicInfoProvider, keeping their order. A null result from the parser is passed on as null,
     * while an empty pair list gives an empty list.
     */
    public static List<IVizInfoProvider> xmlStringToVizInfoProviders(String xmlString) {
        List<IVizInfoProvider> result = new ArrayList<IVizInfoProvider>();
        
        List<Pair<Integer, String>> topics = EntityModelXmlUtils.xmlStringToTopics(xmlString);
        if (topics == null) {
            return null;
        }
        
        for (Pair<Integer, String> topic : topics) {
            result.add(new TopicInfoProvider(topic.getLeft(), topic.getRight()));
        }
        
        return result;
    }
    
    /**
     * Keeps every non-topic provider in input order. A topic provider is kept only if a
     * subscription already exists or the user creates one, so topics that are cancelled or dropped
     * while offline are removed. One dialog may open for each unsubscribed topic.
     */
    public static List<IVizInfoProvider> preprocessDroppedVizInfoProviders(Shell parentShell, List<IVizInfoProvider> input) {
        List<IVizInfoProvider> result = new ArrayList<IVizInfoProvider>();
        
        for (IVizInfoProvider provider : input) {
            if (provider instanceof ITopicInfoProvider) {
                ITopicInfoProvider topicInfoProvider = (ITopicInfoProvider) provider;
                Subscription<DynamicData, TypeCode> subscription = 
                    DataVizUtil.checkAndCreateSubscriptionWithDialog(parentShell, topicInfoProvider.getDomainId(), topicInfoProvider.getTopicName());
                if (subscription != null) {
                    result.add(provider);
                }
            } else {
                result.add(provider);
            }
        }
        
        return result;
    }
    
    /**
     * Wraps each DataWriterModel found directly under the topic in a WriterDescriptor. An unknown
     * topic gives an immutable empty list; a known topic gives a new mutable list.
     */
    public static List<WriterDescriptor> getAllWriters(int domainID, String topicName) {
        DomainTopic domainTopic = DataVizUtil.getDomainTopic(domainID, topicName);
        if (domainTopic == null) {
            return Collections.emptyList();
        }
        List<WriterDescriptor> writers = new ArrayList<WriterDescriptor>();
        for (EntityModel entityModel : domainTopic.getChildren()) {
            if (entityModel instanceof DataWriterModel) {
                DataWriterModel dataWriterModel = (DataWriterModel) entityModel;
                WriterDescriptor writerDescriptor = new WriterDescriptor(dataWriterModel);
                writers.add(writerDescriptor);
            }
        }
        return writers;
    }
    
    /**
     * Returns the first PublicationHandleSampleFilter among the descriptor's filters, or null when
     * the filters are null, empty, or contain no such filter.
     */
    public static PublicationHandleSampleFilter getWritersFilterFromSubscriptionDescriptor(
            SubscriptionDescriptor<DynamicData> subscriptionDescriptor){
        PublicationHandleSampleFilter workSelectionSampleFilter = null;
        if (subscriptionDescriptor.getFilters() != null) {
            for (SampleFilter<DynamicData> filter : subscriptionDescriptor.getFilters()) {
                if (filter instanceof PublicationHandleSampleFilter) {
                    workSelectionSampleFilter = (PublicationHandleSampleFilter) filter;
                    break;
                }
            }
        }
        return workSelectionSampleFilter;
    }
}
