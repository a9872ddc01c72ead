package com.lornevex.tools.console.entitymodel;

/**
 * Interface for entities that can be associated with a process.
 */
public interface ProcessMember {

	/**
	 * @return The process whose membership that owns this entity.
	 */
	public ProcessModel getProcess();
}
