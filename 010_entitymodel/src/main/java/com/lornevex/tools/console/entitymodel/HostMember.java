package com.lornevex.tools.console.entitymodel;

/**
 * Interface for entities that are members of hosts.
 */
public interface HostMember {

	/**
	 * @return The host that has membership of this entity.
	 */
	public Host getHost();
}
