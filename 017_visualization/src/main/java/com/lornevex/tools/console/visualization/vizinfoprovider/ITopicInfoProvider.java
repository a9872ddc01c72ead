/*
 * Identifies a topic by its domain id and topic name.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

public interface ITopicInfoProvider extends IVizInfoProvider{
	
	int getDomainId();
	String getTopicName();
}
