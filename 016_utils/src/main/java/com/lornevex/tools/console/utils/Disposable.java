package com.lornevex.tools.console.utils;

/**
 * Implemented by objects that need to free some resources when they are
 * no longer used.
 *
 */
public interface Disposable {
    /**
     * Frees resources held by this object once it is no longer used.
     */
    void dispose();
}
