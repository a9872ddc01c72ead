/*
 * Subscribes to one DDS topic whose samples are dynamically typed and passes what arrives to the
 * registered subscription listeners. The constructor tries to subscribe at once. If the domain
 * topic or the data type is not known yet, it installs a listener, and that listener reruns
 * subscribe on a new thread once discovery supplies what was missing. Once subscribed, a polling
 * thread takes samples in batches through the reader listener. Each sample goes through
 * sampleArrived, which caches the last value per instance, applies the aggregate filter and
 * notifies listeners. Matched writers are tracked from match events and entity-model removals, and
 * dispose tears everything down in a fixed order.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataReader;
import com.lornevex.dds.dynamicdata.DynamicDataSeq;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NOT_ENABLED;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.LivelinessChangedStatus;
import com.lornevex.dds.subscription.RequestedDeadlineMissedStatus;
import com.lornevex.dds.subscription.RequestedIncompatibleQosStatus;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.DataLayerPreference;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.DomainTopicTypeTracker;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.util.Log4jLoggerDevice;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDdsEntityContainer;
import com.lornevex.tools.console.entitymodel.util.dds.DomainParticipantProvider;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.SubscriptionListener;
import com.lornevex.tools.console.subscriptionservice.filter.AggregateFilter;
import com.lornevex.tools.console.subscriptionservice.filter.PauseResumeFilter;
import com.lornevex.tools.console.subscriptionservice.filter.PublicationHandleSampleFilter;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.dds.utils.TypeDescriptor;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the DDS entities, per-instance cache, writer maps and listener list for one subscription.
 * The subscriber and any content-filtered topic it creates are added to the base class's
 * subscribers and contentFilteredTopics collections.
 */
public class DynamicDataSubscription extends BaseDdsEntityContainer implements Disposable, Subscription<DynamicData,	TypeCode> {
	private static final Logger logger = LogManager.getLogger(DynamicDataSubscription.class);
	
	/**
	 * Set to true only at the end of a successful subscribe and back to false by dispose.
	 * getDataReader, isKeyed and the QoS and partition accessors check it before touching live DDS
	 * entities.
	 */
	protected final AtomicBoolean subscribed;
	/**
	 * Shared stop flag. Once set, subscribe does nothing, the take loop exits after its current
	 * take, sampleArrived drops samples and removeListener does nothing.
	 */
	protected final AtomicBoolean disposed;

	/**
	 * Holds the descriptor's filters first and pauseFilter last. sampleArrived asks it whether a
	 * sample passes, and any change to it triggers handleFilterChange.
	 */
	protected final AggregateFilter<DynamicData> aggregateFilter;
	/**
	 * Pausing is done as a filter. Samples that arrive while it blocks are still cached, flagged
	 * as filtered, and handleFilterChange can deliver the latest one per instance when a later
	 * filter change lets it pass.
	 */
	protected final PauseResumeFilter<DynamicData> pauseFilter;
	
	protected final DomainParticipantProvider domainParticipantProvider;
	protected final SubscriptionDescriptor<DynamicData> descriptor;

	/**
	 * These three are the descriptor's own QoS objects, not copies, so the setters that change the
	 * descriptor's QoS also change what a later subscribe uses.
	 */
	protected final TopicQos topicQos;
	protected final SubscriberQos subscriberQos;
	protected final DataReaderQos readerQos;
	
	/**
	 * A copy-on-write list lets the read thread, DDS callbacks and other threads iterate it for
	 * notifications while listeners are added or removed.
	 */
	protected final List<SubscriptionListener<DynamicData, TypeCode>> listeners;
	/**
	 * Keyed by instance handle, and insertion order is kept, so getCachedInstances lists instances
	 * in first-seen order. Every access is synchronized on this map.
	 */
	protected final Map<InstanceHandle_t, DynamicDataInstanceCacheEntry> instanceCache;
	
	/**
	 * Every writer resolved for this reader. It keeps writers after they unmatch, so getDataWriter
	 * still resolves their samples; only an entity-model removal drops an entry.
	 */
	protected final Map<InstanceHandle_t, DataWriterModel> allDataWriters;
	/**
	 * Writers currently matched. An unmatch event removes a writer from here only.
	 */
	protected final Map<InstanceHandle_t, DataWriterModel> matchedDataWriters;
	/**
	 * Registered with the entity model manager in the constructor and removed again in dispose.
	 */
	protected final WriterRemovedListener writerRemovedListener;
	
	/**
	 * Null until the entity model knows the topic; subscribe waits for it through
	 * DomainTopicListener.
	 */
	protected DomainTopic domainTopic;
	
	/**
	 * Starts as the descriptor's type name. locateDataType or TypeListener may replace it with the
	 * name under which the matching type was registered on the topic.
	 */
	protected String typeName;
	protected TypeCode typeCode;
		
	protected Subscriber subscriber; 
	protected DynamicDataReader dataReader;
	
	protected TypeListener typeListener;
	protected DynamicDataTypeSupport typeSupport;
	
	/**
	 * The listener and the read thread are created only by a successful subscribe, which is why
	 * dispose checks both for null.
	 */
	protected ReaderListener listener;
	protected ReadThread readThread;
	
	protected DomainTopicListener domainTopicListener;
	
	protected IFieldSource fieldSource;
	
