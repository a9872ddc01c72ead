/*
 * Decides whether a data reader and data writer, or a publisher and subscriber, would match, by
 * testing domain, topic, QoS policies, key kind and type information one rule at a time. A caller
 * either passes a list and gets one MatchEntityAnalysisRecord per rule, or passes null and gets
 * Match_NO at the first failed rule. In most rows the reader or subscriber value goes in the first
 * column and the writer or publisher value in the second. Preview flags let one side be judged by
 * its pending edited QoS value instead of its stored one. The fill*Record methods describe a lone
 * entity with the same row labels, each row marked Match_SKIPPED. areTypesConsistent backs both
 * matchDataRW and checkForConflictingTypes, which marks topics and types whose endpoints carry
 * inconsistent types.
 */
package com.lornevex.tools.matchentity;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.qos.BooleanField;
import com.lornevex.tools.datamodel.qos.DeadlineQos;
import com.lornevex.tools.datamodel.qos.DestinationOrderKindField;
import com.lornevex.tools.datamodel.qos.DestinationOrderQos;
import com.lornevex.tools.datamodel.qos.DurabilityKindField;
import com.lornevex.tools.datamodel.qos.DurabilityQos;
import com.lornevex.tools.datamodel.qos.Duration;
import com.lornevex.tools.datamodel.qos.DurationField;
import com.lornevex.tools.datamodel.qos.LatencyBudgetQos;
import com.lornevex.tools.datamodel.qos.LivelinessKindField;
import com.lornevex.tools.datamodel.qos.LivelinessQos;
import com.lornevex.tools.datamodel.qos.OwnershipKindField;
import com.lornevex.tools.datamodel.qos.OwnershipQos;
import com.lornevex.tools.datamodel.qos.PartitionQos;
import com.lornevex.tools.datamodel.qos.PresentationAccessScopeKindField;
import com.lornevex.tools.datamodel.qos.PresentationQos;
import com.lornevex.tools.datamodel.qos.PublisherQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.ReaderQos;
import com.lornevex.tools.datamodel.qos.ReliabilityKindField;
import com.lornevex.tools.datamodel.qos.ReliabilityQos;
import com.lornevex.tools.datamodel.qos.StringSeqField;
import com.lornevex.tools.datamodel.qos.SubscriberQos;
import com.lornevex.tools.datamodel.qos.TypeConsistencyEnforcementQos;
import com.lornevex.tools.datamodel.qos.TypeConsistencyKindField;
import com.lornevex.tools.datamodel.qos.WriterQos;
import com.lornevex.tools.utils.StringUtilities;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * MatchEntityUtilities houses utility methods used to match entity QoS and
 * comparison routines.
 */
public class MatchEntityUtilities {
    /**
     * Text put in a record's comment column whenever a rule passes; a failing row carries a
     * rule-specific explanation instead, and the Type Definition row carries the reason text built
     * by areTypesConsistent.
     */
    private static final String MATCHSTRING_OK = "Compatible";

    /**
     * Matching results, for fields other than QoS
     */
    public static enum MatchingResult {
        Match_UNKNOWN, /* Initialization value. */
        Match_NO, /* Matching failed. */
        Match_YES, /* Matching succeeded. */
        Match_MAYBE, /* Matching remains a possibility. */
        /**
         * Every row written by the four fill*Record methods carries this result, because a lone
         * entity has no counterpart to be compared with.
         */
        Match_SKIPPED, /*
                                   * Match field was skipped (not counted in
                                   * match computation).
                                   */
        Match_NO_MATCHING_READER, /* Data writer without a matching reader */
        /**
         * Returned by fillReaderRecord; its counterpart Match_NO_MATCHING_READER is what
         * fillWriterRecord returns once it has listed a writer's own settings.
         */
        Match_NO_MATCHING_WRITER, /* Data reader without a matching writer */
        /**
         * Returned by fillPublisherRecord after it lists a publisher's partition and presentation
         * settings.
         */
        Match_NO_MATCHING_SUBSCRIBER, /* Publisher without a matching subscriber */
        /**
         * Returned by fillSubscriberRecord after it lists a subscriber's partition and
         * presentation settings.
         */
        Match_NO_MATCHING_PUBLISHER /* Subscriber without a matching publisher */
    }

    /**
     * Private set of distributed logger log-related topics that need to be
     * differentiated for matching purposes.
     */
    private static final Set<String> distLoggerTopics = new TreeSet<String>();
    static {
	// Filled once when the class loads. areTypesConsistent looks up only the writer's topic name
	// here, with exact, case-sensitive TreeSet lookup; for a listed topic, equal type names are
	// enough and the typecode equality test is not run.
	distLoggerTopics.add("com::rti::dl::LogMessage");
	distLoggerTopics.add("rti/distlog/administration/state");
	distLoggerTopics
	        .add("rti/distlog/administration/command_request");
	distLoggerTopics
	        .add("rti/distlog/administration/command_response");
    }

    /** PARTITION SEPARATOR. */
    public static final String PARTITION_SEPARATOR = ",";

    /**
     * Performs a partition match between the left and right partition QoS.
     * Does partition matching using a bidirectional approach.
     * 
     * @param leftPartitionQos
     *            Publisher or Subscriber Partition QoS
     * @param rightPartitionQos
     *            Publisher or Subscriber Partition QoS
     * @param previewLeft
     *            whether the left partition QoS is previewed
     * @param previewRight
     *            whether the Right partition QoS is previewed
     * @return boolean whether partitions matched or not
     */
    public static final boolean matchPartitions(PartitionQos leftPartitionQos,
	    PartitionQos rightPartitionQos, boolean previewLeft,
	    boolean previewRight) {
	// call matchPattern with partition name
	boolean partitionMatch = false;

	// Both sides read the NAME field, which holds every partition name of that side as one
	// comma-separated string; the PartitionQos.NAME slot of getField() has to be a StringSeqField
	// or the cast throws ClassCastException.
	StringSeqField leftFieldQos = (StringSeqField) leftPartitionQos
	        .getField()[PartitionQos.NAME];
	StringSeqField rightFieldQos = (StringSeqField) rightPartitionQos
	        .getField()[PartitionQos.NAME];

	// Only one side can use a pending value. previewLeft is tested first, so when both flags are
	// set the right side still uses its stored value. A previewed side falls back to getValue()
	// when getNewValue() returns null, and the side that is not previewed always uses getValue().
	String[] leftPartitionQosString = null;
	String[] rightPartitionQosString = null;
	if (previewLeft) {
	    String str = (String) leftFieldQos.getNewValue();
	    if (str == null) {
		leftPartitionQosString = leftFieldQos.getValue().split(
		        PARTITION_SEPARATOR);
	    } else {
		leftPartitionQosString = str.split(PARTITION_SEPARATOR);
	    }
	    // String.split keeps leading and inner empty entries but drops trailing ones: "A,,B" gives
	    // [A, "", B], "A," gives [A], and an empty string gives a one-element array holding "". A
	    // stored value of null would throw before any matching happens.
	    rightPartitionQosString = rightFieldQos.getValue().split(
		    PARTITION_SEPARATOR);
	} else if (previewRight) {
	    String str = (String) rightFieldQos.getNewValue();
	    if (str == null) {
		rightPartitionQosString = rightFieldQos.getValue().split(
		        PARTITION_SEPARATOR);
	    } else {
		rightPartitionQosString = str.split(PARTITION_SEPARATOR);
	    }
	    leftPartitionQosString = leftFieldQos.getValue().split(
		    PARTITION_SEPARATOR);
	} else {
	    leftPartitionQosString = leftFieldQos.getValue().split(
		    PARTITION_SEPARATOR);
	    rightPartitionQosString = rightFieldQos.getValue().split(
		    PARTITION_SEPARATOR);
	}

	// Apply the bi-directional pattern matching rule:
	// - add an empty partition to a list of partitions that holds only
	// patterns.
	boolean leftHasLiteral = false;
	// Looks for any entry that StringUtilities.isPattern reports as not a pattern; one such
	// literal is enough, so the loop stops at the first one found and leftHasLiteral stays false
	// only when every entry is a pattern.
	for (int i = 0; i < leftPartitionQosString.length; i++) {
	    if (!StringUtilities.isPattern(leftPartitionQosString[i])) {
		leftHasLiteral = true;
		break;
	    }
	}

	// This is used for pattern matching rightSide compared against
	// leftSide: "empty is a wildcard"
	String[] leftPartition;
	// When the left list holds patterns only, an extra empty entry is appended. For example, if
	// isPattern holds for both entries of "A*,B?", leftPartition becomes [A*, B?, ""], so each
	// right entry is also tried against the empty string. A list with any literal is copied
	// unchanged.
	if (!leftHasLiteral) {
	    // ONLY wildcard patterns, add empty entity
	    leftPartition = new String[leftPartitionQosString.length + 1];
	    System.arraycopy(leftPartitionQosString, 0, leftPartition, 0,
		    leftPartitionQosString.length);
	    leftPartition[leftPartitionQosString.length] = "";
	} else {
	    // No change
	    leftPartition = leftPartitionQosString.clone();
	}

	// Same literal scan and empty-entry rule applied to the right side, so the rule works in both
	// directions: each side may gain an empty entry independently of the other.
	boolean rightHasLiteral = false;
	for (int i = 0; i < rightPartitionQosString.length; i++) {
	    if (!StringUtilities.isPattern(rightPartitionQosString[i])) {
		rightHasLiteral = true;
		break;
	    }
	}

	// This is used for pattern matching rightSide compared against
	// leftSide: "empty is a wildcard".
	String[] rightPartition;
	if (!rightHasLiteral) {
	    // ONLY wildcard patterns, add empty entity
	    rightPartition = new String[rightPartitionQosString.length + 1];
	    System.arraycopy(rightPartitionQosString, 0, rightPartition, 0,
		    rightPartitionQosString.length);
	    rightPartition[rightPartitionQosString.length] = "";
	} else {
	    // no change
	    rightPartition = rightPartitionQosString.clone();
	}

	// Apply matching rule
	for (int r = 0; r < rightPartition.length; r++) {
	    // Every right entry is passed as the first argument of matchPattern against every left
	    // entry. The first pair that matches returns true, so at most rightPartition.length times
	    // leftPartition.length calls are made; false is returned only when no pair matched.
	    for (int w = 0; w < leftPartition.length; w++) {
		if (StringUtilities.matchPattern(rightPartition[r],
		        leftPartition[w])) {
		    partitionMatch = true;
		    return partitionMatch;
		}
	    }
	}
	return partitionMatch;
    }

