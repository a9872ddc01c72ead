package com.lornevex.tools.rdp.preferences;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * Dialog settings are a means of keeping track of the last options the users
 * chose in dialogs and wizards. This class provides an abstract interface for
 * dialog settings which Team can use to hold module-specific components.
 * 
 * A dialog settings object corresponds roughly to a section (represented by a
 * Properties) containing key-value pairs, where values can be of type Boolean,
 * Double, etc. In order to provide maximum connectivity with the preferences
 * system, this object also caries a map of values (String) referenced by key
 * (String).
 * 
 * Dialog settings are organized into a tree structure; each dialog settings
 * object carries an array of child sections.
 */
public interface IDialogSettings {

	/**
	 * Adds a new section with the given section name to this dialog settings
	 * object. A section of the specified name must not already exist.
	 * 
	 * @param sectionName
	 *            the name of the section
	 * @return the newly added section
	 */
	public IDialogSettings addNewSection(String sectionName);

	/**
	 * Adds a new section with the given section object to this dialog settings.
	 * A section with the same name as the section object must not already
	 * exist.
	 * 
	 * @param settings
	 *            the section object to be added.
	 * @see #addNewSection
	 */
	public void addSection(IDialogSettings settings);

	/**
	 * Returns the value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the value, or <code>null</code> if not found
	 */
	public String get(String key);

	/**
	 * Returns the array value of the given key.
	 * 
	 * @param key
	 *            the key for the value.
	 * @return the array value, or <code>null</code> if not found
	 */
	public String[] getArray(String key);

	/**
	 * Returns the boolean value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the boolean value
	 */
	public boolean getBoolean(String key);

	/**
	 * Returns the number value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the number value
	 * @exception NumberFormatException
	 *                if key's value is not valid double number.
	 */
	public double getDouble(String key) throws NumberFormatException;

	/**
	 * Returns the number value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the number value
	 * @exception NumberFormatException
	 *                if key's value is not valid float number.
	 */
	public float getFloat(String key) throws NumberFormatException;

	/**
	 * Returns the integer value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the integer value
	 * @exception NumberFormatException
	 *                if key's value is not valid integer number.
	 */
	public int getInt(String key) throws NumberFormatException;

	/**
	 * Returns the number value of the given key.
	 * 
	 * @param key
	 *            the key for the value (may not be <code>null</code>).
	 * @return the number value
	 * @exception NumberFormatException
	 *                if key's value is not valid long number.
	 */
	public long getLong(String key) throws NumberFormatException;

	/**
	 * Returns the name of this dialog settings object.
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * Returns the dialog settings with the given name.
	 * 
	 * @param sectionName
	 *            the section name
	 * @return a dialog settings, or <code>null</code> if none
	 * @see #addNewSection
	 */
	public IDialogSettings getSection(String sectionName);
	
	/**
	 * Get the sections for this dialog settings
	 * 
	 * @return the sections for this dialog settings
	 */
	public IDialogSettings[] getSections();

	/**
	 * Loads the dialog settings for this object from the given reader stream.
	 * 
	 * @param reader
	 *            the Reader stream
	 */
	public void load(Reader reader) throws IOException;

	/**
	 * Loads the dialog settings for this object from the given file.
	 * 
	 * @param fileName
	 *            the name of the file
	 */
	public void load(String fileName) throws IOException;

	/**
	 * Writes the given array value into this dialog settings object under the
	 * given key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, String[] value);

	/**
	 * Writes the given number value into this dialog settings object under the
	 * given key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, double value);

	/**
	 * Writes the given number value into this dialog settings object under the
	 * given key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, float value);

	/**
	 * Writes the given number value into this dialog settings object under the
	 * given key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, int value);

	/**
	 * Writes the given number value into this dialog settings object under the
	 * given key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, long value);

	/**
	 * Writes the given value into this dialog settings object under the given
	 * key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, String value);

	/**
	 * Writes the given value into this dialog settings object under the given
	 * key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, boolean value);

	/**
	 * Writes the dialog settings for this object to the given writer stream.
	 * 
	 * @param writer
	 *            the Writer stream
	 */
	public void save(Writer writer) throws IOException;

	/**
	 * Writes the dialog settings for this object into the given file.
	 * 
	 * @param fileName
	 *            the name of the file
	 */
	public void save(String fileName) throws IOException;
	
	/**
	 * Removes the specified section from this dialog settings
	 * 
	 * @param sectionName
	 *            of the section to remove
	 */
	public void removeSection(String sectionName);
	
	/**
	 * Get all the mappings associated with this dialog settings
	 * It is common to access this when saving the preferences
	 * 
	 * @return a map of mappings associated with this dialog settings
	 */
	public Map getMap();

}
