/*
 * Compares two optional DynamicData samples field by field and reports the differences as a
 * commons-lang DiffResult. Each present sample is converted to a GenericComposite by a
 * DynamicDataFieldValueResolver, and an absent one becomes null. build then appends one comparison
 * for each top-level field position.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.dynamicdata.DynamicData;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicDataDiffBuilder implements Builder<DiffResult<GenericComposite>> {
	private final GenericComposite left;
	private final GenericComposite right;
	private final DiffBuilder<GenericComposite> diffBuilder;
	private DynamicDataFieldValueResolver fieldResolver;

	/**
	 * Uses a resolver of its own and closes it as soon as both composites have been built, since
	 * build does not use the resolver.
	 */
	public DynamicDataDiffBuilder(Optional<DynamicData> left, Optional<DynamicData> right, ToStringStyle style) {
		this(left, right, new DynamicDataFieldValueResolver(), style);
		fieldResolver.close();
	}

	public DynamicDataDiffBuilder(Optional<DynamicData> left, Optional<DynamicData> right,
			DynamicDataFieldValueResolver fieldResolver, ToStringStyle style) {
		this.left = left.isEmpty() ? null : fieldResolver.toGenericComposite(left.get());
		this.right = right.isEmpty() ? null : fieldResolver.toGenericComposite(right.get());

		this.diffBuilder = DiffBuilder.<GenericComposite>builder().setLeft(this.left).setRight(this.right).setStyle(style).build();
		this.fieldResolver = fieldResolver;
	}

	@Override
	public DiffResult<GenericComposite> build() {
		// left is null when the left input is empty, so the comparison is null-safe.
		if (Objects.equals(left, right)) {
			// Equal composites, including two empty inputs, give a result with no appended fields.
			return diffBuilder.build();
		}

		int leftSize = left == null ? 0 : left.getFields().size();
		int rightSize = right == null ? 0 : right.getFields().size();
		// Fields are matched by position, not by name. Example: with 3 fields on the left and 2 on
		// the right, positions 0 and 1 are compared pairwise and position 2 is reported against
		// null under the left's name. When the right side is longer, the extra names come from the
		// right.
		int maxSize = Math.max(leftSize, rightSize);
		String name;
		Object leftValue;
		Object rightValue;

		for (int i = 0; i < maxSize; ++i) {
			name = i < leftSize ? left.getFields().get(i).getName() : right.getFields().get(i).getName();
			leftValue = i < leftSize ? left.getFields().get(i).getValue() : null;
			rightValue = i < rightSize ? right.getFields().get(i).getValue() : null;

			diffBuilder.append(name, leftValue, rightValue);
		}

		return diffBuilder.build();
	}

}
