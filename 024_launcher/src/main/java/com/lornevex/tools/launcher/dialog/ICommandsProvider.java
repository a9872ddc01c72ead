package com.lornevex.tools.launcher.dialog;

import java.util.List;
import java.util.Map;

/**
 * Interface for commands provider
 *
 */
public interface ICommandsProvider {
	
	/**
	 * @return Number of commands in this provider
	 */
	int getCommandCount();

	/**
	 * Get command at index
	 * 
	 * @param index
	 * @return command string
	 * @throws IndexOutOfBoundsException
	 */
	String getCommand(int index) throws IndexOutOfBoundsException;

	/**
	 * Get command arguments for the command at index
	 * 
	 * @param index
	 * @return list of command arguments
	 * @throws IndexOutOfBoundsException
	 */
	List<String> getCommandArguments(int index) throws IndexOutOfBoundsException;

	/**
	 * Get environment variables (key/value) for the command at index
	 * 
	 * @param index
	 * @return map of environment variables keys / values 
	 * @throws IndexOutOfBoundsException
	 */
	Map<String, String> getEnvironment(int index) throws IndexOutOfBoundsException;
}
