/*
 * Holds the latest sample and SampleInfo for one instance in two slots: one for values cached as
 * not filtered and one for values cached as filtered. Sample objects come from the subclass's
 * createSample on first use and are then overwritten through copy_from. setFiltered copies the
 * current value between slots when the state flips, and getSample and getSampleInfo expose only
 * the not-filtered slot.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.console.utils.Disposable;

public abstract class InstanceCacheEntry<TYPE extends Copyable> 
    implements Disposable {
    
    protected final Instance instance;
    /**
     * This not-filtered pair is what getSample and getSampleInfo return. It stays null until
     * something is cached or copied into it.
     */
    protected TYPE notFilteredSample;
    protected SampleInfo notFilteredSampleInfo;
    /**
     * This filtered pair is read only by doesFilteredValuePass, and it stays null until a filtered
     * value is cached or copied in.
     */
    protected TYPE filteredSample;
    protected SampleInfo filteredSampleInfo;
    /**
     * Starts false and can only be set to true; nothing here clears it.
     */
    protected boolean revealed;
    protected boolean filtered;

    public InstanceCacheEntry(
            Instance instance) {
        super();
        this.instance = instance;
        this.revealed = false;
        this.filtered = false;
    }
    
    protected abstract TYPE createSample();
    
    public Instance getInstance() {
        return this.instance;
    }

    public boolean isRevealed() {
        return this.revealed;
    }

    public void setRevealed() {
        this.revealed = true;
    }

    public boolean isFiltered() {
        return this.filtered;
    }

    /**
     * Copies the value into the slot for the new state, then sets the flag. If a sample was cached
     * as filtered and then setFiltered(false) is called, filteredSample is copied into
     * notFilteredSample and getSample returns it. The else branch handles only false to true,
     * because equal states return early. An empty source slot changes only the flag.
     */
    public void setFiltered(boolean filtered) {
        if(this.filtered == filtered) {
            return;
        }
        
        if(this.filtered && !filtered) {
            if(this.filteredSample != null) {
                if(this.notFilteredSample == null) {
                    this.notFilteredSample = createSample();
                }
                this.notFilteredSample.copy_from(filteredSample);
                if(this.notFilteredSampleInfo == null) {
                    this.notFilteredSampleInfo = new SampleInfo();
                }
                this.notFilteredSampleInfo.copy_from(filteredSampleInfo);
            }
        } else {
            if(this.notFilteredSample != null) {
                if(this.filteredSample == null) {
                    this.filteredSample = createSample();
                }
                this.filteredSample.copy_from(notFilteredSample);
                if(this.filteredSampleInfo == null) {
                    this.filteredSampleInfo = new SampleInfo();
                }
                this.filteredSampleInfo.copy_from(notFilteredSampleInfo);
            }
        }
        
        this.filtered = filtered;
    }
    
    public TYPE getSample() {
        return this.notFilteredSample;
    }
    
    public SampleInfo getSampleInfo() {
        return this.notFilteredSampleInfo;
    }

    /**
     * Returns false while no filtered value has been cached or copied, without consulting the
     * filter.
     */
    public boolean doesFilteredValuePass(SampleFilter<TYPE> filter) {
        if(this.filteredSample == null) {
            return false;
        }
        return filter.passes(this.filteredSample, this.filteredSampleInfo);
    }
    
    /**
     * Writes into the slot matching inputFilteredState and records that state. The other slot
     * keeps whatever it held before.
     */
    public void cache(TYPE sample, SampleInfo sampleInfo, boolean inputFilteredState) {
        this.filtered = inputFilteredState;
        if(!inputFilteredState) {
            if(this.notFilteredSample == null) {
                this.notFilteredSample = createSample();
            }
            this.notFilteredSample.copy_from(sample);
            if(this.notFilteredSampleInfo == null) {
                this.notFilteredSampleInfo = new SampleInfo();
            }
            this.notFilteredSampleInfo.copy_from(sampleInfo);
        } else {
            if(this.filteredSample == null) {
                this.filteredSample = createSample();
            }
            this.filteredSample.copy_from(sample);
            if(this.filteredSampleInfo == null) {
                this.filteredSampleInfo = new SampleInfo();
            }
            this.filteredSampleInfo.copy_from(sampleInfo);
        }
    }
    
    public void dispose() {
        // Subclasses override this to release their cached samples.
    }
}
