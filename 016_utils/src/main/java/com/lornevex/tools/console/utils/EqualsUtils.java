package com.lornevex.tools.console.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Provides utilities to help determine why two objects are not the same.
 */
public class EqualsUtils {
	
	private EqualsUtils() {
		// utility class, no instances
	}

	/**
	 * Compares the two objects field by field to determine what exactly is different,
	 * by recursively comparing the two object's fields. Logs the differences to stderr.
	 * It works with primitive types as well.  It relies on the equals implementation of
	 * field types.
	 * @param left  The left object to compare.
	 * @param right  The right object to compare. (Should be the same class as left.)
	 */
	public static void logEqualityIssues(Object left, Object right) {
		// All four null combinations are covered, and only the case where both are non-null goes
		// on to compare fields.
		if (left == null && right != null) {
			System.err.println("left is null, right is not"); 
			return;
		}
		if (left != null && right == null) {
			System.err.println("left is not null, right is null");
			return;
		}
		if (left == null && right == null) {
			System.err.println("both left and right are null"); 
			return;
		}
		if (left != null && right != null) {
			Class<?> leftClass = left.getClass();
			Class<?> rightClass = right.getClass();
			// Only fields declared by the exact runtime class are walked; superclass fields are
			// not examined.
			if (leftClass.equals(rightClass)) {
				Field[] childFields = left.getClass().getDeclaredFields();
				for (int i = 0; i < childFields.length; i++) {
					logEqualityIssues(leftClass.getSimpleName(), 
							childFields[i],  left, right, "  ");
				}
				return;
			}
			System.err.println("left's class (" + leftClass.getName() +
					") is not the same as right's (" + rightClass.getName()  + ").");
		}
	}
	
	private static void logEqualityIssues(String context, Field field, Object left, Object right, 
			String indent) {
		// Example path: "  Foo.count", with two more spaces of indent for each level.
		String name = indent + context + "." + field.getName();
		
		// skip static fields!
		if (Modifier.isStatic(field.getModifiers())) {
			return;
		}
		
		// check for null
		if (left == null && right != null) {
			System.err.println(name + ": left is null, right is not.");
			return;
		}
		if (left != null && right == null) {
			System.err.println(name + ": left is not null, right is null.");
			return;
		}
		if (left == null && right == null) {
			System.err.println(name + ": both left and right are null.");
			return;
		}
		
		// left and right here are the objects that own the field, not the field values.
		Class<?> leftClass = left.getClass();
		Class<?> rightClass = right.getClass();
		
		// Fields must by of the same class!
		if ( ! leftClass.equals(rightClass)) {
			System.err.println(name + ": left and right are different "
					+ " classes : " + leftClass.getName() + " : " + 
					right.getClass());
			return;
		}
		// A field this class cannot access throws IllegalAccessException, which is logged below
		// without stopping the walk over sibling fields.
		try {
			// compare the actual field itself
			try {
				field.setAccessible(true);
			} catch (RuntimeException e) {
				// left inaccessible; field.get below reports it
			}
			Object leftValue = field.get(left);
			Object rightValue = field.get(right);
			if (leftValue == null && rightValue != null) {
				System.err.println(name + ": left is null, right is not.");
				return;
			}
			if (leftValue != null && rightValue == null) {
				System.err.println(name + ": left is not null, right is null.");
				return;
			}
			// The walk only descends into values that are unequal. Primitives are boxed by
			// field.get and compared with equals.
			if (leftValue != null && ! leftValue.equals(rightValue)) {
				// if the fields are not equal, recursively dig into the components of that field!
				System.err.println(name + ": left and right are not equal...will compare their fields next.");
				Field[] childFields =leftValue.getClass().getDeclaredFields();
				for (int i = 0; i < childFields.length; i++) {
					// The context grows with the path, so nested output reads "Foo.bar.baz".
					logEqualityIssues(context + "." + field.getName(), childFields[i], leftValue, rightValue, 
							indent + "  ");
				}
			}
		} catch (IllegalArgumentException | IllegalAccessException e) {
			System.err.println("failed to get left or right value for : " + context + "." + field.getName());
			e.printStackTrace(System.err);
		}
	}
}
