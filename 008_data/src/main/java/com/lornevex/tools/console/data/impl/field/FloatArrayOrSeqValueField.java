/*
 * Reads a whole float array or sequence from the parent DynamicData in one call and wraps it with
 * the current dispatch timestamps. The attached collection field decides the shape and the key:
 * isArray, getLength, getIndex and getName. Element fields such as FloatField can read single
 * elements from a sibling array value instead of querying DynamicData one by one.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.FloatArrayValue;
import com.lornevex.tools.console.data.impl.value.FloatSeqValue;
import com.lornevex.tools.console.data.value.IFloatArrayValue;

/**
 * Sibling field to an {@code IFloatArrayValue}.
 */
public class FloatArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
  
  public FloatArrayOrSeqValueField(ArrayOrSequenceField parent) {
    super(parent);
  }
  
  @Override
  protected IFloatArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    if (parent.isArray()) {
      // Fixed arrays use a buffer of the parent's declared length, so length 3 gives float[3].
      // Sequences are filled into a FloatSeq.
      float[] array = new float[parent.getLength()];
      // With a negative parent index the collection is a named member, found by memberId once
      // resolved and by name otherwise. Otherwise it is an element of an enclosing collection at
      // id index + 1, so index 0 reads id 1.
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_float_array(array, null, memberId);
        } else {
          parentDynamicData.get_float_array(array, parent.getName(), 0);
        }
      } else {
        parentDynamicData.get_float_array(array, null, parent.getIndex() + 1);
      }
      return new FloatArrayValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          array);
    } else {
      FloatSeq seq = new FloatSeq();
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_float_seq(seq, null, memberId);
        } else {
          parentDynamicData.get_float_seq(seq, parent.getName(), 0);
        }
      } else {
        parentDynamicData.get_float_seq(seq, null, parent.getIndex() + 1);
      }
      return new FloatSeqValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          seq);      
    }
  }
}
