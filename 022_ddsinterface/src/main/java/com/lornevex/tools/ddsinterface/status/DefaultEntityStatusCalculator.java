/*
 * Derives a NORMAL, WARNING or ERROR state and a list of reasons for each kind of entity model,
 * writing into an EntityStatus that the caller supplies. Each calculateStatus overload chains
 * shared steps in a fixed order: first the status already held by associated models, then data
 * reader and data writer statistics, then type conflicts. Participants also get a shared-memory
 * consistency check against peers on the same host. Host, process, domain and system models also
 * run the participant calculation for every participant found below them, into the same
 * EntityStatus, so reasons accumulate. No step lowers a state once it has been raised.
 */
package com.lornevex.tools.ddsinterface.status;

import CyneVo.PublishModeQosPolicyKind;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.subscription.SampleRejectedStatusKind;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.entitymodels.DataReaderModel;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainParticipantModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainTopicModel;
import com.lornevex.tools.ddsinterface.entitymodels.HostModel;
import com.lornevex.tools.ddsinterface.entitymodels.ProcessModel;
import com.lornevex.tools.ddsinterface.entitymodels.PublisherModel;
import com.lornevex.tools.ddsinterface.entitymodels.SubscriberModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityAssociatedModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemModel;
import com.lornevex.tools.ddsinterface.entitymodels.TopicModel;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.DescriptionGenerator;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.DataWriterEntityStatistics;
import rti.dds.monitoring.DomainParticipantDescription;
import rti.dds.monitoring.TopicEntityStatistics;

public class DefaultEntityStatusCalculator implements EntityStatusCalculator {
	
	private static final Logger logger = Logger.getLogger(DefaultEntityStatusCalculator.class);
	
	/**
	 * When true, type conflicts never raise the state: checkForTypeConflicts returns at once and
	 * the data writer and data reader overloads skip their per-key reasons. It defaults to false.
	 */
	private boolean ignoreTypeConflicts = false;

	@Override
	public void setIgnoreTypeConflicts(boolean ignoreTypeConflicts) {
		this.ignoreTypeConflicts = ignoreTypeConflicts;
	}

	/**
	 * Runs the four shared checks, then compares this participant's shared-memory setting with
	 * that of each peer on the same host and domain. Each peer whose setting differs adds its own
	 * ERROR reason, naming the peer by description and key. If either side has no setting yet,
	 * that comparison is skipped.
	 */
	@Override
	public void calculateStatus(DomainParticipantModel domainParticipantModel, EntityStatus entityStatus) {
		// 1. Calculate status from common status
		calculateCommonStatusFromAssociatedModels(domainParticipantModel, entityStatus);
		
		// 2. Check Data Reader Statistics
		calculateCommonDataReaderStatus(domainParticipantModel, entityStatus);
		
		// 3. Check Data Writer Statistics
		calculateCommonDataWriterStatus(domainParticipantModel, entityStatus);
		
		// 4. Check for type conflicts
		checkForTypeConflicts(domainParticipantModel, entityStatus);
		
		// This is set before the peer comparison so that a mismatch found below can clear it
		// again.
		entityStatus.inherited = true;
		
		Boolean usesSharedMemory = getUsesSharedMemory(domainParticipantModel);
		// Null means no description has arrived for this participant, so no peer is compared at
		// all.
		if (usesSharedMemory != null) {
			Set<DomainParticipantModel> peerParticipants = findPeerParticipants(domainParticipantModel);
			for (DomainParticipantModel peerParticipant : peerParticipants) {
				Boolean peerUsesSharedMemory = getUsesSharedMemory(peerParticipant);
				if (peerUsesSharedMemory != null &&
					!usesSharedMemory.equals(peerUsesSharedMemory)) {
					entityStatus.state = EntityState.ERROR;
					EntityStateReason reason = new EntityStateReason();
					reason.state = entityStatus.state;
					reason.field = "qos.transport_builtin.mask";
					reason.reason = "inconsistent usage of shared memory with peer DomainParticipant : " + 
								    DescriptionGenerator.generateDescription(peerParticipant) + " (guid: " + 
								    BuiltinTopicKeyUtils.builtinKeyToString(peerParticipant.getKey()) + ")";
					entityStatus.reasons.add(reason);
					entityStatus.inherited = false;
				}
			}
		}
	}

