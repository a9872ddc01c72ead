/*
 * Links a request/reply requester to the service models whose reply writers its reply reader
 * matches. The constructor registers a subscription-matched listener on the requester's reply
 * reader and then walks the writers that reader already matches. Both paths end in
 * handleMatchedDataWriterFoundOrLost, which looks up the model for the writer's handle in the
 * cache. If the model is a ServiceAdminRtiService, it gives that model the requester when the
 * writer is found and clears it when the writer is lost.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandRequest;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class CommandReplyDataReaderDiscoveryListener {

	private static final Logger logger = Logger.getLogger(CommandReplyDataReaderDiscoveryListener.class);
	private final ProcessModelCache serviceAdminCache;
	private final Requester<CommandRequest, CommandReply> requester;

	private final SubscriptionMatchedListener subscriptionMatchedListener;

	public CommandReplyDataReaderDiscoveryListener(final Requester<CommandRequest, CommandReply> requester,
			final ProcessModelCache serviceAdminCache) {

		this.requester = requester;
		this.serviceAdminCache = serviceAdminCache;

		this.subscriptionMatchedListener = new SubscriptionMatchedListener();
		// The listener goes in before the existing matches are read, so a writer that matches in
		// between is not missed. Such a writer may be handled twice, which only sets the same
		// requester and handle again.
		requester.getReplyDataReader().set_listener(this.subscriptionMatchedListener,
				StatusKind.SUBSCRIPTION_MATCHED_STATUS);

		// forcing existing datawriters
		final InstanceHandleSeq matchedWriters = new InstanceHandleSeq();
		requester.getReplyDataReader().get_matched_publications(matchedWriters);

		// Writers matched before the listener existed never triggered a callback, so each one is
		// treated as found here. With no matches the loop does nothing.
		for (int i = 0; i < matchedWriters.size(); i++) {
			InstanceHandle_t writerHandle = (InstanceHandle_t) matchedWriters.get(i);
			handleMatchedDataWriterFoundOrLost(writerHandle, true);

		}
	}

	private class SubscriptionMatchedListener extends DataReaderAdapter {
		@Override
		public void on_subscription_matched(final DataReader reader, final SubscriptionMatchedStatus status) {
			super.on_subscription_matched(reader, status);

			// Only a positive current_count_change counts as found. A drop from 2 matched writers
			// to 1 gives -1, and that or a change of 0 takes the lost branch.
			handleMatchedDataWriterFoundOrLost(status.last_publication_handle, (status.current_count_change > 0));
		}
	}

	private void handleMatchedDataWriterFoundOrLost(InstanceHandle_t writerHandle, boolean isFound) {

		final ProcessModel service = this.serviceAdminCache.getProcessModel(writerHandle);
		// A handle with no model, or with a model of another type, only produces a warning and
		// leaves every model unchanged.
		if (service == null || !(service instanceof ServiceAdminRtiService)) {
			logger.warn(
					"cannot perform adminitrative functions with one of the RTI Services since its parent ProcessModel was not found : instance handle : "
							+ InstanceHandleUtils.instanceHandleToString(writerHandle));
			return;
		}

		ServiceAdminRtiService serviceAdminRtiService = (ServiceAdminRtiService) service;

		if (isFound) {
			serviceAdminRtiService.setAdministrationRequester(this.requester, writerHandle);
		} else {
			// On loss the service is given null and HANDLE_NIL, so it no longer holds a requester
			// to send commands through.
			serviceAdminRtiService.setAdministrationRequester(null, InstanceHandle_t.HANDLE_NIL);
		}
	}

}
