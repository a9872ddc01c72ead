/*
 * Lets the historian store SharedReaderQueueStatus samples. SharedReaderQueueImpl creates one of
 * these for each stored entry. The class reports a maximum serialized size, creates empty
 * instances, and serializes and deserializes samples through the type's type support with native
 * CDR encapsulation.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;
import RTI.QueuingService.Monitoring.SharedReaderQueueStatusTypeSupport;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.tools.console.entitymodel.util.historian.SampleStorable;

public class SharedReaderQueueStatusStorable extends
      SampleStorable<SharedReaderQueueStatus>
{

   @Override
   protected long getMaxSerializedSize()
   {
      // Uses the same native encapsulation as serializeData, so the reported maximum matches the
      // format actually written.
      return SharedReaderQueueStatusTypeSupport
            .get_instance()
            .get_serialized_sample_max_size(
                                            null,
                                            true,
                                            CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE,
                                            0L);
   }

   @Override
   protected SharedReaderQueueStatus createData()
   {
      // An empty instance that deserializeData fills in place.
      return new SharedReaderQueueStatus();
   }

   @Override
   protected void serializeData(SharedReaderQueueStatus data,
                                CdrOutputStream outputStream)
   {
      // Writes the sample with the same native encapsulation that getMaxSerializedSize sized for.
      SharedReaderQueueStatusTypeSupport
            .get_instance()
            .serialize(
                       null,
                       data,
                       outputStream,
                       true,
                       CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE,
                       true,
                       null);
   }

   @Override
   protected void deserializeData(SharedReaderQueueStatus data,
                                  CdrInputStream inputStream)
   {
      // Decodes into the passed object rather than returning a new one.
      SharedReaderQueueStatusTypeSupport.get_instance().deserialize_sample(null,
                                                                           data,
                                                                           inputStream,
                                                                           true,
                                                                           true,
                                                                           null);
   }

}
