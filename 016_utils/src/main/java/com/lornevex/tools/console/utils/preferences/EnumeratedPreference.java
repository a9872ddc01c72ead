package com.lornevex.tools.console.utils.preferences;

import com.lornevex.tools.console.utils.NamedObject;

import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Stores one constant of an enum type as a preference string. Text is matched first against the
 * constant names. When the default's enum implements NamedObject, text is then matched against
 * each constant's getName result, so either form can be set or loaded.
 */
public class EnumeratedPreference extends AbstractPreference
{
	private static final Logger logger = Logger.getLogger(EnumeratedPreference.class);
	private final Enum<?> defaultEnumValue;
	/**
	 * Filled only when the enum implements NamedObject; keys are compared case-sensitively.
	 */
	private final Map<String, Enum<?>> nameToEnum;

	@SuppressWarnings("unchecked")
	public EnumeratedPreference(String name, Enum<?> defaultValue)
	{
		super(name, defaultValue);
		this.defaultEnumValue = defaultValue;
		this.nameToEnum = new TreeMap<String, Enum<?>>();

		if(this.defaultEnumValue instanceof NamedObject)
		{
			// getDeclaringClass gives the enum type even for constants that have their own bodies.
			for(Enum<?> e : ((Class<Enum<?>>)this.defaultEnumValue.getDeclaringClass()).getEnumConstants())
			{ nameToEnum.put(((NamedObject)e).getName(), e); }
		}
	}

	@Override
	public Enum<?> getValue()
	{ return (Enum<?>)super.getValue(); }

	@Override
	public boolean isValid(Object value)
	{
		Enum<?> e = convertToEnum(value);
		if (e == null)
		{ return false; }

		return true;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Enum<?> convertToEnum(Object value)
	{
		if(value == null)
		{ return null; }

		Enum<?> e = null;
		if(value instanceof Enum<?>)
		{ e = (Enum<?>)value; }
		else if(value instanceof String)
		{
			// valueOf throws for an unknown name, which sends the lookup on to the name map; text
			// found in neither gives null.
			try
			{ e = Enum.valueOf((Class)this.defaultEnumValue.getDeclaringClass(),((String)value)); }
			catch(IllegalArgumentException e1)
			{ e = nameToEnum.get(((String)value)); }
		}

		// Any type other than Enum or String gives null.
		return e;
	}

	@Override
	public boolean loadValue(IEclipsePreferences parentNode)
	{
		String potentialValue = parentNode.get(getName(),
			this.defaultEnumValue.toString());
		// Stored text that matches neither form restores the default and makes the load report
		// false.
		if(isValid(potentialValue))
		{
			this.value = convertToEnum(potentialValue);
			return true;
		}
		else
		{ this.value = this.defaultValue; }

		return false;
	}

	@Override
	public Preference createCopy()
	{
		EnumeratedPreference copy = new EnumeratedPreference(getName(),
			this.defaultEnumValue);
		copy.copyCommonFields(this);
		return copy;
	}

	@Override
	protected Object doSetValue(Object value)
	{
		// An unmatched value is stored as null, which doSave then refuses to write.
		this.value = convertToEnum(value);
		return this.value;
	}

	@Override
	protected boolean doSave(IEclipsePreferences parentNode)
	{
		if(!isValid(value))
		{ return false; }

		// Saved as toString, which for a plain enum is the constant name.
		parentNode.put(getName(), value.toString());
		try
		{
			parentNode.flush();
			return true;
		}
		catch(BackingStoreException e)
		{
			logger.error("Couldn't store preference '" + getName()
				+ "'.",e);
		}
		return false;
	}
}
