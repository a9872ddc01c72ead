/*
 * Compares two lists by element equality to find what was added to or removed from the old list,
 * keeping the order of the list being scanned.
 */
package com.lornevex.tools.console.utils.java;

import java.util.ArrayList;
import java.util.List;

public final class CollectionsUtil
{
	public final static <T> List<T> getAddedElements(List<T> oldList,
		List<T> newList)
	{
		List<T> addedElements = new ArrayList<T>();
		// Duplicates in the new list each appear in the result when absent from the old list.
		for(T nm : newList)
		{
			if(!oldList.contains(nm))
			{ addedElements.add(nm); }
		}
		return addedElements;
	}

	public final static <T> List<T> getDeletedElements(List<T> oldList,
		List<T> newList)
	{
		List<T> deletedElements = new ArrayList<T>();
		for(T om : oldList)
		{
			if(!newList.contains(om))
			{ deletedElements.add(om); }
		}
		return deletedElements;
	}
}
