/*
 * Defines the node types of a tree of match analysis results. A domain node groups topic,
 * publisher and subscriber nodes, and a topic node groups writer and reader nodes. Writer and
 * reader nodes point at each other and carry the matching result and analysis records for two
 * pairings: the reader/writer pair and the publisher/subscriber pair. The node types are inner,
 * non-static classes, so each instance needs an enclosing MatchAnalysisNodes, as in outer.new
 * DomainNode(id). Every field is public and mutable, and the match counters start at zero because
 * nothing here writes them.
 */
package com.lornevex.tools.rdp.surfview;

import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.matchentity.MatchEntityUtilities.MatchingResult;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Builds relation tree of Match analysis results
 * 
 */
public class MatchAnalysisNodes {
	public MatchAnalysisNodes() {
		super();
	}

	/**
	 * Root of one domain's subtree; its three sets start empty unless the second constructor
	 * replaces the topic set.
	 */
	public class DomainNode {
		public HashSet<TopicNode> topicNodes = new HashSet<TopicNode>();
		public HashSet<PublisherNode> publisherNodes = new HashSet<PublisherNode>();
		public HashSet<SubscriberNode> subscriberNodes = new HashSet<SubscriberNode>();
		public DomainId domainId;
		public int numMatches;
		public int numMismatches;
		public int numPotentialMismatches;

		/**
		 * Leaves every counter at zero, so any caller that reports numbers must fill them in
		 * itself.
		 */
		public DomainNode(DomainId domainId) {
			this.domainId = domainId;
		}

		/**
		 * Stores the caller's set itself rather than a copy, so later changes on either side show
		 * up in both.
		 */
		public DomainNode(DomainId domId, HashSet<TopicNode> topicNodes) {
			this.domainId = domId;
			this.topicNodes = topicNodes;
		}

		public HashSet<TopicNode> getTopicNodes() {
			return topicNodes;

		}
	}

	/**
	 * Groups the writers and readers of one topic; the two sets are filled by callers and start
	 * empty.
	 */
	public class TopicNode {
		public Topic topic;
		public HashSet<DataWriterNode> dataWriterNodes = new HashSet<DataWriterNode>();
		public HashSet<DataReaderNode> dataReaderNodes = new HashSet<DataReaderNode>();
		public int numMatches;
		public int numMismatches;
		public int numPotentialMismatches;

		public TopicNode(Topic topic) {
			this.topic = topic;
		}
	}

	/**
	 * Joins one reader to a writer and to the writer nodes it relates to; no constructor here sets
	 * publisher or subscriber.
	 */
	public class DataReaderNode {
		public DataReader dataReader;
		public DataWriter dataWriter;
		public Subscriber subscriber;
		public Publisher publisher;
		public MatchingResult dataRWMatchResult;
		public MatchingResult pubSubMatchResult;
		public ArrayList<MatchEntityAnalysisRecord> dataRWMatchRecord;
		public ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord;
		public HashSet<DataWriterNode> dataWriterNodes = new HashSet<DataWriterNode>();
		public int numMatches;
		public int numMismatches;
		public int numPotentialMismatches;

		public DataReaderNode(DataReader dataReader) {
			super();
			this.dataReader = dataReader;
		}

		/**
		 * The writer node set stays empty with this constructor; only the next one supplies it.
		 */
		public DataReaderNode(DataReader dataReader, DataWriter dataWriter) {
			super();
			this.dataReader = dataReader;
			this.dataWriter = dataWriter;
		}

		/**
		 * The given set becomes the node's set, so a set shared between nodes is one object, not
		 * separate copies.
		 */
		public DataReaderNode(DataReader dataReader, DataWriter dataWriter, HashSet<DataWriterNode> dataWriterNodes) {
			super();
			this.dataReader = dataReader;
			this.dataWriter = dataWriter;
			this.dataWriterNodes = dataWriterNodes;
		}

		public DataReaderNode(DataReader dataReader, DataWriter dataWriter, MatchingResult pubSubResult, ArrayList<MatchEntityAnalysisRecord> dataRWResults) {
			super();
			this.dataReader = dataReader;
			this.dataWriter = dataWriter;
			this.dataRWMatchResult = pubSubResult;
			this.dataRWMatchRecord = dataRWResults;
		}

		/**
		 * Returns the reader/writer result, the same field that setDataRWMatchResults writes.
		 */
		public MatchingResult getMatchResult() {
			return this.dataRWMatchResult;
		}

		public ArrayList<MatchEntityAnalysisRecord> getMatchRecord() {
			return this.dataRWMatchRecord;
		}

		/**
		 * Replaces the result and its records together, so the two always describe the same
		 * analysis run.
		 */
		public void setDataRWMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			dataRWMatchResult = aMatchResult;
			dataRWMatchRecord = aMatchRecord;
		}

