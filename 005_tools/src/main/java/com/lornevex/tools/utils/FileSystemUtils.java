package com.lornevex.tools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public class FileSystemUtils {
	/**
	 * Performs a simple read test of the file whose name is fname,
	 * returns a string containing the contents of the file if reading
	 * was successful, and null if reading was not successful.
	 * @param fname name of the file relative to the given class loader
	 * @return contents of the file on success OR null on failure
	 */
	public static final String readTest(ClassLoader classLoader,
			                            String fname)
		throws FileNotFoundException {
		// Resources inside a jar have no file URI, so this works only for files on disk; the
		// stream is not closed on any path.
		try {
			URL url = classLoader.getResource(fname);
			if (url == null) {
				throw new FileNotFoundException(fname);
			}

			File f = new File(url.toURI());
			if (!f.canRead()) {
				throw new FileNotFoundException(f.getAbsolutePath());
			}
			InputStream is = new FileInputStream(f);
			// available() is only an estimate and one read() may fill less than that, so this
			// holds only for small local files.
			byte[] allChar = new byte[is.available()];
			is.read(allChar);
			return ( new String(allChar) );
		} catch (URISyntaxException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
