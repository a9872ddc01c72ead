/*
 * Reads one float for this field and wraps it with the dispatch timestamps. The field is either a
 * named member of the parent DynamicData or the element at getIndex of an enclosing collection.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.FloatValue;
import com.lornevex.tools.console.data.value.IFloatArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class FloatField extends PrimitiveValueField {

  public FloatField(IField parent,
                      String name,
                      int index,
                      TypeCode typeCode,
                      boolean isKey) {
    super(parent, name, index, typeCode, isKey);
  }
  

  @Override
  protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    float v;
    if (getIndex() < 0) {
      // For a named member, a resolved memberId is preferred to the name.
      if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
        v = parentDynamicData.get_float(null, memberId);
      } else {
        v = parentDynamicData.get_float(getName(), 0);
      }
    } else {
      // Elements beyond the collection's current member count yield null. For example, index 4
      // with 2 elements returns nothing.
      if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
        return null;
      }
      // A sibling array value already read for the collection is reused. Without one, the element
      // is read by id index + 1.
      IValue sv = getSiblingArrayValue();
      if (sv != null) {
        v = ((IFloatArrayValue)sv).getFloat(getIndex());
      } else {
        v = parentDynamicData.get_float(null, getIndex() + 1);
      }
    }
    return new FloatValue(
        getFieldSource().getDispatchedSourceTimestamp(),
        getFieldSource().getDispatchedReceptionTimestamp(),
        v);
  }
  
  
  @Override
  public int getFieldType() {
    // Sets bit 1 on the inherited type flags.
    return super.getFieldType() | 1;
  }
}
