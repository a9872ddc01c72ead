/*
 * Turns a DynamicData sample into a tree of generic fields: struct and union members become
 * composites and unions, primitive, enum and string members become typed values, and arrays and
 * sequences become index-keyed aggregates. The constructor fills three maps of resolvers, keyed by
 * TCKind. getValue picks one by member kind, or by element kind for arrays and sequences, and the
 * struct, union and alias resolvers call back into getStruct, getUnion or getValue to walk nested
 * types. A deque of FieldInfo records the path to the member being read, so an optional name
 * filter can test the full dotted path. Nested complex members are read through DynamicData
 * objects taken from a reusable pool and returned to it afterwards.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataInfo;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An instance is stateful: the path deque and the DynamicData pool are shared by every resolver,
 * so conversions on one instance run one at a time through the synchronized toGenericComposite.
 * close deletes the pooled objects and should be called when the instance is no longer needed.
 */
public class DynamicDataFieldValueResolver implements AutoCloseable {
  private static final Logger logger = LogManager.getLogger(DynamicDataFieldValueResolver.class);

  /**
   * A resolver gets the containing DynamicData and the member info, and returns the converted
   * field. Returning null means the member is left out of its parent.
   */
  protected interface ValueResolver extends Function<DataPlusMemberInfo, GenericField<?>> {  }

  /**
   * The filter is given the whole path of the current member, as built by getCurrentFieldName, and
   * not just the member's own name.
   */
  public interface FieldNameFilter extends Predicate<String> {}

  /**
   * Discriminator member ids are 0; this constant is for clarity.
   */
  public final int DISCRIMINATOR_MEMBER_ID = 0;

  /**
   * Resolvers for single members, keyed by the member's own kind. TK_ALIAS is handled here by
   * reducing the alias to its root kind and dispatching again.
   */
  protected final Map<TCKind, ValueResolver> fieldResolvers = new HashMap<>();
  /**
   * Resolvers for fixed-length arrays, keyed by the element kind and not by TK_ARRAY.
   */
  protected final Map<TCKind, ValueResolver> arrayResolvers = new HashMap<>();
  /**
   * Resolvers for sequences, keyed by the element kind and not by TK_SEQUENCE.
   */
  protected final Map<TCKind, ValueResolver> sequenceResolvers = new HashMap<>();
  /**
   * DynamicData objects that are free for reuse as bind targets. An object is removed from this
   * list while it is on loan and added back by unbind, so only free objects are deleted in close.
   */
  private final List<DynamicData> dynamicDataPool = new ArrayList<>();

  /**
   * A field name filter (optional).
   * <p>
   * This may be null, and if so, no fields are filtered (i.e. all input data fields are kept).
   * </p>
   * <p>
   * For example, for data
   * </p>
   * <blockquote><pre>
   * {@code
   *    planet_name : "Earth"
   *    instruments : [
   *    {
   *     instrument_id : 222
   *     point_source : [
   *      {
   *       id : 1,
   *       data :
   *       {
   *        wavelength_angstroms : 5207
   *       },
   *       ra : 41.271852,
   *       dec : 42.123852,
   *       z : 0.5,
   *      },
   * ...
   * }
   * </pre></blockquote>
   * <p>
   * and template
   * </p>
   * <blockquote><pre>
   * {@code
   *    instruments : [
   *    {
   *     instrument_id,
   *     point_source,
   *    {
   *     ra,
   *     dec
   *    }
   *   ]
   * }
   * </pre></blockquote>
   * <p>
   * using this feature, only data fields {@code instruments.instrument_id}, {@code instruments.point_source.ra}, and
   * {@code instruments.point_source.dec} are included,
   * while {@code planet_name}, {@code instruments.point_source.id}, {@code instruments.point_source.data.wavelength_angstroms},
   * and {@code instruments.point_source.z} are not included.  Note that aggregates themselves are always included
   * only if there are elements within those aggregates.
   * </p>
   */
  protected FieldNameFilter fieldFilter = null;

  /**
   * Stack of path entries for the member being resolved, outermost first. Every push through
   * includeCurrentField or pushFieldInfo must be matched by exactly one popFieldInfo, or later
   * path names and filter results will be wrong.
   */
  protected final Deque<FieldInfo> fieldInfoDeque = new ArrayDeque<>();

  /**
   * Whether to set {@link GenericField#info} when populating {@link GenericField} instances.
   */
  protected boolean includeFieldInfo = false;

  /**
   * Each add method registers its resolvers in the three maps. A kind that shares a resolver, such
   * as TK_WCHAR sharing TK_CHAR, copies the entry put earlier in the same method.
   */
  public DynamicDataFieldValueResolver() {
    addShortFunctions();
    addLongFunctions();
    addEnumFunctions();
    addLongLongFunctions();
    addFloatFunctions();
    addDoubleFunctions();
    addBooleanFunctions();
    addCharFunctions();
    addOctetFunctions();
    addStringFunctions();
    addStructFunctions();
    addUnionFunctions();
    addAliasFunctions();
  }

  /**
   * Top-level entry point. The path deque is empty at this point, so the root composite has no
   * FieldInfo. The result is null when no member survives the filter or resolves to a value.
   */
  public synchronized GenericComposite toGenericComposite(DynamicData dynamicData) {
    // A root union is read through getUnion. Any other kind, struct included, is read member by
    // member through getStruct.
    if (dynamicData.get_type().kind().equals(TCKind.TK_UNION)) {
      return getUnion(null, dynamicData);
    } else {
      return getStruct(null, dynamicData);
    }
  }

