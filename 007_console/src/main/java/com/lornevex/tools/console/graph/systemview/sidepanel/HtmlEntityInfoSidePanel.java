package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsEntity;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.dds.utils.LocatorUtils;
import com.lornevex.tools.dds.utils.ProtocolVersionUtils;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javafx.application.Platform;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class HtmlEntityInfoSidePanel extends HtmlSidePanel 
{
	/**
	 * Templates for JavaScript calls in detailView.html. The $n placeholders are filled by
	 * String.replace in order, so a value substituted for $1 that itself contains "$2" would be
	 * replaced again by the next step; values are escaped for HTML but not for the dollar sign.
	 */
	private static final String ADD_KEY_VALUE_TABLE = "addReportKeyTable('$1', '$2', '$3', $4, $5, $6)";
	private static final String ADD_HTML_TEXT_COMPONENT = "addTextComponent('$1', '$2', '$3', $4, $5)";
	private static final String GENERATE_WIRESHARK_FILTER = "addWiresharkSection('$1', '$2', '$3', $4, $5, $6)";
	
	private static final String DEFAULT_UNICAST_LOCATORS		 		 = "default_unicast_locators";
	private static final String METATRAFFIC_UNICAST_LOCATORS 		 = "metatraffic_unicast_locators";
	private static final String METATRAFFIC_MULTICAST_LOCATORS		 = "metatraffic_multicast_locators";
	
	private EntityModelMetrics entityModelMetrics;
	
	private MatchAnalyses analyses = null;
	
	public static final String SHMEM_LOCATORS_VISIBILITY = "shmemLocatorsVisibility";
	private boolean showShmemLocators;

	static final Logger logger = Logger.getLogger(HtmlEntityInfoSidePanel.class);
	
	public HtmlEntityInfoSidePanel(Composite parent, int style) 
	{
		super(parent, style);
		
		showShmemLocators = getShmemVisualizationPreferences();
	}
	
	@Override
	protected void loadWebEngineResource()
	{
		webEngine.load(getClass().getResource("detailView.html").toString());
	}
	
	/**
	 * Only acts when the selection changes to a different object; reselecting the same entity
	 * keeps its analyses and scheduler. The previous analyses are always disposed before they are
	 * replaced, and a new one is created only for participants and endpoints.
	 */
	@Override
	public void setFocusEntity(EntityModel trackedEntity, boolean selected)
	{
		if (this.trackedEntity != trackedEntity)
		{
			this.trackedEntity = trackedEntity;
			
			if (this.analyses != null)
			{
				this.analyses.dispose();
			}
			if (trackedEntity == null)
			{
				this.analyses = null;
			}
			// both domain participants and endpoints can be analyzed
			else if (trackedEntity.getKind().isDomainParticipant() ||
					trackedEntity.getKind().isEndpoint())
			{
				this.analyses = MatchAnalysesFactory.createMatchAnalyses(trackedEntity);
			}
			else
			{
				this.analyses = null;
			}
			
			// The metrics must be rebuilt before updateSidePanel, because
			// generateDdsChildEntityCountTable reads entityModelMetrics and it is null for kinds
			// that show no counts.
			regenerateCountingMetrics();
			
			// Scrolls to the top for a new entity; updateSidePanel then restores this zero
			// position rather than the old entity's scroll.
			scrollToPosition(0, 0);
			updateSidePanel();
			// The old scheduler is always stopped; a new one is started only when there is an
			// entity to refresh, so clearing the selection leaves no periodic update running.
			disposeHtmlSideUpdateScheduler();
			
			if (trackedEntity != null)
			{
				initializeHtmlSidePanelScheduler();
			}
		}
	}
	
	public void notifyGraphStateChange()
	{
		scheduleSidePanelUpdate();
	}
	
	@Override
	public void updateSidePanel()
	{	
		// Until the page has finished loading, its JavaScript functions do not exist yet; the
		// request is remembered in pendingUpdate instead of being dropped.
		if(initializationCompleted)
		{
			// All WebEngine calls must run on the JavaFX application thread, so the whole rebuild
			// is deferred there. The scroll position is read before the panel is cleared and
			// restored afterwards, so periodic refreshes do not jump the view back to the top.
			Platform.runLater(() ->
			{
				int xScroll = getHorizontalScrollValue();
				int yScroll = getVerticalScrollValue();
				
				// The page is cleared and rebuilt in full on every update, so each generate method
				// must add its section exactly once per pass. The order of the calls below is the
				// order in which sections appear.
				cleanSidePanel();
				configureJavascriptSession();
				
				if(trackedEntity != null)
				{
					updateGeneralInfo();
	
					if(includeSeparatedProcessSection())
					{
						generateSeparatedProcessSection();
					}
					
					if(includeHostInfo())
					{
						generateHostInfoTable();
					}
					
					generateDdsChildEntityCountTable();
					
					generateDdsProductTable();
					
					generateContentFilterTable();
					
					if(includeWiresharkFilters())
					{
						generateWiresharkFilters();
					}
					
					if(includeLocatorsInfo())
					{
						generateLocatorsTable();
					}
				}
				
				scrollToPosition(xScroll, yScroll);
				updateScrollPanelSize(getHtmlWidth(), getHtmlHeight());
			});
		}
		else
		{
			pendingUpdate = true;
		}
	}		
		
	/**
	 * Lists the distinct product versions, protocol versions and vendors across all related
	 * participants. The TreeSets remove duplicates and keep a stable order, and a "multiple"
	 * header is added when the participants disagree. The section is left out when no participant
	 * is found.
	 */
	private void generateDdsProductTable() 
	{
		List<DomainParticipantModel> participantModels = getConnectedDomainParticipants(trackedEntity);
		
		if (!participantModels.isEmpty())
		{
			Set<String> productVersions = new TreeSet<>();
			Set<ProtocolVersion_t> protocolVersions = new TreeSet<>(ProtocolVersionUtils.comparator);
			Set<VendorId_t> vendorIds = new TreeSet<>(RtpsUtils.comparator);
			
			for(DomainParticipantModel participant : participantModels)
			{
				// The vendor ID decides how the product version is formatted, so it must be read
				// from the same participant as the version.
				boolean isMicro = RtpsUtils.isRtiConnextMicro(participant.getBuiltinTopicData().getData().rtps_vendor_id.vendorId);
				
				productVersions.add(participant.getBuiltinTopicData().getData().product_version.toVersionString(isMicro));
				protocolVersions.add(participant.getBuiltinTopicData().getData().rtps_protocol_version);
				vendorIds.add(participant.getBuiltinTopicData().getData().rtps_vendor_id);
			}
			
			List<HtmlKeyValueTableData> productTableData = new ArrayList<>();
			
			StringBuilder productVersionBuilder = new StringBuilder();
			
			if(productVersions.size() > 1)
			{
				productVersionBuilder.append("Using multiple product versions:<br/>");
			}
			
			productVersionBuilder.append(StringUtils.collectionToString(productVersions, e -> e.toString()));
			
			StringBuilder protocolVersionBuilder = new StringBuilder();
			
			if(protocolVersions.size() > 1)
			{
				protocolVersionBuilder.append("Using multiple protocol versions:<br/>");
			}
			
			protocolVersionBuilder.append(StringUtils.collectionToString(protocolVersions, e -> ProtocolVersionUtils.protocolVersionToString(e)));
			
			StringBuilder vendorsBuilder = new StringBuilder();
			
			if(vendorIds.size() > 1)
			{
				vendorsBuilder.append("Using multiple vendors:<br/>");
			}
			
			vendorsBuilder.append(StringUtils.collectionToString(vendorIds, e -> RtpsUtils.vendorToString(e.vendorId)));
			
			productTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.PRODUCT_VERSION_ID.getId(), 
					"Product version", productVersionBuilder.toString()));
			
			productTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.PROTOCOL_VERSION_ID.getId(),
					"Protocol version", protocolVersionBuilder.toString()));
			
			productTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.VENDOR_ID.getId(),
					"Vendor", vendorsBuilder.toString()));
			
			addSpecificReportTableKey("specificInformation",
					HtmlSectionIdReferences.PRODUCT_VERSION_SECTION.getWebId(),
					HtmlSectionIdReferences.PRODUCT_VERSION_SECTION.getHeader(),
					productTableData, true, HtmlSectionIdReferences.PRODUCT_VERSION_SECTION.getVisibility());
		}
	}

	/**
	 * Counts are computed once per selection here rather than on every refresh, so they reflect
	 * the entity's subtree at the time it was selected.
	 */
	public void regenerateCountingMetrics()
	{
		if(includeEntityCountInformation())
		{
			entityModelMetrics = new EntityModelMetrics(trackedEntity);
		}
		else
		{
			entityModelMetrics = null;
		}
	}
	
	/**
	 * The rows shown depend on the tracked kind: only child kinds that can exist under or
	 * alongside that kind are listed. For example, a DataReader's parent kinds show DataReaders,
	 * but a Publisher does not.
	 */
	private void generateDdsChildEntityCountTable()
	{
		if(includeEntityCountInformation())
		{
			List<HtmlKeyValueTableData> countingTableData = new ArrayList<>();
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcess())
			{
				addMetricToTableData(countingTableData, EntityKind.DOMAIN, "Domains");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isProcess() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isDomainParticipant() || 
					trackedEntity.getKind().isPublisher() || trackedEntity.getKind().isSubscriber())
			{
				addMetricToTableData(countingTableData, EntityKind.DOMAIN_TOPIC, "Topics");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic())
			{
				addMetricToTableData(countingTableData, EntityKind.HOST, "Hosts");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost())
			{
				addMetricToTableData(countingTableData, EntityKind.PROCESS, "Processes");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost())
			{
				addMetricToTableData(countingTableData, EntityKind.ROUTING_SERVICE, "RTI Services");
			}			
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess())
			{
				addMetricToTableData(countingTableData, EntityKind.DOMAIN_PARTICIPANT, "DomainParticipants");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isDomainParticipant())
			{	
				addMetricToTableData(countingTableData, EntityKind.PUBLISHER, "Publishers");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isDomainParticipant() || 
					trackedEntity.getKind().isPublisher())
			{
				addMetricToTableData(countingTableData, EntityKind.DATA_WRITER, "DataWriters");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isDomainParticipant())
			{	
				addMetricToTableData(countingTableData, EntityKind.SUBSCRIBER, "Subscribers");
			}
			
			if(trackedEntity.getKind().isSystem() || trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isDomainTopic() || 
					trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isDomainParticipant() || 
					trackedEntity.getKind().isSubscriber())
			{
				addMetricToTableData(countingTableData, EntityKind.DATA_READER, "DataReaders");
			}
			
			addSpecificReportTableKey("specificInformation",
				HtmlSectionIdReferences.ENTITY_METRICS_SECTION.getWebId(),
				HtmlSectionIdReferences.ENTITY_METRICS_SECTION.getHeader(),
				countingTableData, true, HtmlSectionIdReferences.ENTITY_METRICS_SECTION.getVisibility());
		}
	}

	/**
	 * Relies on regenerateCountingMetrics having run for the current entity, since
	 * entityModelMetrics is dereferenced without a check. Kinds outside the switch would get an
	 * empty identifier, and a kind with no metric adds no row.
	 */
	private void addMetricToTableData(List<HtmlKeyValueTableData> countingTableData, EntityKind kind, String name)
	{
		CountingMetrics metric = entityModelMetrics.getMetric(kind);
		String identifier = "";
		switch (kind)
		{
			case HOST:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_HOSTS_ID.getId();
				break;
			}
			case ROUTING_SERVICE:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_RTI_SERCICES_ID.getId();
				break;
			}
			case PROCESS:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_PROCESSES_ID.getId();
				break;
			}
			case DOMAIN:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_DOMAINS_ID.getId();
				break;
			}
			case DOMAIN_PARTICIPANT:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_DOMAIN_PARTICIPANTS_ID.getId();
				break;
			}
			case DOMAIN_TOPIC:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_TOPICS_ID.getId();
				break;
			}
			case PUBLISHER:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_PUBLISHERS_ID.getId();
				break;
			}
			case SUBSCRIBER:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_SUBSCRIBERS_ID.getId();
				break;
			}
			case DATA_WRITER:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_DATA_WRITERS_ID.getId();
				break;
			}
			case DATA_READER:
			{
				identifier = HtmlSidePanelIdentifiers.COUNT_DATA_READERS_ID.getId();
				break;
			}
		}
		
		if(metric != null)
		{
			countingTableData.add(new HtmlKeyValueTableData(identifier, name, NumberUtils.format(metric.getCount()), metric.getIconImageSvgCode()));
		}
	}

	private boolean includeHostInfo()
	{
		if(trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isDomainParticipant() ||
			trackedEntity.getKind().isPublisher() || trackedEntity.getKind().isSubscriber() || 
			trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		
		return false;
	}
	
	private void generateHostInfoTable()
	{
		addSpecificReportTableKey("specificInformation",
				HtmlSectionIdReferences.HOST_INFORMATION_SECTION.getWebId(),
				HtmlSectionIdReferences.HOST_INFORMATION_SECTION.getHeader(),
				getHostTableData(), true, HtmlSectionIdReferences.HOST_INFORMATION_SECTION.getVisibility());
	}
	
	/**
	 * Only DataReaders carry a content filter property. Every field is escaped because topic names
	 * and filter expressions come from discovered data.
	 */
	private void generateContentFilterTable()
	{
		if(trackedEntity.getKind() == EntityKind.DATA_READER)
		{
			List<HtmlKeyValueTableData> tableData = new ArrayList<>();
			final Endpoint<?> trackedEndpoint = (DataReaderModel) trackedEntity;
			final SubscriptionBuiltinTopicData data = ((SubscriptionBuiltinTopicData) trackedEndpoint.getBuiltinTopicData().getData());
			
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONTENT_FILTER_CLASS_NAME.getId(),
						"content_filter_topic_name",
						escapeHtml(data.content_filter_property.content_filter_topic_name)));
						
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONTENT_FILTER_RELATED_TOPIC_NAME.getId(),
						"related_topic_name",
						escapeHtml(data.content_filter_property.related_topic_name)));
			
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONTENT_FILTER_CLASS_NAME.getId(),
						"filter_class_name",
						escapeHtml(data.content_filter_property.filter_class_name)));
			
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONTENT_FILTER_EXPRESSION.getId(),
						"filter_expression",
						escapeHtml(data.content_filter_property.filter_expression)));
			
			StringBuilder expressionParameters = new StringBuilder();
			// Parameters are numbered from zero and separated by a rule. With no parameters, the
			// value is an empty string rather than "{empty}".
			for(int i = 0; i < data.content_filter_property.expression_parameters.size(); i++)
			{
				if(!expressionParameters.toString().isEmpty())
				{
					expressionParameters.append("<br/><hr/>");
				}
				expressionParameters.append("[" + i + "] : " + escapeHtml(data.content_filter_property.expression_parameters.get(i).toString()));
			}
			
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONTENT_FILTER_PARAMETERS.getId(),
						"expression_parameters",
						expressionParameters.toString()));
			
			addSpecificReportTableKey("specificInformation",
				HtmlSectionIdReferences.CONTENT_FILTER_SECTION.getWebId(),
				HtmlSectionIdReferences.CONTENT_FILTER_SECTION.getHeader(),
				tableData, true, HtmlSectionIdReferences.CONTENT_FILTER_SECTION.getVisibility());
		}
	}
	
	/**
	 * Builds the general rows in display order: match status, keyed flag, addresses, process,
	 * GUID, virtual GUID, time, domains, partitions, then topics. Each optional row is added only
	 * for the kinds its include method allows, and null rows are skipped.
	 */
	private List<HtmlKeyValueTableData> getTrackedEntityInfoTableData()
	{
		List<HtmlKeyValueTableData> ddsTableData = new ArrayList<HtmlKeyValueTableData>();
		
		if (analyses != null)
		{
			ddsTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.MATCHING_STATUS.getId(), 
					"Matching status",
					Resources.INSTANCE.getIconSvgString(analyses.getMatchStatus()) + " " + analyses.getMatchStatus().toString()));
		}
		
		if(trackedEntity.getKind().isEndpoint())
		{
			ddsTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.ENDPOINT_KEYED.getId(), "Keyed", 
					((Endpoint<?>) trackedEntity).isKeyed() ? "true" : "false"));
		}
		
		if(trackedEntity.getKind().isHost())
		{
			StringBuilder addressBuilder = new StringBuilder();
			for(InetAddress address : ((Host) trackedEntity).getAllInetAddresses())
			{
				if(!addressBuilder.toString().isEmpty())
				{
					addressBuilder.append("<br/>");
				}
				addressBuilder.append(address.getHostAddress());
			}
			ddsTableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.IP_ADDRESS_ID.getId(), "IP Addresses", addressBuilder.toString()));
		}
		
		if(mustInclueProcessInformation())
		{
			for(HtmlKeyValueTableData processData : getProcessInformationKeyValue())
			{
				if(processData != null)
				{
					ddsTableData.add(processData);
				}
			}
		}
		
		if(includeGuidInformation())
		{
			HtmlKeyValueTableData guidData = getGUIDKeyValue();
			if(guidData != null)
			{
				ddsTableData.add(guidData);
			}
		}
		
		if(includeVirtualGuidInformation())
		{
			HtmlKeyValueTableData virtualguidData = getVirtualGUIDKeyValue();
			if(virtualguidData != null) {
				ddsTableData.add(virtualguidData);
			}
		}
		
		if(includeCreationUpdateTime())
		{
			HtmlKeyValueTableData creationTimeData = null;
			
			if(trackedEntity.getKind().isDomainParticipant())
			{
				DomainParticipantModel model = (DomainParticipantModel) trackedEntity;
				// The creation/update time is the source timestamp of the most recent discovery
				// sample, so it changes whenever the entity's builtin data is updated.
				creationTimeData = new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CREATION_TIME_ID.getId(), 
															"Creation/update time",
															TimeUtils.toDate(model.getBuiltinTopicData().getInfo().source_timestamp).toString());
			}
			else if(trackedEntity.getKind().isEndpoint())
			{
				Endpoint<?> endpoint = (Endpoint<?>) trackedEntity;
				creationTimeData = new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CREATION_TIME_ID.getId(), 
						"Creation/update time",
						TimeUtils.toDate(endpoint.getBuiltinTopicData().getInfo().source_timestamp).toString());
			}
			if(creationTimeData != null)
			{
				ddsTableData.add(creationTimeData);
			}
		}
		
		// The domain row is always present; an empty set is shown as "Not connected to any domain"
		// rather than as an empty cell.
		ddsTableData.add(getDomainIdsKeyValue());
		
		if(mustIncludeParticipantPartitionsInformation())
		{
			ddsTableData.add(getParticipantPartionKeyValue());
		}
		
		if(includeTopics())
		{	
			HtmlKeyValueTableData connectedTopicData = getConnectedTopicsKeyValue();
			
			if(connectedTopicData != null)
			{
				ddsTableData.add(connectedTopicData);
			}
			
			HtmlKeyValueTableData typeNameData = getTypeNameKeyValue();
			
			if(typeNameData != null)
			{
				ddsTableData.add(typeNameData);
			}
		}
		
		return ddsTableData;
	}
	
	private void generateSeparatedProcessSection()
	{
		List<HtmlKeyValueTableData> processesData = new ArrayList<>();
		for(HtmlKeyValueTableData processData : getProcessInformationKeyValue())
		{
			if(processData != null)
			{
				processesData.add(processData);
			}
		}
		
		if(!processesData.isEmpty())
		{
			addSpecificReportTableKey("generalInformation",
					HtmlSectionIdReferences.PROCESS_INFORMATION_SECTION.getWebId(),
					HtmlSectionIdReferences.PROCESS_INFORMATION_SECTION.getHeader(),
					processesData, true, HtmlSectionIdReferences.PROCESS_INFORMATION_SECTION.getVisibility());
		}
	}
	
	private boolean includeCreationUpdateTime()
	{
		if(trackedEntity.getKind().isDomainParticipant() || trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		
		return false;
	}
	
	private boolean includeGuidInformation()
	{
		if (trackedEntity.getKind().isDomainParticipant() || trackedEntity.getKind().isPublisher() || 
				trackedEntity.getKind().isSubscriber() || trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		
		return false;
	}
	
	private boolean includeVirtualGuidInformation()
	{
		return trackedEntity.getKind().isEndpoint();
	}
	
	private boolean includeTopics()
	{
		return trackedEntity.getKind().isEndpoint();
	}
	
	private HtmlKeyValueTableData getGUIDKeyValue()
	{
		BuiltinTopicKey_t builtinTopicGuid = getGUID(trackedEntity);
		if(builtinTopicGuid != null)
		{
			return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.ENTITY_GUID_ID.getId(), 
										     "GUID",
										     BuiltinTopicKeyUtils.builtinKeyToString(builtinTopicGuid));
		}
		
		return null;
	}
	
	private HtmlKeyValueTableData getVirtualGUIDKeyValue()
	{
		return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.VIRTUAL_GUID_ID.getId(),
									     "Virtual GUID",
									     GuidUtils.guidToString(getVirtualGUID(trackedEntity)));
	}

	/**
	 * Returns null for kinds other than DataWriter or DataReader; it is called only for endpoints.
	 */
	private GUID_t getVirtualGUID(EntityModel model) 
	{
		if(model instanceof DataWriterModel)
		{
			return ((PublicationBuiltinTopicData) ((DataWriterModel) model).getBuiltinTopicData().getData()).virtual_guid;
		}
		else if(model instanceof DataReaderModel)
		{
			return ((SubscriptionBuiltinTopicData) ((DataReaderModel) model).getBuiltinTopicData().getData()).virtual_guid;
		}
		
		return null;
	}
	
	/**
	 * The GUID is derived from the entity's instance handle. Non-DDS entities give null, and their
	 * row is omitted.
	 */
	private BuiltinTopicKey_t getGUID(EntityModel model)
	{
		if(model instanceof DdsEntity)
		{
			return InstanceHandleUtils.instanceHandleToBuiltinTopicKey(((DdsEntity) model).getInstanceHandle());
		}
		
		return null;
	}
	
	/**
	 * Null topics are skipped, and the separator is added only after a name has been written.
	 * Returns null when no named topic exists, so the row is left out.
	 */
	private HtmlKeyValueTableData getConnectedTopicsKeyValue()
	{
		StringBuilder connectedTopics = new StringBuilder();
		boolean first = true;
		
		for(DomainTopic topic : trackedEntity.getConnectedDomainTopics())
		{
			if(!first)
			{
				connectedTopics.append("<br/>");
			}
			if(topic != null)
			{
				connectedTopics.append(escapeHtml(topic.getName()));
				first = false;
			}
		}
		
		if(!connectedTopics.toString().isEmpty())
		{
			return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONNECTED_TOPICS_ID.getId(),
											"Connected Topic(s)",
										    connectedTopics.toString());
		}
		
		return null;
	}
	
	private HtmlKeyValueTableData getTypeNameKeyValue()
	{
		if(trackedEntity.getKind().isEndpoint())
		{
			return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.TYPE_NAME_ID.getId(), 
											"Type Name",
											escapeHtml(((Endpoint<?>) trackedEntity).getTypeName()));
		}
		
		return null;
	}

	private boolean includeWiresharkFilters()
	{
		if(trackedEntity.getKind().isHost() || trackedEntity.getKind().isProcessOrServiceProcess() ||
			trackedEntity.getKind().isDomainParticipant() || trackedEntity.getKind().isDomainTopic() ||
			trackedEntity.getKind().isDdsDomain() || trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Exactly one filter family applies, chosen by kind in the order tested. The section is added
	 * only when at least one filter results, and its HTML goes into the fourth argument without
	 * quotes.
	 */
	private void generateWiresharkFilters()
	{
		List<SystemViewWiresharkFilter> wiresharkFilter = new ArrayList<>();
		if (trackedEntity.getKind().isHost())
		{
			wiresharkFilter.addAll(
					SystemViewWiresharkFilter.getHostFilters(
							(Host) trackedEntity,
							getConnectedDomainParticipants(trackedEntity)));
		}
		else if (trackedEntity.getKind().isProcessOrServiceProcess())
		{
			wiresharkFilter.addAll(
					SystemViewWiresharkFilter.getProcessParticipantFilters(
							(ProcessModel) trackedEntity, 
							getConnectedDomainParticipants(trackedEntity)));
		}
		else if (trackedEntity.getKind().isDomainParticipant())
		{
			wiresharkFilter.addAll(
					SystemViewWiresharkFilter.getDomainParticipantFilters(
							(DomainParticipantModel) trackedEntity));
		}
		else if (trackedEntity.getKind().isDomainTopic())
		{
			wiresharkFilter.addAll(SystemViewWiresharkFilter.getDomainTopicFilters((DomainTopic) trackedEntity));
		}
		else if (trackedEntity.getKind().isDdsDomain())
		{
			wiresharkFilter.addAll(SystemViewWiresharkFilter.getDdsDomainFilter((DdsDomain) trackedEntity));
		}
		else if (trackedEntity.getKind().isEndpoint())
		{
			wiresharkFilter.addAll(SystemViewWiresharkFilter.getEndpointFilter((Endpoint<?>) trackedEntity));
		}
		
		if (!wiresharkFilter.isEmpty())
		{
			webEngine.executeScript(GENERATE_WIRESHARK_FILTER
					.replace("$1", "specificInformation")
					.replace("$2", HtmlSectionIdReferences.WIRESHARK_FILTER_SECTION.getWebId())
					.replace("$3", HtmlSectionIdReferences.WIRESHARK_FILTER_SECTION.getHeader())
					.replace("$4", SystemViewWiresharkFilter.filterListToHtmlCode(wiresharkFilter))
					.replace("$5", "true")
					.replace("$6", HtmlSectionIdReferences.WIRESHARK_FILTER_SECTION.getVisibility() ? "true" : "false"));
		}
	}
	
	private boolean includeLocatorsInfo()
	{
		if(trackedEntity.getKind().isHost() || trackedEntity.getKind().isDomainParticipant() ||
			trackedEntity.getKind().isProcessOrServiceProcess() || trackedEntity.getKind().isPublisher() ||
			trackedEntity.getKind().isSubscriber() || trackedEntity.getKind().isDomainTopic() ||
			trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Entities inside a single participant use the key/value table. Hosts, processes and topics
	 * can span many participants, so for them HtmlLocators builds a table with one row group per
	 * participant and locator kind, which is inserted as raw HTML.
	 */
	private void generateLocatorsTable()
	{
		if (trackedEntity.getKind().isEndpoint() || trackedEntity.getKind().isPublisher() || 
				trackedEntity.getKind().isSubscriber() || trackedEntity.getKind().isDomainParticipant())
		{
			addSpecificReportTableKey("specificInformation",
					HtmlSectionIdReferences.LOCATORS_SECTION.getWebId(),
					HtmlSectionIdReferences.LOCATORS_SECTION.getHeader(),
					getLocators(),
					true, HtmlSectionIdReferences.LOCATORS_SECTION.getVisibility());
		}
		else if (trackedEntity.getKind().isProcessOrServiceProcess() || 
				trackedEntity.getKind().isHost() || trackedEntity.getKind().isDomainTopic())
		{
			// The shared-memory visibility preference is read when the table is built, so a change
			// takes effect on the next refresh.
			HtmlLocators locatorsTable = new HtmlLocators(trackedEntity, showShmemLocators);
			
			List<DomainParticipantModel> childParticipants = getConnectedDomainParticipants(trackedEntity);
			
			for(int i = 0; i < childParticipants.size(); i++)
			{
				locatorsTable.addLocatorRow(DEFAULT_UNICAST_LOCATORS, 
						childParticipants.get(i).getBuiltinTopicData().getData().key,
						childParticipants.get(i).getBuiltinTopicData().getData().default_unicast_locators,
						childParticipants.get(i));
				
				locatorsTable.addLocatorRow(METATRAFFIC_UNICAST_LOCATORS, 
						childParticipants.get(i).getBuiltinTopicData().getData().key,
						childParticipants.get(i).getBuiltinTopicData().getData().metatraffic_unicast_locators,
						childParticipants.get(i));
				
				locatorsTable.addLocatorRow(METATRAFFIC_MULTICAST_LOCATORS,
											childParticipants.get(i).getBuiltinTopicData().getData().key,
											childParticipants.get(i).getBuiltinTopicData().getData().metatraffic_multicast_locators,
											childParticipants.get(i));
			}
			
			webEngine.executeScript(ADD_HTML_TEXT_COMPONENT
					.replace("$1", HtmlSectionIdReferences.LOCATORS_SECTION.getWebId())
					.replace("$2", HtmlSectionIdReferences.LOCATORS_SECTION.getHeader())
					.replace("$3", locatorsTable.getTableHtmlContent())
					.replace("$4", "true")
					.replace("$5", HtmlSectionIdReferences.LOCATORS_SECTION.getVisibility() ? "true" : "false"));
		}
	}

	/**
	 * Endpoints, publishers and subscribers show only the locators of the participant that owns
	 * them, without metatraffic rows. Participants, and host or process kinds if they reach this
	 * method, list all connected participants together with their metatraffic locators.
	 */
	private List<HtmlKeyValueTableData> getLocators()
	{
		ArrayList<HtmlKeyValueTableData> locatorsData = new ArrayList<>();
		boolean includeMetaTrafficInformation = false;
		ArrayList<DomainParticipantModel> relatedDomainParticipants = new ArrayList<>();
		
		if (!trackedEntity.getKind().isDomainParticipant() &&
				!trackedEntity.getKind().isHost() &&
				!trackedEntity.getKind().isProcessOrServiceProcess())
		{
			// This cast assumes that every kind reaching this branch has a DomainParticipant
			// ancestor; generateLocatorsTable only sends endpoints, publishers and subscribers
			// here.
			relatedDomainParticipants.add((DomainParticipantModel) 
					EntityModelUtils.getPhysicalAncestorOfType(trackedEntity, DomainParticipantModel.class));
		}
		else
		{
			relatedDomainParticipants.addAll(getConnectedDomainParticipants(trackedEntity));
			includeMetaTrafficInformation = true;
		}
		
		if(trackedEntity.getKind().isEndpoint())
		{
			locatorsData.addAll(getEndpointLocatorsData());
		}
		
		locatorsData.addAll(getDomainParticipantLocators(relatedDomainParticipants, includeMetaTrafficInformation));
        
        return locatorsData;
	}

	/**
	 * Readers report both unicast and multicast locators, while writers report unicast only. An
	 * existing but empty sequence is shown as "{empty}"; a row is left out only when the sequence
	 * is null.
	 */
	private List<HtmlKeyValueTableData> getEndpointLocatorsData()
	{
		ArrayList<HtmlKeyValueTableData> endpointLocatorsData = new ArrayList<HtmlKeyValueTableData>();
		
		LocatorSeq unicastLocators = null;
		LocatorSeq multicastLocators = null;
		
		if(trackedEntity.getKind() == EntityKind.DATA_READER)
		{
			unicastLocators = ((SubscriptionBuiltinTopicData) ((DataReaderModel) trackedEntity).getBuiltinTopicData().getData()).unicast_locators;
			multicastLocators = ((SubscriptionBuiltinTopicData) ((DataReaderModel) trackedEntity).getBuiltinTopicData().getData()).multicast_locators;
		}
		else if(trackedEntity.getKind() == EntityKind.DATA_WRITER)
		{
			unicastLocators = ((PublicationBuiltinTopicData) ((DataWriterModel) trackedEntity).getBuiltinTopicData().getData()).unicast_locators;
		}
		
		if(unicastLocators != null) 
		{
			StringBuilder unicastLocatorsValue = new StringBuilder();

			if (!unicastLocators.isEmpty())
			{
				for(int i = 0; i < unicastLocators.size(); i++)
				{
					if(i != 0)
					{
						unicastLocatorsValue.append("<br/>");
					}
					unicastLocatorsValue.append("[" + i + "]: " + LocatorUtils.locatorToString((Locator_t) unicastLocators.get(i)));
				}
			}
			else
			{
				unicastLocatorsValue.append("{empty}");
			}
			
			endpointLocatorsData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.UNICAST_ENDPOINT_LOCATORS.getId(), 
					"unicast_locators", unicastLocatorsValue.toString()));
		}
		
		if(multicastLocators != null)
		{
			StringBuilder multicastLocatorsValue = new StringBuilder();

			if (!multicastLocators.isEmpty())
			{
				for(int i = 0; i < multicastLocators.size(); i++)
				{
					if(i != 0)
					{
						multicastLocatorsValue.append("<br/>");
					}
					multicastLocatorsValue.append("[" + i + "]: " + LocatorUtils.locatorToString((Locator_t) multicastLocators.get(i)));
				}
			}
			else
			{
				multicastLocatorsValue.append("{empty}");
			}
			
			endpointLocatorsData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.MULTICAST_ENDPOINT_LOCATORS.getId(), 
					"multicast_locators", multicastLocatorsValue.toString()));
		}

		return endpointLocatorsData;
	}
	
	/**
	 * Joins the locators of all the given participants into one value per locator kind. The
	 * bracketed index keeps counting across participants rather than restarting, and a horizontal
	 * rule separates one participant's block from the next.
	 */
	private List<HtmlKeyValueTableData> getDomainParticipantLocators(List<DomainParticipantModel> relatedDomainParticipants,
			boolean includeMetaTraffic)
	{
		List<HtmlKeyValueTableData> domainParticipantLocatorsData = new ArrayList<HtmlKeyValueTableData>();
		
		if (!relatedDomainParticipants.isEmpty())
		{
			StringBuilder defaultUnicastLocatorsValue = new StringBuilder();
			StringBuilder metatrafficMulticastLocatorsValue = new StringBuilder();
			StringBuilder metatrafficUnicastLocatorsValue = new StringBuilder();
			
			int indexDefaultUnicast = 0;
			int indexDefaultMetaUnicast = 0;
			int indexDefaultMetaMulticast = 0;
			
			for (DomainParticipantModel participantModel : relatedDomainParticipants)
			{
				// Example: participants with 2 and 1 default unicast locators give "[0]:
				// x<br/>[1]: y<br/><hr/>[2]: z". A participant with no locators adds no separator,
				// because the index has not advanced.
				if (relatedDomainParticipants.size() > 1)
				{
					if (indexDefaultUnicast > 0)
					{
						defaultUnicastLocatorsValue.append("<br/><hr/>");
					}
				}
				
				for (int i = 0; i < participantModel.getBuiltinTopicData().getData().default_unicast_locators.size(); i++)
				{
					if(i != 0)
					{
						defaultUnicastLocatorsValue.append("<br/>");
					}
					defaultUnicastLocatorsValue.append("[" + indexDefaultUnicast + "]: " + 
							LocatorUtils.locatorToString((Locator_t) participantModel.getBuiltinTopicData().getData().default_unicast_locators.get(i)));
					
					indexDefaultUnicast++;
				}
				
				if (includeMetaTraffic)
				{
					if (relatedDomainParticipants.size() > 1)
					{
						// Both metatraffic builders are separated based on the multicast counter
						// alone, so a unicast separator appears only once a multicast locator has
						// been written.
						if (indexDefaultMetaMulticast > 0)
						{
							metatrafficMulticastLocatorsValue.append("<br/><hr/>");
							metatrafficUnicastLocatorsValue.append("<br/><hr/>");
						}
					}
						
					for(int i = 0; i < participantModel.getBuiltinTopicData().getData().metatraffic_multicast_locators.size(); i++)
					{
						if(i != 0)
						{
							metatrafficMulticastLocatorsValue.append("<br/>");
						}
						metatrafficMulticastLocatorsValue.append("[" + indexDefaultMetaMulticast+ "]: " + 
								LocatorUtils.locatorToString((Locator_t) participantModel.getBuiltinTopicData().getData().metatraffic_multicast_locators.get(i)));
						indexDefaultMetaMulticast++;
					}
					
					for(int i = 0; i < participantModel.getBuiltinTopicData().getData().metatraffic_unicast_locators.size(); i++)
					{
						if(i != 0)
						{
							metatrafficUnicastLocatorsValue.append("<br/>");
						}
						metatrafficUnicastLocatorsValue.append("[" + indexDefaultMetaUnicast+ "]: " + 
								LocatorUtils.locatorToString((Locator_t) participantModel.getBuiltinTopicData().getData().metatraffic_unicast_locators.get(i)));
						indexDefaultMetaUnicast++;
					}
				}
			}
			
			domainParticipantLocatorsData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.DEFAULT_UNICAST_LOCATORS.getId(), 
					DEFAULT_UNICAST_LOCATORS, defaultUnicastLocatorsValue.toString()));
			
			if(includeMetaTraffic)
			{
				domainParticipantLocatorsData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.DEFAULT_METATRAFFIC_UNICAST_LOCATORS.getId(), 
						METATRAFFIC_UNICAST_LOCATORS, metatrafficUnicastLocatorsValue.toString()));
				
				domainParticipantLocatorsData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.DEFAULT_METATRAFFIC_MULTICAST_LOCATORS.getId(), 
						METATRAFFIC_MULTICAST_LOCATORS, metatrafficMulticastLocatorsValue.toString()));
			}
			
			return domainParticipantLocatorsData;
		}
		
		return domainParticipantLocatorsData;
	}
	
	/**
	 * Collects every DomainParticipant that belongs to the entity. A participant returns itself;
	 * endpoints, publishers and subscribers climb to their parent; any other kind searches all
	 * children recursively. The result may hold the same participant twice if it can be reached
	 * through more than one child, and it is empty when none is found.
	 */
	private List<DomainParticipantModel> getConnectedDomainParticipants(EntityModel entityModel)
	{
		List<DomainParticipantModel> participants = new ArrayList<>();
		
		if(entityModel.getKind().isDomainParticipant())
		{
			participants.add((DomainParticipantModel) entityModel);
		}
		else if(entityModel.getKind().isEndpoint() ||
				entityModel.getKind().isPublisher() ||
				entityModel.getKind().isSubscriber())
		{
			participants.addAll(getConnectedDomainParticipants(entityModel.getParent()));
		}
		else
		{
			//if the trackedEntity is not participant or endpoint then a recursive call to getConnectedDPs
			//	for each children of the trackedEntity
			List<EntityModel> childEntities = new ArrayList<>();
			childEntities.addAll(entityModel.getChildren());
			
			// Takes children from the front of a copied list, so changes to the model's own child
			// list during the walk cannot disturb the iteration.
			while(!childEntities.isEmpty())
			{
				participants.addAll(getConnectedDomainParticipants(childEntities.get(0)));
				childEntities.remove(0);
			}
		}
		
		return participants;
	}
	
	private HtmlKeyValueTableData getDomainIdsKeyValue()
	{
		Set<Integer> connectedDomains = EntityModelUtils.getConnectedDomainIds(trackedEntity);
		return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.CONNECTED_DOMAINS_ID.getId(), 
										 "Domain ID(s)", 
										 connectedDomains.isEmpty() ? "Not connected to any domain" : 
											 connectedDomains.toString().replace("[", "").replace("]", ""));
	}
	
	public boolean mustIncludeParticipantPartitionsInformation()
	{
		if (trackedEntity == null)
		{
			return false;
		}
		else if(trackedEntity.getKind().isHost() ||
				trackedEntity.getKind().isProcess() ||
				trackedEntity.getKind().isDomainParticipant() ||
				trackedEntity.getKind().isPublisher() ||
				trackedEntity.getKind().isSubscriber() ||
				trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Blank partition names, as well as an empty set, are shown as "{empty}" so the cell never
	 * looks missing.
	 */
	private HtmlKeyValueTableData getParticipantPartionKeyValue()
	{
		StringBuilder participantPartitionText = new StringBuilder();
		boolean first = true;
		List<String> partitions = trackedEntity.getParticipantPartitions().getPartitions();			
		
		if(!partitions.isEmpty())
		{
			for (String partitionName : partitions)
			{	
				if(!first)
				{
					// This uses a closing tag "</br>", unlike the "<br/>" used elsewhere.
					participantPartitionText.append("</br>");
				}
				
				first = false;
				participantPartitionText.append(partitionName.isBlank() ? "{empty}" : escapeHtml(partitionName));
			}
		} 
		else 
		{
			participantPartitionText.append("{empty}");
		}
		
		return new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.PARTICIPANT_PARTITION.getId(), 
									"DomainParticipant partitions",
									participantPartitionText.toString());
	}
	
	private boolean mustInclueProcessInformation()
	{
		if(trackedEntity.getKind().isProcessOrServiceProcess() || 
				trackedEntity.getKind().isDomainParticipant() ||
				trackedEntity.getKind().isPublisher() ||
				trackedEntity.getKind().isSubscriber() ||
				trackedEntity.getKind().isEndpoint())
		{
			return true;
		}
		
		return false;
	}
	
	private boolean includeSeparatedProcessSection()
	{
		return trackedEntity.getKind().isHost();
	}
	
	private boolean includeEntityCountInformation() 
	{
		if(trackedEntity != null && (trackedEntity.getKind().isSystem() || 
				trackedEntity.getKind().isDdsDomain() ||
				trackedEntity.getKind().isHost() ||
				trackedEntity.getKind().isProcessOrServiceProcess() ||
				trackedEntity.getKind().isDomainParticipant() ||
				trackedEntity.getKind().isPublisher() ||
				trackedEntity.getKind().isSubscriber() || 
				trackedEntity.getKind().isDomainTopic()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A process shows its own PID. A host lists every process or service process beneath it. Any
	 * other kind adds the process it physically belongs to, which assumes that ancestor exists,
	 * since the null check applies to list entries only.
	 */
	private List<HtmlKeyValueTableData> getProcessInformationKeyValue()
	{
		ArrayList<HtmlKeyValueTableData> retList = new ArrayList<>();
		
		if (trackedEntity.getKind().isProcess())
		{
			retList.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.PROCESS_INFORMATION_ID.getId(), 
												 "PID",
												 NumberUtils.formatProcessId(((ProcessModel) trackedEntity).getProcessId())));
		}
		
		List<ProcessModel> processes = new ArrayList<>();
		
		if(trackedEntity.getKind().isHost())
		{
			List<EntityModel> descendants = EntityModelUtils.getFilteredDescendantList(
					trackedEntity,
					new EntityModelFilter()
					{
						@Override
						public boolean passes(EntityModel entityModel)
						{
							return entityModel.getKind().isProcessOrServiceProcess();
						}
					});
			for (EntityModel model : descendants)
			{
				processes.add((ProcessModel) model);
			}
		}
		else
		{
			processes.add((ProcessModel) EntityModelUtils.getPhysicalAncestorOfType(trackedEntity, ProcessModel.class));
		}
		
		if(!processes.isEmpty())
		{
			for (ProcessModel process : processes)
			{
				retList.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.PROCESS_INFORMATION_ID.getId(),
													 escapeHtml(process.getName()),
													 "PID: " + NumberUtils.formatProcessId(process.getProcessId())));
			}
		}
		else
		{
			return retList;
		}
		
		return retList;
	}

	/**
	 * Uses the host that contains the tracked entity; if there is none, an empty list is returned,
	 * which still adds an empty section.
	 */
	private List<HtmlKeyValueTableData> getHostTableData()
	{
		Host host = EntityModelUtils.getHostAncestor(trackedEntity);
		
		if(host != null)
		{
			ArrayList<HtmlKeyValueTableData> tableData = new ArrayList<HtmlKeyValueTableData>();
			
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.HOST_NAME_ID.getId(), "Host name", escapeHtml(host.getName())));
			
			StringBuilder ipAddresses = new StringBuilder();
			boolean first = true;

			for(InetAddress address : host.getAllInetAddresses())
			{
				if(!first)
				{
					ipAddresses.append("<br/>");
				}
				
				ipAddresses.append(address.getHostAddress());
				first = false;
			}
			tableData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.IP_ADDRESS_ID.getId(), "IP Addresses", ipAddresses.toString()));
			
			return tableData;
		}
		
		return new ArrayList<HtmlKeyValueTableData>();
	}

	/**
	 * The general information area is cleared first, so repeated updates do not stack duplicate
	 * DDS tables; cleanSidePanel clears only the specific information area. This table is always
	 * expanded and cannot be collapsed.
	 */
	private void updateGeneralInfo()
	{
		if(trackedEntity != null) 
		{
			// Clear the previous general information before adding it again
			webEngine.executeScript("clearHtmlComponentById('$1')".replace("$1", "generalInformation"));
			
			List<HtmlKeyValueTableData> generalInfoData = new ArrayList<HtmlKeyValueTableData>();
			
			generalInfoData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.ENTITY_DATA_TYPE.getId(),
					"Entity type", trackedEntity.getKind().getDescription()));
			generalInfoData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.ENTITY_DATA_NAME.getId(), 
					"Entity name", escapeHtml(trackedEntity.getName())));
			generalInfoData.add(new HtmlKeyValueTableData(HtmlSidePanelIdentifiers.ENTITY_HEALTH_STATUS.getId(),
					"Health status",  prepareHealthText()));	
			
			generalInfoData.addAll(getTrackedEntityInfoTableData());
			
			addSpecificReportTableKey("generalInformation", 
					HtmlSectionIdReferences.DDS_INFORMATION_SECTION.getWebId(), 
					HtmlSectionIdReferences.DDS_INFORMATION_SECTION.getHeader(),
					generalInfoData,
					false, true);
		}
	}
		
	/**
	 * Serializes the rows into a JavaScript array literal and calls addReportKeyTable. Null rows
	 * are skipped, but the comma check compares against the last index rather than the last
	 * non-null row, so a null final row leaves a trailing comma, which JavaScript array literals
	 * accept. A null list adds no table at all.
	 */
	private void addSpecificReportTableKey(String sectionId, String tableId, String tableHeader, List<HtmlKeyValueTableData> data, boolean collapsible, boolean visibleOnOpening)
	{
		if(data != null)
		{
			StringBuilder dataString = new StringBuilder("["); 
			
			// Example: rows [a, b, null] produce "[a,b,]"; rows [a, null, b] produce "[a,b]".
			for(int i = 0; i < data.size(); i++)
			{
				if(data.get(i) != null)
				{
					dataString.append(data.get(i).getPairHtmlFormat());
					if(i != data.size() - 1)
					{
						dataString.append(",");
					}
				}
			}
			
			dataString.append("]");
			
			webEngine.executeScript(
					ADD_KEY_VALUE_TABLE
						.replace("$1", sectionId)
						.replace("$2", tableId)
						.replace("$3", tableHeader)
						.replace("$4", dataString)
						.replace("$5", collapsible ? "true" : "false")
						.replace("$6", visibleOnOpening ? "true" : "false"));
		}
	}
	
	/**
	 * A healthy entity shows a fixed label; any other state shows the escaped summary, with line
	 * breaks turned into HTML breaks.
	 */
	private String prepareHealthText()
	{
		if(trackedEntity != null)
		{
			String imagePrefix = Resources.INSTANCE.getIconSvgString(trackedEntity.getHealth().getState());
			
			if(trackedEntity.getHealth().getState().equals(HealthState.HEALTHY))
			{
				return imagePrefix + " Healthy";
			}
			else
			{
				String text = prepareHtmlString(trackedEntity.getHealth().getSummary());
				return imagePrefix + " " + text;
			}
		}
		return "No entity selected";
	}

	/**
	 * Leading newlines are dropped so the text starts on the icon's line. Escaping happens before
	 * the "<br/>" tags are inserted, so the inserted tags themselves are not escaped.
	 */
	private String prepareHtmlString(String textToPrepare)
	{
		while(textToPrepare.startsWith("\n"))
		{
			textToPrepare = textToPrepare.substring(1);
		}
		
		textToPrepare = escapeHtml(textToPrepare).replaceAll("\n", "<br/>");
		
		return textToPrepare;
	}
	
	/**
	 * Escapes the five HTML-significant characters plus backslash, so that names and expressions
	 * coming from remote DDS data can be placed inside the single-quoted JavaScript calls built
	 * from the template constants without closing the quote or injecting markup. A backslash would
	 * otherwise start a JavaScript escape inside those quotes. Null in gives null out, so callers
	 * may pass absent fields straight through.
	 */
	private static String escapeHtml(String text)
	{
		if(text == null)
		{
			return null;
		}
		
		StringBuilder escaped = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				case '\\': escaped.append("&#92;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Only the shared-memory locator flag is handled. A non-Boolean value is logged, and a null
	 * value would throw when the message is built.
	 */
	@Override
	public void updatePreferencesField(String field, Object value) 
	{
		if(field.compareTo(SHMEM_LOCATORS_VISIBILITY) == 0)
		{
			if(value instanceof Boolean)
			{
				changeShmemVisualizationPreferences((Boolean) value);
			}
			else
			{
				logger.error(String.format("Unexpected update preference field: %s for SHMEM_LOCATORS_VISIBILITY", value.toString()));
			}
		}
	}
	
	/**
	 * The in-memory flag and the panel are updated before flushing, so a failed store affects only
	 * persistence across sessions and not the current view.
	 */
	void changeShmemVisualizationPreferences(boolean visible)
	{
		getPreferencesNode().putBoolean(SHMEM_LOCATORS_VISIBILITY, visible);
		showShmemLocators = visible;
		
		updateSidePanel();
		
		try 
		{
			getPreferencesNode().flush();
		} 
		catch (BackingStoreException e) 
		{
			logger.error("Error storing side panel shmem visualization preferences");
		}
	}
	
	private boolean getShmemVisualizationPreferences()
	{
		return getPreferencesNode().getBoolean(SHMEM_LOCATORS_VISIBILITY, false);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		if(this.analyses != null)
		{
			this.analyses.dispose();
		}
	}
	
	/**
	 * Preferences are kept per instance scope, under this class's name, and are shared by every
	 * panel of this type.
	 */
	public static Preferences getPreferencesNode()
	{
		return InstanceScope.INSTANCE.getNode(HtmlEntityInfoSidePanel.class.getName());
	}
	
	/**
	 * Restores the placeholder text and empties the specific information area. The text contains
	 * double quotes only, so it stays valid inside the single-quoted argument.
	 */
	@Override
	protected void cleanSidePanel()
	{
		webEngine.executeScript("setGeneralInfoText('$1')".replace("$1", "<div class=\"resizable\"><h2>No data to display.</h2>"
				+ "<p align=\"left\">Select a system entity to display information related to it.</p></div>"));
		webEngine.executeScript("clearHtmlComponentById('$1')".replace("$1", "specificInformation"));
	}
}
