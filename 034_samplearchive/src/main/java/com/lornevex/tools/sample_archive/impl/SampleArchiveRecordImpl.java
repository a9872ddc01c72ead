package com.lornevex.tools.sample_archive.impl;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;
import java.util.Optional;

/**
 * This class holds a data sample and its sample info, and can recycle them.
 *
 * With creational strategy {@link CreationStrategy#REUSE}, the sample and sample info
 * objects are created once and then reused; with {@link CreationStrategy#ALLOCATE},
 * new objects are created each time.
 *
 * Note that {@link SampleArchiveRecordImpl} can be serialized using an ObjectOutputStream.
 *
 * @param <TYPE> The type of sample associated with this record.
 */
public class SampleArchiveRecordImpl<TYPE>
implements SampleArchiveRecord<TYPE>, Externalizable {

    // The object used to reconstitute sample objects.
    protected SampleCreator<?> sampleCreator;
    
    // The cached sample object used in reuse-creational mode.
    protected TYPE cachedSample;
    // The cached sample info object used in reuse-creational mode.
    protected SampleInfo cachedSampleInfo;
    // The optional sample.
    protected Optional<TYPE> sample;
    // The optional sample info.
    protected Optional<SampleInfo> sampleInfo;
    // The creation strategy to employ when creating information objects.
    protected CreationStrategy creationStrategy = 
            CreationStrategy.REUSE;
    // A buffer that is maintained on the instance level to support deserialization.
    protected final ByteSeq byteSeqBuffer;
    // Flag indicating whether or not to include the sample info as part
    // of the sample record.
    protected boolean includeSampleInfo = true;
     
    /**
     * The basic constructor where the sample creator is passed as an argument.
     * @param sampleCreator The sample creator used to create samples.
     */
    public SampleArchiveRecordImpl(SampleCreator<?> sampleCreator) {
        // This runs the no-args constructor first, so the sample info and buffer exist before the
        // sample is created.
        this();
        
        this.sampleCreator = sampleCreator;
        // The sample is created under the initial REUSE strategy, so it becomes the cached sample
        // of this record.
        this.sample = Optional.of(createSample());
    }
    
    /**
     * Default, no-args constructor.
     */
    public SampleArchiveRecordImpl() {
        this.cachedSample = null;
        // This calls createSampleInfo before any strategy change, so with REUSE the cached sample
        // info is created here and shared with later calls.
        this.sampleInfo = Optional.of(createSampleInfo());
        this.byteSeqBuffer = new ByteSeq();
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#setData(java.util.Optional, java.util.Optional)
     */
    @Override
    public void setData(Optional<TYPE> sample, Optional<SampleInfo> sampleInfo) {
        this.sample = sample;
        this.sampleInfo = sampleInfo;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#createShallowCopy()
     */
    @Override
    public SampleArchiveRecord<TYPE> createShallowCopy() {
        // With ALLOCATE, a new record with its own objects is returned. With any other strategy,
        // this same record is handed back with the cached objects reattached.
        switch(creationStrategy) {
        case ALLOCATE: {
            SampleArchiveRecordImpl<TYPE> record = new SampleArchiveRecordImpl<>(sampleCreator);
            
            // Only the flag and the strategy are copied. The new record's sample and info come
            // from its own constructor, not from this record's data.
            record.copyFrom(this);
            
            return record; 
        }
        default: { 
            // Under REUSE this reassigns the same cached sample and info instances, so callers
            // that keep the result share mutable state with later reads.
            setSample(Optional.of(createSample()));
            setSampleInfo(Optional.of(createSampleInfo()));
            
            return this;
        }
        }        
    }
    

    /**
     * This method is used to populate another sample record instance
     * with the "include sample info" flag and creational mode strategy information.
     * <p>
     * This method is only used internally.
     * </p>
     * @param other The source sample record.
     */
    protected void copyFrom(SampleArchiveRecordImpl<?> other) {
        this.includeSampleInfo = other.includeSampleInfo;
        // The sample creator is not copied here. The ALLOCATE branch passes it through the
        // constructor instead.
        this.creationStrategy = other.creationStrategy;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#createSample()
     */
    @SuppressWarnings("unchecked")
    @Override
    public TYPE createSample() {  
        switch(creationStrategy) {
        case ALLOCATE:
            // Each call builds a new object, and nothing is cached in this mode.
            return (TYPE) sampleCreator.createSample();
        default: {
            // The cached sample is created lazily once and then returned for every later call
            // under REUSE.
            if(cachedSample == null) {
                cachedSample = (TYPE) sampleCreator.createSample();
            }
            
            return cachedSample;
        }
        }
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#createSampleInfo()
     */
    @Override
    public SampleInfo createSampleInfo() {
        switch(creationStrategy) {
        case ALLOCATE:
            return SampleInfoUtils.create();
        default: {
            if(cachedSampleInfo == null) {
                cachedSampleInfo = SampleInfoUtils.create();
            }
            
            return cachedSampleInfo;
        }
        }
        
    }
    
    
    /**
     * Gets the sample creational strategy associated with this record.
     * @return The creational mode strategy 
     */
    @Override
    public CreationStrategy getCreationStrategy() {
        return creationStrategy;
    }
    
    /**
     * Sets the sample creational strategy associated with this record.
     * @param creationStrategy The creational strategy to set.
     */
    @Override
    public void setCreationStrategy(CreationStrategy creationStrategy) {
        this.creationStrategy = creationStrategy;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#isSampleInfoIncluded()
     */
    @Override
    public boolean isSampleInfoIncluded() {
        return includeSampleInfo;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#setIncludeSampleInfo(boolean)
     */
    @Override
    public void setIncludeSampleInfo(boolean includeSampleInfo) {
        this.includeSampleInfo = includeSampleInfo;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#getSample()
     */
    @Override
    public Optional<TYPE> getSample() {
        return sample;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#setSample(java.util.Optional)
     */
    @Override
    public void setSample(Optional<TYPE> sample) {
        this.sample = sample;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#setSampleInfo(java.util.Optional)
     */
    @Override
    public void setSampleInfo(Optional<SampleInfo> info) {
        this.sampleInfo = info;
    }
    
   
    /* (non-Javadoc)
     * @see com.lornevex.tools.sample_archive.SampleArchiveRecord#getSampleInfo()
     */
    @Override
    public Optional<SampleInfo> getSampleInfo() {
        // When the flag is off, an empty Optional is reported even if sample info is stored.
        // Serialization and equality still use the stored value.
        if(!isSampleInfoIncluded()) {
            return Optional.empty();
        }
        
        return sampleInfo;
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Each value is written as a presence flag followed by the object only when present.
        // readExternal must read in exactly this order: sample first, then sample info.
        if(sample.isEmpty()) {
            output.writeBoolean(false);
        } else {
            output.writeBoolean(true);
            // The sample itself must be serializable, or writeObject throws.
            output.writeObject(sample.get());
        }
        
        if(sampleInfo.isEmpty()) {
            output.writeBoolean(false);
        } else {
            output.writeBoolean(true);
            output.writeObject(sampleInfo.get());
        }
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException {
        
        boolean sampleExists = input.readBoolean();
        
        if(!sampleExists) {
            sample = Optional.empty();
        } else {
            // The cast is unchecked. A wrong type only shows up later when the sample is used.
            sample = Optional.of((TYPE)input.readObject());
        }
        
        boolean sampleInfoExists = input.readBoolean();
        
        if(!sampleInfoExists) {
            this.sampleInfo = Optional.empty();
        } else {
            this.sampleInfo = Optional.of((SampleInfo)input.readObject());
        }
        
    }
    
    

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // This uses the same fields as equals, so equal records hash alike. The cached objects and
        // the sample creator are excluded from both.
        result = prime * result + 
                 Objects.hash(includeSampleInfo, 
                        sample, creationStrategy, sampleInfo);
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Any subclass instance may compare equal here when its four compared fields match.
        if (!(obj instanceof SampleArchiveRecordImpl))
            return false;
        
        SampleArchiveRecordImpl<?> other = (SampleArchiveRecordImpl<?>) obj;
        if (includeSampleInfo != other.includeSampleInfo)
            return false;
        if (!Objects.equals(sample, other.sample))
            return false;
        if (creationStrategy != other.creationStrategy)
            return false;
        if (!Objects.equals(sampleInfo, other.sampleInfo))
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "AbstractSampleArchiveRecordImpl [sample=" + sample + ", sampleInfo=" + sampleInfo
                + "]";
    }
}