  /**
   * Synchronized like setFieldFilter, so a filter change does not take effect in the middle of a
   * conversion.
   */
  public synchronized FieldNameFilter getFieldFilter() {
    return fieldFilter;
  }

  public synchronized void setFieldFilter(FieldNameFilter newFieldFilter) {
    this.fieldFilter = newFieldFilter;
  }

  /**
   * Returns null when there is no data, when the member is absent from the sample, or when no
   * resolver is registered for its kind. getStruct drops such members instead of adding them.
   */
  protected GenericField<?> getValue(DynamicData dynamicData, DynamicDataMemberInfo memberInfo) {
    if (dynamicData == null || !memberInfo.member_exists) {
      return null;
    }
    GenericField<?> value = null;
    ValueResolver valueResolver = null;
    // Arrays and sequences dispatch on element_kind. For example, a sequence of doubles looks up
    // sequenceResolvers under TK_DOUBLE.
    if (memberInfo.member_kind.equals(TCKind.TK_ARRAY)) {
      valueResolver = arrayResolvers.get(memberInfo.element_kind);
    } else if (memberInfo.member_kind.equals(TCKind.TK_SEQUENCE)) {
      valueResolver = sequenceResolvers.get(memberInfo.element_kind);
    } else {
      valueResolver = fieldResolvers.get(memberInfo.member_kind);
    }
    // Kinds with no entry in the chosen map leave value as null.
    if (valueResolver != null) {
      value = valueResolver.apply(DataPlusMemberInfo.of(dynamicData, memberInfo));
    }
    return value;
  }

  /**
   * Builds the path that the filter tests. Non-aggregate entries are joined with a dot. Entries
   * that report isAggregate are appended directly with no separator, so an element entry sticks to
   * the name before it. For example, two non-aggregate entries whose text is "a" and "b" give
   * "a.b".
   */
  protected synchronized String getCurrentFieldName() {
    StringBuilder stringBuilder = new StringBuilder();
    boolean first = true;
    for (FieldInfo fieldInfo : fieldInfoDeque) {
      // Aggregate entries get no leading dot, whatever their position.
      if (fieldInfo.isAggregate()) {
        stringBuilder.append(fieldInfo);
      } else {
        if (!first) {
          stringBuilder.append(".");
        }
        stringBuilder.append(fieldInfo);
      }
      first = false;
    }
    return stringBuilder.toString();
  }

  /**
   * Pushes an array or sequence element position. Positions are 0-based here, even where the
   * DynamicData element ids are 1-based.
   */
  protected FieldInfo pushFieldInfo(int index) {
    FieldInfo info = FieldInfo.of(index);
    fieldInfoDeque.addLast(info);
    return info;
  }

  protected FieldInfo pushFieldInfo(DynamicDataMemberInfo memberInfo) {
    FieldInfo info = FieldInfo.of(memberInfo);
    fieldInfoDeque.addLast(info);
    return info;
  }

  /**
   * Throws NoSuchElementException if the deque is empty, which happens if pops outnumber pushes.
   */
  protected FieldInfo popFieldInfo() {
    return fieldInfoDeque.removeLast();
  }

  /**
   * Returns null at top level, before any member has been pushed.
   */
  protected FieldInfo getCurrentFieldInfo() {
    return fieldInfoDeque.isEmpty() ? null : fieldInfoDeque.getLast();
  }

  /**
   * The new field takes the path entry on top of the deque as its FieldInfo, so it must be called
   * while the member or element is still pushed.
   */
  protected <T> GenericField<T> createGenericField(T value) {
    return GenericField.create(getCurrentFieldInfo(), value, includeFieldInfo);
  }

  protected <T> GenericField<T> createGenericField(String name, T value) {
    return GenericField.create(name, getCurrentFieldInfo(), value, includeFieldInfo);
  }

  /**
   * Aggregates are created before any element is pushed, so they take the FieldInfo of the array
   * or sequence member itself.
   */
  protected <T> GenericAggregateField<T> createGenericAggregateField() {
    return GenericAggregateField.create(getCurrentFieldInfo(), includeFieldInfo);
  }

  /**
   * Returns one freshly filled DynamicDataMemberInfo per member, in index order 0 to count minus
   * one. A member count of zero gives an empty list.
   */
  public List<DynamicDataMemberInfo> getMembers(DynamicData dynamicData) {
    List<DynamicDataMemberInfo> memberInfos = new ArrayList<>();
    int memberCount = dynamicData.get_member_count();
    for (int i = 0; i < memberCount; i++) {
      DynamicDataMemberInfo memberInfo = new DynamicDataMemberInfo();
      dynamicData.get_member_info_by_index(memberInfo, i);
      memberInfos.add(memberInfo);
    }
    return memberInfos;
  }

  /**
   * Removes from the front of the pool and allocates only when the pool is empty, so a nested read
   * that holds several bound objects at once draws a distinct object for each level.
   */
  private DynamicData getDynamicDataLoan() {
    if (dynamicDataPool.isEmpty()) {
      return new DynamicData();
    }
    return dynamicDataPool.remove(0);
  }

  /**
   * Appends the object for reuse. Callers must unbind it from its owner first, which unbind does.
   */
  private void returnDynamicDataLoan(DynamicData dynamicData) {
    dynamicDataPool.add(dynamicData);
  }

