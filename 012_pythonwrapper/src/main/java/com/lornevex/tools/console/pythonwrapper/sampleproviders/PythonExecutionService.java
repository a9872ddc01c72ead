/*
 * Keeps one Python code executor per publication descriptor, in an insertion-ordered map held by
 * the single enum instance. A lookup reuses a live executor, drops a disposed one and builds a new
 * one, first making sure the interpreter wrapper is initialized. Disposal removes the executor
 * under its own descriptor, then disposes it.
 */
package com.lornevex.tools.console.pythonwrapper.sampleproviders;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorConfig;
import com.lornevex.tools.console.publicationservice.sampleproviders.ExecutionService;
import com.lornevex.tools.console.pythonwrapper.PythonInterpreterWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Python execution service that can initialize interpreter wrappers to support Python code execution
 */
public enum PythonExecutionService implements ExecutionService<DynamicData>{
    INSTANCE;

    /**
     * Insertion order means getExecutors and the type-code scan visit executors in creation order,
     * so that scan returns the earliest match.
     */
    private final Map<PublicationDescriptor, CodeExecutor<DynamicData>> executors = new LinkedHashMap<>();

    @Override
    public CodeExecutor<DynamicData> findOrCreateExecutor(PublicationDescriptor key, CodeExecutorConfig config) {
        CodeExecutor<DynamicData> executor = executors.get(key);

        if(executor != null){
            // A disposed executor is dropped so the null check below builds a fresh one under the
            // same key.
            if(executor.isCodeExecutorDisposed()){
                executors.remove(key);
                executor = null;
            }
        }

        if (executor == null) {
            // The interpreter is initialized only when a new executor is needed and the wrapper
            // reports it is not yet set up.
            if(!PythonInterpreterWrapper.isPythonInitialized()){
                PythonInterpreterWrapper.initializePythonInterpreterWrapper();
            }
            executor = new PythonCodeExecutor(key, config);
            executors.put(key, executor);
        }

        return executor;
    }

    @Override
    public Collection<CodeExecutor<DynamicData>> getExecutors() {
        // This is the map's live values view, so later additions and removals show through it.
        return executors.values();
    }

    @Override
    public void disposeExecutor(CodeExecutor<DynamicData> executor) {
        PublicationDescriptor key = executor.getPublicationDescriptor();
        // Removing before disposing means later lookups for this descriptor create a new executor.
        executors.remove(key);
        executor.dispose();
    }

    @Override
    public CodeExecutor<DynamicData> findValidCodeExecutorByTypeCode(TypeCode type) {
        // Linear scan; returns the first non-disposed executor whose descriptor type code equals the
        // given one, or null when none matches.
        for(Map.Entry<PublicationDescriptor, CodeExecutor<DynamicData>> entry : this.executors.entrySet()){
            if(entry.getKey().getTypeCode().equals(type) && !entry.getValue().isCodeExecutorDisposed()) return entry.getValue();
        }
        return null;
    }
}
