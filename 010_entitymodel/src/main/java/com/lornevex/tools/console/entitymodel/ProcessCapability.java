/*
 * Capability values that ProcessModel reports: getCapabilities gives the ones a given process has,
 * and getAllPossibleCapabilities gives the full set. The trailing comma after the last constant is
 * legal Java.
 */
package com.lornevex.tools.console.entitymodel;

/**
 * Lists the capabilities of particular process.
 *
 * @see ProcessModel#getCapabilities()
 * @see ProcessModel#getAllPossibleCapabilities()
 */
public enum ProcessCapability {
	CAN_CONFIGURE,
	PROVIDES_CONFIGURATION,
	CAN_SAVE_CONFIGURATION,
	CAN_START_STOP,
	CAN_ENABLE_DISABLE,
	CAN_PAUSE_RESUME,
	CAN_STEP,
	CAN_QUERY_STATUS,
	CAN_SET_RATE,
	CAN_REPOSITION,
	CAN_SHUTDOWN,
	CAN_LOAD_UNLOAD,
	CAN_INSERT,
	CAN_UPDATE,
	CAN_CREATE,
	CAN_REQUEST_ANNOUNCEMENT,
	CAN_ADD_PEER,
	CAN_QS_ADMINISTER,
	PROVIDES_RESOURCE_STATISTICS,
	PROVIDES_DISTRIBUTED_LOGGER_MESSAGES,
	DISTRIBUTED_LOGGER_ADMINISTRABLE,
	PROVIDES_SECURITY_LOGGER_MESSAGES,
}
