package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandRequest;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

/**
 * 
 * binds the queuing service (and hence the corresponding process) to the 
 * requester
 */
public class CommandReplyDataReaderDiscoveryListener {

	private static final Logger logger = Logger.getLogger(CommandReplyDataReaderDiscoveryListener.class);
	private final QueuingServiceProcessCache queuingServiceProcessCache;
	private final Requester<CommandRequest, CommandReply> requester;
	private final SubscriptionMatchedListener subscriptionMatchedListener;
	
	/**
	 * constructor
	 * 
	 * @param requester can't be null
	 * @param queuingServiceProcessCache can't be null
	 */
	public CommandReplyDataReaderDiscoveryListener(Requester<CommandRequest, CommandReply> requester, QueuingServiceProcessCache queuingServiceProcessCache) {
		this.requester = requester;
		this.queuingServiceProcessCache = queuingServiceProcessCache;
		this.subscriptionMatchedListener = new SubscriptionMatchedListener();
		
		// listen for discovery of the data writer
		requester.getReplyDataReader().set_listener(subscriptionMatchedListener, StatusKind.SUBSCRIPTION_MATCHED_STATUS);

		// bind the writers that are already matched
		InstanceHandleSeq matchedWriters = new InstanceHandleSeq();
		// The listener is installed before the already-matched writers are read, so a writer
		// matched in between is not missed. It may then be bound twice with the same arguments.
		requester.getReplyDataReader().get_matched_publications(matchedWriters);
		for (int i =0; i < matchedWriters.size(); i++) {
			handleMatchedDataWriterFoundOrLost((InstanceHandle_t) matchedWriters.get(i), true);
		}
	}
	
	/**
	 * listens when a new corresponding data writer becomes bound to the same
	 * topic as the reply data reader.
	 */
	private class SubscriptionMatchedListener extends DataReaderAdapter {
		
		@Override
		public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
			super.on_subscription_matched(reader, status);
			// A positive current_count_change counts as found; zero or negative counts as lost.
			handleMatchedDataWriterFoundOrLost(status.last_publication_handle, status.current_count_change > 0);
		}
		
	}
	
	/**
	 * binds or unbinds a queuing service to the requester
	 *  
	 * @param writerHandle
	 * @param isFound
	 */
	private void handleMatchedDataWriterFoundOrLost(InstanceHandle_t writerHandle, boolean isFound) {

		// A writer whose process is not yet in the cache is dropped here with no retry.
		QueuingService queuingService = queuingServiceProcessCache.getProcessModel(writerHandle);
		
		if (queuingService == null) {
			logger.warn("cannot perform adminitrative functions with one of the QueuingServices since its parent ProcessModel was not found : instance handle : " + InstanceHandleUtils.instanceHandleToString(writerHandle));
			return;
		}
		if (isFound) {
			queuingService.setAdministrationRequester(requester, writerHandle);
		} else {
			queuingService.setAdministrationRequester(null, InstanceHandle_t.HANDLE_NIL);
		}
		
	}
}
