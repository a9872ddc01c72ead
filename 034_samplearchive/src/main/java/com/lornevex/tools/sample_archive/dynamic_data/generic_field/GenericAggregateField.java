/*
 * Holds the elements of an array or sequence field as AggregateFields, each tagged with its
 * position, inside a GenericField whose value is that same list. add wraps each element with an
 * index, and toString prints the name and the elements. Equality adds the element list to the
 * name-and-value check of GenericField.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * {@link GenericField} implementation for arrays and sequence
 * {@code DynamicData} subfields.
 * 
 * @param <T> The type of elements, aggregated by this field.
 */
public class GenericAggregateField<T> extends GenericField<List<AggregateField<T>>> {
	protected final List<AggregateField<T>> elements;

	public static <T> GenericAggregateField<T> create(String name) {
		return new GenericAggregateField<>(name);
	}

	public static <T> GenericAggregateField<T> create(FieldInfo fieldInfo, boolean includeFieldInfo) {
		// Takes the name from the member info, so the FieldInfo must be built from member info; an
		// index-only FieldInfo has null member info here.
		return create(fieldInfo.getMemberInfo().member_name, fieldInfo, includeFieldInfo);
	}

	public static <T> GenericAggregateField<T> create(String name, FieldInfo fieldInfo, boolean includeFieldInfo) {
		return new GenericAggregateField<>(name, includeFieldInfo ? fieldInfo : null);
	}

	public GenericAggregateField(String name) {
		this(name, null);
	}

	public GenericAggregateField(String name, FieldInfo fieldInfo) {
		super(name, new ArrayList<>(), fieldInfo);
		// elements and value are one list, so adding elements also changes getValue and the
		// inherited equality.
		this.elements = this.value;
	}

	public boolean add(T element) {
		if (element == null) {
			return false;
		}
		// Null elements are skipped and report false. Otherwise the index is the current size, so
		// elements added this way are numbered 0, 1, 2 in order.
		return elements.add(AggregateField.of(elements.size(), element));
	}

	public boolean add(int index, T element) {
		if (element == null) {
			return false;
		}
		// Appends at the end whatever the index is; the index only labels the element.
		return elements.add(AggregateField.of(index, element));
	}

	public List<AggregateField<T>> getElements() {
		return elements;
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		// Example: a field named items holding 5 and 7 prints "{items:[0]=5, [1]=7 }".
		builder.append("{").append(getName()).append(":");
		builder.append(
				String.join(", ", getElements().stream().map((element) -> element.toString()).collect(Collectors.toList())));
		builder.append(" }");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Objects.hash(elements);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof GenericAggregateField<?>)) {
			return false;
		}
		GenericAggregateField<?> other = (GenericAggregateField<?>) obj;

		return Objects.equals(elements, other.elements);
	}

}
