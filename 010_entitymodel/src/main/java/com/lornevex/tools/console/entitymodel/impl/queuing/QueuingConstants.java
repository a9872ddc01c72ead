/*
 * Names of the topics and registered types used for queuing-service admin requests and replies and
 * for shared reader queue monitoring. Each topic name is paired with a type name, as when
 * register_type and create_topic are called, plus a dead-letter type name.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

public interface QueuingConstants {

	public final static String COMMAND_REQUEST_TOPIC_NAME = "rti/service/admin/command_request";
	public final static String COMMAND_REQUEST_TYPE_NAME = "RTI::Service::Admin::CommandRequest";
	public final static String COMMAND_REPLY_TOPIC_NAME = "rti/service/admin/command_reply";
	public final static String COMMAND_REPLY_TYPE_NAME = "RTI::Service::Admin::CommandReply";
	
	public final static String SHARED_READER_QUEUE_STATUS_TOPIC_NAME = "rti/queuing_service/monitoring/shared_reader_queue";
	public final static String SHARED_READER_QUEUE_STATUS_TYPE_NAME = "RTI::QueuingService::Monitoring::SharedReaderQueueStatus";
	public final static String DEAD_LETTER_QUEUE_TYPE_NAME = "DeadLetter";

	
}
