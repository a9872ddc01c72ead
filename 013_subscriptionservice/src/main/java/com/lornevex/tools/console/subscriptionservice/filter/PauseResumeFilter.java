package com.lornevex.tools.console.subscriptionservice.filter;

import com.lornevex.dds.subscription.SampleInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A very simple filter that will return false if it is sent {@link #pause()} or
 * true if it is sent {@link #resume()}.
 *
 */
public class PauseResumeFilter<TYPE> extends AbstractSampleFilter<TYPE> {

    private static final long serialVersionUID = 1796721227916941356L;

    /**
     * Starts unpaused, so every sample passes until pause is called.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Pause the filter
     */
    public void pause() {
        // Pausing while already paused fires no change.
        if (isPaused() == false) {
            this.paused.set(true);
            // The old value is always the negation of the new one, so pausing reports false then
            // true.
            fireStateChange(!this.paused.get(), this.paused.get());
        }
    }

    /**
     * Resume the filter. This will have no effect if the filter is already
     * running
     */
    public void resume() {
        if (isPaused()) {
            this.paused.set(false);
            fireStateChange(!this.paused.get(), this.paused.get());
        }
    }

    /**
     * @return true if the filter is currently paused or false if it's not
     */
    public boolean isPaused() {
        return this.paused.get();
    }

    public boolean passes(final Object sample, final SampleInfo sampleInfo) {
        return isPaused() == false;
    }
}
