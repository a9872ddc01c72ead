/*
 * Reads one double for this field and wraps it with the dispatch timestamps. The field is either a
 * named member of the parent DynamicData or the element at getIndex of an enclosing collection.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.DoubleValue;
import com.lornevex.tools.console.data.value.IDoubleArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class DoubleField extends PrimitiveValueField {

  public DoubleField(IField parent,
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
    
    double v;
    // For a named member, a resolved memberId is used in preference to the name.
    if (getIndex() < 0) {
      if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
        v = parentDynamicData.get_double(null, memberId);
      } else {
        v = parentDynamicData.get_double(getName(), 0);
      }
    } else {
      // Elements past the collection's current member count yield null, so index 5 in a collection
      // holding 3 elements reads nothing.
      if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
        return null;
      }
      // A sibling array value already read for the collection is reused, which avoids a
      // DynamicData call per element. Without one, the element is read by id index + 1.
      IValue sv = getSiblingArrayValue();
      if (sv != null) {
        v = ((IDoubleArrayValue)sv).getDouble(getIndex());
      } else {
        v = parentDynamicData.get_double(null, getIndex() + 1);
      }
    }
    return new DoubleValue(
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
