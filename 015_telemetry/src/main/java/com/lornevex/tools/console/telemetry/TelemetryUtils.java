/*
 * Gathers admin console usage metrics from discovery data for participants, readers and writers,
 * and hands them to one AdminConsoleTelemetryBuilder held by a single shared instance. The process
 * methods turn QoS settings into counter or value metrics keyed by TelemetryConstants.
 * processParticipant also tallies participants per vendor in a map, which updatePeakEntities
 * passes on and vendorsMapReset clears. fillTelemetryObject builds the collected metrics into the
 * admin usage record, and pushTelemetryToDB uploads them. Every method except getInstance and
 * vendorsMapReset does nothing when the telemetry directory was absent at construction.
 */
package com.lornevex.tools.console.telemetry;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.telemetry.api.Telemetry;
import com.lornevex.tools.telemetry.api.TelemetryDB;
import com.lornevex.tools.telemetry.api.builder.AdminConsoleTelemetryBuilder;
import com.lornevex.tools.telemetry.api.utils.EntitiesCount;

import java.util.HashMap;
import java.util.Map;

public class TelemetryUtils {

    // Telemetry data
    private Map<String, EntitiesCount> vendorsMap;
    /**
     * Accumulates all metrics between calls; it is created once and never replaced, so counts from
     * every processed entity add up over the life of the instance.
     */
    private AdminConsoleTelemetryBuilder adminConsoleTelemetryBuilder;
    /**
     * Checked only once in the constructor, so a telemetry directory created later is not noticed
     * and collection stays off for this instance.
     */
    private boolean telemetryDirExist;
    private static TelemetryUtils singleton;

    
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private TelemetryUtils() {
        this.vendorsMap = new HashMap<String, EntitiesCount>();
        this.adminConsoleTelemetryBuilder = new AdminConsoleTelemetryBuilder();
        this.telemetryDirExist = Telemetry.checkTelemetryDir();
    }

    
    /**
     * Static method to create instance of Singleton class.
     */
    public static synchronized TelemetryUtils getInstance() {
        // Lazy creation inside a synchronized static method, so concurrent first calls still
        // create exactly one instance.
        if (singleton == null) {
            singleton = new TelemetryUtils();
        }
        return singleton;
    }

    
    /**
     * Builds the telemetry object and updates the admin usage with it.
     */
    public void fillTelemetryObject() {
        if (!telemetryDirExist)
            return;

        // Any exception from building or updating the usage record is discarded, so telemetry
        // problems never reach the caller.
        try {
            this.adminConsoleTelemetryBuilder.build();
            Telemetry.updateAdminUsage(this.adminConsoleTelemetryBuilder);
        }
        catch(Exception e) { }
    }


    /**
     * Resets the vendors map.
     */
    public void vendorsMapReset() {
        // Not guarded by telemetryDirExist; when the directory is missing, processParticipant
        // never fills the map, so clearing has nothing to remove.
        this.vendorsMap.clear();
    }


    /**
     * Examines and updates entities metrics.
     */
    public void updatePeakEntities(long topics, long participants, long writers, long readers, long rtiServices) {
        if (!telemetryDirExist)
            return;

        try {
            // Passes the per-vendor participant counts gathered by processParticipant along with
            // the peak totals; exceptions are discarded as in fillTelemetryObject.
            this.adminConsoleTelemetryBuilder.updatePeakEntities(topics, participants, writers, readers, rtiServices, this.vendorsMap);
        }
        catch(Exception e) { }
    }


    /**
     * Examines and updates participant QOS telemetry.
     * @param builtinData The participant builtin data.
     */
    public void processParticipant(ParticipantBuiltinTopicData builtinData) {
        if (!telemetryDirExist)
            return;

        // Count participants that have a domain tag
        if (PropertyQosPolicyHelper.lookup_property(builtinData.property, "dds.domain_participant.domain_tag") != null) {
            this.adminConsoleTelemetryBuilder.addParticipantMetrics();
        }

        // Collect vendors data
        String vendorId = RtpsUtils.formatVendorId(builtinData.rtps_vendor_id.vendorId);
        // The first participant seen from a vendor creates its EntitiesCount, so three
        // participants from one vendor yield one entry incremented three times.
        if (!this.vendorsMap.containsKey(vendorId)) {
            this.vendorsMap.put(vendorId, new EntitiesCount());
        }
        this.vendorsMap.get(vendorId).incrementDP();
    }


