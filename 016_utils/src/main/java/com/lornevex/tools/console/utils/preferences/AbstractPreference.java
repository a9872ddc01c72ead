package com.lornevex.tools.console.utils.preferences;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Base of the concrete preferences: holds name, default, current value and the dirty flag, and
 * leaves conversion (doSetValue) and storage (doSave, loadValue) to the subclasses.
 */
public abstract class AbstractPreference implements Preference {

    protected final String name;
    protected final Object defaultValue;
    protected Object value;
    protected boolean dirty = false;

    protected AbstractPreference( String name, Object defaultValue ) {
        this.name = name;
        this.defaultValue = defaultValue;
        // Set values are changed in place by the subclasses, so the default keeps its own set.
        this.value = copyOf( defaultValue );
    }

    private static Object copyOf( Object value ) {
        return ( value instanceof Set<?> ) ? new HashSet<Object>( (Set<?>)value ) : value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void restoreDefault() {
        setValue( copyOf( defaultValue ) );
    }

    /**
     * Whether setValue stores a value that isValid rejects; false unless overridden.
     */
    protected boolean allowsInvalidValue() {
        return false;
    }

    @Override
    public Object setValue( Object value ) {
        if( !allowsInvalidValue() && !isValid( value ) ) {
            return null;
        }
        Object before = copyOf( this.value );
        Object result = doSetValue( value );
        if( !Objects.equals( before, this.value ) ) {
            dirty = true;
        }
        return result;
    }

    protected abstract Object doSetValue( Object value );

    protected abstract boolean doSave( IEclipsePreferences parentNode );

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public boolean save( IEclipsePreferences parentNode ) {
        boolean saved = doSave( parentNode );
        if( saved ) {
            dirty = false;
        }
        return saved;
    }

    /**
     * Takes the value and the dirty flag of the given preference (used by createCopy).
     */
    protected void copyCommonFields( AbstractPreference other ) {
        this.value = copyOf( other.value );
        this.dirty = other.dirty;
    }
}