		/**
		 * Keeps the publisher/subscriber outcome apart from the reader/writer outcome, so both can
		 * be shown for one node.
		 */
		public void setPubSubMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			pubSubMatchResult = aMatchResult;
			pubSubMatchRecord = aMatchRecord;
		}

		public MatchingResult getPubSubMatchResult() {
			return pubSubMatchResult;
		}

		public ArrayList<MatchEntityAnalysisRecord> getPubSubMatchRecord() {
			return pubSubMatchRecord;
		}
	}

	/**
	 * Mirror of the reader node, keyed by a writer; the node sets use identity equality because no
	 * node class overrides equals or hashCode.
	 */
	public class DataWriterNode {
		public DataWriter dataWriter;
		public DataReader dataReader;
		public Subscriber subscriber;
		public Publisher publisher;
		public MatchingResult dataRWMatchResult;
		public MatchingResult pubSubMatchResult;
		public ArrayList<MatchEntityAnalysisRecord> dataRWMatchRecord;
		public ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord;
		public HashSet<DataReaderNode> dataReaderNodes = new HashSet<DataReaderNode>();
		public int numMatches;
		public int numMismatches;
		public int numPotentialMismatches;

		/**
		 * The publisher comes from casting the writer's parent, so a null writer throws
		 * NullPointerException and a parent that is not a Publisher throws ClassCastException.
		 */
		public DataWriterNode(DataWriter dataWriter) {
			super();
			this.dataWriter = dataWriter;
			this.publisher = (Publisher) dataWriter.theParent;
		}

		public DataWriterNode(DataWriter dataWriter, HashSet<DataReaderNode> dataReaderNodes) {
			super();
			this.dataWriter = dataWriter;
			this.dataReaderNodes = dataReaderNodes;
			this.publisher = (Publisher) dataWriter.theParent;
		}

		/**
		 * Also takes the subscriber from the reader's parent, so here both the writer and the
		 * reader must be non-null.
		 */
		public DataWriterNode(DataWriter dataWriter, DataReader dataReader, HashSet<DataReaderNode> dataReaderNodes) {
			super();
			this.dataWriter = dataWriter;
			this.dataReader = dataReader;
			this.dataReaderNodes = dataReaderNodes;
			this.publisher = (Publisher) dataWriter.theParent;
			this.subscriber = (Subscriber) dataReader.theParent;
		}

		/**
		 * Swaps in the given set reference and drops any nodes held in the old set.
		 */
		public void setDataReaderNodes(HashSet<DataReaderNode> dataReaderNodes) {
			this.dataReaderNodes = dataReaderNodes;

		}

		public void setDataRWMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			dataRWMatchResult = aMatchResult;
			dataRWMatchRecord = aMatchRecord;
		}

		public void setPubSubMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			pubSubMatchResult = aMatchResult;
			pubSubMatchRecord = aMatchRecord;
		}
	}

	/**
	 * Counts only matches and mismatches; unlike the domain, topic, reader and writer nodes it
	 * keeps no potential-mismatch count.
	 */
	public class PublisherNode {
		public Publisher publisher;
		public Subscriber subscriber;
		public MatchingResult pubSubMatchResult;
		public ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord;
		public HashSet<SubscriberNode> subscriberNodes = new HashSet<SubscriberNode>();
		public HashSet<TopicNode> topicNodes = new HashSet<TopicNode>();
		public int numMatches;
		public int numMismatches;

		public PublisherNode(Publisher publisher) {
			super();
			this.publisher = publisher;
		}

		/**
		 * Stores the publisher/subscriber outcome for the subscriber held in this node.
		 */
		public void setPubSubMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			pubSubMatchResult = aMatchResult;
			pubSubMatchRecord = aMatchRecord;
		}
	}

	/**
	 * Counterpart of the publisher node, built from a subscriber; its publisher field is left null
	 * until a caller sets it.
	 */
	public class SubscriberNode {
		public Publisher publisher;
		public Subscriber subscriber;
		public MatchingResult pubSubMatchResult;
		public ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord;
		public HashSet<PublisherNode> publisherNodes = new HashSet<PublisherNode>();
		public HashSet<TopicNode> topicNodes = new HashSet<TopicNode>();
		public int numMatches;
		public int numMismatches;

		public SubscriberNode(Subscriber subscriber) {
			super();
			this.subscriber = subscriber;
		}

		public void setPubSubMatchResults(MatchingResult aMatchResult, ArrayList<MatchEntityAnalysisRecord> aMatchRecord) {
			pubSubMatchResult = aMatchResult;
			pubSubMatchRecord = aMatchRecord;
		}
	}
}
