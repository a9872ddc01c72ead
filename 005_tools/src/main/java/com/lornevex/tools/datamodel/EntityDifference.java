package com.lornevex.tools.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Difference between two {@link ModelEntity}.
 *
 * The difference is measured in terms of the extent to which these
 * entities' attributes differ.
 */
public class EntityDifference
{
	/**
	 * Used for {@link EntityDifferenceRecord#distance} to specify
	 * that entities are infinitely apart in this metric.
	 */
	public static final int DISTANCE_INFINITE = -1;

	/**
	 * Difference record used to hold info on a specific parameter difference.
	 */
	public class EntityDifferenceRecord
	{
		/**
		 * Parameter name (e.g. durability kind, port, etc).
		 */
		public final String paramName;

		/**
		 * Parameter value (e.g. volatile, transient local, persistent, etc).
		 * This is the value in theEntity1.
		 */
		public final String value1;

		/**
		 * Parameter value (e.g. volatile, transient local, persistent, etc).
		 * This is the value in theEntity2.
		 */
		public final String value2;

		/**
		 * Distance between the two values.
		 */
		public final int distance;

		/**
		 * @param paramName parameter name.
		 * @param value1 parameter value in theEntity1.
		 * @param value2 parameter in theEntity2.
		 * @param distance distance.
		 */
		private EntityDifferenceRecord(String paramName, String value1,
				String value2, int distance)
		{
			this.paramName = paramName;
			this.value1 = value1;
			this.value2 = value2;
			this.distance = distance;
		}
	}

	/**
	 * Entity 1.
	 */
	public final ModelEntity theEntity1;

	/**
	 * @see #theEntity1
	 */
	public final ModelEntity theEntity2;

	/**
	 * List of difference records.
	 */
	public final List<EntityDifferenceRecord> theList =
			new ArrayList<EntityDifferenceRecord>();

	/**
	 * Constructor:
	 *
	 * @param e1 first entity.
	 * @param e2 second entity.
	 */
	public EntityDifference(ModelEntity e1, ModelEntity e2)
	{
		theEntity1 = e1;
		theEntity2 = e2;
	}

	/**
	 * Get the sum of all difference distances.
	 *
	 * Whenever one of the distances is infinite, then the total distance
	 * is also infinite.
	 *
	 * @return sum of distances.
	 */
	public int getDiffTotal()
	{
		int retVal = 0;

		for (EntityDifferenceRecord record : this.theList)
		{
			// An infinite record short-circuits the sum, e.g. distances 1, -1, 1 give -1, not 1.
			if (record.distance == DISTANCE_INFINITE)
				return (DISTANCE_INFINITE);
			// Finite distances just add: records 1, 1, 1 give 3; a total of 0 means no records or
			// all zero.
			retVal += record.distance;
		}

		return (retVal);
	}

	/**
	 * Add another entity-difference record.
	 *
	 * @param paramName parameter name.
	 * @param value1 parameter value in theEntity1.
	 * @param value2 parameter in theEntity2.
	 * @param distance distance.
	 */
	public void addDiffRecord(String paramName, String value1, String value2,
			int distance)
	{
		// Records keep insertion order, matching the order the comparisons ran in.
		this.theList.add(new EntityDifferenceRecord(paramName, value1, value2,
				distance));
	}
}
