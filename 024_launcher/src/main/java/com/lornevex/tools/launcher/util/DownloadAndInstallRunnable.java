/*
 * Downloads a package from the button's platform link into a temporary file and installs it
 * through one of three unpack strategies, chosen by file format. The constructor fixes the format
 * and its strategy. run then opens the connection and follows a single 302 redirect. It streams
 * the body on a separate thread while the calling thread polls the growing file to report
 * progress, and finally passes the file to the strategy. The outcome is left in success and
 * errorMessage, which callers read after run returns.
 */
package com.lornevex.tools.launcher.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class DownloadAndInstallRunnable implements IRunnableWithProgress {
	/**
	 * Selects the unpack strategy; when the constructor receives null instead, initialize infers
	 * the format from the link's suffix.
	 */
	public enum FileFormat {
		ZIP,
		DMG,
		RTIPKG,
	}

	/**
	 * unpack returning false is a soft failure that makes run remove a target directory it created
	 * itself; thrown exceptions reach run's catch blocks instead.
	 */
	private interface IUnpackStrategy {
		public boolean unpack(File packedFile, File targetDirectory, String componentDir) throws Exception;
		
		public Path createTemporaryFile() throws IOException;

		public Path createTemporaryFile(String filename) throws IOException;
	}

	private abstract class AbstractUnpackStrategy implements IUnpackStrategy {
		@Override
		public Path createTemporaryFile(String filename) throws IOException {
			Path tempDirectory = Files.createTempDirectory("rti.temp");
			
			return tempDirectory.resolve(filename);
		}
	}

	private class ZipUnpackStrategy extends AbstractUnpackStrategy {
		/**
		 * Canonical paths resolve ".." segments and symlinks before comparing, and the appended
		 * separator stops "/opt/app2" from counting as inside "/opt/app".
		 */
		private boolean isInsideDirectory(File file, File directory) throws IOException {
			String directoryPath = directory.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.equals(directoryPath) || filePath.startsWith(directoryPath + File.separator);
		}
		
		/**
		 * ZipInputStream.read returns -1 at the end of the current entry, so this copies exactly
		 * one entry's bytes.
		 */
		private void extractFile(ZipInputStream in, String destination) throws IOException {
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destination));
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        while ((len = in.read(buffer)) != -1) {
	        	out.write(buffer, 0, len);
	        }
	        out.close();
		}
		
		@Override
		public boolean unpack(File packedFile, File targetDirectory, String componentDir) throws Exception {
			ZipInputStream in = new ZipInputStream(new FileInputStream(packedFile));
			ZipEntry zipEntry = in.getNextEntry();
			// The name of the first entry is stripped from the names of all following entries
			String zipfileRemainder = zipEntry.getName();
			
			if (!zipfileRemainder.contains(componentDir)) {
			}
			
			// For example, a first entry "tool-1.0/" turns "tool-1.0/bin/run" into "bin/run",
			// written to "<target>/bin/run".
			zipEntry = in.getNextEntry();
			while (zipEntry != null) {
				String zipEntryName = zipEntry.getName();
				String relativeName = zipEntryName.replace(zipfileRemainder, "");
				String destinationPath = targetDirectory + File.separator + relativeName;
				
				// Checked before anything is written for this entry; entries extracted earlier
				// stay on disk when the exception propagates.
				if (!isInsideDirectory(new File(destinationPath), targetDirectory)) {
					in.close();
					throw new IOException("Zip entry is outside of the target directory: " + zipEntryName);
				}
				
				if (!zipEntry.isDirectory()) {
					extractFile(in, destinationPath);
				} else {
					// A plain FileOutputStream is used for files, so their parent folders must
					// already exist from earlier directory entries.
					new File(destinationPath).mkdir();
				}
				
				in.closeEntry();
				zipEntry = in.getNextEntry();
			}
			in.close();
			
			return true;
		}
		
		@Override
		public Path createTemporaryFile() throws IOException {
			Path tempDirectory = Files.createTempDirectory("rti.temp");
			
			return Files.createTempFile(tempDirectory, "download", ".zip");
		}
	}
	
	private class DmgUnpackStrategy extends AbstractUnpackStrategy {
		@Override
		public boolean unpack(File packedFile, File targetDirectory, String componentDir) throws Exception {
			// -mountroot places the mounted volume inside this fresh directory as its only child,
			// which the copy below relies on.
			File mountPoint = Files.createTempDirectory("mount").toFile();
			String[] mountCommand = new String[] {
				"/usr/bin/hdiutil", "mount", "-nobrowse", "-mountroot", mountPoint.getAbsolutePath(), packedFile.getAbsolutePath()
			};
			
			Process hdiutil_process = new ProcessBuilder(mountCommand).start();
			int mount_result = hdiutil_process.waitFor();
			// A failed mount returns before anything is copied, so run can delete a target
			// directory it created.
			if (mount_result != 0) {
				return false;
			}
			
			/* Perform copy */
			FileUtils.copyDirectory(mountPoint.listFiles()[0], targetDirectory, new FileFilter()
			{
				@Override
				public boolean accept(File pathname) {
					if (pathname.getAbsolutePath().contains(".app")) {
						return true;
					}
					
					return false;
				}
			});
			
			// Assumes the bundle is the only entry now in the target directory.
			File appDirectory = targetDirectory.listFiles()[0];
			/* Ensure the DMG binaries have execution privileges */
			for (File fullFilename : new File(appDirectory.getAbsolutePath() + File.separator + "Contents" + File.separator + "MacOS").listFiles()) {
				// copyDirectory copies file contents without the executable bit, so every file in
				// the bundle's Contents/MacOS folder is made executable again.
				if (!fullFilename.canExecute()) {
					fullFilename.setExecutable(true);
				}
			}
			
			/* Unmount DMG */
			String[] unmountCmd = new String[] {
				"/usr/bin/hdiutil", "unmount", mountPoint.getAbsolutePath(), "-force"
			};
			
			// The unmount's exit code is ignored; once the copy has finished, unpack reports
			// success.
			ProcessBuilder builder = new ProcessBuilder(unmountCmd);
			builder.redirectError(Redirect.INHERIT);
			builder.redirectOutput(Redirect.INHERIT);
			builder.start().waitFor();

			return true;
		}

		@Override
		public Path createTemporaryFile() throws IOException {
			Path tempDirectory = Files.createTempDirectory("rti.temp");
			
			return Files.createTempFile(tempDirectory, "download", ".dmg");
		}
	}

	private class RtiPkgUnpackStrategy extends AbstractUnpackStrategy {
		@Override
		public boolean unpack(File packedFile, File targetDirectory, String componentDir) throws Exception {
			// Installation is delegated to an external script, so a missing script is a hard
			// failure instead of a false return.
			String filename = UtilsInstallation.assertExecutable("bin/rtipkginstall", null);
			if (filename == null) {
				throw new Exception("Failed to find RTI Package Installer script");
			}
			
			String[] command = new String[] {
				filename, "-u", packedFile.getAbsolutePath()
			};
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectError(Redirect.INHERIT);
			// Stdin is inherited so the script can read any input it needs from the launcher's own
			// console.
			builder.redirectInput(Redirect.INHERIT);
			builder.redirectOutput(Redirect.INHERIT);
			Process rtiPkgProcess = builder.start();
			int result = rtiPkgProcess.waitFor();
			// Only exit code 0 counts as success.
			return result == 0;
		}
		
		@Override
		public Path createTemporaryFile() throws IOException {
			Path tempDirectory = Files.createTempDirectory("rti.temp");
			
			return Files.createTempFile(tempDirectory, "download", ".rtipkg");
		}
	}
	
	PanelConfigurator.ButtonCreationInfo buttonInfo;
	FileFormat fileFormat;
	IUnpackStrategy unpackStrategy;
	/**
	 * Reset to false at the start of every run; it becomes true only when unpack succeeds with a
	 * target directory.
	 */
	private boolean success;
	
	public boolean getSuccess() {
		return success;
	}

	/**
	 * Empty until a failure path sets it; the download thread may also write it.
	 */
	private String errorMessage;
	
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * With a null format the link suffix decides: ".zip" gives ZIP, ".dmg" gives DMG, and anything
	 * else, for example ".tar.gz", gives RTIPKG. An explicit format overrides the link.
	 */
	private void initialize(PanelConfigurator.ButtonCreationInfo buttonCreationInfo, FileFormat fileFormat) {
		buttonInfo = buttonCreationInfo;
		errorMessage = "";
		success = false;
		final String packageLink = buttonInfo.getPlatformDownloadLink();
		if (fileFormat == null) {
			if (packageLink.endsWith(".zip")) {
				this.fileFormat = FileFormat.ZIP;
				unpackStrategy = new ZipUnpackStrategy();
			} else if (packageLink.endsWith(".dmg")) {
				this.fileFormat = FileFormat.DMG;
				unpackStrategy = new DmgUnpackStrategy();
			} else {
				this.fileFormat = FileFormat.RTIPKG;
				unpackStrategy = new RtiPkgUnpackStrategy();
			}
		} else {
			this.fileFormat = fileFormat;
			switch(fileFormat) {
			case ZIP:
				this.unpackStrategy = new ZipUnpackStrategy();
				break;
			case DMG:
				this.unpackStrategy = new DmgUnpackStrategy();
				break;
			case RTIPKG:
				this.unpackStrategy = new RtiPkgUnpackStrategy();
				break;
			}
		}
	}
	
	public DownloadAndInstallRunnable(PanelConfigurator.ButtonCreationInfo buttonCreationInfo, FileFormat fileFormat) {
		initialize(buttonCreationInfo, fileFormat);
	}
	
	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {			
		success = false;
		
		try {
			// 100 units track the download percentage, plus 1 for opening the connection and 2 for
			// installing; these match worked(1) and worked(2) below.
			monitor.beginTask("Downloading and installing product...", 100 + 3);
			URL url = new URL(buttonInfo.getPlatformDownloadLink());
			monitor.subTask("Opening connection to download file...");

			URLConnection httpcon = url.openConnection();
			int responseCode = 0;
			
			// getPath excludes any query string, so "/files/pkg.zip?x=1" yields "pkg.zip".
			String filename = url.getPath();
			filename = filename.substring(filename.lastIndexOf('/') + 1);
			if (httpcon instanceof HttpURLConnection) {
				HttpURLConnection httpsCon = (HttpURLConnection) httpcon;
				responseCode = httpsCon.getResponseCode();
				// Only a 302 is followed, and only once; the new connection's status is not
				// inspected. Any other non-2xx code, including 301, ends the run with a message.
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
					String newURL = httpsCon.getHeaderField("Location");
					
					url = new URL(newURL);
					
					String filenameSub = url.getPath();
					filename = filenameSub.substring(filenameSub.lastIndexOf('/') + 1);
					httpcon = url.openConnection();
				} else if (responseCode / 100 != 2) {
					/* Break execution when an exceptional condition is reached */
					success = false;
					errorMessage = "Unable to download the package." + 
					           "\n" + "Please check " + buttonInfo.clickLink + " for availability and status of the package," +
							"\n" + "or contact RTI Support (http://support.lornevex.com)";
					return;
				}
			}

			long contentLength = httpcon.getContentLengthLong();

			// getContentLengthLong returns -1 when the server sends no length, so the task
			// restarts with an indeterminate bar.
			if (contentLength == -1) {
				monitor.beginTask("Downloading and installing product...", IProgressMonitor.UNKNOWN);
			}
			
			ReadableByteChannel rbc = Channels.newChannel(httpcon.getInputStream());
			monitor.worked(1);
	        File packedFile = unpackStrategy.createTemporaryFile(filename).toFile();
	        final FileOutputStream fos = new FileOutputStream(packedFile);
			monitor.subTask("Downloading content to temporary file");
	        // A one-element array lets the anonymous thread report failure, since captured locals
	        // must be effectively final.
	        final boolean[] downloadFailed = new boolean[1];
	        Thread downloadThread = new Thread(new Runnable() {
	        	
				@Override
				public void run() {
					try {
						// Long.MAX_VALUE as the count means the copy runs until the source stream
						// is exhausted.
						fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
					} catch (Exception ex) {
						downloadFailed[0] = true;
						UtilsLaunch.logText(ex.getMessage());
						ex.printStackTrace();
						errorMessage = "Unable to download the package." + 
						           "\n" + "Please check " + buttonInfo.clickLink + " for availability and status of the package," +
								"\n" + "or contact RTI Support (http://support.lornevex.com)";
					}
				}
			});
	        downloadThread.start();
			
	        if (contentLength != -1) {
	        	int lastLengthTmp = 0;
		        double lengthToSend_KB = contentLength / 1024d;
		        MessageFormat mf = new MessageFormat("Downloading content to temporary file: {0} KB / {1} KB");
		        // Progress comes from the bytes already on disk. For example, with 20 MB expected
		        // and 5 MB written, progress is 25; if the previous value was 20, worked(5) is
		        // reported, so the increments add up to at most 100.
		        while (downloadThread.isAlive()) {
		        	monitor.subTask(mf.format(new Object []{ (packedFile.length() / 1024d), lengthToSend_KB}));		        	
		        	int currentProgress = (int) (((double) packedFile.length() / (double) contentLength) * 100d);
		        	int workedSinceLastInvocation = currentProgress - lastLengthTmp;
		        	
		        	monitor.worked(workedSinceLastInvocation);
		        	
	        		lastLengthTmp = currentProgress;
		        }
	        } else {
	        	/* We cannot show a progress bar if we don't know the total size of the content to be downloaded */
	        	MessageFormat mf = new MessageFormat("Downloading unknown size content to temporary file: {0} KB");
        		while (downloadThread.isAlive()) {
        			monitor.subTask(mf.format(new Object []{ (packedFile.length() / 1024d)}));
        		}
	        }
	        
	        // The stream is closed only after the thread has finished, because both loops exit
	        // once isAlive turns false.
	        fos.flush();
	        fos.close();
	        // The thread has already set errorMessage, and success stays false.
	        if (downloadFailed[0]) {
	        	packedFile.delete();
	        	monitor.done();
	        	return;
	        }
	        monitor.subTask("Installing product...");
	        // Without an install location, the strategy receives null for both the target and the
	        // component directory.
	        if (buttonInfo.installLocation == null) {
				unpackStrategy.unpack(packedFile, null, null);
	        } else {
	        	// The install location is resolved relative to the install root, with its
	        	// separators adjusted for the platform.
	        	final String targetDirectory = UtilsInstallation.getInstallRoot() + File.separator + UtilsLaunch.adjustPathSeparator(buttonInfo.installLocation);
	        	File targetDirectoryFile = new File(targetDirectory);
	        	// Recorded before mkdirs so that a failed unpack deletes only a directory this run
	        	// created, never one that already existed.
	        	boolean createdTarget = !targetDirectoryFile.exists();
	        	if (!targetDirectoryFile.exists()) {
	        		if (!targetDirectoryFile.mkdirs()) {
	        			UtilsLaunch.logText("Failed to create directory: " + targetDirectory);
	        		}
	        	}
				// Keeps the text from the last '/' onward, including the slash: "a/b/tool" gives
				// "/tool", and a location with no slash is kept whole.
				String componentDirectory = buttonInfo.installLocation.substring(Math.max(0, buttonInfo.installLocation.lastIndexOf('/')));
	        	if (!unpackStrategy.unpack(packedFile, targetDirectoryFile, componentDirectory)) {
	        		if (createdTarget) {
	        			FileUtils.deleteDirectory(targetDirectoryFile);
	        		}
	        	} else {
	        		success = true;
	        	}
	        }
	        monitor.worked(2);
	        packedFile.delete();
        } catch (MalformedURLException ex) {
        	UtilsLaunch.logText(ex.getMessage());
        	ex.printStackTrace();
        	errorMessage = ex.toString();
        } catch (UnknownHostException ex) {
        	UtilsLaunch.logText(ex.toString());
        	ex.printStackTrace();
        	errorMessage = "Unable to download the package.\n" + "Please check your internet connection or contact RTI Support (http://support.lornevex.com)";
        } catch (IOException ex) {
        	UtilsLaunch.logText(ex.getMessage());
        	ex.printStackTrace();
        	errorMessage = ex.toString();
        } catch (Exception ex) {
        	UtilsLaunch.logText(ex.getMessage());
        	ex.printStackTrace();
        	errorMessage = ex.toString();
	    }
		monitor.done();
	}
}
