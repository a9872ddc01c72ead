/*
 * Callback contract that hands a result of type T and an Exception to a single method.
 */
package com.lornevex.tools.console.util;

public interface ResponseHandler<T> {

    void handleResponse(T response, Exception ex);

}
