package com.lornevex.tools.historianservice;

import com.lornevex.tools.console.utils.cache.ObjectPool;
import com.lornevex.tools.historianservice.impl.CircularFileBufferHistorianImpl;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Hands out circular-file historians whose temp files go under one shared storage folder, which is
 * a ".historical-data" subfolder of the configured directory.
 */
public class HistorianFactory {
	
	private static final Logger logger = Logger.getLogger(HistorianFactory.class);
	
	public static final String HISTORICAL_DATA_FOLDER_NAME = ".historical-data";
	
	private static File storageDirectory;
	
	/**
	 * Sets the directory to store temporary historical data for peristed 
	 * data caches
	 * @param newStorageDirectory must not be read only
	 * @throws IOException if the directory cannot be found and creation attempt failed
	 */
	public static synchronized void setStorageDirectory(File newStorageDirectory) throws IOException {
		// The folder used is always a ".historical-data" child of the given directory, never the
		// directory itself.
		File newDir = new File(newStorageDirectory,HISTORICAL_DATA_FOLDER_NAME);
		if (!checkDirectory(newDir)) 
			throw new IOException("Storage directory doesn't exist and/or cannot be created : " + newDir);
		// Assigned only after the check passes, so a failed call keeps the previous folder.
		storageDirectory = newDir;
	}
	
	public static synchronized File getStorageDirectory() {
		return storageDirectory;
	}
	
	static {
		// On failure this is only logged and the folder stays null until a later
		// setStorageDirectory call succeeds.
		try {
			// default is the standard system default  
			setStorageDirectory(new File(System.getProperty("java.io.tmpdir")));
		} catch (Exception e) {
			logger.error("Trouble while trying to initialize historical data directory",e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <TYPE,METADATA> Historian<TYPE,METADATA> createCircularFileBufferHistorian(
			ObjectPool.InstanceCreator<Storable<TYPE,METADATA>> instanceCreator, 
			String storageNameHint,
			int maxSize) throws Exception {
		// lets make sure that we are still good
		if (!checkDirectory(storageDirectory))
			throw new Exception("Storage directory doesn't exist and/or cannot be created: " + storageDirectory);
		return new CircularFileBufferHistorianImpl<TYPE, METADATA>(instanceCreator, storageDirectory, storageNameHint, maxSize);
	}
	
	private static boolean checkDirectory(File directory) {
		if (!directory.exists()) try {
			if (!directory.mkdirs()) return false;
			// Registered only for folders created here, so an existing folder is left in place.
			// Deletion at exit runs in reverse order of registration, so temp files registered
			// later go first.
			directory.deleteOnExit(); // we only create the folder; let them delete it
			return true;
		} catch (SecurityException e) {
			return false;
		}
		return true;
	}
	
}