    /**
     * Examines and updates the telemetry QoS of a reader. 
     * @param builtinData The subscription builtin data.
     */
    public void processReader(SubscriptionBuiltinTopicData builtinData) {
        if (!telemetryDirExist)
            return;

        // Set PARTITION counter
        if (builtinData.partition.name.size() > 0) {
            // Counted once per reader that has at least one partition name, however many names it
            // has. The counter metrics record only that a setting matched, while PRESENTATION and
            // DURABILITY pass a value made by getShorterName from the policy enum name and its
            // suffix.
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.PARTITION);
        }

        // Set PRESENTATION value
        this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.PRESENTATION, 
            this.adminConsoleTelemetryBuilder.getShorterName(builtinData.presentation.access_scope.name(), "_PRESENTATION_QOS"));

        // Set DEADLINE counter
        if (!builtinData.deadline.period.equals(Duration_t.DURATION_INFINITE)) {
            // Counts readers whose deadline period is anything other than DURATION_INFINITE.
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.DEADLINE);
        }

        // Set DURABILITY value
        this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.DURABILITY, 
            this.adminConsoleTelemetryBuilder.getShorterName(builtinData.durability.kind.name(), "_DURABILITY_QOS"));

        // Set MULTI CAST LOCATOR counter
        if (builtinData.multicast_locators.size() > 0) {
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.MULTICAST_LOCATORS);
        }

        // Set OWNERSHIP counter
        if (builtinData.ownership.kind.equals(OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS)) {
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.OWNERSHIP);
        }

        // Set RELIABILITY counter
        if (builtinData.reliability.kind.equals(ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS)) {
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.RELIABILITY);
        }

        // Set TIME_BASED_FILTER counter
        if (builtinData.time_based_filter.minimum_separation.equals(Duration_t.DURATION_ZERO)) {
            // Counted when the minimum separation equals DURATION_ZERO; any nonzero separation
            // adds nothing.
            this.adminConsoleTelemetryBuilder.addReaderMetric(TelemetryConstants.TIME_BASED_FILTER);
        }
    }


    /**
     * Examines and updates the telemetry QoS of a writer. 
     * @param builtinData The publication builtin data.
     */
    public void processWriter(PublicationBuiltinTopicData builtinData) {
        // Mirrors processReader with writer keys; PARTITION is shared with readers but goes
        // through addWriterMetric rather than addReaderMetric.
        if (!telemetryDirExist)
            return;

        // Set PARTITION counter
        if (builtinData.partition.name.size() > 0) {
            this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.PARTITION);
        }

        // Set DISABLE POSITIVE ACKS counter
        if (builtinData.disable_positive_acks) {
            this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.DISABLE_POSITIVE_ACKS);
        }

        // Set LATENCY BUDGET counter
        if (builtinData.latency_budget.duration.equals(Duration_t.DURATION_ZERO)) {
            // LATENCY_BUDGET counts writers whose budget equals DURATION_ZERO, while LIFESPAN
            // below counts those whose lifespan equals DURATION_INFINITE.
            this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.LATENCY_BUDGET);
        }

        // Set LIFESPAN counter
        if (builtinData.lifespan.duration.equals(Duration_t.DURATION_INFINITE)) {
            this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.LIFESPAN);
        }

        // Set LIVELINESS value
        this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.LIVELINESS,
            this.adminConsoleTelemetryBuilder.getShorterName(builtinData.liveliness.kind.name(), "_LIVELINESS_QOS"));

        // Set LOCATOR FILTER counter
        if (builtinData.locator_filter.locator_filters.size() > 0) {
            this.adminConsoleTelemetryBuilder.addWriterMetric(TelemetryConstants.LOCATOR_FILTER);
        }
    }

    
    /**
     * The metric string goes to the builder unchanged; unlike fillTelemetryObject, exceptions from
     * the builder are not caught here.
     */
    public void addFeatureMetric(String metric) {
        if (!telemetryDirExist)
            return;

        this.adminConsoleTelemetryBuilder.addFeatureMetric(metric);
    }
    
    
    /**
     * Same pattern as addFeatureMetric, for view metrics such as TelemetryConstants.XML_VIEW.
     */
    public void addViewMetric(String metric) {
        if (!telemetryDirExist)
            return;

        this.adminConsoleTelemetryBuilder.addViewMetric(metric);
    }
    
    
    /**
     * Uploads recent telemetry data to the Database.
     */
    public void pushTelemetryToDB() {
        if (!telemetryDirExist)
            return;

        Runnable updloadMetricsToDatabase = new Runnable() {
            @Override
            public void run() {
                try {
                    TelemetryDB.pushTelemetryToDBAsync();
                } catch(Exception e) {}
            }
        };
        // Calling run() executes the Runnable on the calling thread, so pushTelemetryToDBAsync is
        // invoked before this method returns; any exception it throws is discarded.
        new Thread(updloadMetricsToDatabase).run();
    }

}
