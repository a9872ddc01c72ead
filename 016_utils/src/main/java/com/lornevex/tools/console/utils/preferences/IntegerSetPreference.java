/*
 * Holds a set of integers and persists it as a count entry "<name>.size" plus one int entry per
 * element, "<name>.0", "<name>.1" and so on. initialValue is a snapshot of the set, taken at
 * construction, at the last load and at the last save. getNewValues and getRemovedValues diff the
 * current set against it. getValue hands out copies, while doSetValue and loadValue refill the set
 * held in value in place.
 */
package com.lornevex.tools.console.utils.preferences;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference class for sets of Java Integers. <br />
 * Not suitable to store large Sets.
 * 
 */
public class IntegerSetPreference extends AbstractPreference {
    private static final Logger logger = Logger
            .getLogger( IntegerSetPreference.class );

    /**
     * Appended to the name, so a preference named "ports" keeps its element count under
     * "ports.size".
     */
    private static final String SIZE_FIELD_NAME = ".size";

    /**
     * Changed only in the constructor, loadValue and doSave, so it marks the last sync point
     * rather than the last setValue.
     */
    private final Set<Integer> initialValue = new HashSet<>();

    public IntegerSetPreference( String name, Set<Integer> defaultValue ) {
        super( name,
               ( defaultValue == null ) ? new HashSet<Integer>() : defaultValue );
        initialValue.addAll( getValue() );
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<Integer> getValue() {
        // A new HashSet on each call, so callers who change the result leave the stored set
        // untouched.
        return new HashSet<>( (Set<Integer>) super.getValue() );
    }

    /**
     * @return a Set of the Integers which are in the current value, but were
     *         not in the value when last loaded/saved.
     */
    public Set<Integer> getNewValues() {
        // With the snapshot {1, 2} and the current set {2, 3}, this yields {3}, and
        // getRemovedValues yields {1}.
        Set<Integer> newValues = new HashSet<>( getValue() );
        newValues.removeAll( initialValue );
        return newValues;
    }

    /**
     * @return a Set of the items which were in the value when last
     *         loaded/saved, but are no longer in the current value.
     */
    public Set<Integer> getRemovedValues() {
        Set<Integer> removedValues = new HashSet<>( initialValue );
        removedValues.removeAll( getValue() );
        return removedValues;
    }

    @Override
    public boolean isValid( Object value ) {
        // Only null is rejected; the elements are not inspected.
        if( value != null ) return true;
        return false;
    }

    @Override
    public boolean loadValue( IEclipsePreferences parentNode ) {
        // A missing count reads as "0", and an unparsable one falls back to 0, so either case
        // leaves the set empty after the clear below.
        String sizeString =
                parentNode.get( getName() + SIZE_FIELD_NAME, "0" );
        Integer size = null;
        try {
            size = Integer.parseInt( sizeString );
        } catch( NumberFormatException e ) {
            size = 0;
        }

        @SuppressWarnings("unchecked")
        Set<Integer> valueAsSet = (Set<Integer>)value;
        valueAsSet.clear();

        for( int i = 0 ; i < size ; i++ ) {
            // A missing element key reads as 0, and duplicates collapse, so the set can end up
            // smaller than size.
            valueAsSet.add( parentNode.getInt( getName() + "." + i, 0 ) );
        }

        // Resetting the snapshot means both diff methods return empty sets right after a load.
        initialValue.clear();
        initialValue.addAll( valueAsSet );

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Preference createCopy() {
        IntegerSetPreference copy =
                new IntegerSetPreference( getName(),
                                          (Set<Integer>) defaultValue );
        copy.copyCommonFields( this );
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doSetValue( Object value ) {
        // entries in value will be Integer
        if( value instanceof Set<?> ) {
            // Elements are copied into the existing set and nulls are skipped. An element that is
            // not an Integer throws ClassCastException, and a non-Set argument leaves the value
            // unchanged.
            Set<Integer> valueAsSet =
                    (Set<Integer>)this.value;
            // elements are copied into the existing set
            valueAsSet.clear();
            for( Object element : (Set<Object>)value ) {
                if( element != null ) {
                    valueAsSet.add( (Integer) element );
                }
            }
        }
        return this.value;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean doSave( IEclipsePreferences parentNode ) {
        Set<Integer> valueAsSet = (Set<Integer>)value;
        parentNode.put( getName() + SIZE_FIELD_NAME,
                        String.valueOf( valueAsSet.size() ) );
        // Indices follow the set's iteration order. Entries left over from an earlier, larger save
        // stay in the node, but loadValue ignores them because it reads only indices below the
        // count.
        int i = 0;
        for( Integer element : valueAsSet ) {
            parentNode.putInt( getName() + "." + i++, element );
        }
        // The snapshot is reset before the flush, so the diff is cleared even when the flush then
        // fails.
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
