/*
 * Host entity model exposing its resource statistics and all its internet addresses, with bound
 * property names for both.
 */
package com.lornevex.tools.console.entitymodel;

import java.net.InetAddress;
import java.util.List;

public interface Host extends EntityModel, HostMember {

	String RESOURCE_STATISTICS_PROPERTY_NAME = "resourceStatistics";
	String INET_ADDRESSES_PROPERTY_NAME = "inetAdresses";

	HostResourceStatistics getResourceStatistics();

	List<InetAddress> getAllInetAddresses();
}
