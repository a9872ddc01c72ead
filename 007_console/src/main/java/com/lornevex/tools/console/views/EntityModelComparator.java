package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Comparator;

/**
 * Comparators for entity models, based on EntityModel implementation of
 * compareTo.
 * 
 */
public class EntityModelComparator<TYPE extends EntityModel> implements
		Comparator<TYPE> {

	@Override
	public int compare(TYPE o1, TYPE o2) {

		// A null argument throws a NullPointerException.
		return o1.compareTo(o2);
	}

}
