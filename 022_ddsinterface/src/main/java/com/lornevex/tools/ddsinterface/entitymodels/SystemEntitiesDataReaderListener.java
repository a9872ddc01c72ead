/*
 * Pulls samples from a set of monitoring-topic DataReaders and passes each one to SystemEntities
 * through a matching handle method. A daemon Timer calls doTake every second. When a thread pool
 * exists, each registered reader gets its own TakeData task; otherwise takeData polls all readers
 * inline on the timer thread. Both paths call on_data_available only for readers whose status
 * changes show new data, and on_data_available picks the take loop by the reader's concrete class.
 * Three matched-statistics loops keep a per-instance cache, so samples for instances that are no
 * longer alive are forwarded carrying the cached contents.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import rti.dds.monitoring.DataReaderDescription;
import rti.dds.monitoring.DataReaderDescriptionDataReader;
import rti.dds.monitoring.DataReaderEntityMatchedPublicationStatistics;
import rti.dds.monitoring.DataReaderEntityMatchedPublicationStatisticsDataReader;
import rti.dds.monitoring.DataReaderEntityStatistics;
import rti.dds.monitoring.DataReaderEntityStatisticsDataReader;
import rti.dds.monitoring.DataWriterDescription;
import rti.dds.monitoring.DataWriterDescriptionDataReader;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionStatistics;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionStatisticsDataReader;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionWithLocatorStatistics;
import rti.dds.monitoring.DataWriterEntityMatchedSubscriptionWithLocatorStatisticsDataReader;
import rti.dds.monitoring.DataWriterEntityStatistics;
import rti.dds.monitoring.DataWriterEntityStatisticsDataReader;
import rti.dds.monitoring.DomainParticipantDescription;
import rti.dds.monitoring.DomainParticipantDescriptionDataReader;
import rti.dds.monitoring.DomainParticipantEntityStatistics;
import rti.dds.monitoring.DomainParticipantEntityStatisticsDataReader;
import rti.dds.monitoring.PublisherDescription;
import rti.dds.monitoring.PublisherDescriptionDataReader;
import rti.dds.monitoring.SubscriberDescription;
import rti.dds.monitoring.SubscriberDescriptionDataReader;
import rti.dds.monitoring.TopicDescription;
import rti.dds.monitoring.TopicDescriptionDataReader;
import rti.dds.monitoring.TopicEntityStatistics;
import rti.dds.monitoring.TopicEntityStatisticsDataReader;

/**
 * Extends DataReaderAdapter, so the same on_data_available override also serves as the
 * reader-listener callback, in addition to the timer-driven polling below.
 */
public final class SystemEntitiesDataReaderListener extends DataReaderAdapter {

  private static final Logger logger = Logger.getLogger(SystemEntitiesDataReaderListener.class);


  /**
   * Receives every forwarded sample; each take loop calls exactly one of its handle methods per
   * forwarded sample.
   */
  private final SystemEntities systemEntities;
  /**
   * Per-instance caches for the three matched-statistics topics, keyed by instance handle and
   * holding the sample taken when the instance was new. They are synchronized maps because pool
   * tasks for several readers of the same type can run at once on different threads and share the
   * same map.
   */
  private final Map<InstanceHandle_t, DataReaderEntityMatchedPublicationStatistics> dataReaderEntityMatchedPublicationStatistics;
  private final Map<InstanceHandle_t, DataWriterEntityMatchedSubscriptionStatistics> dataWriterEntityMatchedSubscriptionStatistics;
  private final Map<InstanceHandle_t, DataWriterEntityMatchedSubscriptionWithLocatorStatistics> dataWriterEntityMatchedSubscriptionWithLocatorStatistics;
  /**
   * Registered readers. Every access, including the iterations in doTake and takeData, holds this
   * list's own monitor, so addDataReader and leaveDomain cannot change it mid-loop.
   */
  private final List<DataReader> readers;

  /**
   * Null when the pool was disabled at construction; doTake tests this field to choose between the
   * pooled and the inline path.
   */
  private ExecutorService executorService;



  /**
   * Gate checked at the start of each doTake; while it is false, timer ticks take nothing.
   */
  private boolean activelyReading;

  /**
   * Set for the duration of takeData, so that doTake skips an inline pass while an earlier one is
   * still marked as running.
   */
  private boolean runningTakeDataRoutine;

