package com.lornevex.tools.console.preferences;

/**
 * A UI for managing preferences which also supports an "Apply" button
 */
public interface PreferenceUiWithApplyButton {

    /**
     * Called after each edit so the page can recompute its Apply button state.
     */
    void updateApplyButton();
}
