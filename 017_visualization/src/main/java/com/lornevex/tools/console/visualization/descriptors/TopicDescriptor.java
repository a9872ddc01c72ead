/*
 * Pairs a domain id with a topic name; both are set only in the constructor and read through
 * getters.
 */
package com.lornevex.tools.console.visualization.descriptors;

public class TopicDescriptor {

	private int domainId;
	private String topicName;

	public TopicDescriptor(int domainId, String topicName) {
		this.domainId = domainId;
		this.topicName = topicName;
	}

	public int getDomainId() {
		return domainId;
	}	

	public String getTopicName() {
		return topicName;
	}
}