    /**
     * Performs matching between dr and dw according to the DCPS (and some
     * metadata) matching rules. Either returns the resulting analysis in
     * analysisOut, or stops matching after the first mismatch and returns
     * Match_NO when analysisOut is null.
     * 
     * @param dr
     *            DataReader to match.
     * @param dw
     *            DataWriter to match.
     * @param analysisOut
     *            List of matching analysis records. If null, stops after the
     *            first misatch.
     * @param skipTypecode
     *            Whether to match typecode or not
     * @return MatchingResult of the comparison
     */
    public static final MatchingResult matchDataRW(DataReader dr,
	    DataWriter dw, List<MatchEntityAnalysisRecord> analysisOut,
	    boolean previewReader, boolean previewWriter, boolean skipTypecode) {
	// retVal starts at Match_YES and each failing rule below lowers it to Match_NO. Every rule
	// follows one pattern: compute a boolean, return Match_NO at once when analysisOut is null,
	// otherwise append a record and carry on so every rule is reported even after a failure.
	MatchingResult retVal = MatchingResult.Match_YES;

	// get QoS lists
	Qos[] readerQos = dr.getQos().getQos();
	// Both arrays are indexed with the ReaderQos and WriterQos slot constants used below, and each
	// slot is cast to its policy type; a slot holding another type would throw ClassCastException.
	Qos[] writerQos = dw.getQos().getQos();
	boolean maybe = false;

	// Cleared so the list holds only this pair's records, which lets a caller reuse one list
	// across many pairs. In fail-fast mode nothing is written at all.
	if (analysisOut != null) {
	    analysisOut.clear();
	}

	// Rules:
	// 1. Domains should be the same
	int dr_domain = dr.theParent.theParent.theDomainId.theId;
	// The domain id is reached through theParent twice on each endpoint; both chains and their
	// theDomainId objects have to be present or a NullPointerException ends the call.
	int dw_domain = dw.theParent.theParent.theDomainId.theId;
	boolean testMatch = (dr_domain == dw_domain);
	// In fail-fast mode a domain mismatch ends the method before any QoS policy is read.
	if (analysisOut == null) {
	    if (!testMatch) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    if (!testMatch) {
		retVal = MatchingResult.Match_NO;
	    }
	    // The Domain ID row is recorded with retVal itself, which at this point is Match_NO only
	    // if the two domain ids differ.
	    analysisOut.add(new MatchEntityAnalysisRecord("Domain ID", Integer
		    .toString(dr_domain), Integer.toString(dw_domain),
		    testMatch ? MATCHSTRING_OK
			    : "Data reader and data writers are on two different domains",
		    retVal));
	}

	// 2. The Reader indicates the most DURATION it can wait
	//    for the next data signal. The Writer specifies the
	//    most DURATION it expects to wait between signals.
	//    If Reader >= Writer, then OK.
	DeadlineQos readerDeadline = ((DeadlineQos) readerQos[ReaderQos.DEADLINEQOS]);
	// Reader and writer deadline periods are read from the DURATION field of each side's
	// DeadlineQos slot.
	DeadlineQos writerDeadline = ((DeadlineQos) writerQos[WriterQos.DEADLINEQOS]);
	DurationField readerDurationField = (DurationField) readerDeadline
	        .getField()[DeadlineQos.DURATION];
	DurationField writerDurationField = (DurationField) writerDeadline
	        .getField()[DeadlineQos.DURATION];

	Duration readerDuration = null;
	Duration writerDuration = null;
	// Pending-value selection repeated for every policy below: previewReader is checked before
	// previewWriter, so with both set only the reader's pending value is used. A previewed side
	// falls back to its stored value when getNewValue() returns null, and the other side always
	// uses its stored value.
	if (previewReader) {
	    readerDuration = (Duration) readerDurationField.getNewValue();
	    if (readerDuration == null) {
		readerDuration = (Duration) readerDurationField.getValue();
	    }
	    writerDuration = (Duration) writerDurationField.getValue();
	} else if (previewWriter) {
	    writerDuration = (Duration) writerDurationField.getNewValue();
	    if (writerDuration == null) {
		writerDuration = (Duration) writerDurationField.getValue();
	    }
	    readerDuration = (Duration) readerDurationField.getValue();
	} else {
	    readerDuration = (Duration) readerDurationField.getValue();
	    writerDuration = (Duration) writerDurationField.getValue();
	}

	// Passes when the reader's deadline period is greater than or equal to the writer's. For
	// example a reader deadline of 2 s against a writer deadline of 1 s passes, equal periods
	// pass, and 1 s against 2 s fails.
	boolean deadlineMatch = readerDuration
	        .isGreaterOrEqualThan(writerDuration);
	MatchingResult deadlineResult = (deadlineMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (deadlineResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Deadline",
			    readerDuration.toString(),
			    writerDuration.toString(),
			    (deadlineMatch) ? MATCHSTRING_OK
				    : "Deadline QoS incompatible (reader deadline too strict)",
			    deadlineResult));
	}
	// Every result here is either Match_YES or Match_NO, so this block only ever turns retVal into
	// Match_NO; a later passing rule never raises it back.
	if (!deadlineMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = deadlineResult;
	    }
	}

	// 3. The Reader indicates the RELIABILITY setting it requests;
	// the Writer indicates the one it offers.
	ReliabilityQos readerReliability = ((ReliabilityQos) readerQos[ReaderQos.RELIABILITYQOS]);
	ReliabilityQos writerReliability = ((ReliabilityQos) writerQos[WriterQos.RELIABILITYQOS]);
	ReliabilityKindField readerReliabilityKindField = (ReliabilityKindField) readerReliability
	        .getField()[ReliabilityQos.KIND];
	ReliabilityKindField writerReliabilityKindField = (ReliabilityKindField) writerReliability
	        .getField()[ReliabilityQos.KIND];
	String readerReliabilityKindString = null;
	String writerReliabilityKindString = null;
	if (previewReader) {
	    readerReliabilityKindString = (String) readerReliabilityKindField
	            .getNewValue();
	    if (readerReliabilityKindString == null) {
		readerReliabilityKindString = (String) readerReliabilityKindField
		        .getValue();
	    }
	    writerReliabilityKindString = (String) writerReliabilityKindField
	            .getValue();
	} else if (previewWriter) {
	    writerReliabilityKindString = (String) writerReliabilityKindField
	            .getNewValue();
	    if (writerReliabilityKindString == null) {
		writerReliabilityKindString = (String) writerReliabilityKindField
		        .getValue();
	    }
	    readerReliabilityKindString = (String) readerReliabilityKindField
	            .getValue();
	} else {
	    readerReliabilityKindString = (String) readerReliabilityKindField
	            .getValue();
	    writerReliabilityKindString = (String) writerReliabilityKindField
	            .getValue();
	}

	// Kind strings are mapped to integers by ReliabilityKindField.kindToInt. The pair fails only
	// when the reader maps to 1 and the writer to 0; every other combination passes, including
	// reader 0 with writer 1 and any value other than these two.
	int readerReliabilityKind = ReliabilityKindField
	        .kindToInt(readerReliabilityKindString);
	int writerReliabilityKind = ReliabilityKindField
	        .kindToInt(writerReliabilityKindString);
	boolean reliabilityMatch = ((readerReliabilityKind != 1) || (writerReliabilityKind != 0));
	MatchingResult reliabilityResult = (reliabilityMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (reliabilityResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    // The record shows the raw kind strings, not the mapped integers, so the row reads the
	    // same whatever kindToInt returns.
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Reliability",
			    readerReliabilityKindString,
			    writerReliabilityKindString,
			    (reliabilityMatch) ? MATCHSTRING_OK
				    : "Reliability kind incompatible (reader requires reliable)",
			    reliabilityResult));
	}
	if (!reliabilityMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = reliabilityResult;
	    }
	}

	// 4. The Writer offers a certain delivery latency.
	// The Reader indicates how much latency it is willing to accept.
	// Accept if Reader latency >= Writer latency.
	LatencyBudgetQos readerLatency = ((LatencyBudgetQos) readerQos[ReaderQos.LATENCYBUDGETQOS]);
	LatencyBudgetQos writerLatency = ((LatencyBudgetQos) writerQos[WriterQos.LATENCYBUDGETQOS]);
	DurationField readerLatencyField = (DurationField) readerLatency
	        .getField()[LatencyBudgetQos.DURATION];
	DurationField writerLatencyField = (DurationField) writerLatency
	        .getField()[LatencyBudgetQos.DURATION];
	Duration readerLatencyDuration = null;
	Duration writerLatencyDuration = null;
	if (previewReader) {
	    readerLatencyDuration = (Duration) readerLatencyField.getNewValue();
	    if (readerLatencyDuration == null) {
		readerLatencyDuration = (Duration) readerLatencyField.getValue();
	    }
	    writerLatencyDuration = (Duration) writerLatencyField.getValue();
	} else if (previewWriter) {
	    writerLatencyDuration = (Duration) writerLatencyField.getNewValue();
	    if (writerLatencyDuration == null) {
		writerLatencyDuration = (Duration) writerLatencyField.getValue();
	    }
	    readerLatencyDuration = (Duration) readerLatencyField.getValue();
	} else {
	    readerLatencyDuration = (Duration) readerLatencyField.getValue();
	    writerLatencyDuration = (Duration) writerLatencyField.getValue();
	}
	// Same ordering test as the deadline rule: the reader's latency budget must be greater than or
	// equal to the writer's, so equal budgets pass and a reader budget shorter than the writer's
	// fails.
	boolean latencyMatch = readerLatencyDuration
	        .isGreaterOrEqualThan(writerLatencyDuration);
	MatchingResult latencyResult = (latencyMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (latencyResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Latency budget",
			    readerLatencyDuration.toString(),
			    writerLatencyDuration.toString(),
			    (latencyMatch) ? MATCHSTRING_OK
				    : "Latency budget QoS incompatible (reader deadline too strict)",
			    latencyResult));
	}
	if (!latencyMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = latencyResult;
	    }
	}

	// 6. Same topic.
	String dr_topic = dr.theTopic.theTopicName;
	String dw_topic = dw.theTopic.theTopicName;
	// Exact, case-sensitive comparison of topic names; dr.theTopic and its name have to be
	// non-null, since equals is called on the reader's name.
	boolean topicMatch = dr_topic.equals(dw_topic);
	MatchingResult topicResult = (topicMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (topicResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Topic",
			    dr_topic,
			    dw_topic,
			    (topicMatch) ? MATCHSTRING_OK
				    : "Data reader and data writers have different topics",
			    topicResult));
	}
	if (!topicMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = topicResult;
	    }
	}

	// 7 The reader specifies its desired DURABILITY kind,
	// while the writer specifies the kind offered.
	DurabilityQos readerDurability = ((DurabilityQos) readerQos[ReaderQos.DURABILITYQOS]);
	DurabilityQos writerDurability = ((DurabilityQos) writerQos[WriterQos.DURABILITYQOS]);
	DurabilityKindField readerDurabilityKindField = (DurabilityKindField) readerDurability
	        .getField()[DurabilityQos.KIND];
	DurabilityKindField writerDurabilityKindField = (DurabilityKindField) writerDurability
	        .getField()[DurabilityQos.KIND];
	String readerDurabilityKindString = null;
	String writerDurabilityKindString = null;
	if (previewReader) {
	    readerDurabilityKindString = (String) readerDurabilityKindField
	            .getNewValue();
	    if (readerDurabilityKindString == null) {
		readerDurabilityKindString = (String) readerDurabilityKindField
		        .getValue();
	    }
	    writerDurabilityKindString = (String) writerDurabilityKindField
	            .getValue();
	} else if (previewWriter) {
	    writerDurabilityKindString = (String) writerDurabilityKindField
	            .getNewValue();
	    if (writerDurabilityKindString == null) {
		writerDurabilityKindString = (String) writerDurabilityKindField
		        .getValue();
	    }
	    readerDurabilityKindString = (String) readerDurabilityKindField
	            .getValue();
	} else {
	    readerDurabilityKindString = (String) readerDurabilityKindField
	            .getValue();
	    writerDurabilityKindString = (String) writerDurabilityKindField
	            .getValue();
	}
	// Durability kinds are mapped to integers and the reader's must be no greater than the
	// writer's: reader 1 with writer 2 passes, reader 2 with writer 1 fails, and equal kinds pass.
	int readerDurabilityKind = DurabilityKindField
	        .kindToInt(readerDurabilityKindString);
	int writerDurabilityKind = DurabilityKindField
	        .kindToInt(writerDurabilityKindString);
	boolean durabilityMatch = readerDurabilityKind <= writerDurabilityKind;
	MatchingResult durabilityResult = (durabilityMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (durabilityResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Durability",
			    readerDurabilityKindString.toString(),
			    writerDurabilityKindString.toString(),
			    (durabilityMatch) ? MATCHSTRING_OK
				    : "Durability kind incompatible",
			    durabilityResult));
	}
	if (!durabilityMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = durabilityResult;
	    }
	}

	// 8. The reader specifies the access scope: level of coherent/ordered
	// access
	PresentationQos readerPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	// The same PRESENTATIONQOS slot feeds three separate rows below (access scope, coherent
	// access, ordered access), each fetched again and reported on its own.
	PresentationQos writerPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];

	// 8.1 access scope
	PresentationAccessScopeKindField readerAccessScopeField = (PresentationAccessScopeKindField) readerPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	PresentationAccessScopeKindField writerAccessScopeField = (PresentationAccessScopeKindField) writerPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String readerAccessScopeKindString = null;
	String writerAccessScopeKindString = null;
	if (previewReader) {
	    readerAccessScopeKindString = (String) readerAccessScopeField
	            .getNewValue();
	    if (readerAccessScopeKindString == null) {
		readerAccessScopeKindString = (String) readerAccessScopeField
		        .getValue();
	    }
	    writerAccessScopeKindString = (String) writerAccessScopeField
	            .getValue();
	} else if (previewWriter) {
	    writerAccessScopeKindString = (String) writerAccessScopeField
	            .getNewValue();
	    if (writerAccessScopeKindString == null) {
		writerAccessScopeKindString = (String) writerAccessScopeField
		        .getValue();
	    }
	    readerAccessScopeKindString = (String) readerAccessScopeField
	            .getValue();
	} else {
	    readerAccessScopeKindString = (String) readerAccessScopeField
	            .getValue();
	    writerAccessScopeKindString = (String) writerAccessScopeField
	            .getValue();
	}
	int readerAccessScopeKind = PresentationAccessScopeKindField
	        .kindToInt(readerAccessScopeKindString);
	int writerAccessScopeKind = PresentationAccessScopeKindField
	        .kindToInt(writerAccessScopeKindString);
	// A reader kind that maps to 3 passes against any writer kind. Otherwise the reader's mapped
	// kind must not exceed the writer's: reader 1 with writer 2 passes, reader 2 with writer 1
	// fails.
	MatchingResult accessScopeResult = MatchingResult.Match_NO;
	boolean accessScopeMatch = false;
	if (readerAccessScopeKind == 3) {
	    // Always match this access scope kind
	    accessScopeResult = MatchingResult.Match_YES;
	    accessScopeMatch = true;
	} else {
	    accessScopeMatch = (readerAccessScopeKind <= writerAccessScopeKind);
	    accessScopeResult = (accessScopeMatch) ? MatchingResult.Match_YES
		    : MatchingResult.Match_NO;
	}
	if (analysisOut == null) {
	    if (accessScopeResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: access scope",
			    readerAccessScopeKindString,
			    writerAccessScopeKindString,
			    (accessScopeMatch) ? MATCHSTRING_OK
				    : "Presentation access scope QoS incompatible",
			    accessScopeResult));
	}
	if (!accessScopeMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = accessScopeResult;
	    }
	}

	// 8.2 Reader requires COHERENT access, a writer should declare this
	// capability and VV...
	PresentationQos readerCoherentPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	PresentationQos writerCoherentPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];
	BooleanField readerCoherentField = (BooleanField) readerCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	BooleanField writerCoherentField = (BooleanField) writerCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	// Booleans are stored as strings; Boolean.valueOf yields true only for "true" in some letter
	// case, so any other text, including an empty string, reads as false. The stored value has to
	// be non-null because toLowerCase is called on it.
	boolean readerCoherent = false;
	boolean writerCoherent = false;
	if (previewReader) {
	    String str = (String) readerCoherentField.getNewValue();
	    if (str == null) {
		readerCoherent = Boolean.valueOf(((String) readerCoherentField
		        .getValue()).toLowerCase());
	    } else {
		readerCoherent = Boolean.valueOf(str.toLowerCase());
	    }
	    writerCoherent = Boolean.valueOf(((String) writerCoherentField
		    .getValue()).toLowerCase());
	} else if (previewWriter) {
	    String str = (String) writerCoherentField.getNewValue();
	    if (str == null) {
		writerCoherent = Boolean.valueOf(((String) writerCoherentField
		        .getValue()).toLowerCase());
	    } else {
		writerCoherent = Boolean.valueOf(str.toLowerCase());
	    }
	    readerCoherent = Boolean.valueOf(((String) readerCoherentField
		    .getValue()).toLowerCase());
	} else {
	    readerCoherent = Boolean.valueOf(((String) readerCoherentField
		    .getValue()).toLowerCase());
	    writerCoherent = Boolean.valueOf(((String) writerCoherentField
		    .getValue()).toLowerCase());
	}
	// Only a reader that requires coherent access facing a writer that does not offer it fails;
	// the other three true/false combinations pass.
	boolean coherentMatch = (!readerCoherent || writerCoherent);
	MatchingResult coherentResult = (coherentMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (coherentResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: coherent access",
			    Boolean.toString(readerCoherent),
			    Boolean.toString(writerCoherent),
			    (coherentMatch) ? MATCHSTRING_OK
				    : "Coherent access QoS incompatible (reader requires coherent access)",
			    coherentResult));
	}
	if (!coherentMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = coherentResult;
	    }
	}

	// 8.3 Reader requires ORDERED access, a writer should declare this
	// capability AND VV...
	PresentationQos readerOrderedPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	PresentationQos writerOrderedPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];
	BooleanField readerOrderedField = (BooleanField) readerOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	BooleanField writerOrderedField = (BooleanField) writerOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean readerOrdered = false;
	boolean writerOrdered = false;
	if (previewReader) {
	    String str = (String) readerOrderedField.getNewValue();
	    if (str == null) {
		readerOrdered = Boolean.valueOf(((String) readerOrderedField
		        .getValue()).toLowerCase());
	    } else {
		readerOrdered = Boolean.valueOf(str.toLowerCase());
	    }
	    writerOrdered = Boolean.valueOf(((String) writerOrderedField
		    .getValue()).toLowerCase());
	} else if (previewWriter) {
	    String str = (String) writerOrderedField.getNewValue();
	    if (str == null) {
		writerOrdered = Boolean.valueOf(((String) writerOrderedField
		        .getValue()).toLowerCase());
	    } else {
		writerOrdered = Boolean.valueOf(str.toLowerCase());
	    }
	    readerOrdered = Boolean.valueOf(((String) readerOrderedField
		    .getValue()).toLowerCase());
	} else {
	    readerOrdered = Boolean.valueOf(((String) readerOrderedField
		    .getValue()).toLowerCase());
	    writerOrdered = Boolean.valueOf(((String) writerOrderedField
		    .getValue()).toLowerCase());
	}
	// Same truth table as coherent access: reader true with writer false is the only failing
	// combination.
	boolean orderedMatch = (!readerOrdered || writerOrdered);
	MatchingResult orderedResult = (orderedMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (orderedResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: ordered access",
			    Boolean.toString(readerOrdered),
			    Boolean.toString(writerOrdered),
			    (orderedMatch) ? MATCHSTRING_OK
				    : "Ordered access QoS incompatible "
					    + "(reader requires ordered access)",
			    orderedResult));
	}
	if (!orderedMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = orderedResult;
	    }
	}

	// 9. The reader desires a certain OWNERSHIP policy,
	// and so does the writer.
	OwnershipQos readerOwnership = ((OwnershipQos) readerQos[ReaderQos.OWNERSHIPQOS]);
	OwnershipQos writerOwnership = ((OwnershipQos) writerQos[WriterQos.OWNERSHIPQOS]);
	OwnershipKindField readerOwnershipKindField = (OwnershipKindField) readerOwnership
	        .getField()[OwnershipQos.KIND];
	OwnershipKindField writerOwnershipKindField = (OwnershipKindField) writerOwnership
	        .getField()[OwnershipQos.KIND];
	String readerOwnershipKindString = null;
	String writerOwnershipKindString = null;
	if (previewReader) {
	    readerOwnershipKindString = (String) readerOwnershipKindField
	            .getNewValue();
	    if (readerOwnershipKindString == null) {
		readerOwnershipKindString = (String) readerOwnershipKindField
		        .getValue();
	    }
	    writerOwnershipKindString = (String) writerOwnershipKindField
	            .getValue();
	} else if (previewWriter) {
	    writerOwnershipKindString = (String) writerOwnershipKindField
	            .getNewValue();
	    if (writerOwnershipKindString == null) {
		writerOwnershipKindString = (String) writerOwnershipKindField
		        .getValue();
	    }
	    readerOwnershipKindString = (String) readerOwnershipKindField
	            .getValue();
	} else {
	    readerOwnershipKindString = (String) readerOwnershipKindField
	            .getValue();
	    writerOwnershipKindString = (String) writerOwnershipKindField
	            .getValue();
	}

	// The matching requires that they are equal.
	boolean ownershipMatch = readerOwnershipKindString
	        .equals(writerOwnershipKindString);
	// Ownership compares the raw kind strings with equals, so any difference in spelling or letter
	// case is a mismatch, and no ordering between kinds applies, unlike durability or liveliness
	// kind.
	MatchingResult ownershipResult = (ownershipMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (ownershipResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Ownership",
			    readerOwnershipKindString,
			    writerOwnershipKindString,
			    (ownershipMatch) ? MATCHSTRING_OK
				    : "Ownership kind incompatible (different type of ownership requested/offered)",
			    ownershipResult));
	}
	if (!ownershipMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = ownershipResult;
	    }
	}

	// 10 Similar to DEADLINE QoS, but at namesake:
	// the reader specifies its desired LIVELINESS DURATION,
	// while the writer specifies the value offered.
	LivelinessQos readerLiveliness = ((LivelinessQos) readerQos[ReaderQos.LIVELINESSQOS]);
	LivelinessQos writerLiveliness = ((LivelinessQos) writerQos[WriterQos.LIVELINESSQOS]);
	DurationField readerLivelinessDurationField = (DurationField) readerLiveliness
	        .getField()[LivelinessQos.DURATION];
	DurationField writerLivelinessDurationField = (DurationField) writerLiveliness
	        .getField()[LivelinessQos.DURATION];
	Duration readerLivelinessDuration = null;
	Duration writerLivelinessDuration = null;
	if (previewReader) {
	    readerLivelinessDuration = (Duration) readerLivelinessDurationField
	            .getNewValue();
	    if (readerLivelinessDuration == null) {
		readerLivelinessDuration = (Duration) readerLivelinessDurationField
		        .getValue();
	    }
	    writerLivelinessDuration = (Duration) writerLivelinessDurationField
	            .getValue();
	} else if (previewWriter) {
	    writerLivelinessDuration = (Duration) writerLivelinessDurationField
	            .getNewValue();
	    if (writerLivelinessDuration == null) {
		writerLivelinessDuration = (Duration) writerLivelinessDurationField
		        .getValue();
	    }
	    readerLivelinessDuration = (Duration) readerLivelinessDurationField
	            .getValue();
	} else {
	    readerLivelinessDuration = (Duration) readerLivelinessDurationField
	            .getValue();
	    writerLivelinessDuration = (Duration) writerLivelinessDurationField
	            .getValue();
	}
	// The reader's liveliness lease duration must be at least the writer's, the same
	// greater-or-equal test as the deadline rule.
	boolean livelinessDurationMatch = readerLivelinessDuration
	        .isGreaterOrEqualThan(writerLivelinessDuration);
	MatchingResult livelinessDurationResult = (livelinessDurationMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (livelinessDurationResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Liveliness duration",
			    readerLivelinessDuration.toString(),
			    writerLivelinessDuration.toString(),
			    (livelinessDurationMatch) ? MATCHSTRING_OK
				    : "Liveliness duration QoS incompatible (reader duration too strict)",
			    livelinessDurationResult));
	}
	if (!livelinessDurationMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = livelinessDurationResult;
	    }
	}
	// liveliness kind
	LivelinessQos readerLivelinessKindQos = ((LivelinessQos) readerQos[ReaderQos.LIVELINESSQOS]);
	LivelinessQos writerLivelinessKindQos = ((LivelinessQos) writerQos[WriterQos.LIVELINESSQOS]);
	LivelinessKindField readerLivelinessKindField = (LivelinessKindField) readerLivelinessKindQos
	        .getField()[LivelinessQos.KIND];
	LivelinessKindField writerLivelinessKindField = (LivelinessKindField) writerLivelinessKindQos
	        .getField()[LivelinessQos.KIND];
	String readerLivelinessKindString = null;
	String writerLivelinessKindString = null;
	if (previewReader) {
	    readerLivelinessKindString = (String) readerLivelinessKindField
	            .getNewValue();
	    if (readerLivelinessKindString == null) {
		readerLivelinessKindString = (String) readerLivelinessKindField
		        .getValue();
	    }
	    writerLivelinessKindString = (String) writerLivelinessKindField
	            .getValue();
	} else if (previewWriter) {
	    writerLivelinessKindString = (String) writerLivelinessKindField
	            .getNewValue();
	    if (writerLivelinessKindString == null) {
		writerLivelinessKindString = (String) writerLivelinessKindField
		        .getValue();
	    }
	    readerLivelinessKindString = (String) readerLivelinessKindField
	            .getValue();
	} else {
	    readerLivelinessKindString = (String) readerLivelinessKindField
	            .getValue();
	    writerLivelinessKindString = (String) writerLivelinessKindField
	            .getValue();
	}
	// Mapped liveliness kinds are compared like durability: the reader's integer must be no
	// greater than the writer's, so equal kinds pass.
	int readerLivelinessKind = LivelinessKindField
	        .kindToInt(readerLivelinessKindString);
	int writerLivelinessKind = LivelinessKindField
	        .kindToInt(writerLivelinessKindString);
	boolean livelinessKindMatch = readerLivelinessKind <= writerLivelinessKind;
	MatchingResult livelinessKindResult = (livelinessKindMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (livelinessKindResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut.add(new MatchEntityAnalysisRecord("Liveliness kind",
		    readerLivelinessKindString, writerLivelinessKindString,
		    (livelinessKindMatch) ? MATCHSTRING_OK
			    : "Liveliness kind QoS incompatible",
		    livelinessKindResult));
	}
	if (!livelinessKindMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = livelinessKindResult;
	    }
	}

	// 12. The reader desires a certain DESTINATION_ORDER policy
	// and so does the writer.
	// The matching requires writer AT LEAST to reader.
	DestinationOrderQos readerDestinationOrder = ((DestinationOrderQos) readerQos[ReaderQos.DESTINATIONORDERQOS]);
	DestinationOrderQos writerDestinationOrder = ((DestinationOrderQos) writerQos[WriterQos.DESTINATIONORDERQOS]);
	DestinationOrderKindField readerDestinationOrderKindField = (DestinationOrderKindField) readerDestinationOrder
	        .getField()[DestinationOrderQos.KIND];
	DestinationOrderKindField writerDestinationOrderKindField = (DestinationOrderKindField) writerDestinationOrder
	        .getField()[DestinationOrderQos.KIND];
	String readerDestinationOrderKindString = null;
	String writerDestinationOrderKindString = null;
	if (previewReader) {
	    readerDestinationOrderKindString = (String) readerDestinationOrderKindField
	            .getNewValue();
	    if (readerDestinationOrderKindString == null) {
		readerDestinationOrderKindString = (String) readerDestinationOrderKindField
		        .getValue();
	    }
	    writerDestinationOrderKindString = (String) writerDestinationOrderKindField
	            .getValue();
	} else if (previewWriter) {
	    writerDestinationOrderKindString = (String) writerDestinationOrderKindField
	            .getNewValue();
	    if (writerDestinationOrderKindString == null) {
		writerDestinationOrderKindString = (String) writerDestinationOrderKindField
		        .getValue();
	    }
	    readerDestinationOrderKindString = (String) readerDestinationOrderKindField
	            .getValue();
	} else {
	    readerDestinationOrderKindString = (String) readerDestinationOrderKindField
	            .getValue();
	    writerDestinationOrderKindString = (String) writerDestinationOrderKindField
	            .getValue();
	}

	// Destination order uses the same rule: the reader's mapped kind must not exceed the writer's,
	// e.g. reader 0 with writer 1 passes and reader 1 with writer 0 fails.
	int readerDestinationOrderKind = DestinationOrderKindField
	        .kindToInt(readerDestinationOrderKindString);
	int writerDestinationOrderKind = DestinationOrderKindField
	        .kindToInt(writerDestinationOrderKindString);
	boolean destinationOrderMatch = readerDestinationOrderKind <= writerDestinationOrderKind;
	MatchingResult destinationOrderResult = (destinationOrderMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (destinationOrderResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut.add(new MatchEntityAnalysisRecord(
		    "Destination order kind",
		    readerDestinationOrderKindString,
		    writerDestinationOrderKindString,
		    (destinationOrderMatch) ? MATCHSTRING_OK
			    : "Destination order kind QoS incompatible",
		    destinationOrderResult));
	}
	if (!destinationOrderMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = destinationOrderResult;
	    }
	}

	// 13. publisher and subscriber partitions can be compatible.
	PartitionQos readerPartitionQos = ((PartitionQos) readerQos[ReaderQos.PARTITIONQOS]);
	PartitionQos writerPartitionQos = ((PartitionQos) writerQos[WriterQos.PARTITIONQOS]);
	// The reader is passed as the left side and the writer as the right, so inside matchPartitions
	// previewReader wins over previewWriter, as in the rules above.
	boolean partitionMatch = matchPartitions(readerPartitionQos,
	        writerPartitionQos, previewReader, previewWriter);
	MatchingResult partitionResult = (partitionMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (!partitionMatch) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    // The record shows the stored partition strings from getValue(), even when a pending value
	    // decided the match.
	    analysisOut.add(new MatchEntityAnalysisRecord("Partition",
		    ((StringSeqField) readerPartitionQos.getField()[PartitionQos.NAME])
			    .getValue(),
		    ((StringSeqField) writerPartitionQos.getField()[PartitionQos.NAME])
			    .getValue(),
		    (partitionMatch) ? MATCHSTRING_OK : "Partitions incompatible",
		    partitionResult));
	}
	if (!partitionMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = partitionResult;
	    }
	}

	// Check matching of KEYED/NO_KEY entity kind between Reader and Writer.
	// The reader or writer GUID is used to tell whether topics are
	// keyed or not (without accessing typecode information).
	int dwEntityId = dw.theGuid.entityId;
	// Keeps only the low six bits of the GUID entity id and casts them to byte, which leaves
	// values from 0 to 63. An entity id of 0x000102C2 masks to 2, so that writer counts as keyed;
	// 0x000104C7 on a reader masks to 7, so it counts as keyed too.
	byte dwEntityKind = (byte) (dwEntityId & 0x3F);
	int drEntityId = dr.theGuid.entityId;
	byte drEntityKind = (byte) (drEntityId & 0x3F);

	boolean dwKeyed = dwEntityKind == 2 || dwEntityKind == -62;
	boolean drKeyed = drEntityKind == 7 || drEntityKind == -57;

	// entityKindMatch is true when both sides are keyed or both are not: a writer with kind 2
	// facing a reader with kind 4 fails, while a writer with kind 3 facing a reader with kind 4
	// passes.
	boolean entityKindMatch = (dwKeyed == drKeyed);
	MatchingResult entityKindResult = (entityKindMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (!entityKindMatch) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    // The row labels come from two separate tests, reader kind equal to 4 and writer kind
	    // equal to 2. The four branches cover every combination of these, so exactly one Entity
	    // Kind row is added, always carrying entityKindResult.
	    if (drEntityKind != 4 && dwEntityKind != 2) {
		analysisOut.add(new MatchEntityAnalysisRecord("Entity Kind",
			"with key", "no key",
			"Reader topic is keyed but writer topic is not keyed",
			entityKindResult));
	    } else if (drEntityKind == 4 && dwEntityKind == 2) {
		analysisOut.add(new MatchEntityAnalysisRecord("Entity Kind",
			"no key", "with key",
			"Reader topic is not keyed but writer topic is keyed",
			entityKindResult));
	    } else if (drEntityKind != 4 && dwEntityKind == 2) {
		analysisOut.add(new MatchEntityAnalysisRecord("Entity Kind",
			"with key", "with key", MATCHSTRING_OK, entityKindResult));
	    } else if (drEntityKind == 4 && dwEntityKind != 2) {
		analysisOut.add(new MatchEntityAnalysisRecord("Entity Kind",
			"no key", "no key", MATCHSTRING_OK, entityKindResult));
	    }
	}
	if (!entityKindMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = entityKindResult;
	    }
	}

	// 14. Typecode
	if (skipTypecode) {
	    // With skipTypecode a Type Definition row marked Match_YES with Skipped as its comment is
	    // still added, and retVal is left unchanged.
	    if (analysisOut != null) {
		analysisOut.add(new MatchEntityAnalysisRecord("Type Definition",
			"", "", "Skipped", MatchingResult.Match_YES));
	    }
	} else {
	    // Check availability of type objects
	    boolean dataWriterTypeAvailable = dw.theTypeCode != null
		    || dw.theTypeObject != null;
	    // A side counts as available when it has a typecode or a type object; areTypesConsistent
	    // does a structural comparison only when both sides have type objects and both have
	    // typecodes.
	    String dataWriterTypeAvailableStatus = dataWriterTypeAvailable ? "<available>"
		    : "<not available>";
	    boolean dataReaderTypeAvailable = dr.theTypeCode != null
		    || dr.theTypeObject != null;
	    String dataReaderTypeAvailableStatus = dataReaderTypeAvailable ? "<available>"
		    : "<not available>";

	    // areTypesConsistent clears this builder and fills it with the explanation shown in the
	    // failing row.
	    StringBuilder reason = new StringBuilder();
	    // Unlike every other rule, a type mismatch does not return early when analysisOut is null:
	    // it sets retVal to Match_NO and execution falls through to the final return.
	    if (areTypesConsistent(dw, dr, reason)) {
		// The types are consistent.
		if (analysisOut != null) {
		    // This row puts the writer's availability status first and the reader's second, the
		    // reverse of the reader-first order of the other rows.
		    analysisOut.add(new MatchEntityAnalysisRecord(
			    "Type Definition", dataWriterTypeAvailableStatus,
			    dataReaderTypeAvailableStatus, MATCHSTRING_OK,
			    MatchingResult.Match_YES));
		}
	    } else {
		// There are differences in the types that cause matching to
		// fail.
		if (analysisOut != null) {
		    analysisOut.add(new MatchEntityAnalysisRecord(
			    "Type Definition", dataWriterTypeAvailableStatus,
			    dataReaderTypeAvailableStatus, reason.toString(),
			    MatchingResult.Match_NO));
		}
		if (retVal != MatchingResult.Match_NO) {
		    retVal = MatchingResult.Match_NO;
		}
	    }
	}

	// Return all matching issues.
	if (retVal == MatchingResult.Match_YES && maybe) {
	    retVal = MatchingResult.Match_MAYBE;
	}
	// Match_YES when every rule passed, otherwise Match_NO, with analysisOut holding one record
	// per rule in the order the rules were checked.
	return retVal;
    }

    /**
     * Compares a publisher with a subscriber on partitions and the three presentation settings
     * only, in the same fail-fast or full-report modes as matchDataRW; it returns Match_YES or
     * Match_NO, and a given list is cleared first. Subscriber values go in the first column of
     * each record and publisher values in the second.
     */
    public static final MatchingResult matchPubSub(Publisher pub,
	    Subscriber sub, List<MatchEntityAnalysisRecord> analysisOut,
	    boolean previewPub, boolean previewSub) {
	MatchingResult retVal = MatchingResult.Match_YES;

	// get QoS lists
	Qos[] pubQos = pub.getQos().getQos();
	Qos[] subQos = sub.getQos().getQos();

	if (analysisOut != null) {
	    analysisOut.clear();
	}

	// 3. The PUBLISHER and SUBSCRIBER PARTITIONs can be compatible.
	PartitionQos pubPartitionQos = ((PartitionQos) pubQos[PublisherQos.PARTITIONQOS]);
	PartitionQos subPartitionQos = ((PartitionQos) subQos[SubscriberQos.PARTITIONQOS]);
	// The publisher is the left side, so in matchPartitions previewPub wins over previewSub, while
	// the presentation checks below test previewSub first; when both flags are set, the side whose
	// pending value counts differs between the partition and presentation rows.
	boolean partitionMatch = matchPartitions(pubPartitionQos,
	        subPartitionQos, previewPub, previewSub);
	MatchingResult partitionResult = (partitionMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (!partitionMatch) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut.add(new MatchEntityAnalysisRecord("Partition",
		    ((StringSeqField) subPartitionQos.getField()[PartitionQos.NAME])
			    .getValue(),
		    ((StringSeqField) pubPartitionQos.getField()[PartitionQos.NAME])
			    .getValue(),
		    (partitionMatch) ? MATCHSTRING_OK : "Partitions incompatible",
		    partitionResult));
	}
	if (!partitionMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = partitionResult;
	    }
	}

	// 4.1 access scope
	PresentationQos subPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	PresentationQos pubPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	// Presentation values are fetched from the SubscriberQos and PublisherQos slots, and the
	// subscriber plays the reader's role in every comparison below.
	PresentationAccessScopeKindField subAccessScopeField = (PresentationAccessScopeKindField) subPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	PresentationAccessScopeKindField pubAccessScopeField = (PresentationAccessScopeKindField) pubPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String subAccessScopeKindString = null;
	String pubAccessScopeKindString = null;
	if (previewSub) {
	    subAccessScopeKindString = (String) subAccessScopeField
	            .getNewValue();
	    if (subAccessScopeKindString == null) {
		subAccessScopeKindString = (String) subAccessScopeField
		        .getValue();
	    }
	    pubAccessScopeKindString = (String) pubAccessScopeField.getValue();
	} else if (previewPub) {
	    pubAccessScopeKindString = (String) pubAccessScopeField
	            .getNewValue();
	    if (pubAccessScopeKindString == null) {
		pubAccessScopeKindString = (String) pubAccessScopeField
		        .getValue();
	    }
	    subAccessScopeKindString = (String) subAccessScopeField.getValue();
	} else {
	    subAccessScopeKindString = (String) subAccessScopeField.getValue();
	    pubAccessScopeKindString = (String) pubAccessScopeField.getValue();
	}
	int subKind = PresentationAccessScopeKindField
	        .kindToInt(subAccessScopeKindString);
	int pubKind = PresentationAccessScopeKindField
	        .kindToInt(pubAccessScopeKindString);
	MatchingResult accessScopeResult = MatchingResult.Match_NO;
	boolean accessScopeMatch = false;
	// Same access-scope rule as matchDataRW: a subscriber kind mapping to 3 always passes;
	// otherwise the subscriber's mapped kind must not exceed the publisher's.
	if (subKind == 3) {
	    // Always match this access scope kind
	    accessScopeResult = MatchingResult.Match_YES;
	    accessScopeMatch = true;
	} else {
	    accessScopeMatch = (subKind <= pubKind);
	    accessScopeResult = (accessScopeMatch) ? MatchingResult.Match_YES
		    : MatchingResult.Match_NO;
	}
	if (analysisOut == null) {
	    if (accessScopeResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: access scope",
			    subAccessScopeKindString,
			    pubAccessScopeKindString,
			    (accessScopeMatch) ? MATCHSTRING_OK
				    : "Presentation access scope QoS incompatible",
			    accessScopeResult));
	}
	if (!accessScopeMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = accessScopeResult;
	    }
	}

	// 5.2 SUBSCRIBER requires COHERENT access,
	// a PUBLISHER should declare this capability AND VV...
	PresentationQos subCoherentPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	PresentationQos pubCoherentPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	BooleanField subCoherentField = (BooleanField) subCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	BooleanField pubCoherentField = (BooleanField) pubCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	boolean subCoherent = false;
	boolean pubCoherent = false;
	if (previewSub) {
	    String str = (String) subCoherentField.getNewValue();
	    if (str == null) {
		subCoherent = Boolean.valueOf(((String) subCoherentField
		        .getValue()).toLowerCase());
	    } else {
		subCoherent = Boolean.valueOf(str.toLowerCase());
	    }
	    pubCoherent = Boolean.valueOf(((String) pubCoherentField.getValue())
		    .toLowerCase());
	} else if (previewPub) {
	    String str = (String) pubCoherentField.getNewValue();
	    if (str == null) {
		pubCoherent = Boolean.valueOf(((String) pubCoherentField
		        .getValue()).toLowerCase());
	    } else {
		pubCoherent = Boolean.valueOf(str.toLowerCase());
	    }
	    subCoherent = Boolean.valueOf(((String) subCoherentField.getValue())
		    .toLowerCase());
	} else {
	    subCoherent = Boolean.valueOf(((String) subCoherentField.getValue())
		    .toLowerCase());
	    pubCoherent = Boolean.valueOf(((String) pubCoherentField.getValue())
		    .toLowerCase());
	}
	// Fails only when the subscriber requires coherent access and the publisher does not offer it.
	boolean coherentMatch = (!subCoherent || pubCoherent);
	MatchingResult coherentResult = (coherentMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (coherentResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: coherent access",
			    Boolean.toString(subCoherent),
			    Boolean.toString(pubCoherent),
			    (coherentMatch) ? MATCHSTRING_OK
				    : "Coherent access QoS incompatible (subscriber requires coherent access)",
			    coherentResult));
	}
	if (!coherentMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = coherentResult;
	    }
	}

	// 5.3 SUBSCRIBER requires ORDERED access,
	// a PUBLISHER should declare this capability AND VV...
	PresentationQos subOrderedPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	PresentationQos pubOrderedPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	BooleanField subOrderedField = (BooleanField) subOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	BooleanField pubOrderedField = (BooleanField) pubOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean subOrdered = false;
	boolean pubOrdered = false;
	if (previewSub) {
	    String str = (String) subOrderedField.getNewValue();
	    if (str == null) {
		subOrdered = Boolean.valueOf(((String) subOrderedField
		        .getValue()).toLowerCase());
	    } else {
		subOrdered = Boolean.valueOf(str.toLowerCase());
	    }
	    pubOrdered = Boolean.valueOf(((String) pubOrderedField.getValue())
		    .toLowerCase());
	} else if (previewPub) {
	    String str = (String) pubOrderedField.getNewValue();
	    if (str == null) {
		pubOrdered = Boolean.valueOf(((String) pubOrderedField
		        .getValue()).toLowerCase());
	    } else {
		pubOrdered = Boolean.valueOf(str.toLowerCase());
	    }
	    subOrdered = Boolean.valueOf(((String) subOrderedField.getValue())
		    .toLowerCase());
	} else {
	    subOrdered = Boolean.valueOf(((String) subOrderedField.getValue())
		    .toLowerCase());
	    pubOrdered = Boolean.valueOf(((String) pubOrderedField.getValue())
		    .toLowerCase());
	}
	// Fails only when the subscriber requires ordered access and the publisher does not offer it.
	boolean orderedMatch = (!subOrdered || pubOrdered);
	MatchingResult orderedResult = (orderedMatch) ? MatchingResult.Match_YES
	        : MatchingResult.Match_NO;
	if (analysisOut == null) {
	    if (orderedResult == MatchingResult.Match_NO) {
		return MatchingResult.Match_NO;
	    }
	} else {
	    analysisOut
		    .add(new MatchEntityAnalysisRecord(
			    "Presentation: ordered access",
			    Boolean.toString(subOrdered),
			    Boolean.toString(pubOrdered),
			    (orderedMatch) ? MATCHSTRING_OK
				    : "Ordered access QoS incompatible (subscriber requires ordered access)",
			    orderedResult));
	}
	if (!orderedMatch) {
	    if (retVal != MatchingResult.Match_NO) {
		retVal = orderedResult;
	    }
	}

	// No domain, topic, type or other policy test is made for publisher and subscriber pairs; the
	// result rests on these four rows.
	return retVal;
    }

    /**
     * Fills matchRecord with user QoS fields of "reader" (no "matching field").
     * It is assumed that matchRecord is initialized.
     * 
     * @param reader
     *            DataReader to describe.
     * @param subscriber
     *            Subscriber of the reader.
     * @param matchRecord
     *            List of matching analysis records.
     * @return Match_NO_MATCHING_WRITER
     */
    public static final MatchingResult fillReaderRecord(DataReader reader,
	    Subscriber subscriber, List<MatchEntityAnalysisRecord> matchRecord) {
	// Fill matchRecord with "reader" fields
	Qos[] readerQos = reader.getQos().getQos();

	// Rows use the same labels and order as matchDataRW with an extra Type row after Topic, the
	// reader's value in the first column, empty second and comment columns, and Match_SKIPPED
	// throughout. Only stored values are read, and rows are appended without clearing the list.
	int dr_domain = reader.theParent.theParent.theDomainId.theId;
	matchRecord.add(new MatchEntityAnalysisRecord("Domain ID", Integer
	        .toString(dr_domain), "", "", MatchingResult.Match_SKIPPED));

	// 2. The Reader indicates the most DURATION it can wait
	// for the next data signal.
	DeadlineQos readerDeadline = ((DeadlineQos) readerQos[ReaderQos.DEADLINEQOS]);
	DurationField readerDurationField = (DurationField) readerDeadline
	        .getField()[DeadlineQos.DURATION];
	Duration readerDuration = (Duration) readerDurationField.getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Deadline", readerDuration
	        .toString(), "", "", MatchingResult.Match_SKIPPED));

	// 3. The Reader indicates the RELIABILITY setting;
	ReliabilityQos readerReliability = ((ReliabilityQos) readerQos[ReaderQos.RELIABILITYQOS]);
	ReliabilityKindField readerReliabilityKindField = (ReliabilityKindField) readerReliability
	        .getField()[ReliabilityQos.KIND];
	String readerReliabilityKindString = (String) readerReliabilityKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Reliability",
	        readerReliabilityKindString, "", "", MatchingResult.Match_SKIPPED));

	// 4. The Reader's accepted latency budget.
	LatencyBudgetQos readerLatency = ((LatencyBudgetQos) readerQos[ReaderQos.LATENCYBUDGETQOS]);
	DurationField readerLatencyField = (DurationField) readerLatency
	        .getField()[LatencyBudgetQos.DURATION];
	Duration readerLatencyDuration = (Duration) readerLatencyField.getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Latency budget",
	        readerLatencyDuration.toString(), "", "",
	        MatchingResult.Match_SKIPPED));

	// 5: Same topic.
	String dr_topic = reader.theTopic.theTopicName;
	matchRecord.add(new MatchEntityAnalysisRecord("Topic", dr_topic, "", "",
	        MatchingResult.Match_SKIPPED));

	// 6: Type name.
	String dr_type = reader.theTopic.theType.theTypeName;
	// The Type row reads theTopic.theType.theTypeName directly, so the reader's topic has to have
	// a type here, whereas areTypesConsistent allows a missing one.
	matchRecord.add(new MatchEntityAnalysisRecord("Type", dr_type, "", "",
	        MatchingResult.Match_SKIPPED));

	// 7 Durability kind.
	DurabilityQos readerDurability = ((DurabilityQos) readerQos[ReaderQos.DURABILITYQOS]);
	DurabilityKindField readerDurabilityKindField = (DurabilityKindField) readerDurability
	        .getField()[DurabilityQos.KIND];
	String readerDurabilityKindString = (String) readerDurabilityKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Durability",
		readerDurabilityKindString.toString(), "", "",
	        MatchingResult.Match_SKIPPED));

	// 8. The reader specifies the access scope: level of coherent/ordered
	// access
	PresentationQos readerPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	PresentationAccessScopeKindField readerAccessScopeField = (PresentationAccessScopeKindField) readerPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String readerAccessScopeKindString = (String) readerAccessScopeField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: access scope", readerAccessScopeKindString, "", "",
	        MatchingResult.Match_SKIPPED));

	// 8.2 Reader requires COHERENT access, ...
	PresentationQos readerCoherentPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	BooleanField readerCoherentField = (BooleanField) readerCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	// Parsed through Boolean.valueOf and printed again, so any stored text other than "true" in
	// some letter case is shown as false.
	boolean readerCoherent = Boolean.valueOf(((String) readerCoherentField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: coherent access", Boolean.toString(readerCoherent),
	        "", "", MatchingResult.Match_SKIPPED));

	// 8.3 Reader requires ORDERED access, ...
	PresentationQos readerOrderedPresentation = (PresentationQos) readerQos[ReaderQos.PRESENTATIONQOS];
	BooleanField readerOrderedField = (BooleanField) readerOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean readerOrdered = Boolean.valueOf(((String) readerOrderedField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: ordered access", Boolean.toString(readerOrdered),
	        "", "", MatchingResult.Match_SKIPPED));

	// 9. The reader desires a certain OWNERSHIP policy.
	OwnershipQos readerOwnership = ((OwnershipQos) readerQos[ReaderQos.OWNERSHIPQOS]);
	OwnershipKindField readerOwnershipKindField = (OwnershipKindField) readerOwnership
	        .getField()[OwnershipQos.KIND];
	String readerOwnershipKindString = (String) readerOwnershipKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Ownership",
	        readerOwnershipKindString, "", "", MatchingResult.Match_SKIPPED));

	// 10 Liveliness duration.
	LivelinessQos readerLiveliness = ((LivelinessQos) readerQos[ReaderQos.LIVELINESSQOS]);
	DurationField readerLivelinessDurationField = (DurationField) readerLiveliness
	        .getField()[LivelinessQos.DURATION];
	Duration readerLivelinessDuration = (Duration) readerLivelinessDurationField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Liveliness duration",
	        readerLivelinessDuration.toString(), "", "",
	        MatchingResult.Match_SKIPPED));
	// liveliness kind
	LivelinessQos readerLivelinessKindQos = ((LivelinessQos) readerQos[ReaderQos.LIVELINESSQOS]);
	LivelinessKindField readerLivelinessKindField = (LivelinessKindField) readerLivelinessKindQos
	        .getField()[LivelinessQos.KIND];
	String readerLivelinessKindString = (String) readerLivelinessKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Liveliness kind",
	        readerLivelinessKindString, "", "", MatchingResult.Match_SKIPPED));

	// 12. The reader desires a certain DESTINATION_ORDER policy.
	DestinationOrderQos readerDestinationOrder = ((DestinationOrderQos) readerQos[ReaderQos.DESTINATIONORDERQOS]);
	DestinationOrderKindField readerDestinationOrderKindField = (DestinationOrderKindField) readerDestinationOrder
	        .getField()[DestinationOrderQos.KIND];
	String readerDestinationOrderKindString = (String) readerDestinationOrderKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Destination order kind",
	        readerDestinationOrderKindString, "", "",
	        MatchingResult.Match_SKIPPED));

	// 13. Reader partitions.
	PartitionQos readerPartitionQos = ((PartitionQos) readerQos[ReaderQos.PARTITIONQOS]);
	StringSeqField readerFieldQos = (StringSeqField) readerPartitionQos
	        .getField()[PartitionQos.NAME];
	matchRecord.add(new MatchEntityAnalysisRecord("Partition",
	        readerFieldQos.getValue(), "", "", MatchingResult.Match_SKIPPED));

	// Keyed/No key.
	// The reader type is "no key" if drGuidKind&0x6 == "0x4" (binary)
	int drEntityId = reader.theGuid.entityId;
	// Here only bits 1 and 2 of the entityId are kept. For example, an entityId ending in binary
	// 0100 masks to 4, which is shown as "no key".
	int drEntityKind = drEntityId & 0x6;
	// Only a masked value of exactly 4 gives "no key"; the other possible values 0, 2 and 6 all
	// give "with key".
	matchRecord
	        .add(new MatchEntityAnalysisRecord(
		        "Entity Kind",
		        (drEntityKind == 4) ? "no key"
			        : "with key", "", "",
		        MatchingResult.Match_SKIPPED));

	// Stub entry for the type definition.
	matchRecord.add(new MatchEntityAnalysisRecord("Type Definition", "", "",
	        "", MatchingResult.Match_SKIPPED));

	// Seventeen rows have been appended at this point, from Domain ID through the Type Definition
	// stub.
	return MatchingResult.Match_NO_MATCHING_WRITER;
    }

    /**
     * Fills matchRecord with user QoS fields of "writer" (no "matching field").
     * It is assumed that matchRecord is initialized.
     * 
     * @param writer
     *            DataWriter to describe.
     * @param publisher
     *            Publisher of the writer.
     * @param matchRecord
     *            List of matching analysis records.
     * @return Match_NO_MATCHING_READER
     */
    public static final MatchingResult fillWriterRecord(DataWriter writer,
	    Publisher publisher, List<MatchEntityAnalysisRecord> matchRecord) {
	// Fill matchRecord with "writer" fields
	Qos[] writerQos = writer.getQos().getQos();

	// Mirror of fillReaderRecord: the same seventeen rows in the same order, but each value sits
	// in the second column with the first left empty, where matchDataRW puts writer values. Only
	// stored values are read and the list is not cleared.
	int dw_domain = writer.theParent.theParent.theDomainId.theId;
	matchRecord.add(new MatchEntityAnalysisRecord("Domain ID", "", Integer
	        .toString(dw_domain), "", MatchingResult.Match_SKIPPED));

	// Deadline
	DeadlineQos writerDeadline = ((DeadlineQos) writerQos[WriterQos.DEADLINEQOS]);
	DurationField writerDurationField = (DurationField) writerDeadline
	        .getField()[DeadlineQos.DURATION];
	Duration writerDuration = (Duration) writerDurationField.getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Deadline", "",
	        writerDuration.toString(), "", MatchingResult.Match_SKIPPED));

	// Reliability
	ReliabilityQos writerReliability = ((ReliabilityQos) writerQos[WriterQos.RELIABILITYQOS]);
	ReliabilityKindField writerReliabilityKindField = (ReliabilityKindField) writerReliability
	        .getField()[ReliabilityQos.KIND];
	String writerReliabilityKindString = (String) writerReliabilityKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Reliability", "",
	        writerReliabilityKindString, "", MatchingResult.Match_SKIPPED));

	// Latency budget
	LatencyBudgetQos writerLatency = ((LatencyBudgetQos) writerQos[WriterQos.LATENCYBUDGETQOS]);
	DurationField writerLatencyField = (DurationField) writerLatency
	        .getField()[LatencyBudgetQos.DURATION];
	Duration writerLatencyDuration = (Duration) writerLatencyField.getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Latency budget", "",
	        writerLatencyDuration.toString(), "",
	        MatchingResult.Match_SKIPPED));

	// Topic
	String dw_topic = writer.theTopic.theTopicName;
	matchRecord.add(new MatchEntityAnalysisRecord("Topic", "", dw_topic, "",
	        MatchingResult.Match_SKIPPED));

	// Type name
	String dw_type = writer.theTopic.theType.theTypeName;
	matchRecord.add(new MatchEntityAnalysisRecord("Type", "", dw_type, "",
	        MatchingResult.Match_SKIPPED));

	// Durability kind
	DurabilityQos writerDurability = ((DurabilityQos) writerQos[WriterQos.DURABILITYQOS]);
	DurabilityKindField writerDurabilityKindField = (DurabilityKindField) writerDurability
	        .getField()[DurabilityQos.KIND];
	String writerDurabilityKindString = (String) writerDurabilityKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Durability", "",
		writerDurabilityKindString.toString(), "",
	        MatchingResult.Match_SKIPPED));

	// Presentation access scope
	PresentationQos writerPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];
	PresentationAccessScopeKindField writerAccessScopeField = (PresentationAccessScopeKindField) writerPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String writerAccessScopeKindString = (String) writerAccessScopeField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: access scope", "", writerAccessScopeKindString, "",
	        MatchingResult.Match_SKIPPED));

	// Coherent access
	PresentationQos writerCoherentPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];
	BooleanField writerCoherentField = (BooleanField) writerCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	boolean writerCoherent = Boolean.valueOf(((String) writerCoherentField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: coherent access", "",
	        Boolean.toString(writerCoherent), "",
	        MatchingResult.Match_SKIPPED));

	// Ordered access
	PresentationQos writerOrderedPresentation = (PresentationQos) writerQos[WriterQos.PRESENTATIONQOS];
	BooleanField writerOrderedField = (BooleanField) writerOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean writerOrdered = Boolean.valueOf(((String) writerOrderedField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: ordered access", "",
	        Boolean.toString(writerOrdered), "",
	        MatchingResult.Match_SKIPPED));

	// Ownership kind
	OwnershipQos writerOwnership = ((OwnershipQos) writerQos[WriterQos.OWNERSHIPQOS]);
	OwnershipKindField writerOwnershipKindField = (OwnershipKindField) writerOwnership
	        .getField()[OwnershipQos.KIND];
	String writerOwnershipKindString = (String) writerOwnershipKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Ownership", "",
	        writerOwnershipKindString, "", MatchingResult.Match_SKIPPED));

	// Liveliness duration
	LivelinessQos writerLiveliness = ((LivelinessQos) writerQos[WriterQos.LIVELINESSQOS]);
	DurationField writerLivelinessDurationField = (DurationField) writerLiveliness
	        .getField()[LivelinessQos.DURATION];
	Duration writerLivelinessDuration = (Duration) writerLivelinessDurationField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Liveliness duration", "",
	        writerLivelinessDuration.toString(), "",
	        MatchingResult.Match_SKIPPED));
	// liveliness kind
	LivelinessQos writerLivelinessKindQos = ((LivelinessQos) writerQos[WriterQos.LIVELINESSQOS]);
	LivelinessKindField writerLivelinessKindField = (LivelinessKindField) writerLivelinessKindQos
	        .getField()[LivelinessQos.KIND];
	String writerLivelinessKindString = (String) writerLivelinessKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Liveliness kind", "",
	        writerLivelinessKindString, "", MatchingResult.Match_SKIPPED));

	// Destination order kind
	DestinationOrderQos writerDestinationOrder = ((DestinationOrderQos) writerQos[WriterQos.DESTINATIONORDERQOS]);
	DestinationOrderKindField writerDestinationOrderKindField = (DestinationOrderKindField) writerDestinationOrder
	        .getField()[DestinationOrderQos.KIND];
	String writerDestinationOrderKindString = (String) writerDestinationOrderKindField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord("Destination order kind",
	        "", writerDestinationOrderKindString, "",
	        MatchingResult.Match_SKIPPED));

	// Writer partitions
	PartitionQos writerPartitionQos = ((PartitionQos) writerQos[WriterQos.PARTITIONQOS]);
	StringSeqField writerFieldQos = (StringSeqField) writerPartitionQos
	        .getField()[PartitionQos.NAME];
	matchRecord.add(new MatchEntityAnalysisRecord("Partition", "",
	        writerFieldQos.getValue(), "", MatchingResult.Match_SKIPPED));

	// Keyed/No key.
	// The writer type is "with key" if dwGuidKind&0x3F == 0x2, as in matchDataRW
	int dwEntityId = writer.theGuid.entityId;
	// The kind is kept without the two top bits. A result of 2 (0x02, 0xC2) is shown as "with key"
	// and any other value, such as 3 (0x03, 0xC3), as "no key".
	int dwEntityKind = dwEntityId & 0x3F;
	matchRecord
	        .add(new MatchEntityAnalysisRecord(
		        "Entity Kind", "",
		        (dwEntityKind == 2) ? "with key"
			        : "no key", "",
		        MatchingResult.Match_SKIPPED));

	// Stub entry for the type definition.
	matchRecord.add(new MatchEntityAnalysisRecord("Type Definition", "", "",
	        "", MatchingResult.Match_SKIPPED));

	// Returned to tell the caller that this writer was listed without a reader to pair it with.
	return MatchingResult.Match_NO_MATCHING_READER;
    }

    /**
     * Fills matchRecord with user QoS fields of "publisher".
     * 
     * @param publisher
     *            Publisher to describe.
     * @param matchRecord
     *            List of matching analysis records.
     * @return Match_NO_MATCHING_SUBSCRIBER
     */
    public static final MatchingResult fillPublisherRecord(
	    Publisher publisher, List<MatchEntityAnalysisRecord> matchRecord) {
	// Appends four rows, partition and then the three presentation settings, each Match_SKIPPED
	// and read from stored values only; the presentation values go in the second column, where
	// matchPubSub places publisher values.
	Qos[] pubQos = publisher.getQos().getQos();

	PartitionQos pubPartitionQos = ((PartitionQos) pubQos[PublisherQos.PARTITIONQOS]);
	StringSeqField pubFieldQos = (StringSeqField) pubPartitionQos
	        .getField()[PartitionQos.NAME];
	matchRecord.add(new MatchEntityAnalysisRecord("Partition",
	        pubFieldQos.getValue(), "", "", MatchingResult.Match_SKIPPED));

	PresentationQos pubPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	PresentationAccessScopeKindField pubAccessScopeField = (PresentationAccessScopeKindField) pubPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String pubAccessScopeKindString = (String) pubAccessScopeField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: access scope", "", pubAccessScopeKindString, "",
	        MatchingResult.Match_SKIPPED));

	PresentationQos pubCoherentPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	BooleanField pubCoherentField = (BooleanField) pubCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	boolean pubCoherent = Boolean.valueOf(((String) pubCoherentField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: coherent access", "",
	        Boolean.toString(pubCoherent), "", MatchingResult.Match_SKIPPED));

	PresentationQos pubOrderedPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
	BooleanField pubOrderedField = (BooleanField) pubOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean pubOrdered = Boolean.valueOf(((String) pubOrderedField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: ordered access", "",
	        Boolean.toString(pubOrdered), "", MatchingResult.Match_SKIPPED));

	return MatchingResult.Match_NO_MATCHING_SUBSCRIBER;
    }

    /**
     * Fills matchRecord with user QoS fields of "subscriber".
     * 
     * @param subscriber
     *            Subscriber to describe.
     * @param matchRecord
     *            List of matching analysis records.
     * @return Match_NO_MATCHING_PUBLISHER
     */
    public static final MatchingResult fillSubscriberRecord(
	    Subscriber subscriber, List<MatchEntityAnalysisRecord> matchRecord) {
	// Appends the same four rows as fillPublisherRecord for a subscriber, again from stored values
	// only; its presentation values go in the first column, where matchPubSub places subscriber
	// values.
	Qos[] subQos = subscriber.getQos().getQos();

	PartitionQos subPartitionQos = ((PartitionQos) subQos[SubscriberQos.PARTITIONQOS]);
	StringSeqField subFieldQos = (StringSeqField) subPartitionQos
	        .getField()[PartitionQos.NAME];
	matchRecord.add(new MatchEntityAnalysisRecord("Partition", "",
	        subFieldQos.getValue(), "", MatchingResult.Match_SKIPPED));

	PresentationQos subPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	PresentationAccessScopeKindField subAccessScopeField = (PresentationAccessScopeKindField) subPresentation
	        .getField()[PresentationQos.ACCESSSCOPE];
	String subAccessScopeKindString = (String) subAccessScopeField
	        .getValue();
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: access scope", subAccessScopeKindString, "", "",
	        MatchingResult.Match_SKIPPED));

	PresentationQos subCoherentPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	BooleanField subCoherentField = (BooleanField) subCoherentPresentation
	        .getField()[PresentationQos.COHERENTACECSS];
	boolean subCoherent = Boolean.valueOf(((String) subCoherentField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: coherent access", Boolean.toString(subCoherent),
	        "", "", MatchingResult.Match_SKIPPED));

	PresentationQos subOrderedPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
	BooleanField subOrderedField = (BooleanField) subOrderedPresentation
	        .getField()[PresentationQos.ORDEREDACCESS];
	boolean subOrdered = Boolean.valueOf(((String) subOrderedField
	        .getValue()).toLowerCase());
	matchRecord.add(new MatchEntityAnalysisRecord(
	        "Presentation: ordered access", Boolean.toString(subOrdered),
	        "", "", MatchingResult.Match_SKIPPED));

	return MatchingResult.Match_NO_MATCHING_PUBLISHER;
    }

    /**
     * Checks compatibility of writer to reader and sets conflict indicators
     * accordingly.
     * 
     * @param dataWriter
     *            Data writer
     */
    public static void checkForConflictingTypes(DataWriter dataWriter) {
	// Walks every endpoint registered on the writer's topic, keeps only data readers and tests
	// each against this writer, so only readers on the writer's own topic are considered.
	ModelEntitySet<DataRWEntity> dataRWs = dataWriter.theTopic.theDataRWs;
	for (DataRWEntity dataRWEntity : dataRWs) {
	    if (dataRWEntity.theType == ModelEntity.EntityType.DataReader) {
		DataReader dataReader = (DataReader) dataRWEntity;
		// The reason text is not used here, so a new builder is passed for each comparison.
		if (!areTypesConsistent(dataWriter, dataReader,
		        new StringBuilder())) {
		    // A conflict marks both endpoints' topics and, where present, each topic's type; these
		    // methods only set the flags to true and never clear them, so an earlier conflict
		    // stays marked.
		    dataWriter.theTopic.hasConflicts = true;
		    dataReader.theTopic.hasConflicts = true;
		    if (dataWriter.theTopic.theType != null) {
			dataWriter.theTopic.theType.hasConflicts = true;
		    }
		    if (dataReader.theTopic.theType != null) {
			dataReader.theTopic.theType.hasConflicts = true;
		    }
		}
	    }
	}
    }

    /**
     * Checks compatibility of reader to writer and sets conflict indicators
     * accordingly.
     * 
     * @param dataReader
     *            Data reader
     */
    public static void checkForConflictingTypes(DataReader dataReader) {
	// Same walk from the reader's side: every data writer on the reader's topic is tested against
	// this reader, with the writer always passed first to areTypesConsistent.
	ModelEntitySet<DataRWEntity> dataRWs = dataReader.theTopic.theDataRWs;
	for (DataRWEntity dataRWEntity : dataRWs) {
	    if (dataRWEntity.theType == ModelEntity.EntityType.DataWriter) {
		DataWriter dataWriter = (DataWriter) dataRWEntity;
		if (!areTypesConsistent(dataWriter, dataReader,
		        new StringBuilder())) {
		    dataWriter.theTopic.hasConflicts = true;
		    dataReader.theTopic.hasConflicts = true;
		    if (dataWriter.theTopic.theType != null) {
			dataWriter.theTopic.theType.hasConflicts = true;
		    }
		    if (dataReader.theTopic.theType != null) {
			dataReader.theTopic.theType.hasConflicts = true;
		    }
		}
	    }
	}
    }

    /**
     * Returns true if the writer type is consistent with the reader type and
     * false otherwise. If not consistent, the reason is written to reason.
     * 
     * @param dataWriter
     *            DataWriter
     * @param dataReader
     *            DataReader
     * @param reason
     *            Receives the reason for the result
     * @return Whether the types are consistent or not
     */
    public static boolean areTypesConsistent(DataWriter dataWriter,
	    DataReader dataReader, StringBuilder reason) {
	// Starts as consistent and only a failed comparison sets it false; reason is emptied first so
	// text from an earlier use of the builder cannot appear in this result.
	boolean areTypesConsistent = true;
	reason.setLength(0);

	// A topic without a type gives a null type name.
	String writerTypeName = (dataWriter.theTopic.theType != null) ? dataWriter.theTopic.theType.theTypeName
	        : null;
	String readerTypeName = (dataReader.theTopic.theType != null) ? dataReader.theTopic.theType.theTypeName
	        : null;

	TypeObject writerType = dataWriter.theTypeObject;
	TypeCode writerTypeCode = dataWriter.theTypeCode;
	TypeObject readerType = dataReader.theTypeObject;
	TypeCode readerTypeCode = dataReader.theTypeCode;
	// A structural comparison runs only when both endpoints have type objects and both have
	// typecodes; with type objects on both sides but a typecode missing on either, nothing is
	// compared and the result stays true with an empty reason. Without type objects on both sides,
	// the type names are compared instead.
	if (writerType != null && readerType != null) {
	    // Both had type objects; compare the typecodes.
	    if (writerTypeCode != null && readerTypeCode != null) {
		// The enforcement kind is read from the reader's QoS only, taking field 0 of its
		// TypeConsistencyEnforcementQos as the kind string.
		Qos[] readerQos = dataReader.getQos().getQos();
		TypeConsistencyEnforcementQos typeConsistencyEnforcementQos = (TypeConsistencyEnforcementQos) readerQos[ReaderQos.TYPECONSISTENCYENFORCEMENTQOS];
		TypeConsistencyKindField typeConsistencyKindField = (TypeConsistencyKindField) typeConsistencyEnforcementQos
		        .getField(0);
		int typeConsistencyKind = TypeConsistencyKindField
		        .kindToInt((String) typeConsistencyKindField.getValue());

		// DISALLOW_TYPE_COERCION requires equivalent typecodes; any other kind asks whether the
		// writer's typecode is assignable to the reader's, with readerTypeCode as the receiver, so
		// swapping the two would test the opposite direction.
		if (typeConsistencyKind == TypeConsistencyKindField.DISALLOW_TYPE_COERCION) {
		    if (!writerTypeCode.equivalent(readerTypeCode)) {
			areTypesConsistent = false;
			reason.append("Types are not equivalent.");
		    }
		} else {
		    if (!readerTypeCode.assignable(writerTypeCode)) {
			areTypesConsistent = false;
			reason.append("The writer's type is not assignable to the reader's type.");
		    }
		}
	    }
	} else {
	    // The type objects were not available.
	    // Check just the names.
	    if (!(writerTypeName == null ? readerTypeName == null
		    : writerTypeName.equals(readerTypeName))) {
		// The name test handles null: two missing names count as equal and one missing name as
		// different. With writer name Foo and reader name Bar, the reason names Bar first as the
		// reader type and Foo second as the writer type.
		areTypesConsistent = false;
		reason.append(
			"Type objects not available; Using type names for matching shows that the reader type name '")
			.append(readerTypeName)
			.append("' is not the same as the writer type name '")
			.append(writerTypeName)
			.append("'. ")
			.append("This is not definitive evidence of a type mismatch.");
	    } else {
		// Type names match.
		// Test for matching typecodes, if available.
		if (writerTypeCode != null && readerTypeCode != null) {
		    // Check for distlog topics. These are special. Don't do
		    // typecode comparision.
		    if (distLoggerTopics.contains(dataWriter.theTopic.theTopicName)) {
			// Only the writer's topic name is looked up in distLoggerTopics; for those topics
			// equal names are enough, and the reason text is set even though the result is true.
			areTypesConsistent = true;
			reason.append("Type names match");
		    } else {
			// Other topics with equal names and typecodes on both sides are compared with
			// TypeCode.equals; if either typecode is missing, equal names alone pass with an empty
			// reason.
			if (!writerTypeCode.equals(readerTypeCode)) {
			    areTypesConsistent = false;
			    reason.append("Types are not equal when compared using typecodes.");
			}
		    }
		}
	    }
	}
	// matchDataRW shows the reason only in a failing row, so the text left by the
	// distributed-logger branch on a true result never reaches its records.
	return areTypesConsistent;
    }
}
