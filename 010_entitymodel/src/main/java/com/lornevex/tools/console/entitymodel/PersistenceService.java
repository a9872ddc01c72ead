/*
 * RtiService that can request its status as a CommandResponse, which may throw, and holds a
 * settable CommandRequestDataWriter.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.PersistenceService.Administration.CommandRequestDataWriter;

public interface PersistenceService extends RtiService {

	public CommandResponse requestStatus() throws Exception;

	public CommandRequestDataWriter getCommandRequestDataWriter();

	public void setCommandRequestDataWriter(CommandRequestDataWriter cmdRequestWriter);
}
