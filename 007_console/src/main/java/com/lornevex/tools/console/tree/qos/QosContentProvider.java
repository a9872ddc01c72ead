/*
 * Builds a tree of nodes for a JFace tree viewer from a QoS object, or from a list of one to three
 * QoS objects, by walking public non-static fields through reflection. inputChanged clears the old
 * tree and calls addRecursive for each top-level field. addRecursive filters each field, asks
 * buildSubTree to make its node and decide whether to descend, then recurses into the field's
 * value. buildSubTree chooses a display by concrete type, or by field name plus containing type,
 * with helpers for sequences, byte data and security masks. The provider is itself the root node,
 * so inputChanged must run before the viewer calls getChildren.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.AllocationSettings_t;
import com.lornevex.dds.infrastructure.BuiltinTopicReaderResourceLimits_t;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CompressionSettings_t;
import com.lornevex.dds.infrastructure.ContentFilterProperty_t;
import com.lornevex.dds.infrastructure.DataReaderProtocolQosPolicy;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DataTagQosPolicy;
import com.lornevex.dds.infrastructure.DataWriterProtocolQosPolicy;
import com.lornevex.dds.infrastructure.DiscoveryConfigQosPolicy;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.ReceiverPoolQosPolicy;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Tag;
import com.lornevex.dds.infrastructure.ThreadSettings_t;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TransportBuiltinQosPolicy;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.infrastructure.WireProtocolQosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.AbstractBuiltinTopicData;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.dds.security.EndpointTrustProtectionInfoBitmask;
import com.lornevex.tools.dds.security.ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustProtectionInfoBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustProtectionInfoPluginBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustSignatureAlgorithmInfoBitmask;
import com.lornevex.tools.dds.utils.BuiltinEndpointsBitmask;
import com.lornevex.tools.dds.utils.BuiltinEndpointsBitmaskExt;
import com.lornevex.tools.dds.utils.CompressionSettingsUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;
import com.lornevex.tools.dds.utils.ProtocolVersionUtils;
import com.lornevex.tools.console.utils.PublisherQosHolder;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.SubscriberQosHolder;
import com.lornevex.tools.dds.utils.VendorBuiltinEndpointsBitmask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The ContentProvider in the QoS MVC pattern.
 * 
 * Recursively traverses the public fields of the input QoS; the output
 * is a tree of QosTreeNodes.
 * 
 */
public class QosContentProvider extends TreeNode implements ITreeContentProvider {
	/**
	 * Shared by all instances; records reflection failures and bitmask read failures instead of
	 * letting them abort the tree build.
	 */
	private static final Logger logger = Logger.getLogger(QosContentProvider.class);
	/**
	 * Names of integer fields shown with -1 rendered as LENGTH_UNLIMITED; matched by name alone,
	 * whatever type holds the field, unless an earlier branch in buildSubTree claims the field
	 * first.
	 */
	private static final Set<String> resourceLimitFieldNames = new HashSet<String>();
	/**
	 * Branch labels for the list form of the input; the Parent variants are used when a later list
	 * entry is the object the QoS belongs to.
	 */
	public static String PARTICIPANT_CELL_NAME = "DomainParticipant QoS";
	public static String PARENT_PARTICIPANT_CELL_NAME = "Parent " + QosContentProvider.PARTICIPANT_CELL_NAME;
	public static String PUBLISHER_CELL_NAME = "Publisher QoS";
	public static String PARENT_PUBLISHER_CELL_NAME = "Parent " + QosContentProvider.PUBLISHER_CELL_NAME;
	public static String DATA_WRITER_CELL_NAME = "DataWriter QoS";
	public static String SUBSCRIBER_CELL_NAME = "Subscriber QoS";
	public static String PARENT_SUBSCRIBER_CELL_NAME = "Parent " + QosContentProvider.SUBSCRIBER_CELL_NAME;
	public static String DATA_READER_CELL_NAME = "DataReader QoS";


	static {
		// Filled once at class load, before any instance can call isResourceLimitField, so lookups
		// never see a partial set.
		resourceLimitFieldNames.add("max_samples");
		resourceLimitFieldNames.add("max_samples_per_instance");
		resourceLimitFieldNames.add("max_instances");
		resourceLimitFieldNames.add("max_remote_writers");
		resourceLimitFieldNames.add("max_remote_writers_per_instance");
		resourceLimitFieldNames.add("max_samples_per_remote_writer");
		resourceLimitFieldNames.add("max_infos");
		resourceLimitFieldNames.add("max_outstanding_reads");
		resourceLimitFieldNames.add("max_fragments_per_sample");
		resourceLimitFieldNames.add("max_total_instances");
		resourceLimitFieldNames.add("max_remote_virtual_writers");
		resourceLimitFieldNames.add("max_remote_virtual_writers_per_instance");
		resourceLimitFieldNames.add("max_weak_references");
		resourceLimitFieldNames.add("high_watermark");
		resourceLimitFieldNames.add("samples_per_virtual_heartbeat");
		resourceLimitFieldNames.add("max_heartbeat_retries");
		resourceLimitFieldNames.add("heartbeats_per_max_samples");
		resourceLimitFieldNames.add("min_send_window_size");
		resourceLimitFieldNames.add("max_send_window_size");
		resourceLimitFieldNames.add("samples_per_app_ack");
		resourceLimitFieldNames.add("max_count");
		resourceLimitFieldNames.add("max_count");
		resourceLimitFieldNames.add("type_object_max_deserialized_length");
	}