  /**
   * Pushes the member before testing, even when the result is false, so the caller must pop after
   * either outcome. With a null filter every member is kept.
   */
  protected boolean includeCurrentField(DynamicDataMemberInfo memberInfo) {
    pushFieldInfo(memberInfo);
    // The filter is tested against the full path, including the entry just pushed.
    if ((fieldFilter != null) && !fieldFilter.test(getCurrentFieldName())) {
      return false;
    }
    return true;
  }

  /**
   * Index variant with the same push-then-test contract. The element index becomes the last entry
   * of the tested path.
   */
  protected boolean includeCurrentField(int index) {
    pushFieldInfo(index);
    if ((fieldFilter != null) && !fieldFilter.test(getCurrentFieldName())) {
      return false;
    }
    return true;
  }

  /**
   * Signed shorts stay Short, while unsigned shorts widen to Integer so that values above 32767
   * keep their meaning.
   */
  protected void addShortFunctions() {
    fieldResolvers.put(TCKind.TK_SHORT, new ValueResolver() {
      @Override
      public GenericField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        // Returns a GenericField wrapping the raw short read by member id, with the current path
        // entry as its info.
        return createGenericField(dataPlusInfo.data.get_short(null, dataPlusInfo.info.member_id));
      }
    });

    fieldResolvers.put(TCKind.TK_USHORT, new ValueResolver() {
      @Override
      public GenericField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        // For example, a stored bit pattern of -1 becomes 65535.
        return createGenericField(Short.toUnsignedInt(dataPlusInfo.data.get_short(null, dataPlusInfo.info.member_id)));
      }
    });

    arrayResolvers.put(TCKind.TK_SHORT, new ValueResolver() {
      @Override
      public GenericAggregateField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        // element_count from the member info sizes the buffer that get_short_array fills.
        short[] value = new short[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_short_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Short> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          // Each element is pushed, tested against the filter, and then popped whether or not it
          // was kept. Skipped indices leave gaps, because the original index is stored with each
          // kept value.
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        // An array whose every element was filtered out yields null, so its parent drops it. The
        // same rule holds for every aggregate resolver below.
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_USHORT, new ValueResolver() {
      @Override
      public GenericAggregateField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        short[] value = new short[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_short_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Integer> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, Short.toUnsignedInt(value[i]));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    // Sequences are read into a ShortSeq and walked up to its actual size rather than
    // element_count.
    sequenceResolvers.put(TCKind.TK_SHORT, new ValueResolver() {
      @Override
      public GenericAggregateField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        ShortSeq value = new ShortSeq();
        dataPlusInfo.data.get_short_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Short> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getShort(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_USHORT, new ValueResolver() {
      @Override
      public GenericAggregateField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        ShortSeq value = new ShortSeq();
        dataPlusInfo.data.get_short_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Integer> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, Short.toUnsignedInt(value.getShort(i)));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * IDL long is 32-bit, so it maps to Integer, and unsigned long widens to Long. For example, a
   * bit pattern of -1 reads as 4294967295.
   */
  protected void addLongFunctions() {
    fieldResolvers.put(TCKind.TK_LONG, new ValueResolver() {
      @Override
      public GenericField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_int(null, dataPlusInfo.info.member_id));
      }
    });

    fieldResolvers.put(TCKind.TK_ULONG, new ValueResolver() {
      @Override
      public GenericField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        // Integer.toUnsignedLong keeps the 32-bit pattern and discards the sign.
        return createGenericField(Integer.toUnsignedLong(dataPlusInfo.data.get_int(null, dataPlusInfo.info.member_id)));
      }
    });

    arrayResolvers.put(TCKind.TK_LONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        int[] value = new int[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_int_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Integer> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_ULONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        int[] value = new int[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_int_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Long> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, Integer.toUnsignedLong(value[i]));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_LONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        IntSeq value = new IntSeq();
        dataPlusInfo.data.get_int_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Integer> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getInt(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_ULONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        IntSeq value = new IntSeq();
        dataPlusInfo.data.get_int_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Long> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, Integer.toUnsignedLong(value.getInt(i)));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * Enums are stored as int ordinals. Each field is named after the enumerator resolved from the
   * member's TypeCode, and the ordinal is its value.
   */
  protected void addEnumFunctions() {
    fieldResolvers.put(TCKind.TK_ENUM, new ValueResolver() {
      @Override
      public GenericField<Integer> apply(DataPlusMemberInfo dataPlusInfo) {
        int ordinal = dataPlusInfo.data.get_int(null, dataPlusInfo.info.member_id);
        // The name comes from OrdinalToNameResolver using the member's TypeCode, and getName is
        // called on its result without a null check.
        return createGenericField(OrdinalToNameResolver.INSTANCE.getName(dataPlusInfo.data.get_member_type(null, dataPlusInfo.info.member_id), ordinal).getName(), ordinal);
      }
    });

    // The member TypeCode is fetched once, before the loop, and reused to name every element.
    arrayResolvers.put(TCKind.TK_ENUM, new ValueResolver() {
      @Override
      public GenericAggregateField<GenericField<Integer>> apply(DataPlusMemberInfo dataPlusInfo) {
        int[] value = new int[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_int_array(value, null, dataPlusInfo.info.member_id);
        // The same member TypeCode serves every element, since all elements share one enum type.
        TypeCode typeCode = dataPlusInfo.data.get_member_type(null, dataPlusInfo.info.member_id);
        GenericAggregateField<GenericField<Integer>> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, createGenericField(OrdinalToNameResolver.INSTANCE.getName(typeCode, value[i]).getName(), value[i]));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_ENUM, new ValueResolver() {
      @Override
      public GenericAggregateField<GenericField<Integer>> apply(DataPlusMemberInfo dataPlusInfo) {
        IntSeq value = new IntSeq();
        dataPlusInfo.data.get_int_seq(value, null, dataPlusInfo.info.member_id);
        TypeCode typeCode = dataPlusInfo.data.get_member_type(null, dataPlusInfo.info.member_id);
        GenericAggregateField<GenericField<Integer>> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, createGenericField(OrdinalToNameResolver.INSTANCE.getName(typeCode, value.getInt(i)).getName(), value.getInt(i)));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * Signed 64-bit values stay Long. Unsigned ones become BigInteger, because no Java primitive
   * holds values up to 2^64 - 1.
   */
  protected void addLongLongFunctions() {
    fieldResolvers.put(TCKind.TK_LONGLONG, new ValueResolver() {
      @Override
      public GenericField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_long(null, dataPlusInfo.info.member_id));
      }
    });

    fieldResolvers.put(TCKind.TK_ULONGLONG, new ValueResolver() {
      @Override
      public GenericField<BigInteger> apply(DataPlusMemberInfo dataPlusInfo) {
        // A negative raw long is reinterpreted as unsigned by toUnsignedBigInteger.
        return createGenericField(toUnsignedBigInteger(dataPlusInfo.data.get_long(null, dataPlusInfo.info.member_id)));
      }
    });

    arrayResolvers.put(TCKind.TK_LONGLONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        long[] value = new long[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_long_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Long> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_ULONGLONG, new ValueResolver() {
      @Override
      public GenericAggregateField<BigInteger> apply(DataPlusMemberInfo dataPlusInfo) {
        long[] value = new long[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_long_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<BigInteger> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, toUnsignedBigInteger(value[i]));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_LONGLONG, new ValueResolver() {
      @Override
      public GenericAggregateField<Long> apply(DataPlusMemberInfo dataPlusInfo) {
        LongSeq value = new LongSeq();
        dataPlusInfo.data.get_long_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Long> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getLong(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_ULONGLONG, new ValueResolver() {
      @Override
      public GenericAggregateField<BigInteger> apply(DataPlusMemberInfo dataPlusInfo) {
        LongSeq value = new LongSeq();
        dataPlusInfo.data.get_long_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<BigInteger> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, toUnsignedBigInteger(value.getLong(i)));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * Floats have single-member, array and sequence resolvers that copy values unchanged.
   */
  protected void addFloatFunctions() {
    fieldResolvers.put(TCKind.TK_FLOAT, new ValueResolver() {
      @Override
      public GenericField<Float> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_float(null, dataPlusInfo.info.member_id));
      }
    });

    arrayResolvers.put(TCKind.TK_FLOAT, new ValueResolver() {
      @Override
      public GenericAggregateField<Float> apply(DataPlusMemberInfo dataPlusInfo) {
        float[] value = new float[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_float_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Float> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_FLOAT, new ValueResolver() {
      @Override
      public GenericAggregateField<Float> apply(DataPlusMemberInfo dataPlusInfo) {
        FloatSeq value = new FloatSeq();
        dataPlusInfo.data.get_float_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Float> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getFloat(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * TK_LONGDOUBLE reuses the double resolvers, so long doubles are read with get_double,
   * get_double_array and get_double_seq.
   */
  protected void addDoubleFunctions() {
    fieldResolvers.put(TCKind.TK_DOUBLE, new ValueResolver() {
      @Override
      public GenericField<Double> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_double(null, dataPlusInfo.info.member_id));
      }
    });

    // Copies the resolver object registered just above, so this line must stay after the TK_DOUBLE
    // put.
    fieldResolvers.put(TCKind.TK_LONGDOUBLE, fieldResolvers.get(TCKind.TK_DOUBLE));

    arrayResolvers.put(TCKind.TK_DOUBLE, new ValueResolver() {
      @Override
      public GenericAggregateField<Double> apply(DataPlusMemberInfo dataPlusInfo) {
        double[] value = new double[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_double_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Double> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_LONGDOUBLE, arrayResolvers.get(TCKind.TK_DOUBLE));

    sequenceResolvers.put(TCKind.TK_DOUBLE, new ValueResolver() {
      @Override
      public GenericAggregateField<Double> apply(DataPlusMemberInfo dataPlusInfo) {
        DoubleSeq value = new DoubleSeq();
        dataPlusInfo.data.get_double_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Double> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getDouble(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_LONGDOUBLE, sequenceResolvers.get(TCKind.TK_DOUBLE));
  }

  /**
   * Booleans follow the same pattern, with get_boolean, get_boolean_array and BooleanSeq.
   */
  protected void addBooleanFunctions() {
    fieldResolvers.put(TCKind.TK_BOOLEAN, new ValueResolver() {
      @Override
      public GenericField<Boolean> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_boolean(null, dataPlusInfo.info.member_id));
      }
    });

    arrayResolvers.put(TCKind.TK_BOOLEAN, new ValueResolver() {
      @Override
      public GenericAggregateField<Boolean> apply(DataPlusMemberInfo dataPlusInfo) {
        boolean[] value = new boolean[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_boolean_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Boolean> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_BOOLEAN, new ValueResolver() {
      @Override
      public GenericAggregateField<Boolean> apply(DataPlusMemberInfo dataPlusInfo) {
        BooleanSeq value = new BooleanSeq();
        dataPlusInfo.data.get_boolean_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Boolean> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getBoolean(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * Wide chars share the char resolvers and are read through get_char, get_char_array and
   * get_char_seq.
   */
  protected void addCharFunctions() {
    fieldResolvers.put(TCKind.TK_CHAR, new ValueResolver() {
      @Override
      public GenericField<Character> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_char(null, dataPlusInfo.info.member_id));
      }
    });

    // Relies on the TK_CHAR entry already being in the map. The same ordering holds for the array
    // and sequence copies below.
    fieldResolvers.put(TCKind.TK_WCHAR, fieldResolvers.get(TCKind.TK_CHAR));

    arrayResolvers.put(TCKind.TK_CHAR, new ValueResolver() {
      @Override
      public GenericAggregateField<Character> apply(DataPlusMemberInfo dataPlusInfo) {
        char[] value = new char[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_char_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Character> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value[i]);
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_WCHAR, arrayResolvers.get(TCKind.TK_CHAR));

    sequenceResolvers.put(TCKind.TK_CHAR, new ValueResolver() {
      @Override
      public GenericAggregateField<Character> apply(DataPlusMemberInfo dataPlusInfo) {
        CharSeq value = new CharSeq();
        dataPlusInfo.data.get_char_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Character> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, value.getChar(i));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_WCHAR, sequenceResolvers.get(TCKind.TK_CHAR));
  }


  /**
   * Octets are signed bytes in Java. Each one is widened to a Short in 0 to 255 by
   * toUnsignedShort.
   */
  protected void addOctetFunctions() {
    fieldResolvers.put(TCKind.TK_OCTET, new ValueResolver() {
      @Override
      public GenericField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        // For example, a byte of -1 is stored as 255.
        return createGenericField(toUnsignedShort(dataPlusInfo.data.get_byte(null, dataPlusInfo.info.member_id)));
      }
    });

    arrayResolvers.put(TCKind.TK_OCTET, new ValueResolver() {
      @Override
      public GenericAggregateField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        byte[] value = new byte[dataPlusInfo.info.element_count];
        dataPlusInfo.data.get_byte_array(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Short> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.length; i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, toUnsignedShort(value[i]));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_OCTET, new ValueResolver() {
      @Override
      public GenericAggregateField<Short> apply(DataPlusMemberInfo dataPlusInfo) {
        ByteSeq value = new ByteSeq();
        dataPlusInfo.data.get_byte_seq(value, null, dataPlusInfo.info.member_id);
        GenericAggregateField<Short> returnValue = createGenericAggregateField();
        for (int i = 0; i < value.size(); i++) {
          if (includeCurrentField(i)) {
            returnValue.add(i, toUnsignedShort(value.getByte(i)));
          }
          popFieldInfo();
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });
  }

  /**
   * Strings have no primitive array accessor, so the array and sequence resolvers bind the member
   * as a complex DynamicData and read each element by id.
   */
  protected void addStringFunctions() {
    fieldResolvers.put(TCKind.TK_STRING, new ValueResolver() {
      @Override
      public GenericField<String> apply(DataPlusMemberInfo dataPlusInfo) {
        return createGenericField(dataPlusInfo.data.get_string(null, dataPlusInfo.info.member_id));
      }
    });

    // Wide strings use the same resolver and are read with get_string.
    fieldResolvers.put(TCKind.TK_WSTRING, fieldResolvers.get(TCKind.TK_STRING));

    // TODO Should use reflection or something to implement strongly-typed version,
    //      eliminate repetitive code in strongly-typed version,
    //      then reuse here with reflection or something.
    // Element member ids of the bound array are 1-based; field indices are 0-based.
    arrayResolvers.put(TCKind.TK_STRING, new ValueResolver() {
      // The inner finally pops the path entry even when get_string throws, and the outer finally
      // returns the bound object to the pool, so the path stack and the pool stay balanced on
      // failure.
      @Override
      public GenericAggregateField<String> apply(DataPlusMemberInfo dataPlusInfo) {
        // The string array member is bound into a pooled DynamicData whose own members are the
        // elements.
        DynamicData stringArray = bind(dataPlusInfo);
        int arrayLength = dataPlusInfo.info.element_count;
        GenericAggregateField<String> returnValue = createGenericAggregateField();
        try {
          // Element ids run from 1 to element_count. For example, with three elements, ids 1, 2
          // and 3 are stored at indices 0, 1 and 2.
          for (int i = 1; i <= arrayLength; i++) {
            try {
              if (includeCurrentField(i-1)) {
                returnValue.add(i-1, stringArray.get_string(null, i));
              }
            } finally {
              popFieldInfo();
            }
          }
        } finally {
          // Unbinds from the parent and returns the pooled object even if the loop threw.
          unbind(dataPlusInfo, stringArray);
        }
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    arrayResolvers.put(TCKind.TK_WSTRING, arrayResolvers.get(TCKind.TK_STRING));

    // TODO Should use reflection or something to implement strongly-typed version,
    //      eliminate repetitive code in strongly-typed version,
    //      then reuse here with reflection or something.
    sequenceResolvers.put(TCKind.TK_STRING, new ValueResolver() {
      // The sequence is read through binding in the same way as the array. Its length comes from
      // element_count.
      @Override
      public GenericAggregateField<String> apply(DataPlusMemberInfo dataPlusInfo) {
        DynamicData stringSeq = bind(dataPlusInfo);
        int seqLength = dataPlusInfo.info.element_count;
        GenericAggregateField<String> returnValue = createGenericAggregateField();
        for (int i = 1; i <= seqLength; i++) {
          if (includeCurrentField(i-1)) {
            returnValue.add(i-1, stringSeq.get_string(null, i));
          }
          popFieldInfo();
        }
        // Unbinding happens only after the loop has finished reading from stringSeq.
        unbind(dataPlusInfo, stringSeq);
        return returnValue.isEmpty() ? null : returnValue;
      }
    });

    sequenceResolvers.put(TCKind.TK_WSTRING, arrayResolvers.get(TCKind.TK_STRING));
  }

  /**
   * The composite takes the current path entry as its FieldInfo: the enclosing member, or null at
   * top level. Each member is pushed and filtered, then resolved through getValue, and only
   * non-null results are added.
   */
  protected GenericComposite getStruct(String name, DynamicData structData) {
    // Created before the member loop, so getCurrentFieldInfo still refers to the struct's own
    // position.
    GenericComposite value = GenericComposite.create(name, getCurrentFieldInfo(), includeFieldInfo);
    List<DynamicDataMemberInfo> structMembers = getMembers(structData);
    for (DynamicDataMemberInfo memberInfo : structMembers) {
      try {
        // A member that fails the filter is skipped without being read. An excluded struct member
        // therefore hides everything beneath it.
        if (includeCurrentField(memberInfo)) {
          GenericField<?> fieldValue = getValue(structData, memberInfo);
          if (fieldValue != null) {
            value.add(fieldValue);
          }
        }
      } catch (RETCODE_ERROR e) {
        // A RETCODE_ERROR while reading one member is logged and that member is skipped, so the
        // remaining members are still converted.
        logger.warn("Failed to resolve field value for: {}", memberInfo.member_name);
      }
      // The pop comes after the try and catch, so the entry pushed by includeCurrentField is
      // removed on success, on exclusion and after a caught error.
      popFieldInfo();
    }
    // A struct with no surviving members gives null rather than an empty composite.
    return value.isEmpty() ? null : value;
  }

  /**
   * Value types reuse every struct resolver and are read member by member like structs.
   */
  protected void addStructFunctions() {
    fieldResolvers.put(TCKind.TK_STRUCT, new ValueResolver() {
      @Override
      public GenericComposite apply(DataPlusMemberInfo dataPlusInfo) {
        // The nested struct is bound into a pooled object, converted under the member's name, then
        // unbound and returned to the pool.
        DynamicData structData = bind(dataPlusInfo);
        GenericComposite value = getStruct(dataPlusInfo.info.member_name, structData);
        unbind(dataPlusInfo, structData);
        return value;
      }
    });

    // VALUETYPE
    fieldResolvers.put(TCKind.TK_VALUE, fieldResolvers.get(TCKind.TK_STRUCT));

    // TODO Should use reflection or something to implement strongly-typed version,
    //      eliminate repetitive code in strongly-typed version,
    //      then reuse here with reflection or something.
    arrayResolvers.put(TCKind.TK_STRUCT, new ValueResolver() {
      // Each element is a struct read through a second level of binding. The array is bound first,
      // then each kept element is bound from the array by its 1-based id.
      @Override
      public GenericAggregateField<GenericComposite> apply(DataPlusMemberInfo dataPlusInfo) {
        int arrayLength = dataPlusInfo.info.element_count;
        GenericAggregateField<GenericComposite> value = createGenericAggregateField();
        // The array stays bound for the whole loop, because every element binding is taken from
        // it.
        DynamicData structArrayData = bind(dataPlusInfo);
        for (int i = 1; i <= arrayLength; i++) {
          if (includeCurrentField(i-1)) {
            // The element binding draws a different pooled object from the one holding the array,
            // since the array's object is still on loan.
            DynamicData structData = bind(structArrayData, i);
            value.add(i-1, getStruct(null, structData));
            unbind(structArrayData, structData);
          }
          // Pops the element index whether or not the element was included.
          popFieldInfo();
        }
        // The array binding is released only after every element binding has been unbound.
        unbind(dataPlusInfo, structArrayData);
        return value.isEmpty() ? null : value;
      }
    });

    // VALUETYPE
    arrayResolvers.put(TCKind.TK_VALUE, arrayResolvers.get(TCKind.TK_STRUCT));

    // TODO Should use reflection or something to implement strongly-typed version,
    //      eliminate repetitive code in strongly-typed version,
    //      then reuse here with reflection or something.
    sequenceResolvers.put(TCKind.TK_STRUCT, new ValueResolver() {
      // Sequence counterpart of the struct array resolver, with the same 1-based element ids and
      // 0-based stored indices.
      @Override
      public GenericAggregateField<GenericComposite> apply(DataPlusMemberInfo dataPlusInfo) {
        DynamicData structSeqData = bind(dataPlusInfo);
        GenericAggregateField<GenericComposite> value = createGenericAggregateField();
        int seqLength = dataPlusInfo.info.element_count;
        for (int i = 1; i <= seqLength; i++) {
          if (includeCurrentField(i-1)) {
            DynamicData structData = bind(structSeqData, i);
            value.add(i-1, getStruct(null, structData));
            unbind(structSeqData, structData);
          }
          popFieldInfo();
        }
        // Passes the parent DynamicData directly, which is the same unbind target that the
        // DataPlusMemberInfo overload would use.
        unbind(dataPlusInfo.data, structSeqData);
        return value.isEmpty() ? null : value;
      }
    });

    // VALUETYPE
    sequenceResolvers.put(TCKind.TK_VALUE, sequenceResolvers.get(TCKind.TK_STRUCT));
  }

  /**
   * The code reads the member info at index 0 and uses its member_id as the discriminator value.
   * The discriminator's field name comes from OrdinalToNameResolver on the union type, or from the
   * id as text when that lookup returns null. The member is pushed and filtered like a struct
   * member, and it is always popped.
   */
  protected GenericUnion getUnion(String name, DynamicData union) {
    // discriminator
    DynamicDataMemberInfo unionFieldInfo = new DynamicDataMemberInfo();
    // Member info at index 0 supplies both the discriminator value, through member_id, and the
    // member that is read as the union's value.
    union.get_member_info_by_index(unionFieldInfo, 0);
    // Looked up with the union's own TypeCode and the member id. A null result is handled just
    // below.
    NameAndOrdinal discriminatorNameAndOrdinal = OrdinalToNameResolver.INSTANCE.getName(union.get_type(), unionFieldInfo.member_id);
    GenericField<Integer> disc =
        createGenericField(discriminatorNameAndOrdinal == null ?
                String.valueOf(unionFieldInfo.member_id) : discriminatorNameAndOrdinal.getName(),
            unionFieldInfo.member_id);

    // Pushes the union member after the discriminator was created, so the discriminator took the
    // enclosing entry as its FieldInfo.
    boolean fieldIncluded = includeCurrentField(unionFieldInfo);
    GenericUnion value = null;
    try {
      if (fieldIncluded) {
        // The member's value comes from getValue, with a FieldInfo built from the member info.
        // getCurrentFieldInfo is read here, after the push, so the union is given the member's
        // path entry.
        value =
            GenericUnion.create(name, disc,
                GenericField.create(
                    unionFieldInfo.member_name,
                    FieldInfo.of(unionFieldInfo),
                    getValue(union, unionFieldInfo),
                    includeFieldInfo),
                getCurrentFieldInfo(),
                includeFieldInfo);
      }
    } finally {
      // The finally pops the member entry even if building the value throws.
      popFieldInfo();
    }
    return value;
  }

  /**
   * Unions resolve as single members, arrays and sequences. Each element or member goes through
   * getUnion, which applies the filter to the union's own member.
   */
  protected void addUnionFunctions() {

    // UNION
    fieldResolvers.put(TCKind.TK_UNION, new ValueResolver() {
      @Override
      public GenericUnion apply(DataPlusMemberInfo dataPlusInfo) {
        // Binds the union before the filter test, so the union is unbound and returned to the pool
        // on both outcomes.
        DynamicData union = bind(dataPlusInfo);
        GenericUnion unionValue = null;
        // Tests the path as it stands, which already ends with this union member because getStruct
        // pushed it.
        if (fieldFilter == null || fieldFilter.test(getCurrentFieldName())) {
          unionValue = getUnion(dataPlusInfo.info.member_name, union);
        }
        unbind(dataPlusInfo, union);
        return unionValue;
      }
    });

    // UNION
    arrayResolvers.put(TCKind.TK_UNION, new ValueResolver() {
      // Same two-level binding as struct arrays: the array is bound once, and each kept element is
      // bound by its 1-based id.
      @Override
      public GenericAggregateField<GenericUnion> apply(DataPlusMemberInfo dataPlusInfo) {
        int arrayLength = dataPlusInfo.info.element_count;
        GenericAggregateField<GenericUnion> value = createGenericAggregateField();
        DynamicData unionArrayData = bind(dataPlusInfo);
        for (int i = 1; i <= arrayLength; i++) {
          if (includeCurrentField(i-1)) {
            // The element binding comes from the pool while the array binding is still held.
            DynamicData unionData = bind(unionArrayData, i);
            value.add(i - 1, getUnion(null, unionData));
            unbind(unionArrayData, unionData);
          }
          popFieldInfo();
        }
        unbind(dataPlusInfo, unionArrayData);
        return value.isEmpty() ? null : value;
      }
    });

    // UNION
    sequenceResolvers.put(TCKind.TK_UNION, new ValueResolver() {
      @Override
      public GenericAggregateField<GenericUnion> apply(DataPlusMemberInfo dataPlusInfo) {
        int seqLength = dataPlusInfo.info.element_count;
        GenericAggregateField<GenericUnion> value = createGenericAggregateField();
        DynamicData unionSeqData = bind(dataPlusInfo);
        for (int i = 1; i <= seqLength; i++) {
          if (includeCurrentField(i-1)) {
            DynamicData unionData = bind(unionSeqData, i);
            value.add(i - 1, getUnion(null, unionData));
            unbind(unionSeqData, unionData);
          }
          popFieldInfo();
        }
        unbind(dataPlusInfo, unionSeqData);
        return value.isEmpty() ? null : value;
      }
    });
  }

  /**
   * Aliases are reduced to their root type and resolved again through getValue. The array and
   * sequence maps point to the same resolver, so a sequence or array whose element kind is
   * TK_ALIAS is handled the same way.
   */
  protected void addAliasFunctions() {
    fieldResolvers.put(TCKind.TK_ALIAS, new ValueResolver() {
      @Override
      public GenericField<?> apply(DataPlusMemberInfo dataPlusInfo) {
        DynamicDataMemberInfo info = dataPlusInfo.info;
        // Reads the member's declared alias TypeCode by member id.
        TypeCode aliasTypeCode = dataPlusInfo.data.get_member_type(null, info.member_id);
        // The alias is reduced to its root type and resolution is repeated with that kind. Count
        // and element kind are copied, an alias element kind reduced to its root, so an alias of a
        // sequence or a sequence of aliases then dispatches on the root element kind.
        TypeCode unaliasedTypeCode = TypeCodeUtils.getRootAliasedType(aliasTypeCode);
        // For example, an alias of a sequence of doubles gets member kind TK_SEQUENCE and element
        // kind TK_DOUBLE, so dispatch reaches the double sequence resolver. For a sequence of
        // aliases, the root's content type is reduced in turn, to give the real element kind.
        DynamicDataMemberInfo unaliasedInfo = new DynamicDataMemberInfo(
            info.member_id,
            info.member_name,
            info.member_exists,
            unaliasedTypeCode.kind(),
            info.representation_count,
            info.element_count,
            TCKind.TK_ALIAS.equals(info.element_kind)
                ? TypeCodeUtils.getRootAliasedType(unaliasedTypeCode.content_type()).kind() : info.element_kind
        );
        // getValue dispatches again on the root kind. The path is not pushed again, so the alias
        // keeps its own path entry.
        return getValue(dataPlusInfo.data, unaliasedInfo);
      }
    });
    // The same resolver object serves all three maps, since it re-dispatches on the unaliased
    // member info.
    arrayResolvers.put(TCKind.TK_ALIAS, fieldResolvers.get(TCKind.TK_ALIAS));
    sequenceResolvers.put(TCKind.TK_ALIAS, fieldResolvers.get(TCKind.TK_ALIAS));
  }

  /**
   * Masking to the low 8 bits maps -128 to -1 onto 128 to 255. For example, -1 becomes 255.
   */
  public static short toUnsignedShort(byte b) {
    // The inner cast promotes to int before the mask. The result fits in a short because it is at
    // most 255.
    return (short)((short)b & 0xff);
  }

  /**
   * Non-negative values pass straight through. A negative value is split into two 32-bit halves,
   * each read as unsigned and recombined. For example, -1 gives 4294967295 shifted left by 32,
   * plus 4294967295, which is 18446744073709551615.
   */
  public static BigInteger toUnsignedBigInteger(long i) {
    if (i >= 0L)
      return BigInteger.valueOf(i);
    else {
      // The unsigned shift brings the high 32 bits down without sign extension.
      int upper = (int) (i >>> 32);
      int lower = (int) i;

      // combine the unsigned upper and lower 32-bit halves
      return BigInteger.valueOf(Integer.toUnsignedLong(upper)).shiftLeft(32)
          .add(BigInteger.valueOf(Integer.toUnsignedLong(lower)));
    }
  }

  /* Binds the data in the DynamicDataMemberInfo to the loaned DynamicData object. */
  protected DynamicData bind(DataPlusMemberInfo dataPlusInfo) {
    // Binds the member named by the DataPlusMemberInfo, taken from its own DynamicData.
    return bind(dataPlusInfo.data, dataPlusInfo.info);
  }

  /* Binds the data in the DynamicDataMemberInfo to the loaned DynamicData object. */
  protected DynamicData bind(DynamicData boundTo, DynamicDataMemberInfo info) {
    return bind(boundTo, info.member_id);
  }

  /* Binds the data in the DynamicDataMemberInfo to the loaned DynamicData object. */
  protected DynamicData bind(DynamicData boundTo, int memberId) {
    // Takes an object from the pool, so each bind must be paired with an unbind on the same parent
    // to return it.
    DynamicData data = getDynamicDataLoan();
    // After this call the loaned object refers to the member's contents, instead of holding a copy
    // filled in by a getter.
    boundTo.bind_complex_member(data, null, memberId);
    return data;
  }

  /* Unbinds the data in the DynamicDataMemberInfo and returns the loaned DynamicData object. */
  protected void unbind(DataPlusMemberInfo dataPlusInfo, DynamicData bound) {
    unbind(dataPlusInfo.data, bound);
  }

  /* Unbinds the data in the DynamicDataMemberInfo and returns the loaned DynamicData object. */
  protected void unbind(DynamicData unbindingFrom, DynamicData bound) {
    // Unbinding comes before the object returns to the pool, so the next borrower gets an object
    // no longer tied to this parent.
    unbindingFrom.unbind_complex_member(bound);
    returnDynamicDataLoan(bound);
  }

  /**
   * Builds a short description holding the type name, or "null" when there is no TypeCode or no
   * name can be read, and the hash code of a freshly filled DynamicDataInfo.
   */
  protected synchronized String getInfo(DynamicData data) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("{");
    stringBuilder.append("type: ");
    TypeCode typeCode = data.get_type();
    // Asks canGetName before calling getName, so type codes that have no name print as "null".
    if (typeCode != null && TypeCodeUtils.canGetName(typeCode)) {
      stringBuilder.append(TypeCodeUtils.getName(typeCode));
    } else {
      stringBuilder.append("null");
    }
    stringBuilder.append(", info: ");
    DynamicDataInfo info = new DynamicDataInfo();
    data.get_info(info);
    // Only the hash code of the info object is printed, not its fields.
    stringBuilder.append(info.hashCode());
    stringBuilder.append("}");
    return stringBuilder.toString();
  }

  /**
   * Deletes only the objects currently in the pool, then clears it so a second close deletes
   * nothing.
   */
  @Override
  public synchronized void close() {
    dynamicDataPool.forEach(DynamicData::delete);
    dynamicDataPool.clear();
  }
}
