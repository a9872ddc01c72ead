/*
 * Declares the console model of a queuing service, an RtiService that exposes shared subscribers,
 * the shared reader queues within them, the latest monitoring ServiceData and administration
 * commands. Each command returns a CommandResponse. Lookups go by name, and a queue is found
 * within a named shared subscriber either by queue name or by topic name. The model also holds a
 * request/reply requester of CommandRequest to CommandReply, which is set together with an
 * instance handle.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.QueuingService.Monitoring.ServiceData;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandRequest;

import com.lornevex.connext.requestreply.Requester;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;

import java.util.List;

public interface QueuingService extends RtiService {

    /**
     * Name of the serviceData property, matching getServiceData.
     */
    public static final String SERVICE_DATA_PROPERTY_NAME = "serviceData";

    List<SharedSubscriber> getSharedSubscribers();

    SharedSubscriber getSharedSubscriber(String name);

    SharedReaderQueue getSharedReaderQueue(String sharedSubscriberName, String name);

    /**
     * Same lookup as getSharedReaderQueue, except that the second argument holds a topic name
     * rather than a queue name.
     */
    SharedReaderQueue getSharedReaderQueueByTopicName(String sharedSubscriberName, String name);

    ServiceData getServiceData();

    /**
     * Unlike getServiceData, which returns the held data, this issues a command and reports its
     * outcome as a CommandResponse.
     */
    CommandResponse retrieveServiceData() throws Exception;

    CommandResponse createSharedSubscriber(String name, String xmlConfiguration) throws Exception;

    CommandResponse deleteSharedSubscriber(String name) throws Exception;

    CommandResponse getSamples(final SharedReaderQueue entity, final String parameterString) throws Exception;

    CommandResponse createSharedReaderQueue(String sharedSubscriberName, String name)
            throws Exception;

    /**
     * Takes only the queue name, while createSharedReaderQueue also names the owning shared
     * subscriber.
     */
    CommandResponse deleteSharedReaderQueue(String name) throws Exception;

    CommandResponse flushSharedReaderQueue(SharedReaderQueue entity, final String parameterString)
            throws Exception;

    /**
     * @return the service administration requester
     */
    Requester<CommandRequest, CommandReply> getAdministrationRequester();

    /**
     * @param administrationRequester the service administration requester to set
     */
    void setAdministrationRequester(Requester<CommandRequest, CommandReply> administrationRequester, 
            InstanceHandle_t key);

    void setSharedReaderQueueStatusDataReaderInstanceHandle(InstanceHandle_t key);

}
