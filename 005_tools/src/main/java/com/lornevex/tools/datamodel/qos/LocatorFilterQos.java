package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.LocatorFilterSeq;

public class LocatorFilterQos extends Qos{
    private int _sequence_length;

    /**
     * Index 0 holds the filter name and indices 1 to N hold one field per filter. With a length of
     * zero only the filter name is allocated.
     */
    private void create() {
        _field = new QosField[_sequence_length + 1];
        _field[0] = new StringField(new String("Filter Name"));
        for (int i = 1; i < _sequence_length+1; ++i) {
            _field[i] = new LocatorFilterSeqField(i);
        }
    }

    /**
     * Creates a LocatorFilterQos with default values
     */
    public LocatorFilterQos() {
        super();
        _sequence_length = 0;
        create();
        setQosFieldParent();
    }

    /**
     * Creates a LocatorFilterQos with the string values passed in from DDS
     * @param value : contains information for constructing a LocatorFilterSeq
     */
    public LocatorFilterQos(String value) {
        // Null, empty or the text "null" returns before create() and parent setup, leaving _field
        // unallocated.
        if ((value == null) || (value.length() == 0) || value.equals("null")) {
            return;
        }

        // Expected form: the filter expression, a '$', then the serialized sequence. Without '$',
        // idx1 is -1, so the expression is empty and the whole string is parsed as the sequence.
        int idx1 = value.indexOf('$');
        String filter_expression;
        if (idx1 != -1) {
            filter_expression = value.substring(0, idx1);
        } else {
            filter_expression = new String("");
        }

        LocatorFilterSeq seq = LocatorFilterSeqUtils.deserializeLocatorFilterString(value.substring(idx1+1, value.length()));
        _sequence_length = seq.size();
        create();
        _field[0].setValue(new String(filter_expression));
        // Field i holds filter i-1, e.g. three filters give a _field length of 4.
        for (int i = 1; i < _sequence_length+1; ++i) {
            _field[i].setValue(seq.get(i-1));
        }
        setQosFieldParent();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#getName()
     */
    public String getName() {
        return "LocatorFilterQos";
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#isMutable()
     */
    public boolean isMutable() {
        return false;
    }

    private void setQosFieldParent() {
        for (int i = 0; i < (_sequence_length + 1); ++i) {
           _field[i].setParent(this);
        }
    }
}
