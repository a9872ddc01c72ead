package com.lornevex.tools.console.util;

import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;

import org.apache.log4j.Logger;

/**
 * A ResponseHandler that reports a failure (an exception) in an error dialog and hands a
 * successful response to {@link #handleResponse(Object)}, which does nothing unless overridden.
 */
public class DefaultResponseHandler<T> implements ResponseHandler<T> {

    private static final Logger logger = Logger.getLogger(DefaultResponseHandler.class);

    @Override
    public void handleResponse(T response, Exception ex) {
        if (ex != null) {
            logger.error("command failed", ex);
            ErrorDialogWithDetails.displyDialog("Failed to execute the command", ex.getMessage(), ex);
        } else {
            handleResponse(response);
        }
    }

    public void handleResponse(T response) {
    }
}
