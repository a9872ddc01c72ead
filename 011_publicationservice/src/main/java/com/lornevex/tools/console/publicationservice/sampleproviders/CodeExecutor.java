/*
 * Defines the contract for an object that runs user code for one publication. It can run the code
 * once, for several samples, periodically, or to update one sample at an index. It also generates
 * code from existing samples and reports outcomes to registered CodeExecutorListener objects. Its
 * output streams come from a CodeExecutorConfig, and its CodeExecutorOptions can be read and
 * replaced.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.utils.Disposable;

import java.util.List;

public interface CodeExecutor<TYPE> extends Disposable {
    void runCode(String code);
    void runCodeForMultipleSamples(String code);
    void runCodePeriodically(String code, int samplePeriod);
    void runSampleUpdate(String code, int sampleIndex, String definedSamples);
    void stopPeriodicExecution();
    String getExampleSampleCode();
    public PublicationDescriptor getPublicationDescriptor();
    public String generateSampleCode(TYPE sample, final String samplePropertyName);
    public String generateSamplesCode(List<TYPE> samples);
    public void addCodeExecutionListener(CodeExecutorListener listener);
    public void removeCodeExecutionListener(CodeExecutorListener listener);
    public CodeExecutorConfig getConfig();
    public CodeExecutorOptions getCodeExecutorOptions();
    public void setCodeExecutorOptions(CodeExecutorOptions codeExecutorOptions);
    public boolean isCodeExecutorDisposed();
}
