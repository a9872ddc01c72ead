/*
 * Reads a whole enumeration array or sequence from the parent DynamicData as raw int ordinals.
 * Each ordinal is paired with an ordinal-to-name table built once from the collection's element
 * type code. The constructor refuses any element type that is not an enum, and every value created
 * afterward shares the same table. Lookup follows the parent collection: by memberId or name when
 * it is a named member, or by id index + 1 when it is an element itself.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.impl.value.EnumArrayValue;
import com.lornevex.tools.console.data.impl.value.EnumSeqValue;
import com.lornevex.tools.console.data.value.IEnumArrayValue;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.LinkedHashMap;

/**
 * Sibling field to an {@code IEnumArrayValue}.
 */
public class EnumArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
  
  /**
   * Maps ordinal to member name in member index order. For example, members A=0 and B=5 give {0:A,
   * 5:B}. The map is built once and passed to each created value.
   */
  private final LinkedHashMap<Integer,String> namesMap;
    
  public EnumArrayOrSeqValueField(ArrayOrSequenceField parent) {
    super(parent);
    
    // Unlike EnumField, no alias is resolved here. The child type code itself must be TK_ENUM, and
    // anything else throws IllegalArgumentException.
    TypeCode childTypeCode = parent.getChildTypeCode();
    if (childTypeCode.kind() == TCKind.TK_ENUM) {
      int memberCount = TypeCodeUtils.getMemberCount(childTypeCode);
      namesMap = new LinkedHashMap<Integer,String>(memberCount);
      // If two members share an ordinal, the later name replaces the earlier one, because put
      // overwrites the entry.
      for (int i=0; i<memberCount; ++i) {
        namesMap.put(
            TypeCodeUtils.getMemberOrdinal(childTypeCode, i), 
            TypeCodeUtils.getMemberName(childTypeCode, i));
      }
    } else {
      throw new IllegalArgumentException("TypeCode Kind is not TK_ENUM!");
    }
  }
  
  @Override
  protected IEnumArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    if (parent.isArray()) {
      // Enum arrays are read as int arrays sized by the parent's declared length. The names stay
      // in namesMap rather than in the read data.
      int[] array = new int[parent.getLength()];
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_int_array(array, null, memberId);
        } else {
          parentDynamicData.get_int_array(array, parent.getName(), 0);
        }
      } else {
        // Member ids are 1-based for elements, so parent index 2 reads id 3.
        parentDynamicData.get_int_array(array, null, parent.getIndex() + 1);
      }
      return new EnumArrayValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          array,
          namesMap);
    } else {
      // Sequences are read as an IntSeq that the call fills, using the same three lookup cases as
      // arrays.
      IntSeq seq = new IntSeq();
      if (parent.getIndex() < 0) {
        if (memberId != DynamicData.MEMBER_ID_UNSPECIFIED) {
          parentDynamicData.get_int_seq(seq, null, memberId);
        } else {
          parentDynamicData.get_int_seq(seq, parent.getName(), 0);
        }
      } else {
        parentDynamicData.get_int_seq(seq, null, parent.getIndex() + 1);
      }
      return new EnumSeqValue(
          getFieldSource().getDispatchedSourceTimestamp(),
          getFieldSource().getDispatchedReceptionTimestamp(),
          seq,
          namesMap);
    }
  }
}