	/**
	 * Samples per second, and NEGATIVE_INFINITY until two measurements exist.
	 * previousThroughputCalculationTime uses Long.MIN_VALUE to mean no baseline has been recorded
	 * yet.
	 */
	protected double throughput;
	protected long previousThroughputCalculationTime;
	protected long previousSamplesReceivedCount;
	/**
	 * Counts samples delivered to listeners, including cached samples released by
	 * handleFilterChange. Filtered samples are not counted.
	 */
	protected long samplesReceivedCount;
	
	
	/**
	 * Builds the caches and filters, then makes a first subscribe attempt. A RETCODE_ERROR is only
	 * logged and the object stays unsubscribed, while a TypeUnresolvableException from XML type
	 * loading propagates to the caller.
	 */
	public DynamicDataSubscription(DomainParticipantProvider domainParticipantProvider, SubscriptionDescriptor<DynamicData> descriptor) throws TypeUnresolvableException {
		super(null,0,0);
		assert (descriptor != null) : "descriptor cannot be null";
		this.domainParticipantProvider = domainParticipantProvider;
		this.descriptor = descriptor;
		typeCode = descriptor.getTypeCode();
		topicQos = descriptor.getQosDescriptor().getTopicQos();
		subscriberQos = descriptor.getQosDescriptor().getSubscriberQos();
		readerQos = descriptor.getQosDescriptor().getDataReaderQos();
		typeName = 	descriptor.getTypeDescriptor().getDataTypeName();
		
		instanceCache = new LinkedHashMap<InstanceHandle_t, DynamicDataInstanceCacheEntry>();
		disposed = new AtomicBoolean(false);
		subscribed = new AtomicBoolean(false);
		
		allDataWriters = new LinkedHashMap<>();
		matchedDataWriters = new LinkedHashMap<>();
		
		writerRemovedListener = new WriterRemovedListener();
		// Registered before subscribing so that writer removals are tracked from the start.
		EntityModelManager.getInstance().addEntityModelManagerListener(writerRemovedListener);
		
		listeners = new CopyOnWriteArrayList<>();
		domainTopic = EntityModelManager.getInstance().findDomainTopic(descriptor.getDomainId(), descriptor.getTopicName(), true);
		
		throughput = Double.NEGATIVE_INFINITY;
		previousThroughputCalculationTime = Long.MIN_VALUE;

		previousSamplesReceivedCount = 0;
		samplesReceivedCount = 0;
		
		aggregateFilter = new AggregateFilter<DynamicData>();
		
		// add this level of filtering so that the subscription itself can control the filtering
		// and prevent the filtered data from even being seen
		for (SampleFilter<DynamicData> filter : descriptor.getFilters()) {
			aggregateFilter.addFilter(filter);
		}
		
		// Added after the descriptor's filters, so getFilters and clearFilters can single it out
		// and always keep it.
		pauseFilter = new PauseResumeFilter<>();
		aggregateFilter.addFilter(pauseFilter);
		
		// Any change within the aggregate filter re-checks the cached filtered samples and may
		// deliver them.
		aggregateFilter.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				handleFilterChange();
			}
			
		});

		// Runs last, so every field that subscribe and the reader listener use is already set.
		try {
			subscribe();
		} catch (RETCODE_ERROR error) {
			logger.error("trouble trying to subscribe", error);
		}
	}
	
	/**
	 * Subscribes in stages and returns false at the first stage that cannot complete yet. A
	 * missing domain topic or type installs a listener that calls subscribe again later on a new
	 * thread. A call while already subscribed is logged with a stack trace and refused.
	 */
	@SuppressWarnings("deprecation")
	private boolean subscribe() throws TypeUnresolvableException, RETCODE_ERROR {
		if (disposed.get()) return false;
		if (subscribed.get()) {
			logger.error("this API should not be called when already subscribed", new Exception());
			return false;
		}
	
		// No domain topic yet: DomainTopicListener waits for the entity model to add it.
		if (domainTopic == null) {
			domainTopicListener = new DomainTopicListener();
			EntityModelManager.getInstance().addEntityModelManagerListener(domainTopicListener);
			return false;
		}
		
		// The type is resolved in this order: a TypeCode already in the descriptor, then the first
		// XML file that yields the type, then a type discovered on the domain topic.
		if (typeCode == null) {
			TypeFileDescriptor typeFileDescriptor = descriptor.getTypeFileDescriptor();
			if (typeFileDescriptor.hasAnyValidXmlFile()) {
				boolean success = false;
				
				for (File file : typeFileDescriptor.getXmlFiles()) {
					// Output through this logger device is turned off only while each file is
					// parsed.
					Log4jLoggerDevice.getInstance().disableOutput();
					typeCode = TypeCodeUtils.createTypeCodeFromXmlFile(file, 
							descriptor.getTypeDescriptor().getDataTypeName(),
							typeFileDescriptor.getIncludeDirectories(),
							typeFileDescriptor.getUnboundedStringMaxLength(),
							typeFileDescriptor.getUnboundedSequenceMaxLength());
					Log4jLoggerDevice.getInstance().enableOutput();
					if (typeCode != null) {
						success = true;
						break;
					}
				}
			
				// Only failed XML loading throws. A type that has not been discovered yet instead
				// defers below.
				if (!success) {
					throw new TypeUnresolvableException("Unable to load type '" + descriptor.getTypeDescriptor().getDataTypeName() + "' from files '" + String.valueOf(typeFileDescriptor.getXmlFiles()) + "'. The DDS library may have logged errors to indicate the root cause of the failure");
				}
				
			} else {
				typeCode = locateDataType(domainTopic.getDomainTopicTypeTracker());
			}
		}
		
		// Still no type, so wait for the tracker to announce a new representation. The listener is
		// registered only once, even when subscribe runs again.
		if (typeCode == null) {
			if (typeListener == null) {
				typeListener = new TypeListener();
				domainTopic.getDomainTopicTypeTracker().addPropertyChangeListener("dataTypeRepresentationAdded", typeListener);
			} 
			return false;
		}
		
		// The resolved signature and TypeCode are written back into the descriptor, so later
		// matching and re-subscription use the same type.
		descriptor.getTypeDescriptor().setDataTypeSignature(typeCode.signature());
		descriptor.setTypeCode(typeCode);
		
		long minSampleSize = TypeCodeUtils.getMinSerializedSampleSize(typeCode);
		
		// The type support and participant are created only on the first pass that gets this far.
		// The provider records this object as a referrer, and dispose releases that reference.
		if (domainParticipantWrapper == null) {
			if (typeName == null) {
				logger.error("type name was not determined, this is required in order to subscribe to a topic");
				return false;
			}
	
			DomainParticipantQos participantQos = descriptor.getQosDescriptor().getDomainParticipantQos();
		
	
			DynamicDataTypeProperty_t dynamicDataProperty = new DynamicDataTypeProperty_t();
			dynamicDataProperty.data.buffer_max_size = -1;
			dynamicDataProperty.data.string_character_encoding = DataLayerPreference.getCharacterEncoding().getCharset();
			// A minimum size of 120 is used as is; a negative size or one of Integer.MAX_VALUE or
			// more becomes 0 so that it fits the int field.
			dynamicDataProperty.serialization.min_size_serialized = minSampleSize >= 0 && minSampleSize < Integer.MAX_VALUE ? (int) minSampleSize : 0;
			dynamicDataProperty.serialization.trim_to_size = true;
			dynamicDataProperty.serialization.max_size_serialized = -1;
			
			typeSupport = new DynamicDataTypeSupport(typeCode, dynamicDataProperty);
		
			// disable auto-registration of the built-in types by the middleware
			PropertyQosPolicyHelper.assert_property(
					participantQos.property, 
					"dds.builtin_type.auto_register", 
					"0", 
					false);
		
			domainParticipantWrapper = domainParticipantProvider.findOrMakeDomainParticipant(
					descriptor.getDomainId(), 
					participantQos,
					descriptor.getTopicName(), 
					typeName, 
					typeCode, 
					typeSupport, 
					this);
		}

		// The topic and type are now known, so the discovery listeners are no longer needed and
		// are unregistered.
		if (domainTopicListener != null) {
			EntityModelManager.getInstance().removeEntityModelManagerListener(domainTopicListener);
			domainTopicListener = null;
		}

		if (typeListener != null) {
			domainTopic.getDomainTopicTypeTracker().removePropertyChangeListener("dataTypeRepresentationAdded",typeListener);
			typeListener = null;
		}

		// A null subscriber becomes a RETCODE_ERROR, which the constructor and the retry threads
		// log.
		subscriber = domainParticipantWrapper.getParticipant().create_subscriber(subscriberQos, null, StatusKind.STATUS_MASK_NONE);
		
		if (subscriber == null) {
			throw new RETCODE_ERROR("Failed to create subscriber");
		}

		subscribers.add(subscriber);
		// Built from the resolved type; sampleArrived uses it to compute each new instance's key.
		fieldSource = FieldFactory.createGeneralFieldSource(typeCode);
		

		// Reuses a topic already created on the participant and creates one only when find_topic
		// returns none.
		Topic topic = domainParticipantWrapper.getParticipant()
				.find_topic(descriptor.getTopicName(), Duration_t.DURATION_ZERO);
		
		if (topic == null) {
			topic = domainParticipantWrapper.getParticipant().create_topic(
					descriptor.getTopicName(), 
					typeName,
					topicQos, 
					null,  
					StatusKind.STATUS_MASK_NONE);
		}

		ContentFilteredTopic cfTopic = null;
		
		// The content filter is used only when its name, expression and parameters are all given.
		// Its topic name is the topic name plus ".cft".
		if (descriptor.getQosDescriptor().getContentFilterName() != null &&
				descriptor.getQosDescriptor().getContentFilterExpression() != null &&
				descriptor.getQosDescriptor().getContentFilterParameters() != null) {

			cfTopic = domainParticipantWrapper.getParticipant()
					.create_contentfilteredtopic_with_filter(
							descriptor.getTopicName() + ".cft", 
							topic, 
							descriptor.getQosDescriptor().getContentFilterExpression(),
							new StringSeq(descriptor.getQosDescriptor().getContentFilterParameters()),
							descriptor.getQosDescriptor().getContentFilterName()
							);
			
			if (cfTopic == null) {
				logger.error("unable to create the content-filtered topic likely due to the expression used (see DDS error message(s) which precede this one)...proceeding without the content filter");
			} else {
				contentFilteredTopics.add(cfTopic);
			}
		}
		
		
		// size the take buffer from the serialized size of the type
		this.listener = new ReaderListener(calculateTakeBufferSize(typeCode));	

		// The fast-pool buffer limit is set to the type's minimum serialized size, or to 64 when
		// that size is negative.
		PropertyQosPolicyHelper.assert_property(
				readerQos.property,
				"dds.data_reader.history.memory_manager.fast_pool.pool_buffer_max_size",
				minSampleSize < 0 ? "64" : String.valueOf(minSampleSize),
				false);
		
		// the status mask leaves out data-available; the read thread takes the data
		dataReader = (DynamicDataReader) subscriber.create_datareader(
				cfTopic != null ? cfTopic : topic, 
				readerQos, 
				listener,
				-1073742849);

		// Samples are pulled by this polling thread; the reader is created without data-available
		// in its status mask.
		readThread = new ReadThread(dataReader, listener);
		readThread.start();

		// The flag is set before listeners are told, so a listener that calls getDataReader from
		// subscribed() gets the reader rather than an exception.
		subscribed.set(true);
		domainTopic.setSubscribedLocally(true);
		
		for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
			listener.subscribed(this);
		}
		
		return true;
	}

	/**
	 * Scans the tracker's type names in iteration order and returns the TypeCode of the first
	 * representation that doesTypeMatch accepts, or null if there is none. As a side effect,
	 * typeName becomes the name the match was registered under. With no type name in the
	 * descriptor, this is the first type that has any TypeCode.
	 */
	private TypeCode locateDataType(DomainTopicTypeTracker typeTracker) {
		TypeCode typeCode = null;
		
		Iterator<String> typeNamesIterator = typeTracker.getTypeNames().iterator();
		
		while (typeNamesIterator.hasNext() && typeCode == null) {
			String currentTypeName = typeNamesIterator.next();
			Set<DataTypeRepresentation> types = typeTracker.getDataTypes(currentTypeName);
			
			Iterator<DataTypeRepresentation> typesIterator = types.iterator();

			while (typesIterator.hasNext() && typeCode == null) {
				DataTypeRepresentation type = typesIterator.next();
				if (doesTypeMatch(type)) {
					typeCode = type.getTypeCode();
					typeName = currentTypeName;
				}
			}
		}
		
		
		return typeCode;
	}
	
	/**
	 * A representation without a TypeCode never matches. With no type name in the descriptor, any
	 * TypeCode matches. Otherwise the TypeCode's name must equal the descriptor's name, and its
	 * signature must also equal the descriptor's signature when one is set. Example: a descriptor
	 * named "A" with no signature accepts any "A", but with a signature it rejects an "A" whose
	 * signature differs.
	 */
	private boolean doesTypeMatch(DataTypeRepresentation type) {
		TypeCode typeCode = type.getTypeCode();
		if (typeCode == null) return false;
		
		TypeDescriptor typeDescriptor = descriptor.getTypeDescriptor();
		if (typeDescriptor.getDataTypeName() == null) return true;  // assume that the type is a match
		
		if (TypeCodeUtils.getName(typeCode).equals(typeDescriptor.getDataTypeName())) {
			
			if (typeDescriptor.getDataTypeSignature() == null) return true;
			return typeDescriptor.getDataTypeSignature().equals(typeCode.signature());
		}
		 
		return false;
	}
	
	/**
	 * Also unregisters the domain-topic listener, so later topic additions stop triggering
	 * subscribe.
	 */
	private void setDomainTopic(DomainTopic domainTopic) {
		this.domainTopic = domainTopic;
		if (domainTopicListener != null) {
			EntityModelManager.getInstance().removeEntityModelManagerListener(domainTopicListener);
			domainTopicListener = null;
		}
	}
	
	/**
	 * Waits for the entity model to add a topic with the descriptor's domain id and topic name. It
	 * then records that topic and reruns subscribe on a new thread rather than in the model's
	 * callback.
	 */
	private class DomainTopicListener implements EntityModelManagerListener {

		@Override
		public void entityAdded(final EntityModel entityModel) {
			if (entityModel instanceof DomainTopic) {
				DomainTopic domainTopic = (DomainTopic) entityModel;
				
				if (domainTopic.getDdsDomain().getDomainId() == descriptor.getDomainId() && 
						domainTopic.getTopicName().equals(descriptor.getTopicName())) {

					setDomainTopic(domainTopic);

					Thread subscribeLogic = new Thread() {
						@Override
						public void run() {
							try { 
								subscribe();
							} catch (TypeUnresolvableException typeProblem) {
								logger.error("trouble resolving the type while trying to subscribe", typeProblem);
							} catch (RETCODE_ERROR e) {
								logger.error("trouble trying to subscribe", e);
							}
						}
					};
					subscribeLogic.start();
				}
			}
		}



		@Override
		public void entityRemoved(EntityModel entityModel) {
		}



		@Override
		public void filtersChanged(Set<EntityModelFilter> activeFilters) {
		}



		@Override
		public void connectedDomainTopicsChanged() {
		}
		
	}
	
	/**
	 * When the entity model drops a writer, removes it from both writer maps. Only if it was in
	 * either map does it notify listeners and update every publication-handle filter.
	 */
	private class WriterRemovedListener implements EntityModelManagerListener {
		
		@Override
		public void entityAdded(EntityModel entityModel) {
			
		}



		@Override
		public void entityRemoved(EntityModel entityModel) {
			if (entityModel instanceof DataWriterModel) {
				boolean removed = false;
				
				DataWriterModel writer = (DataWriterModel) entityModel;
				
				synchronized(allDataWriters) {
					if (allDataWriters.remove(writer.getInstanceHandle()) != null) {
						removed = true;
					}
				}
				
				synchronized(matchedDataWriters) {
					if (matchedDataWriters.remove(writer.getInstanceHandle()) != null) {
						removed = true;
					}
				}
				
				if (removed) {
					for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
						listener.dataWriterRemoved(DynamicDataSubscription.this, writer);
					}
					
					// remove the publication handle from the filter
					for (SampleFilter<DynamicData> filter : aggregateFilter.getFilters()) {
						if (filter instanceof PublicationHandleSampleFilter) {
							PublicationHandleSampleFilter pubFilter = (PublicationHandleSampleFilter) filter;
							pubFilter.addInstanceHandle(writer.getInstanceHandle());
							pubFilter.removeInstanceHandle(writer.getInstanceHandle());
						}
					}
				}
				
			}
		}
		
		@Override
		public void filtersChanged(Set<EntityModelFilter> activeFilters) {
			
		}

		@Override
		public void connectedDomainTopicsChanged() { 
			
		}
		
	}
	
	/**
	 * Reacts to a new type representation on the domain topic. If doesTypeMatch accepts it, stores
	 * its TypeCode and registered type name and reruns subscribe on a new thread; that subscribe
	 * then unregisters this listener.
	 */
	private class TypeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().equals("dataTypeRepresentationAdded")) {
				DataTypeRepresentation type = (DataTypeRepresentation) event.getNewValue();
				
				if (!doesTypeMatch(type)) return;
				
				typeCode = type.getTypeCode();

				DomainTopicTypeTracker typeTracker = domainTopic.getDomainTopicTypeTracker();
				typeName = typeTracker.getTypeNameForType(type);
				
				Thread subscribeLogic = new Thread() {
					@Override
					public void run() {
						try { 
							subscribe();
						} catch (TypeUnresolvableException typeProblem) {
							logger.error("trouble resolving the type while trying to subscribe", typeProblem);
						} catch (RETCODE_ERROR e) {
							logger.error("trouble trying to subscribe", e);
						}
					}
				};
				subscribeLogic.start();
			}
		}
	}
	
	/**
	 * Picks how many samples each take requests from the midpoint of the minimum and maximum
	 * serialized sizes: 128 up to 2 KiB, 16 up to 8 KiB, otherwise 8. Example: min 100 and max
	 * 3000 give 1550, so 128; min 4000 and max 12000 give 8000, so 16. A non-positive maximum
	 * counts as 1024 and a negative minimum as 0.
	 */
	private int calculateTakeBufferSize(TypeCode typeCode) {
		long minSerializedSize = TypeCodeUtils.getMinSerializedSampleSize(typeCode);
		if (minSerializedSize < 0)
			minSerializedSize = 0;
		
		long maxSerializedSize = TypeCodeUtils.getMaxSerializedSampleSize(typeCode);
		if (maxSerializedSize <= 0)
			maxSerializedSize = 1024;
		 
		long averageSize = (maxSerializedSize + minSerializedSize) / 2;
		
		if (averageSize <= 2 * 1024) { // 2kb 
			// batch size = 128
			return 128;
		} else if (averageSize <= 8 * 1024) { // 8kb
			// batch size = 16
			return 16;
		} else {
			// batch size = 8;
			return 8;
		}
		
	}

	/**
	 * Polls takeData until quit is called. The pause between empty polls grows by 1 ms each time,
	 * up to MAX_SLEEP_TIME, and drops to none after a poll that returned samples. Example: after a
	 * busy poll the next empty polls sleep 1, 2, 3 ms and so on, reaching 50 ms after 50 empty
	 * polls.
	 */
	private class ReadThread extends Thread {
		private static final long MAX_SLEEP_TIME = 50;

		protected final ReaderListener listener;
		protected boolean shouldQuit;
		
		public ReadThread(DataReader dataReader, ReaderListener listener) {
			// The thread name has the form "ReadThread: <domain id>://<topic name>".
			super("ReadThread: " + dataReader.get_subscriber().get_participant().get_domain_id() + "://" + dataReader.get_topicdescription().get_name());
			this.listener = listener;
			this.shouldQuit = false;
		}
		
		@Override
		public void run() {
			long sleepMilliseconds = 1;
			long receivedSamples = 0;
			
			while (!shouldQuit) {
				receivedSamples = listener.takeData();
				if (receivedSamples > 0) {
					sleepMilliseconds = 0;
				} else {
					sleepMilliseconds = Math.min(sleepMilliseconds+1, MAX_SLEEP_TIME);
				}
				
				// Interruptions are ignored; only quit ends the loop.
				if (sleepMilliseconds > 0) {
					try {
						Thread.sleep(sleepMilliseconds);
					} catch (InterruptedException e) {
						
					}
				}
				
			}
		}
		
		/**
		 * Only asks the loop to end; dispose then waits for the thread to finish.
		 */
		public void quit() {
			shouldQuit = true;
		}
	}
	
	/**
	 * Owns the reusable sample and info buffers that the take loop fills, receives the DDS status
	 * callbacks, and keeps the publication handles of matched writers that the entity model cannot
	 * resolve yet.
	 */
	private class ReaderListener implements DataReaderListener, Disposable {
		/**
		 * True while takeData runs. dispose spins on it, so the cache is not cleared during a
		 * take.
		 */
		private volatile boolean takingData = false;
		
		private final DynamicDataSeq dataSeq;
		private final List<DynamicData> rawData;
		
		private final SampleInfoSeq infoSeq;
		private final List<SampleInfo> rawInfo;
		
		/**
		 * Handles of matched writers that are not in the entity model yet. They are retried at the
		 * start of each takeData, and access is synchronized on this list.
		 */
		private final List<InstanceHandle_t> unresolvedDataWriters;
		
		/**
		 * Requires typeCode to be set. Both sequences are filled with maxLength reusable objects,
		 * and rawData and rawInfo keep references to them so the sequences can be refilled.
		 */
		public ReaderListener(int maxLength) {
			dataSeq = new DynamicDataSeq(maxLength);
			rawData = new ArrayList<DynamicData>(maxLength);
			DynamicDataProperty_t properties = DataUtils.createDefaultDynamicDataProperty();
			
			for (int i=0; i<maxLength; i++) {
				rawData.add(new DynamicData(typeCode, properties));
			}

			infoSeq = new SampleInfoSeq(maxLength);
			rawInfo = new ArrayList<SampleInfo>(maxLength);
			for (int i=0; i<maxLength; i++) {
				rawInfo.add(new SampleInfo());
			}
			
			dataSeq.addAll(rawData);
			infoSeq.addAll(rawInfo);
			
			unresolvedDataWriters = new ArrayList<>();
		}
		
		/**
		 * Resolves pending writers first. Then, under the reader's lock, it repeatedly takes up to
		 * the sequence length of unread samples and passes each one to sampleArrived. It stops on
		 * RETCODE_NO_DATA, on a deleted or disabled reader, on any other exception, or on
		 * disposal. It returns the number of samples taken, which drives the read thread's pause.
		 */
		public long takeData() {
			if (unresolvedDataWriters.size() > 0) {
				processUnresolvedDataWriters();
			}
			
			takingData = true;
			
			long dataReceivedCount = 0;
			boolean moreData = true;
			
			dataReader.lock();
			while (moreData && !disposed.get()) {
				try {
					// max_samples is dataSeq.size(), which the finally step restores to the
					// preallocated length before each take.
					dataReader.take(
							dataSeq, 
							infoSeq,
							dataSeq.size(), 
							SampleStateKind.NOT_READ_SAMPLE_STATE, 
							ViewStateKind.ANY_VIEW_STATE, 
							InstanceStateKind.ANY_INSTANCE_STATE);
					
					// Counted before filtering, so a batch of samples that are all filtered still
					// cuts the read thread's pause.
					dataReceivedCount += dataSeq.size();
					for (int i=0; i<dataSeq.size(); i++) {
						DynamicData data = (DynamicData) dataSeq.get(i);
						SampleInfo info = infoSeq.get(i);
						sampleArrived(data, info);
					}
				} catch (RETCODE_ALREADY_DELETED alreadyDeleted) {
					logger.error("The data reader has already been deleted : topic name : " + dataReader.get_topicdescription().get_name(), alreadyDeleted);
					moreData = false;
				} catch (RETCODE_NOT_ENABLED notEnabled) {
					logger.error("The data reader has not been enabled : topic name : " + dataReader.get_topicdescription().get_name(), notEnabled);
					moreData = false;
				} catch (RETCODE_NO_DATA noData) {
					moreData = false;
				} catch (Exception e) {					
					moreData = false;
					logger.log(Level.ERROR, "trouble taking data",e);
				} finally {
					// Refilling with the same preallocated objects gives the next take the full
					// buffer again, whether this take succeeded or failed.
					dataSeq.clear();
					dataSeq.addAll(rawData);
					
					infoSeq.clear();
					infoSeq.addAll(rawInfo);
				}
			}
			dataReader.unlock();
			takingData = false;
			
			return dataReceivedCount;
		}
		
		@Override
		public void on_liveliness_changed(DataReader reader, LivelinessChangedStatus status) {
			if (logger.isTraceEnabled()) {
				logger.trace("liveliness changed : topic : " + reader.get_topicdescription().get_name() + 
						" : type : " + reader.get_topicdescription().get_type_name() + 
						" : alive count : " + status.alive_count + 
						" : alive count change : " + status.alive_count_change + 
						" : not alive count : " + status.not_alive_count + 
						" : not alive count change : " + status.not_alive_count_change);
			}
		}

		@Override
		public void on_requested_deadline_missed(DataReader reader, RequestedDeadlineMissedStatus status) {
			logger.warn("requested deadline missed : topic : " + reader.get_topicdescription().get_name() + 
					" : type : " + reader.get_topicdescription().get_type_name() + 
					" : total count : " + status.total_count + 
					" : total count change : " + status.total_count_change);
		}

		@Override
		public void on_requested_incompatible_qos(DataReader reader, RequestedIncompatibleQosStatus status) {
			logger.warn("requested incompatible QoS : topic : " + reader.get_topicdescription().get_name() + 
					" : type : " + reader.get_topicdescription().get_type_name() + 
					" : total count : " + status.total_count + 
					" : total count change : " + status.total_count_change + 
					" : policy : " + status.last_policy_id);		}

		@Override
		public void on_sample_lost(DataReader reader, SampleLostStatus status) {
			if (logger.isTraceEnabled()) {
				logger.trace("sample lost : topic : " + reader.get_topicdescription().get_name() + 
						" : type : " + reader.get_topicdescription().get_type_name() + 
						" : total count : " + status.total_count + 
						" : total count change : " + status.total_count_change);
			}

			// last_reason is read from the reader and copied into the status before listeners
			// receive it.
			SampleLostStatus sampleLostStatus = new SampleLostStatus();
			reader.get_sample_lost_status(sampleLostStatus);
			status.last_reason = sampleLostStatus.last_reason;
			
			for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
				listener.samplesLost(DynamicDataSubscription.this, status);
			}
		}

		@Override
		public void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
			if (logger.isTraceEnabled()) {
				logger.trace("sample rejected : topic : " + reader.get_topicdescription().get_name() + 
						" : type : " + reader.get_topicdescription().get_type_name() + 
						" : reason : " + status.last_reason + 
						" : total count : " + status.total_count + 
						" : total count change : " + status.total_count_change);
			}
		}

		@Override
		public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
			if (logger.isTraceEnabled()) {
				logger.trace("subscription matched : topic : " + reader.get_topicdescription().get_name() + 
						" : type : " + reader.get_topicdescription().get_type_name() + 
						" : current count : " + status.current_count + 
						" : current count change : " + status.current_count_change + 
						" : current count peak : " + status.current_count_peak);
			}
			
			// A positive change is a new match: the writer is resolved now, or a copy of its
			// handle is queued for processUnresolvedDataWriters.
			if (status.current_count_change > 0) {
				if (!resolveDataWriterAndNotifyListeners(status.last_publication_handle)) {
					synchronized (unresolvedDataWriters) {
						unresolvedDataWriters.add(new InstanceHandle_t(status.last_publication_handle));
					}
				}
			} else {
				// Otherwise a writer unmatched. It leaves matchedDataWriters but stays in
				// allDataWriters, and an unknown handle is only logged.
				DataWriterModel writer = getDataWriter(status.last_publication_handle);
				if (writer != null) {
					synchronized (matchedDataWriters) {
						matchedDataWriters.remove(writer.getInstanceHandle());
					}
					
					for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
						listener.dataWriterRemoved(DynamicDataSubscription.this, writer);
					}
				} else {
					logger.warn("unable to find DataWriterModel corresponding to : " + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle) + " : subscription descriptor : " + descriptor);
				
				}
			}

		} 
		
		/**
		 * Called from takeData. Handles whose writer is still unknown stay queued for the next
		 * attempt.
		 */
		private void processUnresolvedDataWriters() {
			synchronized(unresolvedDataWriters) {
				Iterator<InstanceHandle_t> i = unresolvedDataWriters.iterator();
				while (i.hasNext()) {
					if (resolveDataWriterAndNotifyListeners(i.next())) {
						i.remove();
					}
				}
			}
		}
		
		/**
		 * Looks up the writer by the builtin topic key derived from the handle. On success it
		 * stores the writer under fresh copies of the handle in both maps and notifies
		 * dataWriterAdded. When the entity model has no such writer, it returns false and changes
		 * nothing.
		 */
		private boolean resolveDataWriterAndNotifyListeners(InstanceHandle_t publicationHandle) {
			boolean success = false;
			
			BuiltinTopicKey_t key = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(publicationHandle);
			DataWriterModel writer = EntityModelManager.getInstance().findDataWriter(key);

			if (writer != null) {
				success = true;
				synchronized (allDataWriters) {
					allDataWriters.put(new InstanceHandle_t(publicationHandle), writer);
				}
				
				synchronized (matchedDataWriters) {
					matchedDataWriters.put(new InstanceHandle_t(publicationHandle), writer);
				}
				
				for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
					listener.dataWriterAdded(DynamicDataSubscription.this, writer);
				}
			}
			
			return success;
		}
		
		@Override
		public void on_data_available(DataReader reader) {
			// Runs the same take loop the read thread uses; the reader lock inside takeData
			// serializes the two.
			takeData();
		}

		/**
		 * Sets the shared disposed flag, then waits for a running takeData, which checks that flag
		 * between takes, to leave its loop.
		 */
		@Override
		public void dispose() {
			disposed.set(true);
			
			while (takingData) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * The listener is told addedToSubscription first. It is told subscribed at once if this object
	 * is already subscribed, since the loop in subscribe reaches only listeners present at that
	 * moment.
	 */
	public void addListener(SubscriptionListener<DynamicData, TypeCode> listener) {
		listeners.add(listener);
		listener.addedToSubscription(this);
		
		if (isSubscribed()) {
			listener.subscribed(this);
		}
	}
	
	/**
	 * After dispose the list has been cleared and every listener was already told
	 * removedFromSubscription, so nothing more happens. Removing an unknown listener is logged
	 * with a stack trace.
	 */
	public void removeListener(SubscriptionListener<DynamicData, TypeCode> listener) {
		if (disposed.get()) return;
		
		if (!listeners.remove(listener)) {
			logger.warn("listener was not found to be removed : " + listener, new Exception());
		} else {
			listener.removedFromSubscription(this);
		}
	}
	
	/**
	 * A read-only view of the live list, so it reflects later additions and removals.
	 */
	public List<SubscriptionListener<DynamicData, TypeCode>> getListeners() {
		return Collections.unmodifiableList(listeners);
	}

	/**
	 * Handles each taken sample under the cache lock. It finds or creates the instance's cache
	 * entry, refills invalid samples, caches the sample with its filter result, and announces the
	 * instance on its first passing sample. Listeners then get sampleArrived outside the lock, and
	 * only for samples that pass.
	 */
	private void sampleArrived(DynamicData sample, SampleInfo sampleInfo) {
		if (disposed.get()) return;
		
		DynamicDataInstanceCacheEntry entry = null; 

		
		synchronized(instanceCache) {
			entry = instanceCache.get(sampleInfo.instance_handle);
			
			switch (sampleInfo.view_state) {
			case ViewStateKind.NOT_NEW_VIEW_STATE:
				if (entry != null) break;
				// an instance no longer in the cache is added again below
			case ViewStateKind.NEW_VIEW_STATE:
				Instance instance = null;
				if (entry == null) {
					InstanceHandle_t instanceHandle = new InstanceHandle_t(sampleInfo.instance_handle);
					// The key is computed from the sample through the field source. The entry is
					// stored under a copy of the handle, which also becomes the cache key.
					instance = new Instance(DataUtils.generateKey(fieldSource, sample), instanceHandle);
					entry = new DynamicDataInstanceCacheEntry(instance, typeCode);
					instanceCache.put(instanceHandle, entry);
				}
				break;
			default:
				logger.error("unhandled view state : " + sampleInfo.view_state);
			}
			
			// A sample without valid data on an alive instance from the same writer as the cached
			// sample is refilled with the last cached value, so listeners see a usable sample;
			// this reads entry, which the view state switch above has made sure is set.
			if (!sampleInfo.valid_data && 
					sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE && 
					sampleInfo.publication_handle.equals(entry.getSampleInfo().publication_handle)) {
				DynamicData lastSample = entry.getSample();
				
				if (lastSample != null) {
					sample.copy_from(lastSample);
					sampleInfo.valid_data = true;
				}
			}
			
			// Filtered samples are still cached, flagged, so handleFilterChange can deliver them
			// if the filters later let them pass.
			boolean filtered = !aggregateFilter.passes(sample, sampleInfo);
			
			entry.cache(sample, sampleInfo, filtered);
			
			if (filtered) return;
			
			// An instance stays hidden from listeners and from the cache getters until one of its
			// samples passes the filters.
			if (!entry.isRevealed()) {
				notifyListenersOfInstance(entry);
			}
		}
		
		samplesReceivedCount++;
		
		for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
			listener.sampleArrived(this, sample, sampleInfo);
		}
	}
	
	/**
	 * Marks the entry revealed before notifying, so each instance is announced only once.
	 */
	private void notifyListenersOfInstance(DynamicDataInstanceCacheEntry instance) {
		instance.setRevealed();
		for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
			listener.instanceAdded(this, instance.getInstance());
		}
	}
	
	/**
	 * Throughput is the number of samples per second between two calls. The first call only
	 * records a baseline, and a second call within the same millisecond keeps the old baseline.
	 * Example: 500 more samples over 2000 ms give 500 / 2.0 = 250.
	 */
	protected void calculateThroughput() {
		if (!subscribed.get() || disposed.get()) return;
		long now = System.currentTimeMillis();
		
		if (previousThroughputCalculationTime != Long.MIN_VALUE) {
			long timeDelta = now - previousThroughputCalculationTime;
			long samplesDelta = samplesReceivedCount - previousSamplesReceivedCount;

			if (timeDelta == 0) {
				return;
			}
			
			throughput = samplesDelta / (((double)timeDelta) / 1000);
		}

		previousThroughputCalculationTime = now;
		previousSamplesReceivedCount = samplesReceivedCount;
	}
	
	public double getThroughput() {
		return throughput;
	}
	
	/*default*/ void updateThroughputStatistics() {
		// Listeners get throughputUpdated only once a real value exists, which is from the second
		// measurement on.
		calculateThroughput();

		if (throughput != Double.NEGATIVE_INFINITY) {
			for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
				listener.throughputUpdated(this, throughput);
			}
		}
	}
	
	/**
	 * The order of teardown matters. The disposed flag stops new work, the DDS listener is
	 * detached, a running take is awaited, cached entries are disposed, and the read thread is
	 * stopped and joined; only then are the entities left and the participant reference returned.
	 * Listeners are told removedFromSubscription and subscriptionDisposed before the list is
	 * cleared. A second call returns at once.
	 */
	public void dispose() {
		if (disposed.get()) return;
		
		disposed.set(true);
		subscribed.set(false);
		
		if (dataReader != null) {
			dataReader.set_listener(null,0);
		}
		
		if (listener != null) {
			listener.dispose();
		}
		
		synchronized(instanceCache) {
			for (DynamicDataInstanceCacheEntry entry : instanceCache.values()) {
				entry.dispose();
			}
			instanceCache.clear();
		}
		
		if (readThread != null) {
			readThread.quit();
			while (readThread.isAlive()) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
		}
		
		if (domainTopicListener != null) {
			EntityModelManager.getInstance().removeEntityModelManagerListener(domainTopicListener);
		}

		EntityModelManager.getInstance().removeEntityModelManagerListener(writerRemovedListener);
		
		synchronized(this) {
			leaveDomain();
		}
		
		if (domainTopic != null) {
			domainTopic.setSubscribedLocally(false);
		}
		
		for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
			listener.removedFromSubscription(this);
			listener.subscriptionDisposed(this);
		}
		listeners.clear();
		
		// The participant exists only if subscribe found the domain topic first, so domainTopic is
		// non-null here.
		if (domainParticipantWrapper != null) {
			domainParticipantWrapper.deleteTopicIfUnused(domainTopic.getTopicName());
			domainParticipantProvider.removeReferrer(domainParticipantWrapper, this);		
		}
	}
	
	/**
	 * Throws IllegalStateException before subscription.
	 */
	@Override
	public DynamicDataReader getDataReader() {
		if (!isSubscribed()) throw new IllegalStateException("DataReader is only available when this subscription is subscribed");
		return dataReader;
	}
	
	@Override
	public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
		return domainParticipantWrapper;
	}

	@Override
	public String getRegisteredTypeName() {
		return typeName;
	}
	
	@Override
	public TypeCode getTypeRepresentation() {
		return typeCode;
	}
	
	/**
	 * Returns fresh copies of the entry's last cached sample and info, so later samples cannot
	 * change what the caller holds. Returns null for an unknown or never-revealed instance, or for
	 * an entry without a sample or info.
	 */
	public Pair<DynamicData, SampleInfo> getLastKnownValueAndSampleInfo(InstanceHandle_t instanceHandle) {
		synchronized(instanceCache) {
			DynamicDataInstanceCacheEntry entry = instanceCache.get(instanceHandle);
			
			if (entry == null || !entry.isRevealed()) return null;
			
			DynamicData sample = entry.getSample();
			SampleInfo sampleInfo = entry.getSampleInfo();
			
			if (sample == null || sampleInfo == null) {
				return null;
			}
			
			Pair<DynamicData, SampleInfo> returnValue = 
					new ImmutablePair<DynamicData, SampleInfo>(
							new DynamicData(typeCode, DataUtils.createDefaultDynamicDataProperty()), 
							new SampleInfo());
					
			returnValue.getLeft().copy_from(sample);
			returnValue.getRight().copy_from(sampleInfo);
			
			return returnValue;
		}
	}
	
	/**
	 * Reads the type support created in subscribe, which is why subscription is checked first.
	 */
	public boolean isKeyed() {
		if (!isSubscribed()) throw new IllegalStateException("Whether this subscription is keyed or not cannot be determined until the subscription is subscribed at the DDS layer");

		return TypeCodeUtils.isKeyed(typeSupport.get_data_type());
	}

	/**
	 * Lists revealed instances only, in first-seen order, in a new list the caller owns.
	 */
	public List<Instance> getCachedInstances() {
		synchronized (instanceCache) {
			List<Instance> returnInstances = new ArrayList<Instance>(instanceCache.size());
			for (DynamicDataInstanceCacheEntry entry : instanceCache.values()) {
				if (entry.isRevealed()) {
					returnInstances.add(entry.getInstance());
				}
			}
			return returnInstances;
		}
	}
	
	public Instance getInstance(InstanceHandle_t instanceHandle) {
		synchronized(instanceCache) {
			DynamicDataInstanceCacheEntry instance = instanceCache.get(instanceHandle);
			if (instance != null && instance.isRevealed()) {
				return instance.getInstance();
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Does nothing if already paused. Otherwise it also marks the local subscription as paused on
	 * the domain topic, so it needs domainTopic to be set.
	 */
	public void pause() {
		if (pauseFilter.isPaused()) return;

		pauseFilter.pause();
		domainTopic.setLocalSubscriptionPaused(true);
	}
	
	public void resume() {
		if (!pauseFilter.isPaused()) return;
		
		pauseFilter.resume();
		domainTopic.setLocalSubscriptionPaused(false);
	}

	public boolean isPaused() {
		return pauseFilter.isPaused();
	}
	
	public boolean isSubscribed() {
		return subscribed.get();
	}

	@Override
	public SubscriptionDescriptor<DynamicData> getSubscriptionDescriptor() {
		return descriptor;
	}

	/**
	 * Looks in allDataWriters, so writers that have since unmatched still resolve; an unknown
	 * handle gives null.
	 */
	public DataWriterModel getDataWriter(InstanceHandle_t publicationHandle) {
		DataWriterModel dataWriter = null;
		synchronized (allDataWriters) {
			dataWriter = allDataWriters.get(publicationHandle);
		}
		
		return dataWriter;
	}
	
	/**
	 * A linear scan over the matched writers using DataWriterModel's equals.
	 */
	public boolean isMatchedDataWriter(DataWriterModel dataWriter) {
		synchronized(matchedDataWriters) {
			return matchedDataWriters.values().contains(dataWriter);
		}
	}
	
	/**
	 * A snapshot copy taken under the lock, in the order the writers were first resolved.
	 */
	public List<DataWriterModel> getAllDataWriters() {
		synchronized(allDataWriters) {
			return Collections.unmodifiableList(new ArrayList<>(allDataWriters.values()));
		}
	}
	
	/**
	 * Removes revealed instances whose last sample info is not ALIVE, deletes their cached
	 * samples, and passes the removed instances to every listener, even when none were removed.
	 * Unrevealed instances are kept because they have no last known value.
	 */
	public void clearNotAliveInstances() {
		List<InstanceHandle_t> toBeRemoved = new ArrayList<>();
		List<Instance> removedInstances  = new ArrayList<>(); 
		
		synchronized(instanceCache) {
			for (InstanceHandle_t handle : instanceCache.keySet()) {
				// Each check makes a copy of the sample and info. The monitor is reentrant, so the
				// nested synchronized block in getLastKnownValueAndSampleInfo does not block.
				Pair<DynamicData, SampleInfo> dataPlusInfo = getLastKnownValueAndSampleInfo(handle);
				// unrevealed instances have no last known value
				if (dataPlusInfo != null && dataPlusInfo.getRight().instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
					toBeRemoved.add(handle);
				}
			}
			
			for (InstanceHandle_t handle : toBeRemoved) {
				DynamicDataInstanceCacheEntry i = instanceCache.remove(handle);
				if (i != null) {
					removedInstances.add(i.getInstance());
					i.getSample().delete();
				}
			}
		}
		
		for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
			listener.instancesRemoved(this, removedInstances);
		}
	}
	
	/**
	 * Before subscription, returns a copy of the configured value; after it, reads the QoS of the
	 * live reader.
	 */
	public Duration_t getTimeBasedFilterMinimumSeparation() {
		if (!isSubscribed()) return new Duration_t(readerQos.time_based_filter.minimum_separation);
		
		DataReaderQos readerQos = new DataReaderQos();
		dataReader.get_qos(readerQos);
		
		return readerQos.time_based_filter.minimum_separation;
	}
	
	/**
	 * Stores the value in the descriptor's reader QoS, which is the readerQos field, so a later
	 * subscribe uses it. When already subscribed, it also applies the value to the live reader.
	 */
	public void setTimeBasedFilterMinimumSeparation(Duration_t filter) {
		descriptor.getQosDescriptor().getDataReaderQos().time_based_filter.minimum_separation.copy_from(filter);
		if (!isSubscribed()) return;
		
		DataReaderQos readerQos = new DataReaderQos();
		dataReader.get_qos(readerQos);
		readerQos.time_based_filter.minimum_separation.copy_from(filter);
		dataReader.set_qos(readerQos);
	}
	
	/**
	 * Returns EMPTY_PARTICIPANT_PARTITIONS before subscription and reads the live subscriber
	 * afterwards.
	 */
	public Partitions getSubscriberPartitions() {
		if (!isSubscribed()) return Partitions.EMPTY_PARTICIPANT_PARTITIONS;
		
		SubscriberQos subscriberQos = new SubscriberQos();
		subscriber.get_qos(subscriberQos);
		
		return new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, subscriberQos.partition.name);
	}
	
	/**
	 * Updates the descriptor's subscriber QoS first, which is the subscriberQos field, and then
	 * the live subscriber if subscribed.
	 */
	public void setSubscriberPartitions(Partitions partitions) {
		partitions.writeTo(descriptor.getQosDescriptor().getSubscriberQos().partition.name);
		if (!isSubscribed()) return;
		
		SubscriberQos subscriberQos = new SubscriberQos();
		subscriber.get_qos(subscriberQos);
		
		partitions.writeTo(subscriberQos.partition.name);
		
		subscriber.set_qos(subscriberQos);
	}

	/**
	 * Keeps the descriptor's filter list in step with the aggregate filter.
	 */
	public boolean addFilter(SampleFilter<DynamicData> filter) {
		descriptor.getFilters().add(filter);
		return aggregateFilter.addFilter(filter);
	}
	
	public boolean removeFilter(SampleFilter<DynamicData> filter) {
		descriptor.getFilters().remove(filter);
		return aggregateFilter.removeFilter(filter);
	}
	
	/**
	 * Returns a new list that leaves out the internal pause filter.
	 */
	public List<SampleFilter<DynamicData>> getFilters() {
		List<SampleFilter<DynamicData>> filters = new ArrayList<>();
		for (SampleFilter<DynamicData> filter : aggregateFilter.getFilters()) {
			if (filter != pauseFilter) {
				filters.add(filter);
			}
		}
		return filters;
	}
	
	/**
	 * Removes every other filter but keeps pauseFilter, so the pause state survives.
	 */
	public void clearFilters() {
		descriptor.getFilters().clear();
		aggregateFilter.retainFilters(Arrays.asList(pauseFilter));
	}
	
	/**
	 * For each cached entry whose last sample was filtered but now passes the aggregate filter, it
	 * clears the flag, reveals the instance if needed, counts the sample and delivers it to
	 * listeners. The listener calls run while the cache lock is held.
	 */
	private void handleFilterChange() {
		synchronized(instanceCache) {
			for (DynamicDataInstanceCacheEntry entry : instanceCache.values()) {
				if (entry.isFiltered() && entry.doesFilteredValuePass(aggregateFilter)) {
					entry.setFiltered(false);
					
					DynamicData sample = entry.getSample();
					SampleInfo sampleInfo = entry.getSampleInfo();
					if (!entry.isRevealed()) {
						notifyListenersOfInstance(entry);
					}
		
					samplesReceivedCount++;
					
					for (SubscriptionListener<DynamicData, TypeCode> listener : listeners) {
						listener.sampleArrived(this, sample, sampleInfo);
					}
				}
			}
		}
	}
	
	/**
	 * Needs domainParticipantWrapper, which subscribe sets.
	 */
	public Partitions getParticipantPartitions() {
		DomainParticipantQos participantQos = new DomainParticipantQos();
		domainParticipantWrapper.getParticipant().get_qos(participantQos);
		
		return new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, participantQos.partition.name); 
	}
	
	/**
	 * Replaces the participant's whole partition list with the given partitions and applies it to
	 * the live participant. The descriptor's QoS is not changed.
	 */
	public void setParticipantPartitions(Partitions partitions) {
		DomainParticipantQos participantQos = new DomainParticipantQos();
		domainParticipantWrapper.getParticipant().get_qos(participantQos);
		
		participantQos.partition.name.clear();
		participantQos.partition.name.addAll(partitions.getPartitions());
		
		domainParticipantWrapper.getParticipant().set_qos(participantQos);
	}
	
	/**
	 * Collects the current QoS of the participant, topic, subscriber and reader from the live
	 * entities. getDataReader throws IllegalStateException when not subscribed.
	 */
	public Map<EntityKind, Qos> getQoses() {
		Map<EntityKind, Qos> qoses = new HashMap<EntityKind, Qos>();
		
		DomainParticipantQos participantQos = new DomainParticipantQos();
		domainParticipantWrapper.getParticipant().get_qos(participantQos);
		qoses.put(EntityKind.DOMAIN_PARTICIPANT, participantQos);
		
		TopicQos topicQos = new TopicQos();
		TopicDescription topicDescription = getDataReader().get_topicdescription();
		// a content-filtered topic has no QoS of its own; use the topic it filters
		Topic topic = topicDescription instanceof ContentFilteredTopic
				? ((ContentFilteredTopic) topicDescription).get_related_topic()
				: (Topic) topicDescription;
		topic.get_qos(topicQos);
		qoses.put(EntityKind.DOMAIN_TOPIC, topicQos);
		
		SubscriberQos subscriberQos = new SubscriberQos();
		getDataReader().get_subscriber().get_qos(subscriberQos);
		qoses.put(EntityKind.SUBSCRIBER, subscriberQos);
		
		DataReaderQos dataReaderQos = new DataReaderQos();
		getDataReader().get_qos(dataReaderQos);
		qoses.put(EntityKind.DATA_READER, dataReaderQos);
		
		return qoses;
	}
	
}
