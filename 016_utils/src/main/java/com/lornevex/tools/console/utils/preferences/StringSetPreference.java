/*
 * Holds a set of strings and persists it as a count entry "<name>.size" plus one entry per
 * element, "<name>.0", "<name>.1" and so on. initialValue is a snapshot of the set, taken at
 * construction, at the last load and at the last save, against which callers can diff. getValue
 * hands out copies, while doSetValue and loadValue refill the set held in value in place.
 */
package com.lornevex.tools.console.utils.preferences;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference class for sets of strings. <br />
 * Not suitable to store large Sets or Strings.
 * 
 */
public class StringSetPreference extends AbstractPreference {

    private static final Logger logger = Logger
            .getLogger( StringSetPreference.class );

    /**
     * For a preference named "hosts", the count is kept under "hosts.size".
     */
    private static final String SIZE_FIELD_NAME = ".size";

    /**
     * Changed only in the constructor, loadValue and doSave.
     */
    private final Set<String> initialValue = new HashSet<>();

    public StringSetPreference( String name, Set<String> defaultValue ) {
        super( name,
               ( defaultValue == null ) ?
                       new HashSet<String>() : defaultValue );
        initialValue.addAll( getValue() );
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getValue() {
        // A new HashSet on each call, so changes to the result never reach the stored set.
        return new HashSet<>( (Set<String>) super.getValue() );
    }

    @Override
    public boolean isValid( Object value ) {
        // Only null is rejected; the elements are not checked.
        if( value != null ) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean loadValue( IEclipsePreferences parentNode ) {
        String sizeString =
                parentNode.get( getName() + SIZE_FIELD_NAME, null );
        Integer size = null;
        try {
            size = Integer.parseInt( sizeString );
        } catch( NumberFormatException e ) {
            size = 0;
        }

        Set<String> valueAsSet = (Set<String>)value;

        // A missing or unreadable count keeps the current value rather than clearing it; a saved
        // count of zero restores an empty set.
        if( size > 0 || "0".equals( sizeString ) ) {
            valueAsSet.clear();

            for( int i = 0 ; i < size ; i++ ) {
                // A missing element key reads as "", and duplicates collapse, so the set can hold
                // fewer than size entries.
                valueAsSet.add( parentNode.get( getName() + "." + i, "" ) );
            }
        }
        // The snapshot is reset even when the current value was kept, so the diff restarts from
        // whatever the set now holds.
        initialValue.clear();
        initialValue.addAll( valueAsSet );

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Preference createCopy() {
        StringSetPreference copy =
                new StringSetPreference( getName(),
                                         (Set<String>) defaultValue );
        copy.copyCommonFields( this );
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doSetValue( Object value ) {
        // entries in value will be Strings
        if( value instanceof Set<?> ) {
            // Elements are copied into the existing set as their toString forms, so Integer 7
            // becomes "7"; nulls are skipped. A non-Set argument leaves the value unchanged.
            Set<String> valueAsSet =
                    (Set<String>)this.value;
            // elements are copied into the existing set
            valueAsSet.clear();
            for( Object element : (Set<Object>)value ) {
                if( element != null ) {
                    valueAsSet.add( element.toString() );
                }
            }
        }
        return this.value;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean doSave( IEclipsePreferences parentNode ) {
        Set<String> valueAsSet = (Set<String>)value;
        parentNode.put( getName() + SIZE_FIELD_NAME,
                        String.valueOf( valueAsSet.size() ) );
        // Indices follow the set's iteration order. Entries left from an earlier, larger save
        // remain in the node but are ignored on load, which reads only indices below the count.
        int i = 0;
        for( String element : valueAsSet ) {
            parentNode.put( getName() + "." + i++, element );
        }
        // The snapshot is reset before the flush, so a failed flush still clears the diff.
        initialValue.clear();
        initialValue.addAll( getValue() );

        try {
            parentNode.flush();
        } catch( BackingStoreException e ) {
            logger.error(
                    "Couldn't store preference '" + getName() + "'.", e );
            return false;
        }
        return true;
    }
}
