package com.lornevex.tools.console.data.dds;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

/**
 * The base element of the data model, representing an instance within a particular topic in a particular domain.
 */
public final class Instance {
    
    //==================================================================================================================
    // Members
    //==================================================================================================================
    
    /**
     * The key values that compose this instance.
     */
    private final Key key;
    
    /**
     * The instance handle.
     */
    private final InstanceHandle_t instanceHandle;
    
    /**
     * Constant representing an un-keyed instance.
     */
    public static final Instance UNKEYED_INSTANCE = new Instance(Key.UNKEYED, InstanceHandle_t.HANDLE_NIL);
    
    //==================================================================================================================
    // Methods
    //==================================================================================================================
    
    /**
     * Constructor.
     * 
     * @param key The key values that compose this instance.
     * @param instanceHandle The instance handle.
     */
    public Instance(final Key key, final InstanceHandle_t instanceHandle) {
        // Assertions only run with -ea; in normal runs a null handle fails later, in hashCode or
        // equals.
        assert key != null: "The key cannot be null"; //$NON-NLS-1$
        assert (instanceHandle != null): "The instanceHandle cannot be null"; //$NON-NLS-1$
        this.instanceHandle = instanceHandle;
        this.key = key;
    }

    public Key getKey() {
        return key;
    }
        
    public InstanceHandle_t getInstanceHandle() {
        return instanceHandle;
    }
                
    @Override
    public String toString() {
        return "instance handle : " + InstanceHandleUtils.instanceHandleToString(instanceHandle) + " : key : " + key; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public int hashCode() {
        // Identity is the instance handle alone; two Instances with the same handle but different
        // keys are equal.
        return instanceHandle.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof Instance)) {
            return false;
        }

        Instance other = (Instance) obj;
        return instanceHandle.equals(other.instanceHandle);
    }
}
