package com.lornevex.tools.console.utils.preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;

/**
 * Provides access to the plug-in preferences.
 * 
 */
public class Preferences {

    protected final IScopeContext scope;
    protected final List<Preference> preferences;
    protected final IEclipsePreferences rootNode;

    public Preferences( IScopeContext scope, String rootNodeName ) {
        this.scope = scope;
        rootNode = scope.getNode( rootNodeName );
        preferences = new ArrayList<Preference>();
    }

    /**
     * Adds the given preference to the preferences.
     * <p>
     * The preference is not added if a preference with the same name already
     * exists.
     * </p>
     * 
     * @param pref
     *            <code>{@link Preference}</code> object to add.
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean addPreference( Preference pref ) {
        boolean exists = false;
        Iterator<Preference> i = preferences.iterator();
        // The loop has an empty body; the name comparison is done in the update clause and stops
        // at the first match.
        for( ; !exists && i.hasNext() ; exists =
                i.next().getName().equals( pref.getName() ) )
            ;

        if( exists ) return false;
        return preferences.add( pref );
    }

    public boolean isDirty() {
        boolean dirty = false;
        Iterator<Preference> i = preferences.iterator();
        while( !dirty && i.hasNext() ) {
            if( i.next().isDirty() ) dirty = true;
        }
        return dirty;
    }

    public void restoreDefaults() {
        for( Preference preference : preferences ) {
            preference.restoreDefault();
        }
    }

    /**
     * Removes the given preference.
     * 
     * @param pref
     *            <code>{@link Preference}</code> object to remove.
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean removePreference( Preference pref ) {
        return preferences.remove( pref );
    }

    public List<Preference> getPreferences() {
        // This is a read-only view of the live list, so it reflects later adds and removes.
        return Collections.unmodifiableList( preferences );
    }

    public boolean isValid() {
        for( Preference preference : preferences ) {
            if( preference.isEnabled() ) {
                if( !preference.isValid( preference.getValue() ) ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Save all dirty preferences.
     * 
     * @return <b>true</b> if all preferences were saved successfully, else
     *         <b>false</b>
     */
    public boolean save() {
        // Nothing is written if any enabled preference is invalid, which keeps a save from being
        // partly applied because of validation.
        if( !isValid() ) {
            return false;
        }
        boolean success = true;
        for( Preference preference : preferences ) {
            if( preference.isDirty() ) {
                // Each preference flushes on its own, so a failure part way through leaves earlier
                // preferences saved, and the loop still goes on to the rest.
                if( !preference.save( rootNode ) ) {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Reload all preferences from persistent storage.
     * 
     * @return <b>true</b> if all values were successfully reloaded, else
     *         <b>false</b>
     */
    public boolean loadValues() {
        boolean success = true;
        for( Preference preference : preferences ) {
            if( !loadValueOfPreference( preference ) ) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Reloads the persistent storage value of a preference.
     * 
     * @param preference
     *            the preference to reload; must belong to these preferences.
     * @return <b>true</b> if the preference was successfully reloaded, else
     *         <b>false</b>
     */
    public boolean loadValueOfPreference( Preference preference ) {
        // The check uses the preferences' own equals, which the shown classes do not override, so
        // only the same instances are found.
        if( !preferences.contains( preference ) ) {
            return false;
        }
        return preference.loadValue( rootNode );
    }

    /**
     * @return a copy of this set of Preferences, including copies of all of the
     *         Preferences themselves.
     */
    public Preferences createCopy() {
        // The copy looks up the node again by name in the same scope, so both use the same backing
        // node.
        Preferences copy = new Preferences( scope, rootNode.name() );

        for( Preference pref : preferences ) {
            // Copies keep their order, and duplicate names cannot occur because the source already
            // rejects them.
            copy.addPreference( pref.createCopy() );
        }
        return copy;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash covers the list, node and scope, in line with equals.
        result =
                prime * result
                        + ( ( preferences == null ) ? 0 : preferences.hashCode() );
        result =
                prime * result
                        + ( ( rootNode == null ) ? 0 : rootNode.hashCode() );
        result = prime * result + ( ( scope == null ) ? 0 : scope.hashCode() );
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if( this == obj ) return true;

        if( obj == null ) return false;

        if( !( obj instanceof Preferences ) ) return false;

        Preferences other = (Preferences)obj;
        if( preferences == null ) {
            if( other.preferences != null ) return false;
        } else if( !preferences.equals( other.preferences ) ) return false;

        if( rootNode == null ) {
            if( other.rootNode != null ) return false;
        } else if( !rootNode.equals( other.rootNode ) ) return false;

        if( scope == null ) {
            if( other.scope != null ) return false;
        } else if( !scope.equals( other.scope ) ) return false;

        return true;
    }

    @Override
    public String toString() {
        return String.format( "Preferences [scope=%s, preferences=%s, rootNode=%s]",
                              scope,
                              preferences,
                              rootNode );
    }

}
