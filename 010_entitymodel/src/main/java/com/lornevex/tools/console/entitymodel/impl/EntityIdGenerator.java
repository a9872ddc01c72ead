/*
 * Builds EntityId values for console entities through static methods that hold no state. Named
 * entities such as hosts, processes, domains, topics and service components get a StringArrayId:
 * the leading strings name the kind and the later strings are the identifying fields in a fixed
 * order. Discovered DDS entities get a BuiltinTopicKeyId that pairs an EntityKind with the
 * entity's builtin topic key.
 */
package com.lornevex.tools.console.entitymodel.impl;

import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.util.GuidUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.math.BigInteger;

public class EntityIdGenerator
{
	/**
	 * The varargs array is passed straight to StringArrayId, so the order of the arguments is the
	 * order of the id's parts.
	 */
	private static EntityId generateStringId(final String...arguments)
	{
		return new StringArrayId(arguments);
	}
	
	public static EntityId generateHostId(final String hostName)
	{
		return generateStringId("Host", hostName);
	}
	
	public static EntityId generateProcessId(final String hostName, final BigInteger processId)
	{
		// %d accepts a BigInteger, and %010d left-pads it with zeros to ten characters, so 4213
		// becomes "0000004213". Longer values are not cut.
		return generateStringId("Process", hostName, String.format("%010d", processId));
	}
	
	public static EntityId generateDdsDomainId(final int domainId)
	{
		return generateStringId("DdsDomain", String.valueOf(domainId));
	}
	
	public static EntityId generateDomainTopicId(final int domainId, final String topicName)
	{
		// The domain id is written in decimal, so domain 0 and topic "Foo" give ("DomainTopic",
		// "0", "Foo").
		return generateStringId("DomainTopic", String.valueOf(domainId), topicName);
	}
	
	public static EntityId generateDomainParticipantModelId(final BuiltinTopicKey_t key)
	{
		// The five key-based generators differ only in the EntityKind they pass with the key.
		return new BuiltinTopicKeyId(EntityKind.DOMAIN_PARTICIPANT, key);
	}
	
	public static EntityId generatePublisherModelId(final BuiltinTopicKey_t key)
	{
		return new BuiltinTopicKeyId(EntityKind.PUBLISHER, key);
	}
	
	public static EntityId generateDataWriterModelId(final BuiltinTopicKey_t key)
	{
		return new BuiltinTopicKeyId(EntityKind.DATA_WRITER, key);
	}
	
	public static EntityId generateSubscriberModelId(final BuiltinTopicKey_t key)
	{
		return new BuiltinTopicKeyId(EntityKind.SUBSCRIBER, key);
	}
	
	public static EntityId generateDataReaderModelId(final BuiltinTopicKey_t key)
	{
		return new BuiltinTopicKeyId(EntityKind.DATA_READER, key);
	}
	
	public static EntityId generateRoutingServiceDomainRouteId(final InstanceHandle_t publicationHandle,
																														 final String domainRouteName)
	{
		// The publication handle is turned into text by InstanceHandleUtils. Session, auto route
		// and route ids extend this prefix with further names, and the second string
		// ("DomainRoute", "Session", "AutoRoute", "Route") keeps same-named parts at different
		// levels apart.
		return new StringArrayId("RoutingService",
														 "DomainRoute",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 domainRouteName);
	}
	
	public static EntityId generateRoutingServiceSessionId(final InstanceHandle_t publicationHandle,
																												 final String domainRouteName,
																												 final String sessionName)
	{
		return new StringArrayId("RoutingService",
														 "Session",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 domainRouteName,
														 sessionName);
	}
	
	public static EntityId generateRoutingServiceAutoRouteId(final InstanceHandle_t publicationHandle,
																													 final String domainRouteName,
																													 final String sessionName,
																													 final String autoRouteName)
	{
		return new StringArrayId("RoutingService",
														 "AutoRoute",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 domainRouteName,
														 sessionName,
														 autoRouteName);
	}
	
	public static EntityId generateRoutingServiceRouteId(final InstanceHandle_t publicationHandle,
																											 final String domainRouteName,
																											 final String sessionName,
																											 final String routeName)
	{
		return new StringArrayId("RoutingService",
														 "Route",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 domainRouteName,
														 sessionName,
														 routeName);
	}
	
	public static EntityId generateSharedSubscriberId(final InstanceHandle_t publicationHandle, final String sharedSubscriberName)
	{
		// The shared reader queue id below repeats these fields and then adds the queue name.
		return new StringArrayId("QueuingService",
														 "SharedSubscriber",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 sharedSubscriberName);
	}
	
	public static EntityId generateSharedReaderQueueId(final InstanceHandle_t publicationHandle, 
																										 final String sharedSubscriberName,
																										 final String queueName)
	{
		return new StringArrayId("QueuingService",
														 "SharedReaderQueue",
														 InstanceHandleUtils.instanceHandleToString(publicationHandle),
														 sharedSubscriberName,
														 queueName);
	}
	
	public static EntityId generateRecordingService4Id(final Class<?> entityType, final ResourceGuid...guids)
	{
		// Each guid is formatted by GuidUtils, wrapped in brackets and joined in argument order.
		// Two guids give "[g1][g2]"; no guids give an empty third part.
		StringBuilder buffer = new StringBuilder();
		for (ResourceGuid guid : guids)
		{
			buffer.append("[").append(GuidUtils.resourceGuidToString(guid)).append("]");
		}
		
		// The kind part is the class's simple name, without its package.
		return new StringArrayId("RecordingService4", entityType.getSimpleName(), buffer.toString());
	}
	
	public static EntityId generateRoutingService3Id(final String entityType, final ResourceGuid...guids)
	{
		StringBuilder buffer = new StringBuilder();
		for (ResourceGuid guid : guids)
		{
			buffer.append("[").append(GuidUtils.resourceGuidToString(guid)).append("]");
		}
		
		// Same guid encoding as above, but the kind is passed in as a string under the
		// "RoutingService3" prefix.
		return new StringArrayId("RoutingService3", entityType, buffer.toString());
	}
}
