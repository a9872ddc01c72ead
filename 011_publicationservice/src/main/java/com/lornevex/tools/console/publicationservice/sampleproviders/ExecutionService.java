package com.lornevex.tools.console.publicationservice.sampleproviders;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;

import java.util.Collection;

/**
* Provides access to CodeExecutor objects which are used to execute user code.
*
* The service has two main purposes:
*  - Find an existing code executor or create a new one
*  - Discard code executors that are not required anymore.
*
**/
public interface ExecutionService<TYPE> {

    CodeExecutor<TYPE> findOrCreateExecutor(PublicationDescriptor publicationDescriptor, CodeExecutorConfig codeExecutorConfig);

    /**
     * Convenience overload that uses a config with empty output and error streams.
     */
    default CodeExecutor<TYPE> findOrCreateExecutor(PublicationDescriptor publicationDescriptor){
        return findOrCreateExecutor(publicationDescriptor, new CodeExecutorConfig());
    }

    Collection<CodeExecutor<TYPE>> getExecutors();

    /**
     * After disposal the executor should report isCodeExecutorDisposed() as true.
     */
    void disposeExecutor(CodeExecutor<TYPE> executor);

    /**
     * Looks up an executor by type rather than by descriptor, so any topic that shares the
     * TypeCode can match.
     */
    CodeExecutor<TYPE> findValidCodeExecutorByTypeCode(TypeCode typecode);

}
