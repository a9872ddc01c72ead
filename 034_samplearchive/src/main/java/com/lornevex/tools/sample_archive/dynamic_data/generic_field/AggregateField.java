package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

/**
 * Internal wrapper class used by {@link GenericAggregateField}s.
 * 
 * @param <T> The type of elements, aggregated by this field.
 */
public class AggregateField<T> extends GenericField<T> {

	/**
	 * The index becomes both the name and the FieldInfo, so it must not be negative.
	 */
	public static <T> AggregateField<T> of(int index, T value) {
		return new AggregateField<>(index, value);
	}

	public AggregateField(int index, T value) {
		super(String.valueOf(index), value, FieldInfo.of(index));
	}

	@Override
	public String toString() {
		return new StringBuilder().append(fieldInfo).append("=").append(value).toString();
	}

}