	/**
	 * Returns null when there is no description yet. Otherwise it returns whether bit 0x0002 of
	 * the builtin transport mask is set: a mask of 3 gives true and a mask of 1 gives false.
	 */
	private Boolean getUsesSharedMemory(DomainParticipantModel domainParticipant) {
		Boolean usesSharedMemory = null;
		MessageAndSampleInfo<DomainParticipantDescription> description = domainParticipant.getDescription();
		if (description != null) {
			usesSharedMemory = (description.message.qos.transport_builtin.mask & 0x0002) != 0 ? true : false; 
		}
		return usesSharedMemory;
	}

	/**
	 * Walks from the participant to its first ProcessModel parent, then to that process's first
	 * HostModel parent, then to every ProcessModel on that host and their DomainParticipantModel
	 * children. Participants inside the same process are included too. The result is empty if
	 * either parent is missing or cannot be resolved.
	 */
	private Set<DomainParticipantModel> findPeerParticipants(
			DomainParticipantModel domainParticipant) {
		Set<DomainParticipantModel> peerParticipants = new HashSet<DomainParticipantModel>();
		ProcessModel parentProcess = null;
		Set<BuiltinTopicKey_t> parents = domainParticipant.getParents();
		for (BuiltinTopicKey_t parentKey : parents) {
			// A key that cannot be resolved yields null, which fails instanceof and is skipped.
			SystemEntityModel parent = SystemEntities.getInstance().getEntity(parentKey);
			if (parent instanceof ProcessModel) {
				parentProcess = (ProcessModel)parent;
				break;
			}
		}
		if (parentProcess != null) {
			HostModel parentHost = null;
			Set<BuiltinTopicKey_t> processParents = parentProcess.getParents();
			for (BuiltinTopicKey_t parentKey : processParents) {
				SystemEntityModel parent = SystemEntities.getInstance().getEntity(parentKey);
				if (parent instanceof HostModel) {
					parentHost = (HostModel)parent;
					break;
				}
			}
			if (parentHost != null) {
				Set<BuiltinTopicKey_t> hostChildren = parentHost.getChildren();
				for (BuiltinTopicKey_t childKey : hostChildren) {
					SystemEntityModel child = SystemEntities.getInstance().getEntity(childKey);
					if (child instanceof ProcessModel) {
						for (BuiltinTopicKey_t processChildKey : child.getChildren()) {
							SystemEntityModel processChild = SystemEntities.getInstance().getEntity(processChildKey);
							if (processChild instanceof DomainParticipantModel) {
								DomainParticipantModel peer = (DomainParticipantModel)processChild;
								// Excludes the input participant itself by equals, and any
								// participant on a different domain id, such as domain 0 against
								// domain 1 on the same host.
								if (!peer.equals(domainParticipant) &&
									domainParticipant.getDomainId() == peer.getDomainId()) {
									peerParticipants.add(peer);
								}
							}
						}
					}
				}
			}
		}
		return peerParticipants;
	}

