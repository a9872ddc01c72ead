/*
 * Describes where a field sits in one of two ways. Either it is a named member, given by
 * DynamicDataMemberInfo with index NON_INDEXED_FIELD_INDEX, or it is an element position in an
 * array or sequence, with no member info.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;

import java.util.Objects;

/**
 * Internal wrapper class used by {@link GenericField}s.
 */
public class FieldInfo {
	/**
	 * Sentinel meaning "not an element". of(int) rejects every negative index, so the sentinel
	 * cannot be passed in as a position.
	 */
	public static final int NON_INDEXED_FIELD_INDEX = -1;

	protected final DynamicDataMemberInfo memberInfo;

	protected final Integer index;

	public static FieldInfo of(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("Index cannot be < 0 : " + index);
		}

		return new FieldInfo(index);
	}

	public static FieldInfo of(DynamicDataMemberInfo memberInfo) {
		return new FieldInfo(memberInfo);
	}

	public FieldInfo(int index) {
		this(null, index);
	}

	public FieldInfo(DynamicDataMemberInfo memberInfo) {
		this(Objects.requireNonNull(memberInfo), NON_INDEXED_FIELD_INDEX);
	}

	/**
	 * Rejects the one combination that would describe nothing: no member info together with no
	 * index.
	 */
	protected FieldInfo(DynamicDataMemberInfo memberInfo, Integer index) {
		if (memberInfo == null && index == NON_INDEXED_FIELD_INDEX) {
			throw new IllegalArgumentException("Cannot have a null member info with an invalid index.");
		}

		this.memberInfo = memberInfo;
		this.index = index;
	}

	public boolean isAggregate() {
		if (index != NON_INDEXED_FIELD_INDEX) {
			return true;
		}

		return false;
	}

	public DynamicDataMemberInfo getMemberInfo() {
		return memberInfo;
	}

	public Integer getIndex() {
		return index;
	}

	@Override
	public String toString() {
		// Element positions print as "[3]", and named members print their member name.
		if (isAggregate()) {
			return "[" + index + "]";
		}

		if (memberInfo != null) {
			return memberInfo.member_name;
		}

		return "error";
	}

}
