package com.lornevex.tools.console.utils.preferences;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Holds a file path as a preference, saved as its path text. A value is valid when it names an
 * existing regular file. An optional preference also accepts null or a File with an empty path,
 * which stand for no file.
 */
public class FilePreference extends AbstractPreference
{
	private static final Logger logger = Logger.getLogger(FilePreference.class);
	/**
	 * The empty path that means "no file" when the preference is optional.
	 */
	private static final File EMPTY_FILE = new File("");
	private final boolean optional;

	public FilePreference(String name, File defaultValue)
	{ this(name, defaultValue, false); }

	public FilePreference(String name, File defaultValue, boolean optional)
	{
		super(name, defaultValue);
		this.optional = optional;
	}

	@Override
	public boolean isValid(Object value)
	{
		// An optional preference with null or the empty File skips the file check. Any other value
		// must name an existing regular file, so a directory or a missing path fails; a String ""
		// is not equal to this File and is checked as a path.
		if(!optional || ( (value != null) && (!value.equals(EMPTY_FILE)) ) )
		{
			if(value == null)
			{ return false; }

			File valueFile = convertToFile(value);
			if(valueFile == null)
			{ return false; }
			else if(valueFile.isFile() && valueFile.exists())
			{ return true; }
			else
			{ return false; }
		}
		else
		{ return true; }
	}

	private File convertToFile(Object value)
	{
		File valueFile;
		// Types other than File or String give null.
		if(!(value instanceof File) && !(value instanceof String))
		{ return null; }
		if(value instanceof String)
		{ valueFile = new File((String)value); }
		else
		{ valueFile = (File)value; }
		return valueFile;
	}

	@Override
	public boolean loadValue(IEclipsePreferences parentNode)
	{
		// Always a File, never null: an absent key with no default loads as the empty path.
		this.value = new File(parentNode.get(getName(), (this.defaultValue == null ? "" : this.defaultValue.toString())));
		return true;
	}

	@Override
	public File getValue()
	{ return (File)super.getValue(); }

	@Override
	public Preference createCopy()
	{
		FilePreference copy = new FilePreference(getName(),
			(File) this.defaultValue, this.optional);
		copy.copyCommonFields(this);
		return copy;
	}

	@Override
	protected boolean allowsInvalidValue()
	{ return true; }

	@Override
	protected Object doSetValue(Object value)
	{
		this.value = convertToFile(value);
		return this.value;
	}

	@Override
	protected boolean doSave(IEclipsePreferences parentNode)
	{
		// Null is written as "", which loads back as the empty path, so an optional preference
		// stays valid across a save and load.
		parentNode.put(getName(), (this.value == null ? ""
			: this.value.toString()));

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
}
