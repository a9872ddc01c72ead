/*
 * Enum singleton that maps each DomainTopic to its InstanceTable. Adding a table for a topic that
 * is already registered replaces the old entry, and a lookup for an unregistered topic returns
 * null.
 */
package com.lornevex.tools.console.visualization.instancetable;

import com.lornevex.tools.console.entitymodel.DomainTopic;

import java.util.HashMap;
import java.util.Map;

public enum InstanceTableManager {

	INSTANCE;

	private Map<DomainTopic, InstanceTable> instanceTableMap = new HashMap<DomainTopic, InstanceTable>();
	
	public void addInstanceTable(DomainTopic topic, InstanceTable instanceTable) {
		instanceTableMap.put(topic, instanceTable);
	}

	public void removeInstanceTable(DomainTopic topic) {
		instanceTableMap.remove(topic);
	}
	
	public InstanceTable getInstanceTable(DomainTopic topic) {
		return instanceTableMap.get(topic);
	}
}
