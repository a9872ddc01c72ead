package com.lornevex.tools.console.data;

import java.util.List;

/**
 * Represents an object that can be arranged in a hierarchy.
 * 
 * @param <T>
 *            the type of children.
 */
public interface IHierarchical<T> {

    /**
     * The parent of this represented object, or null if there is none.
     * 
     * @return the parent of this represented object, or null if there is none.
     */
    T getParent();

    /**
     * All children of this hierarchical object.
     * 
     * @return all children of this hierarchical object.
     */
    List<T> getChildren();

    /**
     * Whether or not this represented object has children.
     * 
     * @return true if this represented object does have children.
     */
    boolean hasChildren();

    /**
     * The path from Root to this hierarchical object.
     * 
     * @return the path from Root to this hierarchical object.
     */
    List<T> getPathFromRoot();
}
