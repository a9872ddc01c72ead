/*
 * Reads a whole double array or sequence from the parent DynamicData in one call and wraps it with
 * the current dispatch timestamps. The attached collection field decides the lookup: isArray picks
 * the shape, getLength sizes arrays, and getIndex and getName give the key. Element fields such as
 * DoubleField can take single elements from a sibling array value when one is present.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.DoubleArrayValue;
import com.lornevex.tools.console.data.impl.value.DoubleSeqValue;
import com.lornevex.tools.console.data.value.IArrayValue;

/**
 * Sibling field to an {@code IDoubleArrayValue}.
 */
public class DoubleArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

  public DoubleArrayOrSeqValueField(ArrayOrSequenceField parent) {
    super(parent);
  }
  
  @Override
  protected IArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    // Fixed arrays are copied into a buffer sized by the parent's declared length, so length 8
    // gives double[8]. Sequences go into a DoubleSeq that the call fills.
    if (parent.isArray()) {
      double[] array = new double[parent.getLength()];
      // A negative parent index means the collection is a named member, found by memberId once
      // resolved and by name otherwise. Otherwise it is an element of an enclosing collection,
      // addressed by id index + 1, so index 0 reads id 1.
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_double_array(array, null, memberId);
        } else {
          parentDynamicData.get_double_array(array, parent.getName(), 0);
        }
      } else {
        parentDynamicData.get_double_array(array, null, parent.getIndex() + 1);
      }
      return new DoubleArrayValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          array);
    } else {
      DoubleSeq seq = new DoubleSeq();
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_double_seq(seq, null, memberId);
        } else {
          parentDynamicData.get_double_seq(seq, parent.getName(), 0);
        }
      } else {
        parentDynamicData.get_double_seq(seq, null, parent.getIndex() + 1);
      }
      return new DoubleSeqValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          seq);
    }
  }
}
