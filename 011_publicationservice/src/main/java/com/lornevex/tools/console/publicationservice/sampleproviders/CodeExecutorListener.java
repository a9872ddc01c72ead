/*
 * Receives a code executor's callbacks: single results, batches of samples to load, failures with
 * their stack trace elements, state changes with extra text, and updated samples by index.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

import com.lornevex.dds.dynamicdata.DynamicData;

import java.util.Collection;
import java.util.List;

public interface CodeExecutorListener {
	void notifyExecutionResult(DynamicData result);

    void NotifySamplesToLoad(List<DynamicData> samplesToLoad);
    
    void notifyCodeExecutionFailed(String errorMessage,final Collection<StackTraceElement> stackTraces);
    
    void notifyCodeExecutorState(CodeExecutorState state, String additionalInfo);
    
    void notifySampleUpdated(int modifiedSampleIndex, DynamicData modifiedSample);
}
