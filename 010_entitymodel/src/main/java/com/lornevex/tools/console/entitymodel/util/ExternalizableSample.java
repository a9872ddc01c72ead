/*
 * Wraps a data value and its SampleInfo as a Sample that can be written and read through Java
 * Externalizable, filled from another Sample, compared and hashed. The two-argument constructor
 * keeps the data reference and fills a new SampleInfo from the given one, while readExternal
 * restores both fields in the order writeExternal wrote them. getIdentity and getRelatedIdentity
 * each build a new SampleIdentity_t from the original or related publication fields of the info.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.dds.utils.ExternalizableUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A Java Externalizable implementation of the {@link Sample} interface.
 * 
 * @param <T> The message type.
 */
public class ExternalizableSample<T extends Copyable>
    implements
        Sample<T>,
        Copyable,
        Externalizable
{
    /* *****************************************************************
     * Private Members
     * *****************************************************************
     */

    /**
     * The application data associated with this sample.
     */
    private T data;
    /**
     * Set by the two-argument constructor or by readExternal; after the no-argument constructor it
     * stays null until readExternal runs.
     */
    private SampleInfo info;

    /* *****************************************************************
     * Construction / Initialization
     * *****************************************************************
     */
    public ExternalizableSample()
    {
        /*
         * Public empty constructor needed for Externalizables.
         */
    }

    public ExternalizableSample(
            final T data,
            final SampleInfo info)
    {
        // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
        // not rejected here.
        assert data != null :
            "Data cannot be null"; //$NON-NLS-1$
        assert info != null :
            "SampleInfo cannot be null"; //$NON-NLS-1$

        // Data is stored as the caller's reference, while the info is copied into a SampleInfo
        // owned by this sample, so later changes to the caller's info object are not seen here.
        this.data = data;

        this.info = new SampleInfo();
        this.info.copy_from(info);
    }

    /* *****************************************************************
     * Externalizable Interface Implementation
     * *****************************************************************
     */
    @Override
    public void
            writeExternal(
                    final ObjectOutput out)
                throws IOException
    {
        // The data object goes first and the info second; readExternal reads them back in the same
        // order, so changing one side requires changing the other.
        out.writeObject(this.data);
        ExternalizableUtils.writeExternal(out, this.info);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(
            final ObjectInput in)
                throws IOException, ClassNotFoundException
    {
        this.data = (T) in.readObject();
        // A sample built with the no-argument constructor has no info yet, so one is created; an
        // existing info object is reused and overwritten in place.
        if (this.info == null)
        {
            this.info = SampleInfoUtils.create();
        }
        ExternalizableUtils.readExternal(in, this.info);
    }

    /* *****************************************************************
     * Copyable Interface Implementation
     * *****************************************************************
     */
    @Override
    public Object copy_from(
            final Object src)
    {
        // A null source is not copied and null is returned instead of this sample.
        if (src == null)
        {
            return null;
        }

        if (!(src instanceof Sample<?>))
        {
            throw new IllegalArgumentException(
                    "Cannot copy from : " //$NON-NLS-1$
                            + src.getClass().getName()
                            + " to an ExternalizableSample."); //$NON-NLS-1$
        }
        final Sample<?> sample = (Sample<?>) src;

        if (this.data instanceof Copyable)
        {
            // Copies into the existing data and info objects in place rather than replacing the
            // references, then returns this sample.
            this.data.copy_from(sample.getData());
            this.info.copy_from(sample.getInfo());
            return this;
        }

        throw new IllegalArgumentException(
                "The message type : " //$NON-NLS-1$
                        + this.data.getClass().getName()
                        + " : is not Copyable."); //$NON-NLS-1$
    }

    /* *****************************************************************
     * Public Methods
     * *****************************************************************
     */

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("ExternalizableSample [data="); //$NON-NLS-1$
        // The data is printed only when valid_data is set; for other samples the text Invalid
        // stands in its place.
        sb.append(getInfo().valid_data ? getData() : "Invalid"); //$NON-NLS-1$
        sb.append(", info="); //$NON-NLS-1$
        sb.append(getInfo());
        sb.append("]"); //$NON-NLS-1$
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // The hash combines data and info with the usual multiplier 31 and treats a null field as
        // 0, matching the two fields that equals compares.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.data == null) ? 0 : this.data.hashCode());
        result = prime * result + ((this.info == null) ? 0 : this.info.hashCode());
        return result;
    }

    @Override
    public boolean equals(
            final Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        // Comparing exact classes means an instance of a subclass is never equal to an
        // ExternalizableSample, even with the same data and info.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        final ExternalizableSample<?> other =
            (ExternalizableSample<?>) obj;

        if (this.data == null)
        {
            if (other.data != null)
            {
                return false;
            }
        }
        else if (!this.data.equals(other.data))
        {
            return false;
        }

        if (this.info == null)
        {
            if (other.info != null)
            {
                return false;
            }
        }
        else if (!this.info.equals(other.info))
        {
            return false;
        }

        return true;
    }

    @Override
    public T getData()
    {
        return this.data;
    }

    @Override
    public SampleInfo getInfo()
    {
        return this.info;
    }

    public SampleIdentity_t getIdentity()
    {
        // A new identity is built on each call, taking the writer GUID and sequence number from
        // the info's original publication fields.
        final SampleIdentity_t identity = new SampleIdentity_t();

        identity.writer_guid.copy_from(
                getInfo().original_publication_virtual_guid);
        identity.sequence_number.copy_from(
                getInfo().original_publication_virtual_sequence_number);

        return identity;
    }

    public SampleIdentity_t getRelatedIdentity()
    {
        // Same as getIdentity but reads the related original publication fields, which identify
        // the sample this one relates to.
        final SampleIdentity_t identity = new SampleIdentity_t();

        identity.writer_guid.copy_from(
                getInfo().related_original_publication_virtual_guid);
        identity.sequence_number.copy_from(
                getInfo().related_original_publication_virtual_sequence_number);

        return identity;
    }

}
