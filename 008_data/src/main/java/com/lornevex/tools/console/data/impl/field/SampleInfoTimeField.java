package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.TimeValue;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.data.value.Timestamp;

/**
 * Implement a IField for the SampleInfoTimeField field
 *
 */
public class SampleInfoTimeField extends AbstractSampleInfoField {

    /**
     * Constructs a new SampleInfoTimeField with the given parent
     * @param parent IField
     * @param member SampleInfoMember the sample info member this field reads
     */
    public SampleInfoTimeField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        
        // Based on the provided sampleInfo object's type, collect the value
        Object value = getMemberValue( sampleInfo );
        
        // A null member value yields no value at all, so callers see an absent timestamp rather
        // than a zero time.
        if (value == null) {
            return null;
        }

        // The cast assumes every member this field is built for holds a Time_t; any other type
        // fails here with a ClassCastException.
        return new TimeValue(Timestamp.fromDDSTime((Time_t) value), getFieldSource().getDispatchedSourceTimestamp(), 
                getFieldSource().getDispatchedReceptionTimestamp());
    }
    
    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int getFieldType() {
        // Adds the 0x1000 bit to the inherited type flags so a time field still matches every flag
        // of its base class.
        return super.getFieldType() | 0x1000;
    }

    @Override
    public String getTypeName() {
        return "Timestamp";
    }

}
