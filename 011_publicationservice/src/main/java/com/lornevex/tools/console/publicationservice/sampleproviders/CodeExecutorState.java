/*
 * Lists the states reported through CodeExecutorListener.notifyCodeExecutorState.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

public enum CodeExecutorState {

	NOT_INITIALIZED,
	IDLE,
	EXECUTING_CODE,
    CODE_EXECUTOR_FATAL_ERROR;

}
