/*
 * Holds an on/off preference in an Eclipse preferences node under the preference name. Values can
 * be set from a Boolean or from the text "true" or "false" in any case. Saving writes the value
 * and flushes the node.
 */
package com.lornevex.tools.console.utils.preferences;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

public class BooleanPreference extends AbstractPreference
{
	private static final Logger logger = Logger.getLogger(BooleanPreference.class);
	public BooleanPreference(String name,boolean defaultValue)
	{ super(name,defaultValue); }

	/**
	 * Returns true if and only if the passed in value is a {@link Boolean}, or a {@link String} equal to "true" or "false", ignoring case.
	 */
	@Override
	public boolean isValid(Object value)
	{
		if(value instanceof Boolean)
		{ return true; }
		if(value instanceof String)
		{
			String valueString = ((String)value).toLowerCase();
			if(valueString.equals(Boolean.toString(true))
					|| valueString.equals(Boolean.toString(false)))
			{ return true; }
		}
		
		return false;
	}

	@Override
	protected boolean doSave(IEclipsePreferences parentNode)
	{
		// Expects the value field to hold a Boolean; a flush failure is logged and reported as
		// false.
		parentNode.putBoolean(getName(), (Boolean)this.value);

		try
		{
			parentNode.flush();
			return true;
		}
		catch(BackingStoreException e)
		{
			logger.error("Couldn't store preference '" + getName() + "'."
				,e);
		}
		return false;
	}

	@Override
	public boolean loadValue(IEclipsePreferences parentNode)
	{
		// A missing key yields the default, so loading always reports success.
		this.value = parentNode.getBoolean(getName(),
			(Boolean)this.defaultValue);
		return true;
	}

	@Override
	protected Object doSetValue(Object value)
	{
		// Invalid input returns null and leaves the current value unchanged.
		if(!isValid(value))
		{ return null; }
		if(value instanceof Boolean)
		{this.value = (Boolean) value;}
		if(value instanceof String)
		{ this.value = Boolean.parseBoolean((String)value); }
		
		return this.value;
	}

	@Override
	public Boolean getValue()
	{ return (Boolean)super.getValue(); }

	@Override
	public Preference createCopy()
	{
		// Starts from the name and default, then copies the shared fields from this preference.
		BooleanPreference copy = new BooleanPreference(getName(),
			(Boolean)this.defaultValue);
		copy.copyCommonFields(this);
		return copy;
	}
}
