package com.lornevex.tools.console.entitymodel;

/**
 * DiscoveryPreferences puts this domain ID into each per-domain peer preference name.
 */
public interface DdsDomain extends EntityModel {
	/**
	 * The DDS domain ID associated with this DDS Domain.
	 * 
	 * @return
	 */
	public int getDomainId();
}
