/*
 * Holds one integer preference and persists it as an int under its name in an Eclipse preference
 * node. It accepts Integer objects or decimal strings. Validation rejects any other input;
 * otherwise it checks the inclusive minValue to maxValue range, unless allowsInvalidValue is set,
 * in which case any integer passes.
 */
package com.lornevex.tools.console.utils.preferences;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference class for integers.
 * 
 */
public class IntPreference extends AbstractPreference {

    private static final Logger logger = Logger
            .getLogger( IntPreference.class );

    private final int minValue;
    private final int maxValue;
    private final boolean allowsInvalidValue;

    public IntPreference( String name, Integer defaultValue ) {
        // The bounds cover the whole int range and the flag is off, so only input that is not an
        // integer can fail validation.
        this( name, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE, false );
    }

    public IntPreference( String name, Integer defaultValue, int minValue,
            int maxValue, boolean allowsInvalidValue ) {
        super( name, defaultValue );
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.allowsInvalidValue = allowsInvalidValue;
    }

    @Override
    protected boolean allowsInvalidValue() {
        return allowsInvalidValue;
    }

    @Override
    public boolean isValid( Object value ) {
        Integer intValue = null;
        if( value instanceof Integer ) {
            intValue = (Integer)value;
        }
        // Integer.parseInt is strict, so "42" passes while "4.2", " 42" and "" make the method
        // return false.
        if( value instanceof String ) {
            try {
                intValue = Integer.parseInt( (String)value );
            } catch( NumberFormatException e ) {
                return false;
            }
        }
        // Reached for null or for any other type, such as a Long, which never sets intValue.
        if( intValue == null ) {
            logger.warn( "returning false" );

            return false;
        }

        // The flag skips only the range check; input that is not an integer is still rejected
        // above.
        if( allowsInvalidValue ) {
            return true;
        }

        // Both bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass, while 0 and
        // 11 fail.
        if( intValue >= minValue && intValue <= maxValue ) {
            return true;
        }

        return false;
    }
    
    public int getMinValue() {
    	return minValue;
    }
    
    public int getMaxValue() {
    	return maxValue;
    }

    @Override
    protected boolean doSave( IEclipsePreferences parentNode ) {
        parentNode.putInt( getName(), (Integer)value );
        try {
            // The flush pushes the node to its backing store. If it fails, the failure is logged
            // and false is returned, although the put has already changed the node in memory.
            parentNode.flush();
        } catch( BackingStoreException e ) {
            logger.error(
                    "Couldn't store preference '" + getName() + "'.", e );
            return false;
        }
        return true;
    }

    @Override
    public boolean loadValue( IEclipsePreferences parentNode ) {
        // getInt falls back to defaultValue when the key is absent or its text is not an int. The
        // range is not checked on load.
        value = parentNode.getInt( getName(), (Integer) defaultValue );
        return true;
    }

    @Override
    protected Object doSetValue( Object value ) {
        // An Integer is taken as given. A parsable string is converted. An unparsable string, or
        // any other type, leaves the previous value in place, and a parse failure shows only in
        // trace logging.
        if( value instanceof Integer ) this.value = value;
        if( value instanceof String ) {
            try {
                this.value = Integer.parseInt( (String) value );
            } catch( NumberFormatException nfe ) {
                if( logger.isTraceEnabled() ) {
                    logger.trace(
                            "Failed to set int preference value : "
                                    + getName() + " : from value : " + value,
                            nfe );
                }
            }
        }
        return this.value;
    }
    
	@Override
	public Integer getValue() {
		return (Integer)super.getValue();
	}

    @Override
    public Preference createCopy() {
        // The name, default, bounds and flag are passed, so the copy validates values the same way
        // as this instance.
        IntPreference copy =
                new IntPreference( getName(), (Integer) defaultValue, minValue, maxValue, allowsInvalidValue );
        copy.copyCommonFields( this );
        return copy;
    }
}
