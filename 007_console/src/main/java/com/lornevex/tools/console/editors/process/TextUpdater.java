package com.lornevex.tools.console.editors.process;

import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.widgets.Text;

/**
 * A PropertyChangeListener that updates a Text widget. Subclasses can override {@link #extractValue(Object)}
 * to change how the value is turned into text.
 * 
 * @param <T> the type of the value coming in from the event.
 * 
 */
public class TextUpdater < T > implements PropertyChangeListener {

    private final Text  text;

    /**
     * @param text the text to be updated.
     */
    public TextUpdater ( Text text ) {
        this.text = text;
    }

    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    @SuppressWarnings ( "unchecked" )
    public void propertyChange ( PropertyChangeEvent event ) {
        // A null new value shows "N/A" with an empty tooltip, bypassing extractValue and the
        // disposed check in doUpdateValue.
        if ( event.getNewValue () == null ) {
            new SwtThreadWidgetRunnable ( this.text ) {
                @Override
                protected void updateWidget () {
                    TextUpdater.this.text.setText ( "N/A" );
                    TextUpdater.this.text.setToolTipText ( "" );
                }
            };
        } else {
            // This cast is unchecked, so a value of the wrong type fails only later, if
            // extractValue uses it as T.
            updateValue ( ( T ) event.getNewValue () );
        }
    }

    /**
     * Override this to format values; the default shows "N/A" for null and otherwise uses
     * toString.
     */
    protected String extractValue ( T t ) {
        return t == null ? "N/A" : t.toString ();
    }

    /**
     * Actually updates the value.
     * 
     * @param t the object passed in as the new value in the PropertyChangeEvent.
     */
    public void updateValue ( T t ) {
        // The text is computed on the calling thread, and only the widget write is run through
        // SwtThreadWidgetRunnable.
        final String value = extractValue ( t );
        new SwtThreadWidgetRunnable ( this.text ) {
            @Override
            protected void updateWidget () {
                TextUpdater.this.doUpdateValue ( value );
            }
        };
    }

    /**
     * Sets the text and tooltip if the widget is not disposed and the value has changed.
     * 
     * @param value the string value already converted from the T into a string by extractValue
     */
    protected void doUpdateValue ( String value ) {
        // The widget may be disposed by the time the queued update runs, so the update is dropped
        // instead of failing.
        if ( this.text.isDisposed () ) {
            return;
        }
        // Setting the same text again is skipped, which avoids redundant redraws and tooltip
        // resets on repeated equal values.
        if ( ! value.equals ( this.text.getText () ) ) {
            this.text.setText ( value );
            this.text.setToolTipText ( value );
        }
    }

}
