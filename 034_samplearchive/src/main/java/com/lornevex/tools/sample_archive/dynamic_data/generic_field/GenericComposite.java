/*
 * Holds a struct value as an ordered, growable list of child fields and prints it in brace form
 * with an optional name.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Abstract representation of a {@literal '}struct'{@literal '} IDL type: an ordered list of named
 * fields. The name may be null for a top-level sample.
 */
public class GenericComposite extends GenericField<List<GenericField<?>>> {
	protected final List<GenericField<?>> fields;

	public static GenericComposite create(String name, FieldInfo fieldInfo, boolean includeInfo) {
		// When includeInfo is false, null is passed on instead of fieldInfo.
		return new GenericComposite(name, includeInfo ? fieldInfo : null);
	}

	public GenericComposite(String name, FieldInfo fieldInfo) {
		super(name, new ArrayList<>(), fieldInfo);
		this.fields = this.value;
	}

	public boolean add(GenericField<?> field) {
		// A null child is not stored and gives false.
		if (field == null) {
			return false;
		}
		return fields.add(field);
	}

	public List<GenericField<?>> getFields() {
		return fields;
	}

	public boolean isEmpty() {
		return fields.isEmpty();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("{");
		// A null, empty or whitespace-only name is left out.
		if (name != null && !name.isBlank()) {
			builder.append("name=").append(name).append(", ");
		}
		builder.append("fields=");
		// Children print through String.valueOf, so a struct p with two fields gives {name=p,
		// fields=a, b}.
		builder.append(fields.stream().map(String::valueOf).collect(Collectors.joining(", ")));
		builder.append("}");
		return builder.toString();
	}
}
