package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;

import java.util.Objects;

/**
 * A named field holding a value.
 * 
 * The name "field" is choosen since it describes the concept of a single piece
 * of data inside of some sample.
 * 
 * @see #GenericField(String, Object, FieldInfo)
 * @see #getValue()
 * 
 * @param <T> The value type of the field. A "leaf" field in a composite type
 *            would be a primitive type such as Boolean, Integer, String, etc.
 *            An "aggregate" or "composite" field, would be e.g. a struct, union
 *            or array type, which would be a {@link GenericComposite} or some
 *            implementation thereof.
 */
public class GenericField<T> {
	protected final FieldInfo fieldInfo;
	protected final String name;
	protected final T value;

	/**
	 * Needs a FieldInfo with member info; a null member info gives the name "unknown".
	 */
	public static <T> GenericField<T> create(FieldInfo fieldInfo, T value, boolean includeInfo) {
		return create(fieldInfo.getMemberInfo(), fieldInfo, value, includeInfo);
	}

	public static <T> GenericField<T> create(DynamicDataMemberInfo memberInfo, FieldInfo fieldInfo, T value,
			boolean includeInfo) {
		return create((memberInfo != null ? memberInfo.member_name : "unknown"), fieldInfo, value, includeInfo);
	}

	public static <T> GenericField<T> create(String name, FieldInfo fieldInfo, T value, boolean includeInfo) {
		return new GenericField<>(name, value, includeInfo ? fieldInfo : null);
	}

	public GenericField(String name, T value) {
		this(name, value, null);
	}

	public GenericField(String name, T value, FieldInfo fieldInfo) {
		this.name = name;
		this.value = value;
		this.fieldInfo = fieldInfo;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("{");
		// The name cannot be null here, or isBlank throws; a blank name prints only the value.
		if (!name.isBlank()) {
			builder.append(name).append("=");
		}
		builder.append(value);
		builder.append("}");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// The FieldInfo is left out of equality and hashing, so the same name and value match
		// whether or not info was kept.
		return Objects.hash(name, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof GenericField<?>))
			return false;

		GenericField<?> other = (GenericField<?>) obj;
		if (Objects.equals(name, other.name) && Objects.equals(value, other.value)) {
			return true;
		}

		return false;
	}

}
