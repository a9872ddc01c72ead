/*
 * Filter that hides endpoints and domain topics whose topic name is in the built-in set. Every
 * other entity passes.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;

import java.util.regex.Pattern;

public class RtiTopicFilter implements EntityModelFilter {

	/**
	 * matches() must cover the whole name, so "rti/x" matches but "my/rti/x" does not.
	 */
	public static final Pattern RTI_PATTERN = Pattern.compile("rti/.*");
	
	@Override
	public boolean passes(EntityModel entityModel) {
		String topicName = null;
		
		if (entityModel instanceof Endpoint) {
			topicName = ((Endpoint)entityModel).getTopicName();
		} else if (entityModel instanceof DomainTopic) {
			topicName = ((DomainTopic)entityModel).getTopicName();
		}
		
		// Entities that are neither endpoints nor domain topics, or that have no topic name,
		// always pass.
		if (topicName == null) {
			return true;
		}
		
		// The named topics are compared exactly and case-sensitively.
		if (RTI_PATTERN.matcher(topicName).matches() ||
				"DDS:Security:LogTopicV2".equals(topicName) ||
				"DDS:Security:LogTopic".equals(topicName) ||
				"DDSVirtualSubscription".equals(topicName)) {
			return false;
		}	
		
		return true;
	}
}
