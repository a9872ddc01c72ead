/*
 * Represents an IDL union as a composite with exactly two fields: the integer discriminator at
 * position 0 and the selected member at position 1.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

/**
 * Abstract representation of a {@literal '}union'{@literal '} IDL type.
 */
public class GenericUnion extends GenericComposite {

	public static GenericUnion create(String name, GenericField<Integer> discriminator, GenericField<?> value,
			FieldInfo fieldInfo, boolean includeInfo) {
		return new GenericUnion(name, discriminator, value, (includeInfo ? fieldInfo : null));
	}

	public GenericUnion(String name, GenericField<Integer> discriminator, GenericField<?> value) {
		this(name, discriminator, value, null);
	}

	public GenericUnion(String name, GenericField<Integer> discriminator, GenericField<?> value, FieldInfo fieldInfo) {
		super(name, fieldInfo);
		// Goes through super.add because this class's add throws; the order of the two calls fixes
		// the positions the getters read.
		super.add(discriminator);
		super.add(value);
	}

	@SuppressWarnings("unchecked")
	public GenericField<Integer> getDiscriminator() {
		return (GenericField<Integer>) fields.get(0);
	}

	public GenericField<?> getUnionValue() {
		return fields.get(1);
	}

	@Override
	public boolean add(GenericField<?> field) {
		throw new UnsupportedOperationException("Cannot add fields to a union.");
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("{");
		if (!name.isBlank()) {
			builder.append("name=").append(name).append(", ");
		}
		builder.append("fields=");
		// Prints the discriminator field followed by the raw value of the selected member.
		// Example: a union named shape with discriminator d=2 and value 7 gives "{name=shape,
		// fields={d=2}, 7}".
		builder.append(String.join(", ", getDiscriminator().toString(), getUnionValue().getValue().toString()));
		builder.append("}");

		return builder.toString();
	}
}