	/**
	 * Pure set lookup; a name missing from the set falls through to the default display in
	 * buildSubTree.
	 */
	private static boolean isResourceLimitField(final String fieldName) {
		return resourceLimitFieldNames.contains(fieldName);
	}

	/**
	 * Current viewer input; null means no tree, and getChildren then returns null. Also compared
	 * in getChildren to recognise the top-level request.
	 */
	private Object input = null;
	
	/**
	 * One filter per provider; its name sets are fixed in its constructor and only read
	 * afterwards.
	 */
	private final FieldFilter fieldFilter = new FieldFilter();

	/**
	 * Constructor.
	 */
	public QosContentProvider() {
		// The provider acts as the invisible root node, with no parent and the label root; all
		// displayed branches hang below it.
		super(null, "root");
	}
	
	/**
	 * Rebuilds the whole tree whenever the viewer input changes. The old children are removed
	 * first so nodes from a previous input never mix with the new ones. A list input is read by
	 * position: entry one is the participant, entry two the publisher or subscriber holder, entry
	 * three the builtin publication or subscription data. Lists of four or more entries match no
	 * branch and leave the root empty.
	 */
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		// Clearing runs even when newInput is null, so setting a null input leaves an empty root.
		removeRecursive(this);
		this.input = newInput;
		
