/*
 * Opens a local documentation page through a generated HTML page that immediately refreshes to the
 * page's file URI, with an optional fragment appended. The page is written to a new temp file and
 * handed to WebBrowserUtils. On Windows it is passed as an absolute path string; elsewhere it is
 * passed as a file URI. Both methods synchronize on the class.
 */
package com.lornevex.tools.console.utils.web;

import com.lornevex.tools.console.utils.OS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RedirectionHelper {

	private static Logger logger = LogManager.getLogger(RedirectionHelper.class);
	private static final String REDIRECTION_PAGE = WebBrowserUtils.DOCUMENTATION_ROOT_PATH + "redirect.html";
	private static final String REDIRECT_HTML = "    <!DOCTYPE html>\n" + 
			"    <html>\n" + 
			"    <head>\n" + 
			"        <meta http-equiv=\"refresh\" content=\"0;URL=$URL\" />\n" + 
			"    </head>\n" + 
			"    <body>\n" + 
			"    If you are not redirected automatically, open the following <a href='$URL'>link</a> in a new tab.\n" + 
			"    </body>\n" + 
			"    </html>\n";

	public static synchronized void redirectToLocalDocumentationPage(String localPath, String anchor) {
		File file = new File(localPath);
		String pathToPage = file.toURI().toString();
		// isBlank also covers the empty case, so an anchor of "" or "  " adds nothing, while
		// "discovery" yields a URI ending in "#discovery".
		if (anchor != null && !(anchor.isEmpty() || anchor.isBlank())) {
			pathToPage += "#" + anchor;
		}
		// The dollar sign is escaped because replaceAll takes a regular expression; both
		// placeholders, the refresh target and the fallback link, receive the same URI.
		String localWebPageContent = REDIRECT_HTML.replaceAll("\\$URL", pathToPage);
		try {
			File localWebPage = File.createTempFile("redirect", ".html");
			try (FileWriter webFileWriter = new FileWriter(localWebPage)) {
				webFileWriter.write(localWebPageContent);
				webFileWriter.flush();
			}
			if (OS.getCurrentOS().equals(OS.WINDOWS)) {
				WebBrowserUtils.openURLString(localWebPage.getAbsolutePath());
			} else {
				WebBrowserUtils.openURI(localWebPage.toURI());
			}
		} catch (IOException e) {
			// Failures to create or write the temp file are logged without the exception, and no
			// browser is opened.
			logger.error("Error while opening local documentation. Redirection page error");
		}
	}
	
	public static synchronized void removeLocalDocumentationRedirection() {
		File localWebPage = new File(REDIRECTION_PAGE);
		try {
			Files.deleteIfExists(localWebPage.toPath());
		} catch (IOException e) {

		}
	}

}
