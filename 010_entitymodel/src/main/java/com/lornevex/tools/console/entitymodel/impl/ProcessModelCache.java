/*
 * Maps a writer's publication instance handle to the process model that owns that writer. Hits are
 * served from a sorted map. On a miss, the handle becomes a builtin topic key and then a writer
 * entity id, which is looked up in EntityModelManager. From the writer, the process ancestor is
 * found. Only successful lookups are cached, so a failed lookup returns null and is tried again on
 * the next call. Both methods synchronize on the cache instance.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class ProcessModelCache
{
    private final static Logger logger = Logger.getLogger(ProcessModelCache.class);

    /** Map from writer instance handle to the process model owning the writer. */
    protected final SortedMap<InstanceHandle_t, ProcessModel> cache = new TreeMap<InstanceHandle_t, ProcessModel>(
        InstanceHandleUtils.InstanceHandle_tComparator
        );

    /**
     * Returns a copy of the values so the caller can iterate without holding the cache lock.
     */
    public synchronized Collection<ProcessModel> getAllProcessModels()
    {
        return new ArrayList<ProcessModel>(cache.values());
    }

    public synchronized ProcessModel getProcessModel(InstanceHandle_t publicationHandle)
    {
        ProcessModel processModel = cache.get(publicationHandle);

        if (processModel != null)
        {
            return processModel;
        }

        // attempting to find the writer model for the given publication handle

        BuiltinTopicKey_t writerKey = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(publicationHandle);
        EntityId writerId = EntityIdGenerator.generateDataWriterModelId(writerKey);
        EntityModel writerModel = EntityModelManager.getInstance().getById(writerId);

        if (writerModel == null)
        {
            logger.error("unable to find DataWriterModel with id : " + writerId);
            return null;
        }

        // An id that resolves to some other kind of entity is logged and yields null, without
        // being cached.
        if (!(writerModel instanceof DataWriterModel))
        {
            logger.error(
                "using id : " + writerId + " : resulted in getting an entity model of type : " +
                    writerModel.getClass().getName() +
                    " : instead of the DataWriterModel expected"
                );
            return null;
        }

        processModel = EntityModelUtils.getProcessModelAncestor(writerModel);

        if (processModel != null)
        {
            // The cache key is InstanceHandleUtils.copy of the handle, not the caller's handle
            // object.
            cache.put(InstanceHandleUtils.copy(publicationHandle), processModel);
        }
        else
        {
            logger.warn("Unable to find parent ProcessModel for writer : " + writerModel);
        }

        return processModel;
    }
}