  /**
   * Created as a daemon timer, so its thread does not by itself keep the JVM running.
   */
  private final Timer timer;

  /**
   * Static switch read by each constructor and again by shutdown; changing it decides pool
   * creation only for listeners built afterwards.
   */
  private static boolean useThreadPool = true;


  /**
   * The pool size is the processor count at construction, for example 8 threads on an 8-core host.
   * The timer starts at once: the first doTake runs after 1000 ms and then every 1000 ms at a
   * fixed rate. Readers added later are picked up on the next tick.
   */
  public SystemEntitiesDataReaderListener(SystemEntities systemEntities, boolean activelyReading) {
    this.systemEntities = systemEntities;
    dataReaderEntityMatchedPublicationStatistics = Collections.synchronizedMap(new HashMap<>());
    dataWriterEntityMatchedSubscriptionStatistics = Collections.synchronizedMap(new HashMap<>());
    dataWriterEntityMatchedSubscriptionWithLocatorStatistics = Collections.synchronizedMap(new HashMap<>());

    readers = new ArrayList<>();

    this.activelyReading = activelyReading;
    runningTakeDataRoutine = false;

    if (useThreadPool) {
      executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    timer = new Timer(true);
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        doTake();
      }
    }, 1000, 1000);
  }

  public static void setUseThreadPool(boolean useThreadPool) {
    SystemEntitiesDataReaderListener.useThreadPool = useThreadPool;
  }

  /**
   * Cancels the timer first so that no further tick can submit tasks, then clears the reading
   * gate, then lets the pool finish the tasks already submitted, waiting up to 3 seconds.
   */
  public void shutdown() {

    timer.cancel();

    activelyReading = false;

    if (useThreadPool) {
      executorService.shutdown();
      try {
        executorService.awaitTermination(3, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        logger.warn("normal termination timed out...trying to force");
        // If the wait is interrupted, shutdownNow interrupts running tasks and returns the queued
        // ones that never started; only a non-zero count of those is logged.
        List<Runnable> leftoverTasks = executorService.shutdownNow();
        if (leftoverTasks.size() > 0) {
          logger.error(
              "still " + leftoverTasks.size() + " tasks outstanding");
        }
      }
    }
  }

  /**
   * Adding a reader here is enough for it to be polled on the next tick; this method attaches no
   * listener.
   */
  public void addDataReader(DataReader dataReader) {
    synchronized (readers) {
      readers.add(dataReader);
    }
  }


  /**
   * Drops every reader whose subscriber's participant is in the given domain. The iterator's
   * remove lets the list be edited while it is being walked. Readers in other domains stay, and a
   * domain id that matches nothing leaves the list unchanged.
   */
  public void leaveDomain(int domainId) {
    synchronized (readers) {
      Iterator<DataReader> readersIterator = readers.iterator();
      while (readersIterator.hasNext()) {
        DataReader next = readersIterator.next();
        if (next.get_subscriber().get_participant().get_domain_id() == domainId) {
          readersIterator.remove();
        }
      }
    }
  }


  /**
   * Runs on the timer thread. On the pooled path it queues one task per reader per tick, even when
   * an earlier task for the same reader has not finished; the per-reader lock in TakeData makes
   * them run one after another. On the inline path it runs at most one takeData pass, skipped with
   * an info log while the flag is set.
   */
  public void doTake() {
    if (activelyReading) {
      if (executorService != null) {
        synchronized (readers) {
          for (DataReader reader : readers) {
            executorService.execute(new TakeData(reader));
          }
        }
      } else {
        if (!runningTakeDataRoutine) {
          takeData();
        } else {
          logger.info("avoiding the take data routine since it's still busy");
        }
      }
    }
  }

  /**
   * Walks all readers while holding the list lock. A slow take on one reader therefore delays the
   * others and blocks addDataReader and leaveDomain until the pass ends.
   */
  private void takeData() {
    runningTakeDataRoutine = true;
    synchronized (readers) {
      for (DataReader reader : readers) {
        // 0x400 is the data-available status bit
        if (0 != (reader.get_status_changes() & 0x400)) {
          on_data_available(reader);
        }
      }
    }
    runningTakeDataRoutine = false;
  }

  /**
   * Polls one reader on a pool thread. It locks the reader object, so two tasks never take from
   * the same reader at once, while different readers proceed in parallel.
   */
  private class TakeData implements Runnable {

    private final DataReader reader;

    public TakeData(DataReader reader) {
      this.reader = reader;
    }

    @Override
    public void run() {
      synchronized (reader) {
        // 0x400 is the data-available status bit
        if (0 != (reader.get_status_changes() & 0x400)) {
          on_data_available(reader);
        }
      }
    }
  }

  public boolean isActivelyReading() {
    return activelyReading;
  }

  /**
   * Toggles only the tick gate; the timer and the pool keep running, so reading can resume later.
   */
  public void setActivelyReading(boolean activelyReading) {
    this.activelyReading = activelyReading;
  }

  @Override
  public void on_data_available(DataReader dataReader) {
    // The debug check keeps the topic-name string from being built when debug logging is off.
    if (logger.isDebugEnabled()) {
      logger.debug("incoming data for topic : " + dataReader.get_topicdescription().get_name());
    }

    // Selects the take loop by testing the reader's concrete class in a fixed order. A reader that
    // matches none of the types is only logged, and its samples are not taken.
    if (dataReader instanceof DomainParticipantDescriptionDataReader) {
      takeDomainParticipantDescription((DomainParticipantDescriptionDataReader) dataReader);

    } else if (dataReader instanceof DomainParticipantEntityStatisticsDataReader) {
      takeDomainParticipantEntityStatistics(
          (DomainParticipantEntityStatisticsDataReader) dataReader);
    } else if (dataReader instanceof TopicDescriptionDataReader) {
      takeTopicDescription((TopicDescriptionDataReader) dataReader);

    } else if (dataReader instanceof TopicEntityStatisticsDataReader) {
      takeTopicEntityStatistics((TopicEntityStatisticsDataReader) dataReader);

    } else if (dataReader instanceof PublisherDescriptionDataReader) {
      takePublisherDescription((PublisherDescriptionDataReader) dataReader);

    } else if (dataReader instanceof SubscriberDescriptionDataReader) {
      takeSubscriberDescription((SubscriberDescriptionDataReader) dataReader);

    } else if (dataReader instanceof DataWriterDescriptionDataReader) {
      takeDataWriterDescription((DataWriterDescriptionDataReader) dataReader);

    } else if (dataReader instanceof DataWriterEntityStatisticsDataReader) {
      takeDataWriterEntityStatistics((DataWriterEntityStatisticsDataReader) dataReader);

    } else if (dataReader instanceof DataReaderDescriptionDataReader) {
      takeDataReaderDescription((DataReaderDescriptionDataReader) dataReader);

    } else if (dataReader instanceof DataReaderEntityStatisticsDataReader) {
      takeDataReaderEntityStatistics((DataReaderEntityStatisticsDataReader) dataReader);

    } else if (dataReader instanceof DataReaderEntityMatchedPublicationStatisticsDataReader) {
      takeDataReaderEntityMatchedPublicationStatistics(
          (DataReaderEntityMatchedPublicationStatisticsDataReader) dataReader);

    } else if (dataReader instanceof DataWriterEntityMatchedSubscriptionStatisticsDataReader) {
      takeDataWriterEntityMatchedSubscriptionStatistics(
          (DataWriterEntityMatchedSubscriptionStatisticsDataReader) dataReader);

    } else if (dataReader instanceof DataWriterEntityMatchedSubscriptionWithLocatorStatisticsDataReader) {
      takeDataWriterEntityMatchedSubscriptionWithLocatorStatistics(
          (DataWriterEntityMatchedSubscriptionWithLocatorStatisticsDataReader) dataReader);

    } else {
      // reader types not handled above
      logger.warn(
          "unhandled incoming data : " + dataReader.get_topicdescription().get_name());
    }
  }

  /**
   * Drains participant descriptions. A new description and SampleInfo are allocated for each
   * sample, so an object already passed to systemEntities is never refilled by a later take.
   */
  private void takeDomainParticipantDescription(DomainParticipantDescriptionDataReader domainParticipantDescriptionDataReader) {

    // Each iteration takes one sample into fresh objects; RETCODE_NO_DATA ends the loop, while
    // RETCODE_ERROR is logged and also ends the loop.
    boolean moreData = true;
    do {
      DomainParticipantDescription desc = new DomainParticipantDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        domainParticipantDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handleDomainParticipantDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        // In a do-while, continue jumps to the condition, which is now false, so the loop exits.
        // The handle call was already skipped because take_next_sample threw before reaching it.
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        // An error ends only this drain pass; samples still queued are tried on a later pass.
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for participant statistics, with a fresh statistics and SampleInfo pair per
   * sample.
   */
  private void takeDomainParticipantEntityStatistics(DomainParticipantEntityStatisticsDataReader domainParticipantEntityStatisticsDataReader) {

    boolean moreData = true;
    do {
      DomainParticipantEntityStatistics statistics = new DomainParticipantEntityStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        domainParticipantEntityStatisticsDataReader.take_next_sample(statistics, sampleInfo);
        systemEntities.handleDomainParticipantEntityStatistics(statistics, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for topic descriptions.
   */
  private void takeTopicDescription(TopicDescriptionDataReader topicDescriptionDataReader) {

    boolean moreData = true;
    do {
      TopicDescription desc = new TopicDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        topicDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handleTopicDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for topic statistics.
   */
  private void takeTopicEntityStatistics(TopicEntityStatisticsDataReader topicEntityStatisticsDataReader) {

    boolean moreData = true;
    do {
      TopicEntityStatistics statistics = new TopicEntityStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        topicEntityStatisticsDataReader.take_next_sample(statistics, sampleInfo);
        systemEntities.handleTopicEntityStatistics(statistics, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for subscriber descriptions.
   */
  private void takeSubscriberDescription(SubscriberDescriptionDataReader subscriberDescriptionDataReader) {

    boolean moreData = true;
    do {
      SubscriberDescription desc = new SubscriberDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        subscriberDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handleSubscriberDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for publisher descriptions.
   */
  private void takePublisherDescription(PublisherDescriptionDataReader publisherDescriptionDataReader) {

    boolean moreData = true;
    do {
      PublisherDescription desc = new PublisherDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        publisherDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handlePublisherDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for writer descriptions.
   */
  private void takeDataWriterDescription(DataWriterDescriptionDataReader dataWriterDescriptionDataReader) {

    boolean moreData = true;
    do {
      DataWriterDescription desc = new DataWriterDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataWriterDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handleDataWriterDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for writer statistics.
   */
  private void takeDataWriterEntityStatistics(DataWriterEntityStatisticsDataReader dataWriterEntityStatisticsDataReader) {

    boolean moreData = true;
    do {
      DataWriterEntityStatistics statistics = new DataWriterEntityStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataWriterEntityStatisticsDataReader.take_next_sample(statistics, sampleInfo);
        systemEntities.handleDataWriterEntityStatistics(statistics, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Drains writer matched-subscription statistics and uses the cache so that a not-alive sample is
   * forwarded with the instance's cached data. Trace for handle H: sample 1 (NEW, ALIVE) is cached
   * and forwarded. Sample 2 (NOT_NEW, ALIVE) is forwarded as taken. Sample 3 (not ALIVE) gets
   * sample 1's fields through copy_from and is forwarded. The entry is read with get and stays in
   * the map afterwards.
   */
  private void takeDataWriterEntityMatchedSubscriptionStatistics(
      DataWriterEntityMatchedSubscriptionStatisticsDataReader dataReader) {
    boolean moreData = true;
    do {
      // Reset for each sample; cleared only when a not-alive sample has no cached counterpart.
      boolean forwardData = true;
      DataWriterEntityMatchedSubscriptionStatistics statistics = new DataWriterEntityMatchedSubscriptionStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataReader.take_next_sample(statistics, sampleInfo);
        // Only a sample in the NEW view state is stored. Later ALIVE samples for the same handle
        // do not replace it, so copy_from below restores the values from that stored sample.
        if (sampleInfo.view_state == ViewStateKind.NEW_VIEW_STATE) {
          dataWriterEntityMatchedSubscriptionStatistics.put(sampleInfo.instance_handle, statistics);
        }

        // Covers every state other than ALIVE. The lookup runs after the put above, so an instance
        // whose first sample is already not alive still finds its own entry.
        if (sampleInfo.instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
          DataWriterEntityMatchedSubscriptionStatistics cachedStatistics = dataWriterEntityMatchedSubscriptionStatistics
              .get(sampleInfo.instance_handle);
          if (cachedStatistics != null) {
            statistics.copy_from(cachedStatistics);
          } else {
            // With no cached entry the sample is dropped, not forwarded, and the handle is logged
            // in readable form.
            forwardData = false;
            logger.warn("trouble looking up key handle : " + BuiltinTopicKeyUtils
                .instanceHandleToString(sampleInfo.instance_handle));
          }
        }

        if (forwardData) {
          systemEntities.handleDataWriterEntityMatchedSubscriptionStatistics(statistics, sampleInfo);
        }

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same cache logic as the matched-subscription handler, but with its own map; here too the entry
   * stays after a not-alive sample.
   */
  private void takeDataWriterEntityMatchedSubscriptionWithLocatorStatistics(
      DataWriterEntityMatchedSubscriptionWithLocatorStatisticsDataReader dataReader) {

    boolean moreData = true;
    do {
      boolean forwardData = true;
      DataWriterEntityMatchedSubscriptionWithLocatorStatistics statistics = new DataWriterEntityMatchedSubscriptionWithLocatorStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataReader.take_next_sample(statistics, sampleInfo);
        if (sampleInfo.view_state == ViewStateKind.NEW_VIEW_STATE) {
          dataWriterEntityMatchedSubscriptionWithLocatorStatistics
              .put(sampleInfo.instance_handle, statistics);
        }

        if (sampleInfo.instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
          DataWriterEntityMatchedSubscriptionWithLocatorStatistics cachedStatistics = dataWriterEntityMatchedSubscriptionWithLocatorStatistics
              .get(sampleInfo.instance_handle);
          if (cachedStatistics != null) {
            statistics.copy_from(cachedStatistics);
          } else {
            forwardData = false;
            logger.warn("trouble looking up key handle : " + BuiltinTopicKeyUtils
                .instanceHandleToString(sampleInfo.instance_handle));
          }
        }

        if (forwardData) {
          systemEntities
              .handleDataWriterEntityMatchedSubscriptionWithLocatorStatistics(statistics, sampleInfo);
        }

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for reader descriptions.
   */
  private void takeDataReaderDescription(DataReaderDescriptionDataReader dataReaderDescriptionDataReader) {

    boolean moreData = true;
    do {
      DataReaderDescription desc = new DataReaderDescription();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataReaderDescriptionDataReader.take_next_sample(desc, sampleInfo);
        systemEntities.handleDataReaderDescription(desc, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same drain pattern for reader statistics.
   */
  private void takeDataReaderEntityStatistics(DataReaderEntityStatisticsDataReader dataReaderEntityStatisticsDataReader) {

    boolean moreData = true;
    do {
      DataReaderEntityStatistics statistics = new DataReaderEntityStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataReaderEntityStatisticsDataReader.take_next_sample(statistics, sampleInfo);
        systemEntities.handleDataReaderEntityStatistics(statistics, sampleInfo);

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

  /**
   * Same cache logic as the writer matched handlers, except that a not-alive sample takes its
   * entry out with remove. A second not-alive sample for the same handle then finds nothing and is
   * dropped with a warning.
   */
  private void takeDataReaderEntityMatchedPublicationStatistics(
      DataReaderEntityMatchedPublicationStatisticsDataReader dataReader) {

    boolean moreData = true;
    do {
      boolean forwardData = true;
      DataReaderEntityMatchedPublicationStatistics statistics = new DataReaderEntityMatchedPublicationStatistics();
      SampleInfo sampleInfo = new SampleInfo();
      try {

        dataReader.take_next_sample(statistics, sampleInfo);
        if (sampleInfo.view_state == ViewStateKind.NEW_VIEW_STATE) {
          dataReaderEntityMatchedPublicationStatistics.put(sampleInfo.instance_handle, statistics);
        }

        if (sampleInfo.instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
          DataReaderEntityMatchedPublicationStatistics cachedStatistics = dataReaderEntityMatchedPublicationStatistics
              .remove(sampleInfo.instance_handle);
          if (cachedStatistics != null) {
            statistics.copy_from(cachedStatistics);
          } else {
            forwardData = false;
            logger.warn("trouble looking up key handle : " + BuiltinTopicKeyUtils
                .instanceHandleToString(sampleInfo.instance_handle));
          }
        }

        if (forwardData) {
          systemEntities
              .handleDataReaderEntityMatchedPublicationStatistics(statistics, sampleInfo);
        }

      } catch (RETCODE_NO_DATA e) {
        moreData = false;
        continue;
      } catch (RETCODE_ERROR e) {
        logger.error("trouble taking data", e);
        moreData = false;
      }
    } while (moreData);
  }

}