	/**
	 * Only the statistics for the first period yielded by the set's iterator are examined. If
	 * there are no periods, or no statistics for that period, the method returns before the
	 * reader, writer and type-conflict checks run. A positive inconsistent-topic count change sets
	 * ERROR and clears inherited.
	 */
	@Override
	public void calculateStatus(TopicModel topicModel, EntityStatus entityStatus) {
		entityStatus.inherited = true;
		
		Set<Duration_t> periods = topicModel.getAvailableEntityStatisticsPeriods();
		if (periods.size() < 1) {
			return;
		}
		MessageAndSampleInfo<TopicEntityStatistics> statisticsInfo = topicModel.getEntityStatistics(periods.iterator().next());
		if (statisticsInfo == null) {
			return;
		}
		TopicEntityStatistics entityStatistics = statisticsInfo.message;
		if (entityStatistics != null) {
			if (entityStatistics.inconsistent_topic_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.ERROR;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "inconsistent_topic_status.status.total_count_change";
				reason.reason = (entityStatistics.inconsistent_topic_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
				entityStatus.inherited = false;
			}
		}
		
		// Check Data Reader Statistics
		this.calculateCommonDataReaderStatus(topicModel, entityStatus);
		
		// Check Data Writer Statistics
		this.calculateCommonDataWriterStatus(topicModel, entityStatus);
		
		// Check for type conflicts
		checkForTypeConflicts(topicModel, entityStatus);
	}

	/**
	 * Combines associated status, writer statistics and type conflicts. inherited is set to true
	 * last, whatever those steps found.
	 */
	@Override
	public void calculateStatus(PublisherModel publisherModel, EntityStatus entityStatus) {
		// 1. Calculate status from common status
		calculateCommonStatusFromAssociatedModels(publisherModel, entityStatus);
		
		// 2. Check Data Writer Statistics
		calculateCommonDataWriterStatus(publisherModel, entityStatus);
		
		checkForTypeConflicts(publisherModel, entityStatus);
		
		entityStatus.inherited = true;
	}

	/**
	 * Combines associated status, reader statistics and type conflicts. inherited is set to true
	 * last, whatever those steps found.
	 */
	@Override
	public void calculateStatus(SubscriberModel subscriberModel, EntityStatus entityStatus) {
		// 1. Calculate status from common status
		calculateCommonStatusFromAssociatedModels(subscriberModel, entityStatus);
		
		// 2. Check Data Reader Statistics
		calculateCommonDataReaderStatus(subscriberModel, entityStatus);
		
		checkForTypeConflicts(subscriberModel, entityStatus);
		
		entityStatus.inherited = true;
	}

	/**
	 * Besides the shared steps, flags two QoS combinations: push_on_write=false with a writer that
	 * is not reliable, and push_on_write=false with asynchronous publish mode. Both can apply, and
	 * each adds its own reason. Type conflicts get one reason per conflicting key rather than a
	 * total count. inherited always ends false.
	 */
	@Override
	public void calculateStatus(DataWriterModel dataWriterModel, EntityStatus entityStatus) {
		// 1. Calculate status from common status
		calculateCommonStatusFromAssociatedModels(dataWriterModel, entityStatus);
		
		// 2. Check Data Writer Statistics
		calculateCommonDataWriterStatus(dataWriterModel, entityStatus);
		
		// 3. Calculate state from QoS
		boolean usesPushOnWrite = true;
		// usesPushOnWrite stays true when there is no description, so a writer without one raises
		// neither QoS error.
		MessageAndSampleInfo<DataWriterDescription> description = dataWriterModel.getDescription();
		if (description != null) {
			usesPushOnWrite = description.message.qos.protocol.push_on_write;
		}
		if (!usesPushOnWrite && !dataWriterModel.isReliable()) {
			entityStatus.state = EntityState.ERROR;
			EntityStateReason reason = new EntityStateReason();
			reason.state = entityStatus.state;
			reason.field = "protocol.push_on_write";
			reason.reason = "use of push_on_write=false with best effort";
			entityStatus.reasons.add(reason);
		}
		// description cannot be null here, because usesPushOnWrite is only false when it was read
		// from a non-null description.
		if (!usesPushOnWrite && 
			description.message.qos.publish_mode.kind.equals(PublishModeQosPolicyKind.ASYNCHRONOUS_PUBLISH_MODE_QOS)) {
			entityStatus.state = EntityState.ERROR;
			EntityStateReason reason = new EntityStateReason();
			reason.state = entityStatus.state;
			reason.field = "publish_mode.kind";
			reason.reason = "use of push_on_write=false with asynchronous publishing";
			entityStatus.reasons.add(reason);
		}
		
		// 4. Check for type conflicts
		if (!this.ignoreTypeConflicts && dataWriterModel.getTypeConflicts().size() > 0) {
			entityStatus.state = EntityState.ERROR;
			for (BuiltinTopicKey_t key : dataWriterModel.getTypeConflicts()) {
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "type_code";
				String entityDescription = "";
				// The conflicting entity may be unknown to SystemEntities. In that case the
				// description part stays empty but the key is still printed.
				SystemEntityModel conflictedEntity = SystemEntities.getInstance().getEntity(key);
				if (conflictedEntity != null) {
					entityDescription = DescriptionGenerator.generateDescription(conflictedEntity);
				}
				reason.reason = "type conflicts with : " + entityDescription + " (guid: " + 
								BuiltinTopicKeyUtils.builtinKeyToString(key) + ")";
				entityStatus.reasons.add(reason);
			}
		}
		
		entityStatus.inherited = false;
	}
	
	/**
	 * Merges in the status of each associated model that is an EntityStatusHolder and whose state
	 * is at least as severe as the current one, by declaration order NORMAL < WARNING < ERROR.
	 * Equal severity also merges, so reasons from several WARNING associates accumulate. Each
	 * merge overwrites lastUpdate, so the last merged model's time wins. Example: with current
	 * WARNING and associates NORMAL then ERROR, NORMAL is ignored and ERROR is taken together with
	 * its reasons.
	 */
	@Override
	public void calculateCommonStatusFromAssociatedModels(SystemEntityModel entityModel, EntityStatus entityStatus) {
		for (SystemEntityAssociatedModel associatedModel : entityModel.getAssociatedModels()) {
			if (associatedModel instanceof EntityStatusHolder) {
				EntityStatusHolder entityStatusHolder = (EntityStatusHolder)associatedModel;
				EntityStatus associatedModelStatus = entityStatusHolder.getEntityStatus();
				if (associatedModelStatus != null &&
					associatedModelStatus.state.ordinal() >= entityStatus.state.ordinal()) {
					entityStatus.state = associatedModelStatus.state;
					entityStatus.reasons.addAll(associatedModelStatus.reasons);
					entityStatus.lastUpdate.copy_from(associatedModelStatus.lastUpdate);
				}
			}
		}
	}

	/**
	 * Incompatible offered QoS and reliable readers becoming inactive give ERROR. Lost liveliness
	 * and missed offered deadlines give WARNING. Each counter that triggers adds a reason made of
	 * its field path and "N > 0", for example "2 > 0". Missing statistics leave the status
	 * untouched.
	 */
	public void calculateCommonDataWriterStatus(SystemEntityModel entityModel, EntityStatus entityStatus) {
		// Check Data Writer Statistics
		MessageAndSampleInfo<DataWriterEntityStatistics> statisticsInfo = entityModel.getDataWriterStatistics();
		if (statisticsInfo == null) {
			return;
		}
		DataWriterEntityStatistics entityStatistics = statisticsInfo.message;
		if (entityStatistics != null) {
			if (entityStatistics.offered_incompatible_qos_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.ERROR;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "offered_incompatible_qos_status.status.total_count_change";
				reason.reason = (entityStatistics.offered_incompatible_qos_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			} 
			if (entityStatistics.reliable_reader_activity_changed_status.status.inactive_count_change > 0) {
				entityStatus.state = EntityState.ERROR;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "reliable_reader_activity_changed_status.status.inactive_count_change";
				reason.reason = (entityStatistics.reliable_reader_activity_changed_status.status.inactive_count_change + " > 0");
				entityStatus.reasons.add(reason);
			} 
			// The state may be ERROR from these checks or from earlier steps. Returning here means
			// a WARNING assignment below can never lower an ERROR.
			if (entityStatus.state == EntityState.ERROR) {
				return;
			}
			
			if (entityStatistics.liveliness_lost_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "liveliness_lost_status.status.total_count_change";
				reason.reason = (entityStatistics.liveliness_lost_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			} 
			if (entityStatistics.offered_deadline_missed_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "offered_deadline_missed_status.status.total_count_change";
				reason.reason = (entityStatistics.offered_deadline_missed_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
		}
	}

	/**
	 * Works like the data writer overload but without the QoS checks: associated status, reader
	 * statistics and one reason per conflicting key. inherited always ends false.
	 */
	@Override
	public void calculateStatus(DataReaderModel dataReaderModel, EntityStatus entityStatus) {
		// 1. Calculate status from common status
		calculateCommonStatusFromAssociatedModels(dataReaderModel, entityStatus);
		
		// 2. Check Data Reader Statistics
		calculateCommonDataReaderStatus(dataReaderModel, entityStatus);
		
		// 3. Check for type conflicts
		if (!this.ignoreTypeConflicts && dataReaderModel.getTypeConflicts().size() > 0) {
			entityStatus.state = EntityState.ERROR;
			for (BuiltinTopicKey_t key : dataReaderModel.getTypeConflicts()) {
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "type_code";
				String entityDescription = "";
				SystemEntityModel conflictedEntity = SystemEntities.getInstance().getEntity(key);
				if (conflictedEntity != null) {
					entityDescription = DescriptionGenerator.generateDescription(conflictedEntity);
				}
				reason.reason = "type conflicts with : " + entityDescription + " (guid: " + 
								BuiltinTopicKeyUtils.builtinKeyToString(key) + ")";
				entityStatus.reasons.add(reason);
			}
		}
		
		entityStatus.inherited = false;
	}

	/**
	 * Adds a single ERROR reason giving the total number of conflicting keys across all map
	 * entries. For example, entries holding 2 and 3 keys give "type conflicts count : 5". Does
	 * nothing when ignoreTypeConflicts is set or the map is empty.
	 */
	private void checkForTypeConflicts(SystemEntityModel entityModel,
			EntityStatus entityStatus) {
		if (this.ignoreTypeConflicts) {
			return;
		}
		if (entityModel.getAllTypeConflicts().size() > 0) {
			entityStatus.state = EntityState.ERROR;
			int conflictedEntitiesCount = 0;
			for (Set<BuiltinTopicKey_t> keys : entityModel.getAllTypeConflicts().values()) {
				conflictedEntitiesCount += keys.size();
			}
			EntityStateReason reason = new EntityStateReason();
			reason.state = entityStatus.state;
			reason.field = "type_code";
			reason.reason = "type conflicts count : " + conflictedEntitiesCount;
			entityStatus.reasons.add(reason);
		}
	}

	/**
	 * Incompatible requested QoS gives ERROR, and any ERROR, including one from earlier steps,
	 * ends the method before the warning checks. Otherwise rejected samples, missed requested
	 * deadlines, readers seen as not alive and lost samples each give WARNING with a reason.
	 */
	public void calculateCommonDataReaderStatus(SystemEntityModel entityModel, EntityStatus entityStatus) {
		MessageAndSampleInfo<DataReaderEntityStatistics> statisticsInfo = entityModel.getDataReaderStatistics();
		if (statisticsInfo == null) {
			return;
		}
		DataReaderEntityStatistics entityStatistics = statisticsInfo.message;
		if (entityStatistics != null) {
			if (entityStatistics.requested_incompatible_qos_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.ERROR;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "requested_incompatible_qos_status.status.total_count_change";
				reason.reason = (entityStatistics.requested_incompatible_qos_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
			if (entityStatus.state.equals(EntityState.ERROR)) {
				return;
			}
			if (entityStatistics.sample_rejected_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "sample_rejected_status.status.total_count_change";
				reason.reason = (entityStatistics.sample_rejected_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
			// The rejected count and the last rejection reason are tested separately, so a single
			// rejection can add two reasons.
			if (entityStatistics.sample_rejected_status.status.last_reason.ordinal() != SampleRejectedStatusKind.NOT_REJECTED.ordinal()) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "sample_rejected_status.status.last_reason";
				reason.reason = entityStatistics.sample_rejected_status.status.last_reason.toString();
				entityStatus.reasons.add(reason);
			}
			if (entityStatistics.requested_deadline_missed_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "requested_deadline_missed_status.status.total_count_change";
				reason.reason = (entityStatistics.requested_deadline_missed_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
			if (entityStatistics.liveliness_changed_status.status.not_alive_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "liveliness_changed_status.status.not_alive_count_change";
				reason.reason = (entityStatistics.liveliness_changed_status.status.not_alive_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
			if (entityStatistics.sample_lost_status.status.total_count_change > 0) {
				entityStatus.state = EntityState.WARNING;
				EntityStateReason reason = new EntityStateReason();
				reason.state = entityStatus.state;
				reason.field = "sample_lost_status.status.total_count_change";
				reason.reason = (entityStatistics.sample_lost_status.status.total_count_change + " > 0");
				entityStatus.reasons.add(reason);
			}
		}
	}

	/**
	 * Runs the shared steps, then recomputes each descendant participant's status into this same
	 * EntityStatus, so the participants' reasons are appended here. inherited ends true,
	 * overwriting whatever the participant step left.
	 */
	@Override
	public void calculateStatus(HostModel hostModel, EntityStatus entityStatus) {
		calculateCommonStatusFromAssociatedModels(hostModel, entityStatus);
		calculateCommonDataReaderStatus(hostModel, entityStatus);
		calculateCommonDataWriterStatus(hostModel, entityStatus);
		findAndCalculateDomainParticipantChildStatus(hostModel, entityStatus);
		checkForTypeConflicts(hostModel, entityStatus);
		entityStatus.inherited = true;		
	}

	/**
	 * Runs the same sequence as the host overload, gathering participants from everywhere below
	 * the system model.
	 */
	@Override
	public void calculateStatus(SystemModel systemModel, EntityStatus entityStatus) {
		calculateCommonStatusFromAssociatedModels(systemModel, entityStatus);
		calculateCommonDataReaderStatus(systemModel, entityStatus);
		calculateCommonDataWriterStatus(systemModel, entityStatus);
		findAndCalculateDomainParticipantChildStatus(systemModel, entityStatus);
		checkForTypeConflicts(systemModel, entityStatus);
		entityStatus.inherited = true;		
	}

	/**
	 * Runs the same sequence as the host overload, limited to the participants found under this
	 * process.
	 */
	@Override
	public void calculateStatus(ProcessModel processModel, EntityStatus entityStatus) {
		calculateCommonStatusFromAssociatedModels(processModel, entityStatus);
		calculateCommonDataReaderStatus(processModel, entityStatus);
		calculateCommonDataWriterStatus(processModel, entityStatus);
		findAndCalculateDomainParticipantChildStatus(processModel, entityStatus);
		checkForTypeConflicts(processModel, entityStatus);
		entityStatus.inherited = true;		
	}
	
	/**
	 * Runs the same sequence as the host overload, gathering participants found under this domain.
	 */
	@Override
	public void calculateStatus(DomainModel domainModel, EntityStatus entityStatus) {
		calculateCommonStatusFromAssociatedModels(domainModel, entityStatus);
		calculateCommonDataReaderStatus(domainModel, entityStatus);
		calculateCommonDataWriterStatus(domainModel, entityStatus);
		findAndCalculateDomainParticipantChildStatus(domainModel, entityStatus);
		checkForTypeConflicts(domainModel, entityStatus);
		entityStatus.inherited = true;		
	}

	/**
	 * Has no participant step: a domain topic only gets the associated, reader, writer and
	 * type-conflict checks.
	 */
	@Override
	public void calculateStatus(DomainTopicModel domainTopicModel, EntityStatus entityStatus) {
		calculateCommonStatusFromAssociatedModels(domainTopicModel, entityStatus);
		calculateCommonDataReaderStatus(domainTopicModel, entityStatus);
		calculateCommonDataWriterStatus(domainTopicModel, entityStatus);
		checkForTypeConflicts(domainTopicModel, entityStatus);
		entityStatus.inherited = true;		
	}
	
	/**
	 * Collects each participant below the model only once, then runs the full participant overload
	 * for each one, including its peer shared-memory check, against the shared EntityStatus.
	 */
	private void findAndCalculateDomainParticipantChildStatus(SystemEntityModel entityModel,
			EntityStatus entityStatus) {
		Set<DomainParticipantModel> domainParticipants = new HashSet<DomainParticipantModel>();
		findChildDomainParticipants(entityModel, domainParticipants);
		for (DomainParticipantModel domainParticipant : domainParticipants) {
			calculateStatus(domainParticipant, entityStatus);
		}
	}

	/**
	 * Recursive descent: a participant model adds itself. Any other model resolves its children by
	 * key and skips keys that cannot be resolved. Participant children are added, but only domain,
	 * host and process children are descended into; other child kinds and their subtrees are
	 * ignored. The HashSet keeps a participant reached by two paths only once, by equals.
	 */
	private void findChildDomainParticipants(SystemEntityModel entityModel,
			Set<DomainParticipantModel> domainParticipants) {
		if (entityModel instanceof DomainParticipantModel) {
			domainParticipants.add((DomainParticipantModel)entityModel);
		} else {
			Set<BuiltinTopicKey_t> children = entityModel.getChildren();
			for (BuiltinTopicKey_t childKey : children) {
				SystemEntityModel child = SystemEntities.getInstance().getEntity(childKey);
				if (child != null) {
					if (child instanceof DomainParticipantModel) {
							domainParticipants.add((DomainParticipantModel)child);
					} else if (child instanceof DomainModel ||
							   child instanceof HostModel ||
							   child instanceof ProcessModel) {
						findChildDomainParticipants(child, domainParticipants);
					}
				}
			}
		}
	}
}
