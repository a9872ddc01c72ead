/*
 * Keeps launcher preferences as string key/value pairs in a Properties file named
 * launcher.properties in the user's launcher config directory. The constructor loads the file, or
 * on first run writes it with both message flags set to "true". Every set call rewrites the whole
 * file at once. Read and write errors are only printed, and the in-memory values stay in place.
 */
package com.lornevex.tools.launcher.main;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UserPreferences 
{
	private Properties properties;
	private String propertiesFileName;

	public static final String THIRDPARTY_EXEC_SHOWMSG = "ThirdParty.execute.showMsg";
	public static final String LABS_NOTCONNEXT_SHOWMSG = "Labs.notConnext.showMsg";
	/** Keys of the PreferencesDialog check boxes, in their order: show What's New, work online */
	public static final String[] PREFERENCES_ENABLE = { "Preferences.whatsNew.show", "Preferences.workOnline" };

	public UserPreferences ()
	{
		this.properties = new Properties ();
		this.propertiesFileName = UtilsInstallation.getUserConfigLauncherDir() + File.separator + "launcher.properties";

		File propertiesFile = new File(this.propertiesFileName);

		//Check if propertyFile already exists and load recently saved properties
		if (!propertiesFile.exists())
		{
			this.properties.put (THIRDPARTY_EXEC_SHOWMSG, Boolean.TRUE.toString());
			this.properties.put (LABS_NOTCONNEXT_SHOWMSG, Boolean.TRUE.toString());
			this.storePreferences();
		}
		else
		{
			FileInputStream fis = null;
			
			try 
			{
				fis = new FileInputStream(propertiesFile);
				this.properties.load(fis);
			} 
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				if (fis != null)
				{
					try {
							fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	private void storePreferences ()
	{
		FileOutputStream fos = null;
		
		try 
		{
			File propertiesFile = new File (this.propertiesFileName);
			fos = new FileOutputStream (propertiesFile);
			// Properties.store writes every entry with the comment and a timestamp header,
			// replacing the file's previous contents.
			this.properties.store(fos, "Launcher 5.2.0 user preferences");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (fos != null)
			{
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getPreference (String key)
	{
		return this.properties.getProperty(key);
	}

	public void setPreference (String key, String value)
	{
		this.properties.put(key, value);
		this.storePreferences();
	}
	
	public Boolean getBooleanPreference (String key)
	{
		Boolean prefValue = null;
		
		String readValue = this.properties.getProperty(key);
	
		if (readValue != null)
		{
			//Lenient, doesn't check for valid boolean string
			prefValue = new Boolean(Boolean.parseBoolean(readValue)); 
		}
		
		return prefValue;
	}
	
	public void setBooleanPreference (String key, Boolean value)
	{
		// value must not be null, since toString is called on it.
		this.setPreference(key, value.toString());
	}
}
