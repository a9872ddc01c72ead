/*
 * Reads one enumeration value as its int ordinal and pairs it with an ordinal-to-name table. The
 * value comes either from a named member or from an element of an enclosing collection. The table
 * is built once in the constructor from the type with aliases resolved. For elements, the ordinal
 * is taken from a sibling array value when one exists, and from DynamicData otherwise.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.EnumValue;
import com.lornevex.tools.console.data.value.IEnumArrayValue;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.LinkedHashMap;

public class EnumField extends PrimitiveValueField {

  /**
   * Maps ordinal to member name in member index order. It is shared by every EnumValue this field
   * creates.
   */
  private final LinkedHashMap<Integer,String> namesMap;
  
  public EnumField(IField parent,
                       String name,
                       int index,
                       TypeCode typeCode,
                       boolean isKey) {
    super(parent, name, index, typeCode, isKey);
    
    // Aliases are resolved first, so an alias of an enum is accepted. Any other root kind throws
    // IllegalArgumentException.
    TypeCode rootTC = TypeCodeUtils.getRootAliasedType(typeCode);
    if ( rootTC.kind() == TCKind.TK_ENUM) {
      int memberCount = TypeCodeUtils.getMemberCount(rootTC);
      namesMap = new LinkedHashMap<Integer,String>(memberCount);
      for (int j=0; j<memberCount; ++j) {
        namesMap.put(
            TypeCodeUtils.getMemberOrdinal(rootTC, j), 
            TypeCodeUtils.getMemberName(rootTC, j));
      }
    }
    else {
      throw new IllegalArgumentException("TypeCode Kind is not TK_ENUM!");
    }
  }

  /**
   * Returns the map itself rather than a copy, so a caller's changes are seen by values created
   * later.
   */
  public LinkedHashMap<Integer, String> getNamesMap() {
    return namesMap;
  }
  
  
  @Override
  protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    int v;
    if (getIndex() < 0) {
      if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
        v = parentDynamicData.get_int(null, memberId);
      } else {
        v = parentDynamicData.get_int(getName(), 0);
      }
    } else {
      // Elements at or past the enclosing collection's current member count yield null.
      if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
        return null;
      }
      IValue sv = getSiblingArrayValue();
      // The sibling value must implement IEnumArrayValue, or the cast throws ClassCastException.
      if (sv != null) {
        v = ((IEnumArrayValue)sv).getInt(getIndex());
      } else {
        v = parentDynamicData.get_int(null, getIndex()+1);
      }
    }
    return new EnumValue(
        getFieldSource().getDispatchedSourceTimestamp(),
        getFieldSource().getDispatchedReceptionTimestamp(),
        v,
        namesMap);
  }
    
  
  @Override
  public int getFieldType() {
    // Sets 0x80 as well as bit 1 on the inherited flags, so enum fields carry one flag more than
    // the other primitive fields here.
    return super.getFieldType() | 
           0x80 |
           1;
  }
}
