/*
 * Turns the natural ordering of entity models into a Comparator by calling compareTo on the first
 * argument.
 */
package com.lornevex.tools.console.editors;

import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Comparator;

public class EntityModelComparator <TYPE extends EntityModel> implements Comparator<TYPE>
{
    public int compare(TYPE o1, TYPE o2) 
    {
        return o1.compareTo (o2);
    }
}