		if (this.input != null) {
			// A single QoS object: add its fields directly below the root.
			if (! List.class.isAssignableFrom(this.input.getClass())) {
				// Only public fields are returned by getFields, including inherited ones;
				// addRecursive further drops static ones.
				for (final Field field : this.input.getClass().getFields()) {
					addRecursive(this, field, this.input);
				}
			} else {
				// Unchecked cast; the elements are only read as plain objects, so any element type
				// works here.
				final List<Object> qoses = (List<Object>) this.input;
				final Iterator<Object> qosIterator = qoses.iterator();

				// Nothing to show.
				if (qoses.size() == 0) {
					return;
				}
				// One entry gets the plain participant label, since there is no child entity whose
				// parent it could be.
				if (qoses.size() == 1) {
					// A single QoS is shown under one branch.
					final TreeNode participantParent = new TreeNode(this, PARTICIPANT_CELL_NAME);
					addChild(participantParent);
					final Object qos = qosIterator.next();
					for (final Field field : qos.getClass().getFields()) {
						addRecursive(participantParent, field, qos);
					}
				} else if (qoses.size() == 2) {
					// With two entries the participant is the parent of the second entry, hence
					// the Parent label and sort field 0.
					final TreeNode participantParent = new TreeNode(this, PARENT_PARTICIPANT_CELL_NAME);	
					participantParent.setSortField(0L);
					addChild(participantParent);
					final Object participantQos = qosIterator.next();
					for (final Field field : participantQos.getClass().getFields()) {
						addRecursive(participantParent, field, participantQos);
					}
					// The second entry must be a publisher or subscriber holder; any other type
					// leaves pubOrSub null and its fields are skipped entirely.
					final Object pubOrSubQos = qosIterator.next();
					TreeNode pubOrSub = null;
					// The holder type tells whether the publisher or the
					// subscriber is the parent; only the branch name differs.
					if (pubOrSubQos instanceof PublisherQosHolder) {
						pubOrSub = new TreeNode(this, PUBLISHER_CELL_NAME);
					} else if (pubOrSubQos instanceof SubscriberQosHolder) {
						pubOrSub = new TreeNode(this, SUBSCRIBER_CELL_NAME);
					}
					if (pubOrSub != null) {
						// Sort fields 0, 1 and 2 follow the list positions, giving each branch a
						// key that matches its place in the hierarchy.
						pubOrSub.setSortField(1L);
						addChild(pubOrSub);
						for (final Field field : pubOrSubQos.getClass().getFields()) {
							addRecursive(pubOrSub, field, pubOrSubQos);
						}
					}
				} else if (qoses.size() == 3) {
					// Same participant handling as the two-entry case; only the labels of the
					// second branch change to the Parent forms.
					final TreeNode participantParent = new TreeNode(this, PARENT_PARTICIPANT_CELL_NAME);	
					participantParent.setSortField(0L);
					addChild(participantParent);
					final Object participantQos = qosIterator.next();
					for (final Field field : participantQos.getClass().getFields()) {
						addRecursive(participantParent, field, participantQos);
					}
					final Object pubOrSubQos = qosIterator.next();
					TreeNode pubOrSub = null;
					if (pubOrSubQos instanceof PublisherQosHolder) {
						pubOrSub = new TreeNode(this, PARENT_PUBLISHER_CELL_NAME);
					} else if (pubOrSubQos instanceof SubscriberQosHolder) {
						pubOrSub = new TreeNode(this, PARENT_SUBSCRIBER_CELL_NAME);
					}
					if (pubOrSub != null) {
						pubOrSub.setSortField(1L);
						addChild(pubOrSub);
						for (final Field field : pubOrSubQos.getClass().getFields()) {
							addRecursive(pubOrSub, field, pubOrSubQos);
						}
					}
					// Third entry is the endpoint itself; it is labelled DataWriter or DataReader
					// by its builtin data type, and any other type adds no branch.
					final Object endpointQos = qosIterator.next();
					TreeNode endpointParent = null;
					// The builtin topic data type tells whether this is a
					// DataWriter or a DataReader.
					if (endpointQos instanceof PublicationBuiltinTopicData) {
						endpointParent = new TreeNode(this, DATA_WRITER_CELL_NAME);
					} else if (endpointQos instanceof SubscriptionBuiltinTopicData) {
						endpointParent = new TreeNode(this, DATA_READER_CELL_NAME);
					}
					if (endpointParent != null) {
						endpointParent.setSortField(2L);
						addChild(endpointParent);
						for (final Field field : endpointQos.getClass().getFields()) {
							addRecursive(endpointParent, field, endpointQos);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first removal; children are copied into a new list first because removeChild changes
	 * the list being iterated, which would otherwise fail or skip entries.
	 */
	private void removeRecursive(final TreeNode node) {
		final List<TreeNode> children = new ArrayList<TreeNode>(node.getChildren());
		for (final TreeNode child : children) {
			removeRecursive(child);
			node.removeChild(child);
		}
	}
	
	/**
	 * Adds one field of input below parent and then, unless told to stop, the public fields of the
	 * field's value. Recursion ends at values whose class has no public instance fields, at null
	 * values, or where buildSubTree already built the subtree.
	 */
	private void addRecursive(final TreeNode parent, final Field field, final Object input) {
		// This field is marked as one that should not be printed to the 
		// console, so cancel the recursion at this branch.
		if (! fieldFilter.passes(field.getName(), input)) {
			return;
		}
		
		// Only print public, non-static fields.
		if (! Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
			return;
		}
		
		// One-element array used as an out parameter, since buildSubTree already returns the node
		// and Java passes booleans by value.
		final boolean[] continueRecursing = new boolean[1];
		// If true, will recursively add all public non-static children.
		continueRecursing[0] = true; 
		
		// Creates the node and attaches it to parent; a null result means the field is hidden or
		// unreadable.
		final QosTreeNode node = buildSubTree(parent, field, input, continueRecursing);
		
		// Stop recursing if this field indicates that it was handled in the
		// subtree creation phase.
		if (! continueRecursing[0] || node == null) {
			return;
		}
		
		Object attributeInstance = null;
		try {
			// The value is read a second time, after buildSubTree; if this read fails the node
			// stays but gets no children.
			attributeInstance = field.get(input);
		} catch (final IllegalArgumentException e1) {
			logger.error("Couldn't access QoS field : " + field.getName());
		} catch (final IllegalAccessException e1) {
			logger.error("Couldn't access QoS field : " + field.getName());
		}
		// A null value gives no children. For Integer values passed through with recursion on,
		// getFields yields only static fields, so nothing more is added.
		if (attributeInstance != null) {
			for (final Field attributeField : attributeInstance.getClass().getFields() ) {
				addRecursive(node, attributeField, attributeInstance);
			}
		}
	}

	/**
	 * Hides fields by name. One set applies at every depth and for every containing object; the
	 * second applies only when the containing object is builtin publication or subscription data.
	 */
	private class FieldFilter {
		/**
		 * Sorted sets give ordered, duplicate-free name lookups; contents are fixed after the
		 * constructor.
		 */
		private final SortedSet<String> filteredFieldNames = new TreeSet<String>();
		private final SortedSet<String> filteredPubSubFieldNames;
		
		public FieldFilter() {
			// Names are plain field names, not paths, so for example every field called key, type
			// or id is dropped wherever it appears.
			this.filteredFieldNames.add("key");
			this.filteredFieldNames.add("domain_id");
			this.filteredFieldNames.add("id");
			this.filteredFieldNames.add("is_incompatible");
			this.filteredFieldNames.add("policy_name");
			this.filteredFieldNames.add("participant_key");
			this.filteredFieldNames.add("product_version");
			this.filteredFieldNames.add("topic_name");
			this.filteredFieldNames.add("type_name");
			this.filteredFieldNames.add("type_code");
			this.filteredFieldNames.add("subscriber_key");
			this.filteredFieldNames.add("virtual_guid");
			this.filteredFieldNames.add("receive_queue_size");
			this.filteredFieldNames.add("type");
			this.filteredFieldNames.add("publisher_key");
			this.filteredFieldNames.add("endpoint_plugin_redundancy_level");
			this.filteredFieldNames.add("sedp_rely_on_spdp_only");
			this.filteredFieldNames.add("publication_writer_push_on_write");
			this.filteredFieldNames.add("subscription_writer_push_on_write");
			this.filteredFieldNames.add("participant_state_writer");
			this.filteredFieldNames.add("participant_state_writer_push_on_write");
			this.filteredFieldNames.add("participant_proxy_reader");
			this.filteredFieldNames.add("participant_proxy_reader_fragmentation_resource_limits");
			this.filteredFieldNames.add("dds.license.internal_license_string");
			this.filteredFieldNames.add("initial_receive_threads");
			this.filteredFieldNames.add("max_receive_threads");
			
			this.filteredFieldNames.add("cdr_padding_kind");
			this.filteredFieldNames.add("asynchronous_batch_blocking_kind");
			this.filteredFieldNames.add("is_timestamp_enabled");
			
			this.filteredFieldNames.add("assertions_per_lease_duration");
			this.filteredFieldNames.add("writer_depth");
			this.filteredFieldNames.add("send_queue_size");
			
			// Fields hidden for publication and subscription data only.
			this.filteredPubSubFieldNames = new TreeSet<String>();
			this.filteredPubSubFieldNames.add("group_data");
			this.filteredPubSubFieldNames.add("partition");
			this.filteredPubSubFieldNames.add("presentation");
		}

		/**
		 * Returns false when the name is in the general set, or when it is in the pub/sub set and
		 * input is builtin publication or subscription data. Example: partition under
		 * PublicationBuiltinTopicData gives false, partition under a publisher holder gives true.
		 */
		public boolean passes(final String fieldName, final Object input) {
			if (this.filteredFieldNames.contains(fieldName)) {
				return false;
			} else if (this.filteredPubSubFieldNames.contains(fieldName) &&
					(input instanceof PublicationBuiltinTopicData ||
							input instanceof SubscriptionBuiltinTopicData)) {
				return false;
			}

			return true;
		}
	}
	
	// Builds the node for one field and adds it to the parent.
	// Also tells the caller through continueRecursing whether the
	// field's own public fields should be added below it.
	private QosTreeNode buildSubTree(final TreeNode parent, final Field field, final Object input, final boolean[] continueRecursing) {
		// Stays null on branches that hide a field; the final null check then skips addChild and
		// the caller stops.
		QosTreeNode node = null;
		
		// Get the instance of the QoS value.
		Object instance = null;
		try {
			// Reading fails when input is not an instance of the field's class or the field is not
			// accessible; the field is then hidden and recursion stops.
			instance = field.get(input);
		}  catch (final IllegalArgumentException e) {
			logger.error("Couldn't access QoS value", e);
			// don't print this field if we can't access its value.
			continueRecursing[0] = false;
			return null;
		} catch (final IllegalAccessException e) {
			logger.error("Couldn't access QoS value", e);
			// don't print this field if we can't access its value.
			continueRecursing[0] = false;
			return null;
		}
		
		// Decide how to display this QoS field instance's type, based on its concrete type.
		if (instance instanceof ContentFilterProperty_t) {
			final ContentFilterProperty_t contentFilter = (ContentFilterProperty_t) instance;
			// If the topic name isn't set, don't print this field.
			if (contentFilter.content_filter_topic_name == null ||
				"".equals(contentFilter.content_filter_topic_name)) {
				continueRecursing[0] = false;
				return null;
			}
			// Recursion stays on so the filter's own public fields are added below it by
			// addRecursive.
			node = new QosTreeNode(parent, field, input);
			// treat the ContentFilterProperty_t as a special 
			// object, so recurse on the children.
			continueRecursing[0] = true;
		} else if (instance instanceof StringSeq) {
			// The sequence items are added here, so don't recurse.
			continueRecursing[0] = false;
			// Items are added directly, with empty strings shown as they are; unlike partitions,
			// no {empty} label is set here.
			node = new QosTreeNode(parent, field, input);
			final StringSeq stringSeq = (StringSeq) instance;
			// Add String children.
			buildStringSeqSubtree(node, stringSeq, false);	
		} else if (instance instanceof PartitionQosPolicy) {
			// Display the partition as a String sequence.
			continueRecursing[0] = false;
			final PartitionQosPolicy partitionQos = (PartitionQosPolicy) instance;
			// The label reads {empty} when there are no partition names; otherwise each name
			// becomes an indexed child, with empty names shown as {empty}.
			node = new QosTreeNode(parent, field, field.getName(), 
					partitionQos.name.size() == 0 ? "{empty}" : "");
			// Add name children.
			buildStringSeqSubtree(node, partitionQos.name, true);	
		} else if ((field.getName().equals("source_timestamp_tolerance") ||
						field.getName().equals("scope")) && 
				(parent.getUserObject() instanceof AbstractBuiltinTopicData)) {
			// These fields are not shown below builtin topic data.
		} else if (instance instanceof Duration_t) {
			continueRecursing[0] = false;
			// The duration becomes a single text value, so its seconds and nanoseconds fields are
			// not listed separately.
			final String durationAsString = StringUtils.durationToString((Duration_t) instance);
			node = new QosTreeNode(parent, field, field.getName(), durationAsString);
		} else if (instance instanceof LocatorFilterSeq) {
			continueRecursing[0] = false;
			final LocatorFilterSeq locatorFilterSeq = (LocatorFilterSeq) instance;
			// Each filter gets a filter_expression child, and each of its locators becomes an
			// indexed grandchild under that expression.
			node = new QosTreeNode(parent, field, field.getName(), locatorFilterSeq.size() == 0 ? "{empty}" : "");
			for (int i = 0; i < locatorFilterSeq.size(); i++) {
				final LocatorFilter_t locatorFilter = (LocatorFilter_t) locatorFilterSeq.get(i);
				final QosTreeNode filterExpression = new QosTreeNode(parent, null, "filter_expression", locatorFilter.filter_expression);
				node.addChild(filterExpression);
				for (int j=0; j < locatorFilter.locators.size(); j++) {
					final Locator_t locator = (Locator_t) locatorFilter.locators.get(j);
					final QosTreeNode locatorNode = new QosTreeNode(filterExpression, null, "[" + j + "]", LocatorUtils.locatorToString(locator));
					filterExpression.addChild(locatorNode);
				}
			}
		} else if (instance instanceof LocatorSeq) {
			continueRecursing[0] = false;
			final LocatorSeq locatorSeq = (LocatorSeq) instance;
			// Each locator becomes a child labelled by its index. Example: two locators give [0]
			// and [1], each formatted by LocatorUtils.
			node = new QosTreeNode(parent, field, field.getName(), locatorSeq.size() == 0 ? "{empty}" : "");
			for (int i = 0; i < locatorSeq.size(); i++) {
				final Locator_t locator = (Locator_t) locatorSeq.get(i);
				final QosTreeNode child = new QosTreeNode(node, null, "[" + i + "]", LocatorUtils.locatorToString(locator));
				node.addChild(child);
			}
		} else if (instance instanceof PropertyQosPolicy) {
			continueRecursing[0] = false;
			final PropertyQosPolicy propertyQos = (PropertyQosPolicy) instance;
			// Each property becomes a child labelled by its name with its value; the label of this
			// node is {empty} only when there are no properties.
			node = new QosTreeNode(parent, field, field.getName(), propertyQos.value.size() == 0 ? "{empty}" : "");
			for (int i = 0; i < propertyQos.value.size(); i++) {
				final Property_t property = (Property_t) propertyQos.value.get(i);
				final QosTreeNode child = new QosTreeNode(node, null, property.name, property.value);
				node.addChild(child);
			}
		} else if (instance instanceof DataTagQosPolicy) {
			continueRecursing[0] = false;
			final DataTagQosPolicy dataTagQos = (DataTagQosPolicy) instance;
			// Each tag becomes a child labelled by its name with its value; this is the same
			// layout as properties.
			node = new QosTreeNode(parent, field, field.getName(), dataTagQos.tags.size() == 0 ? "{empty}" : "");
			for (int i = 0; i < dataTagQos.tags.size(); i++) {
				final Tag tag = (Tag) dataTagQos.tags.get(i);
				final QosTreeNode child = new QosTreeNode(node, null, tag.name, tag.value);
				node.addChild(child);
			}
		} else if (instance instanceof TransportInfoSeq) {
			continueRecursing[0] = false;
			final TransportInfoSeq transportInfoSeq = (TransportInfoSeq) instance;
			node = new QosTreeNode(parent, field, field.getName(), transportInfoSeq.size() == 0 ? "{empty}" : "");
			// Only for participant data an extra child is added first, set to the negation of
			// RtpsUtils.isUsingNonStandardTransportIdentifiers, so true means standard IDs are in
			// use.
			if (input instanceof ParticipantBuiltinTopicData) {
				final ParticipantBuiltinTopicData participantData = (ParticipantBuiltinTopicData) input;
				final QosTreeNode transportIdentiferNode = new QosTreeNode(parent, null, "uses standard transport IDs", Boolean.valueOf(!RtpsUtils.isUsingNonStandardTransportIdentifiers(participantData)));
				node.addChild(transportIdentiferNode);
			}
			for (int i = 0; i < transportInfoSeq.size(); i++) {
				final TransportInfo_t transportInfo = (TransportInfo_t) transportInfoSeq.get(i);
				// Each transport entry gets an indexed child holding two grandchildren: its class
				// ID as a locator-kind string and its maximum message size.
				final QosTreeNode child = new QosTreeNode(node, null, "[" + i + "]", "");
				node.addChild(child);
				final QosTreeNode classId = new QosTreeNode(child, null, "class_id", LocatorUtils.locatorKindToString(transportInfo.class_id));
				child.addChild(classId);
				final QosTreeNode messageSizeMax = new QosTreeNode(child, null, "message_size_max", Integer.valueOf(transportInfo.message_size_max));
				child.addChild(messageSizeMax);
			}
		} else if (instance instanceof UserDataQosPolicy) {
			continueRecursing[0] = false;
			// Show the bytes as decimal numbers and as a string.
			final UserDataQosPolicy userDataQos = (UserDataQosPolicy) instance;
			// User, group and topic data all share buildByteSeqSubtree, which adds the same two
			// children: as decimal and as string.
			node = new QosTreeNode(parent, field, field.getName(), "");
			buildByteSeqSubtree(node, userDataQos.value);
		} else if (instance instanceof GroupDataQosPolicy) {
			continueRecursing[0] = false;
			// Show the bytes as decimal numbers and as a string.
			final GroupDataQosPolicy groupDataQos = (GroupDataQosPolicy) instance;
			node = new QosTreeNode(parent, field, field.getName(), "");
			buildByteSeqSubtree(node, groupDataQos.value);
		} else if (instance instanceof TopicDataQosPolicy) {
			continueRecursing[0] = false;
			// Show the bytes as decimal numbers and as a string.
			final TopicDataQosPolicy topicDataQos = (TopicDataQosPolicy) instance;
			node = new QosTreeNode(parent, field, field.getName(), "");
			buildByteSeqSubtree(node, topicDataQos.value);
		} else if (instance instanceof ProtocolVersion_t) {
			continueRecursing[0] = false;
			final ProtocolVersion_t protocolVersion = (ProtocolVersion_t) instance;
			// Shown as one string from ProtocolVersionUtils, so the major and minor fields are not
			// listed separately.
			node = new QosTreeNode(parent, field, field.getName(), ProtocolVersionUtils.protocolVersionToString(protocolVersion));
		} else if (instance instanceof VendorId_t) {
			continueRecursing[0] = false;
			final VendorId_t vendorId = (VendorId_t) instance;
			// The vendor is shown by name, and the node also carries a link built by
			// QosFieldHyperlinkFactory for the same VendorId_t.
			final String vendor = RtpsUtils.vendorToString(vendorId.vendorId);
			node = new QosTreeNode(parent, field, field.getName(), vendor, QosFieldHyperlinkFactory.INSTANCE.getValueLink(vendorId));
		} else if (instance instanceof DataRepresentationQosPolicy) {
			continueRecursing[0] = false;
			final DataRepresentationQosPolicy representation = (DataRepresentationQosPolicy) instance;
			// An empty list is labelled as indicating XCDR; the helper still adds the
			// compression_settings child either way.
			node = new QosTreeNode(parent, field, field.getName(), representation.value.size() == 0 ? "{empty} indicating XCDR" : "");
			buildDataRepresentationSeqSubTree(node, (DataRepresentationQosPolicy) instance);
		} else if (field.getName().equals("rtps_object_id") && (input instanceof DataReaderProtocolQosPolicy || input instanceof DataWriterProtocolQosPolicy)) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int intValue = (Integer) instance;
				if (intValue == 0) {
					value = "RTPS_AUTO_ID";
				} else {
					value = NumberUtils.format(intValue);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("buffer_size") && input instanceof ReceiverPoolQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int bufferSize = (Integer) instance;
				// -2 is shown as LENGTH_AUTO in receiver pool QoS; any other value is formatted.
				// Example: -2 gives LENGTH_AUTO, 9216 gives the formatted number.
				if (bufferSize == -2) {
					value = "LENGTH_AUTO";
				} else {
					value = NumberUtils.format(bufferSize);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("incremental_count") && input instanceof AllocationSettings_t) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int incrementalCount = (Integer) instance;
				// In allocation settings, -1 gets a long explanatory text, and other counts are
				// formatted as plain numbers.
				if (incrementalCount == -1) {
					value = "-1 (double the amount of extra memory allocated each time memory is needed)";
				} else {
					value = NumberUtils.format(incrementalCount);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("mask") && input instanceof ThreadSettings_t) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int mask = (Integer) instance;
				value = StringUtils.threadSettingsKindMaskToString(mask); 
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("mask") && input instanceof TransportBuiltinQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int mask = (Integer) instance;
				value = StringUtils.transportBuiltinMaskToString(mask); 
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("builtin_discovery_plugins") && input instanceof DiscoveryConfigQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int kind = (Integer) instance;
				value = StringUtils.discoveryConfigBuiltinPluginKindToString(kind);
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("participant_id") &&
					input instanceof WireProtocolQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int id = (Integer) instance;
				// -1 is shown as automatic; any other participant ID is formatted. Example: -1
				// gives automatic, 3 gives the formatted 3.
				if (id == -1) {
					value = "automatic";
				} else {
					value = NumberUtils.format(id);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (((field.getName().equals("rtps_host_id")) ||
					(field.getName().equals("rtps_app_id")) ||
					(field.getName().equals("rtps_instance_id"))) &&
					input instanceof WireProtocolQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int id = (Integer) instance;
				if (id == 0) {
					value = "RTPS_AUTO_ID";
				} else {
					value = NumberUtils.format(id);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("rtps_reserved_port_mask") &&
					input instanceof WireProtocolQosPolicy) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int mask = (Integer) instance;
				value = StringUtils.rtpsReservedPortKindToString(mask);
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if ((field.getName().equals("initial_outstanding_reads") || field.getName().equals("max_outstanding_reads"))
				&& (input instanceof BuiltinTopicReaderResourceLimits_t)) {
			// Don't print these parameters.
			continueRecursing[0] = true;
		} else if (isResourceLimitField(field.getName())) {
			continueRecursing[0] = true;
			String value = "";
			if (instance == null) {
				value = "{null}";
			} else if (instance instanceof Integer) {
				final int intValue = (Integer) instance;
				if (intValue == -1) {
					value = "LENGTH_UNLIMITED";
				} else {
					value = NumberUtils.format(intValue);
				}
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("dds_builtin_endpoints")) {
			continueRecursing[0] = true;
			String value = "?";
			try {
				// Reads the field again with getInt rather than using instance; if the field
				// cannot be read as an int, value stays ? and a warning is logged.
				value = new BuiltinEndpointsBitmask(field.getInt(input)).bitmaskToString();
			} catch (final IllegalArgumentException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			} catch (final IllegalAccessException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("available_builtin_endpoints_ext")) {
			continueRecursing[0] = true;
			String value = "?";
			try {
				// Same pattern as above, with the extended builtin endpoint bitmask decoder.
				value = new BuiltinEndpointsBitmaskExt(field.getInt(input)).bitmaskToString();
			} catch (final IllegalArgumentException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			} catch (final IllegalAccessException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if (field.getName().equals("vendor_builtin_endpoints")) {
			continueRecursing[0] = true;
			String value = "?";
			try {
				// Same pattern, with the vendor builtin endpoint bitmask decoder.
				value = new VendorBuiltinEndpointsBitmask(field.getInt(input)).bitmaskToString();
			} catch (final IllegalArgumentException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			} catch (final IllegalAccessException e) {
				logger.warn("Failed to extract bitmask field: " + field.getName());
			}
			node = new QosTreeNode(parent, field, field.getName(), value);
		} else if(instance instanceof ParticipantTrustProtectionInfo) {
			// Each security info type gets a fixed subtree from its own helper, so recursion is
			// turned off to avoid listing the raw mask fields a second time.
			node = buildParticipantTrustProtectionNode((ParticipantTrustProtectionInfo) instance, field, parent);
			continueRecursing[0] = false;
		} else if(instance instanceof ParticipantTrustSignatureAlgorithmInfo) {
			node = buildParticipantTrustSignatureAlgorithmNode((ParticipantTrustSignatureAlgorithmInfo) instance, field, parent);
			continueRecursing[0] = false;
		} else if(instance instanceof ParticipantTrustKeyEstablishmentAlgorithmInfo) {
			node = buildParticipantKeyEstablishmentAlgorithmNode(((ParticipantTrustKeyEstablishmentAlgorithmInfo) instance), field, parent);
			continueRecursing[0] = false;
		} else if(instance instanceof ParticipantTrustInterceptorAlgorithmInfo) {
			node = buildParticipantInterceptorAlgorithmNode(((ParticipantTrustInterceptorAlgorithmInfo) instance), field, parent);
			continueRecursing[0] = false;
		} else if (instance instanceof EndpointTrustProtectionInfo) {
			node = buildEndpointTrustProtectionNode((EndpointTrustProtectionInfo) instance, field, parent);
			continueRecursing[0] = false;
		} else if (instance instanceof EndpointTrustAlgorithmInfo) {
			node = buildEndpointTrustAlgorithmNode((EndpointTrustAlgorithmInfo) instance, field, parent);
			continueRecursing[0] = false;
		} else {
			// Default: show the field and recurse into its public fields.
			continueRecursing[0] = true;
			// Default for every other type, null values included: the node is built from field and
			// input, and addRecursive then descends into the value's public fields.
			node = new QosTreeNode(parent, field, input);
		}
		
		// Add the node to the parent.
		if (node != null) {
			// Helpers only attach their inner children, so attaching the returned root here is
			// what puts any subtree into the tree.
			parent.addChild(node);
		}
		return node;
	}
	
	/**
	 * Returns a detached node with bitmask and plugin_bitmask children; the caller attaches it to
	 * parent. The two masks use different decoders.
	 */
	private QosTreeNode buildParticipantTrustProtectionNode(final ParticipantTrustProtectionInfo trustProtection, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode bitmaskNode = new QosTreeNode(rootNode, null, "bitmask", new ParticipantTrustProtectionInfoBitmask().bitmaskToString(trustProtection.bitmask));
		rootNode.addChild(bitmaskNode);
		final QosTreeNode pluginBitmaskNode = new QosTreeNode(rootNode, null, "plugin_bitmask", new ParticipantTrustProtectionInfoPluginBitmask().bitmaskToString(trustProtection.plugin_bitmask));
		rootNode.addChild(pluginBitmaskNode);
		return rootNode;
	}
	
	/**
	 * Builds trust_chain and message_auth groups, each with supported_mask and required_mask
	 * children, all decoded by the same signature-algorithm bitmask class.
	 */
	private QosTreeNode buildParticipantTrustSignatureAlgorithmNode(final ParticipantTrustSignatureAlgorithmInfo signature, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode trustChainNode = new QosTreeNode(rootNode, null, "trust_chain", "");
		rootNode.addChild(trustChainNode);
		final QosTreeNode trustChainSupportedNode = new QosTreeNode(trustChainNode, null, "supported_mask", new ParticipantTrustSignatureAlgorithmInfoBitmask(signature.trust_chain.supported_mask).bitmaskToString());
		trustChainNode.addChild(trustChainSupportedNode);
		final QosTreeNode trustChainRequiredNode = new QosTreeNode(trustChainNode, null, "required_mask", new ParticipantTrustSignatureAlgorithmInfoBitmask(signature.trust_chain.required_mask).bitmaskToString());
		trustChainNode.addChild(trustChainRequiredNode);
		final QosTreeNode messageAuthNode = new QosTreeNode(rootNode, null, "message_auth", "");
		rootNode.addChild(messageAuthNode);
		final QosTreeNode messageAuthSupportedNode = new QosTreeNode(messageAuthNode, null, "supported_mask", new ParticipantTrustSignatureAlgorithmInfoBitmask(signature.message_auth.supported_mask).bitmaskToString());
		messageAuthNode.addChild(messageAuthSupportedNode);
		final QosTreeNode messageAuthRequiredNode = new QosTreeNode(messageAuthNode, null, "required_mask", new ParticipantTrustSignatureAlgorithmInfoBitmask(signature.message_auth.required_mask).bitmaskToString());
		messageAuthNode.addChild(messageAuthRequiredNode);
		return rootNode;
	}
	
	/**
	 * Only the shared_secret group is shown, with its supported and required masks.
	 */
	private QosTreeNode buildParticipantKeyEstablishmentAlgorithmNode(final ParticipantTrustKeyEstablishmentAlgorithmInfo keyEstablishment, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode sharedSecretNode = new QosTreeNode(rootNode, null, "shared_secret", "");
		rootNode.addChild(sharedSecretNode);
		final QosTreeNode supportedNode = new QosTreeNode(sharedSecretNode, null, "supported_mask", new ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask(keyEstablishment.shared_secret.supported_mask).bitmaskToString());
		sharedSecretNode.addChild(supportedNode);
		final QosTreeNode requiredNode = new QosTreeNode(sharedSecretNode, null, "required_mask", new ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask(keyEstablishment.shared_secret.required_mask).bitmaskToString());
		sharedSecretNode.addChild(requiredNode);
		return rootNode;
	}
	
	/**
	 * Three masks are shown flat under the root, all decoded by the interceptor algorithm bitmask
	 * class.
	 */
	private QosTreeNode buildParticipantInterceptorAlgorithmNode(final ParticipantTrustInterceptorAlgorithmInfo interceptor, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode supportedNode = new QosTreeNode(rootNode, null, "supported_mask", new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(interceptor.supported_mask).bitmaskToString());
		rootNode.addChild(supportedNode);
		final QosTreeNode builtinNode = new QosTreeNode(rootNode, null, "builtin_endpoints_required_mask", new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(interceptor.builtin_endpoints_required_mask).bitmaskToString());
		rootNode.addChild(builtinNode);
		final QosTreeNode builtinKxNode = new QosTreeNode(rootNode, null, "builtin_kx_endpoints_required_mask", new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(interceptor.builtin_kx_endpoints_required_mask).bitmaskToString());
		rootNode.addChild(builtinKxNode);
		return rootNode;
	}
	
	/**
	 * Unlike the participant version, both bitmask and plugin_bitmask here use the same decoder
	 * class.
	 */
	private QosTreeNode buildEndpointTrustProtectionNode(final EndpointTrustProtectionInfo trustProtection, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode bitmaskNode = new QosTreeNode(rootNode, null, "bitmask", new EndpointTrustProtectionInfoBitmask(trustProtection.bitmask).bitmaskToString());
		rootNode.addChild(bitmaskNode);
		final QosTreeNode pluginBitmaskNode = new QosTreeNode(rootNode, null, "plugin_bitmask", new EndpointTrustProtectionInfoBitmask(trustProtection.plugin_bitmask).bitmaskToString());
		rootNode.addChild(pluginBitmaskNode);
		return rootNode;
	}
	
	/**
	 * An interceptor group is added under the root with supported_mask and required_mask children,
	 * decoded by the interceptor bitmask class shared with the participant helper.
	 */
	private QosTreeNode buildEndpointTrustAlgorithmNode(final EndpointTrustAlgorithmInfo trustAlgorithm, final Field field, final TreeNode parent) {
		final QosTreeNode rootNode = new QosTreeNode(parent, field, field.getName(), "");
		final QosTreeNode interceptorNode = new QosTreeNode(parent, null, "interceptor", "");
		rootNode.addChild(interceptorNode);
		final QosTreeNode supportedNode = new QosTreeNode(rootNode, null, "supported_mask", new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(trustAlgorithm.interceptor.supported_mask).bitmaskToString());
		interceptorNode.addChild(supportedNode);
		final QosTreeNode requiredNode = new QosTreeNode(rootNode, null, "required_mask", new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(trustAlgorithm.interceptor.required_mask).bitmaskToString());
		interceptorNode.addChild(requiredNode);
		return rootNode;
	}

	// Adds two nodes to any input node: One for the String of the bytes, 
	// and one for the bytes as a string of integers.
	private void buildByteSeqSubtree(final QosTreeNode parent, final ByteSeq byteSeq) {
		// Both children render the same bytes; StringUtils does the formatting, and the node's own
		// value stays empty.
		parent.addChild(new QosTreeNode(parent, null, "as decimal", StringUtils.byteSeqToFormattedNumberString(byteSeq)));
		parent.addChild(new QosTreeNode(parent, null, "as string", StringUtils.byteSeqToString(byteSeq)));
	}

	/**
	 * Labels children [0], [1] and so on in sequence order. With identifyEmptyStrings set, an
	 * empty item shows {empty}; example: items "" and "A" give [0] {empty} and [1] A.
	 */
	private void buildStringSeqSubtree(final QosTreeNode parent, final StringSeq stringSeq, final boolean identifyEmptyStrings) {
		// Add String children.
		for (int i = 0; i < stringSeq.size(); i++) {
			String value = (String) stringSeq.get(i);
			if (identifyEmptyStrings && "".equals(value)) {
				value = "{empty}";
			}
			parent.addChild(new QosTreeNode(parent, null, "[" + i + "]", value));
		}
	}

	private void buildDataRepresentationSeqSubTree(final TreeNode parent, final DataRepresentationQosPolicy representation) {
		// Add DataRepresentationId children.
		TreeNode dataRepresentationNode = null;
		for (int i = 0; i < representation.value.size(); i++) {
			// Each element is read as a Short and turned into a representation name by
			// StringUtils.
			dataRepresentationNode = new QosTreeNode(parent, null, "[" + i + "]", StringUtils.dataRepresentationToString(((Short) representation.value.get(i)).shortValue()));
			parent.addChild(dataRepresentationNode);
		}
		// Added after the ID children, so compression_settings is always the last child, even when
		// the ID list is empty.
		buildCompressionSettingsTreeNode(parent, representation.compression_settings);
	}

	private void buildCompressionSettingsTreeNode(final TreeNode parent, final CompressionSettings_t compressionSettings) {
		final TreeNode compressionSettingsNode = new QosTreeNode(parent, null, "compression_settings", "");
		parent.addChild(compressionSettingsNode);
		// Only compression_ids is shown; any other fields of the compression settings do not
		// appear.
		final QosTreeNode compressionIdsNode = new QosTreeNode(compressionSettingsNode, null, "compression_ids", CompressionSettingsUtils.compressionIdsToString(compressionSettings.compression_ids));
		compressionSettingsNode.addChild(compressionIdsNode);
	}
	
	/**
	 * The viewer passes its input here, so this resolves to the root's children through the
	 * equality check in getChildren.
	 */
	public Object[] getElements(final Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(final Object parentElement) {
		// With no input there are no elements; null is returned rather than an empty array.
		if (this.input == null) {
			return null;
		} else if (this.input != null && this.input.equals(parentElement)) {
			// The input object itself is not a TreeNode, so the request is answered with this
			// root's own children.
			return super.getChildren().toArray();
		} else {
			// Any other element must be a node built by this provider; another type would fail the
			// cast.
			final TreeNode node = (TreeNode) parentElement;
			return node.getChildren().toArray();
		}
	}

	public Object getParent(final Object element) {
		final TreeNode node = (TreeNode) element;
		// Parent links are set when nodes are created, so the viewer can walk back up without
		// searching.
		return node.getParent();
	}


	public boolean hasChildren(final Object element) {
		final TreeNode node = (TreeNode) element;
		// Answered from the built nodes, so results match what getChildren will return for the
		// same element.
		return node.hasChildren();
	}
}
