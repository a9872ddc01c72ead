package com.lornevex.tools.launcher.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.exec.OS;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/*
 Class UtilsInstallation - Contains static methods that provide information
 regarding where in the file system are the files required to launch RTI-DDS
 tools.
*/
public class UtilsInstallation {

   private static final String productVersion = "5.1.0";

   /*
    * Returns the product's version.
    */
   public static String getProductVersion () {
       return productVersion;
   }

   private static final String rtiIconRelativePath= "rti_icon256.png";

   public static InputStream getRtiIconStream(){
       return findIconImage(rtiIconRelativePath);
   }

   /*
    * Returns the path of the icon shown for this product.
    */
   public static String getRtiIconResourcePath () {
       return rtiIconRelativePath;
   }

   private static String docRoot = null;
   private static String workspaceRoot = null;
   private static String userHomeDir = null;
   private static String nddsHome = null;
   private static String installRoot = null;
   private static String[] installedPlatforms = null;
   private static long installedPlatformsLastModified = 0;

   /**
    * This is public and non-final, and it is read each time the workspace root is first resolved,
    * so changing it after resolution has no effect.
    */
   public static String DEFAULT_WORKSPACE_VERSION = "5.2.3";


   /*
    * Returns a canonical path to the NDDSHOME directory.
    */
   public static String getNDDSHOME () {
       if (nddsHome == null) {
           nddsHome = System.getenv("NDDSHOME");

           try {
               // A missing NDDSHOME gives a null that makes new File throw, so null is returned
               // and nddsHome stays null, which means the lookup is retried on the next call. A
               // successful result is cached for the life of the class.
               nddsHome = new File(nddsHome).getCanonicalPath();
           }
           catch (Exception e) {
               return null;
           }
       }
       return nddsHome;
   }

   /*
    * Returns the path to the home directory of the current user.
    */
   public static String getUserHome()
   {
	   if (userHomeDir == null)
	   {
	       if (OS.isFamilyWindows()) {
	         userHomeDir = ReadWindowsRegistry.readStringFromRegistry("HKEY_CURRENT_USER",
	                 "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
	                 "Personal");
	       }
	       else {
	           userHomeDir = System.getProperty("user.home");
	       }
	   }
	   return userHomeDir;
   }

   /*
    * Returns the root install directory that we want the customer to operate with.
    */
   public static String getInstallRoot()
   {
       if (installRoot == null)
       {
    	   installRoot = getNDDSHOME();
       }
       return installRoot;
   }
   /**
    * Returns true if the Root Install directory is writable without elevation, false otherwise.
    * @return true if it is writable, false if not
    */
   public static boolean checkInstallRootWrite() {
	   // Probes writability by creating and deleting a scratch file. An existing "test.txt" is
	   // deleted rather than created, and the finally block removes it in every case.
	   String installRoot = getInstallRoot();
	   File path = new File(installRoot + File.separator + "test.txt");
	   try {
		   if(path.exists()) {
			   path.delete();
		   }else {
			   path.createNewFile();
			   path.delete();
		   }
	   }catch (Exception e) {
		   return false;
	   }finally {
		   if(path.exists()) {
			   path.delete();
		   }
	   }
	   return true;
   }

   /*
    * Returns a canonical path to the supplied location if it can be read, or null if it cannot.
    */
   private static String testLicensePath(String path) {
    	File licensePath = null;
    	String canonicalResult = null;

    	if(path != null) {
    		licensePath = new File(path);

    		if(licensePath.canRead()) {
    			try {
    				canonicalResult = licensePath.getCanonicalPath();
    			} catch (IOException e) {
    				canonicalResult = null;
    			}
    		}
    	}

    	return canonicalResult;
    }

   private static String searchLicensePath() {
	   // Search order is RTI_LICENSE_FILE, then the workspace root, then NDDSHOME, and the first
	   // readable candidate wins. A null workspace root or NDDSHOME yields a literal
	   // "null/rti_license.dat" string, which will normally not be readable.
	   String [] paths = {System.getenv("RTI_LICENSE_FILE"),
			   getRtiWorkspaceRoot()+File.separator+"rti_license.dat",
			   getNDDSHOME()+File.separator+"rti_license.dat"};

	   String result = null;

	   for (String path : paths) {
		result = testLicensePath(path);
		if (result != null)
			break;
	   }

	   return result;
   }
   
   public static void updateLicense(boolean rootInstallLocation, String licenseOriginPath, Shell shell) throws Exception {
	   Path originPath = Paths.get(licenseOriginPath);
	   boolean rootInstallWritable=checkInstallRootWrite();
    if(rootInstallLocation) {
    	//Check if the origin and the destination in the install root are the same.
    	String rootLicPath = getNDDSHOME()+File.separator+"rti_license.dat";
    	File rootLicenseFile = new File(rootLicPath);
    	// File.equals compares abstract paths, not canonical ones, so the same file reached
    	// through a different spelling or a link is not treated as equal here.
    	if(originPath.toFile().equals(rootLicenseFile)) {
        	MessageDialog.openInformation(shell, "License already in place", "Origin license path and destination license path are the same. Launcher will not copy the file.");
        	return;
    	}

    	if(rootLicenseFile.exists()) {
    		boolean success=false;
    		int licNum=0;
    		// The loop ends only when a rename succeeds or an error returns. For example, with
    		// ".old0" and ".old1" present, the backup becomes ".old2".
    		while(!success) {
    			File backup = new File(rootLicPath+".old"+licNum);
    			if(!backup.exists()) {
    				if(rootInstallWritable) {
    					success=rootLicenseFile.renameTo(backup);
    					if(!success) {
    						MessageDialog.openError(shell, "Error renaming old license file", "Launcher failed to rename old license file in install root before copying the new one.");
    						return;
    					}
    				}else {
    					success=UtilsLaunch.moveFileElevated(rootLicenseFile, backup);
    					if(!success) {
    						MessageDialog.openError(shell, "Error renaming old license file", "Launcher failed to rename old license file in install root before copying the new one.");
    						return;
    					}
    				}
    			}
    			// Incremented even after a successful rename, but the loop condition ends
    			// iteration right after, so the value is not reused.
    			licNum++;
    		}
    	}

    	Path destPath = Paths.get(rootLicPath);
		if (rootInstallWritable) {
			// Copy the new file to the destination.
			Files.copy(originPath, destPath, StandardCopyOption.REPLACE_EXISTING);
		} else {
			// Copy the new file to the destination with elevated permissions.
			UtilsLaunch.copyFileElevated(originPath.toFile(), destPath.toFile());
		}

		// If a rti_license.dat exists in the workspace root, back it up
		String usrLicPath = getRtiWorkspaceRoot()+File.separator+"rti_license.dat";
		File userLicense = new File(usrLicPath);
		// The workspace license is checked for after the root copy. A workspace file would be
		// found first by searchLicensePath, so it is moved aside and the new root license takes
		// effect.
		if(userLicense.exists()) {
			boolean success=false;
			int licNum=0;
			while(!success) {
				File backup = new File(usrLicPath+".old"+licNum);
				if(!backup.exists()) {
					success=userLicense.renameTo(backup);
					if(!success) {
						MessageDialog.openError(shell, "Error renaming existing user home license file", "Launcher failed to rename existing license file in the user's home directory");
						return;
					}
				}
				licNum++;
			}
		}
    } else {
    	//Check if the origin and the destination are the same.
    	String destPath = getRtiWorkspaceRoot()+File.separator+"rti_license.dat";
    	File dest = new File(destPath);
    	if(originPath.toFile().equals(dest)) {
    		MessageDialog.openInformation(shell, "License already in place", "Origin license path and destination license path are the same. Launcher will not copy the file.");
    		return;
    	}
    	
    	if(dest.exists()) {
    		//Move the license file if it exists; a failed rename is not retried
    		boolean success = false;
    		int licNum=0;
    		// success is set whether or not renameTo succeeded. If the rename fails, the copy
    		// below with REPLACE_EXISTING overwrites the current license.
    		while(!success) {
    			File backup = new File(destPath+".old"+licNum);
    			if(!backup.exists()) {
    				dest.renameTo(backup);
    				success=true;
    			}
    			licNum++;
    		}
    	}
    	Files.copy(originPath, Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
    } 
    	
   }

   /*
    * Returns path the full path of the current active license.
    */
   public static String getLicensePath() {
      return searchLicensePath();
   }


   private static boolean scanPlatforms () {
       String targetsDir = getNDDSHOME() + File.separator + "lib";

       File dir = new File(targetsDir);
       // When lib is not a directory, installedPlatforms keeps its previous value, which is null
       // if no scan ever succeeded.
       if (!dir.isDirectory()) {
           return false;
       }
       else {
           // Comparing the directory timestamp lets repeated calls reuse installedPlatforms
           // without listing the directory again. The first scan always runs because the initial
           // value is 0.
           if (dir.lastModified() == installedPlatformsLastModified) {
               // folder has not been modified since we last checked, return same results as before
               return true;
           }
           else {
               installedPlatformsLastModified = dir.lastModified();
           }
       }

       // dir.list() can return null on an I/O error, in which case the loop below throws a
       // NullPointerException.
       String[] directoryContents = dir.list();

       ArrayList<String> installedPlatformsList = new ArrayList<String>();
       StringBuffer plat = new StringBuffer();

       for (int i = 0; i < directoryContents.length; i++) {
           // ignore hidden directories
           if (directoryContents[i].startsWith(".")) {
               continue;
           }

           // ignore 'java'
           if (directoryContents[i].equals("java")) {
               continue;
           }

           installedPlatformsList.add(directoryContents[i]);
           plat.append(directoryContents[i] + "  ");
       }

       installedPlatforms = installedPlatformsList.toArray(new String[installedPlatformsList.size()]);

       return true;
   }

   /*
    * Returns the subdirectories found on NDDSHOME/lib that correspond to different architectures.
    */
   public static String[] getPlatforms () {
       scanPlatforms();
       return installedPlatforms;
   }

   /*
    * Returns the architecture subdirectories of lib/ in the given installation directory
    * (for example a Connext Micro one); empty when there are none.
    */
   public static String[] getPlatforms (String installationDir) {
       File[] dirs = new File(installationDir, "lib").listFiles(File::isDirectory);
       List<String> platforms = new ArrayList<String>();
       if (dirs != null) {
           for (File dir : dirs) {
               if (!dir.getName().startsWith(".") && !dir.getName().equals("java")) {
                   platforms.add(dir.getName());
               }
           }
       }
       java.util.Collections.sort(platforms);
       return platforms.toArray(new String[0]);
   }

   /*
    * Returns the installed platforms that have the executable under resource/app/bin/<platform>/
    * (or bin/<platform>/); empty without an executable name.
    */
   public static String[] getPlatformsWithExecutable (String executableName) {
       List<String> platforms = new ArrayList<String>();
       String[] installed = getPlatforms();
       if (executableName == null || installed == null) {
           return new String[0];
       }
       for (String platform : installed) {
           for (String binDir : new String[] {"resource/app/bin/", "bin/"}) {
               if (execPathFromInstallRoot(binDir + platform + "/" + executableName) != null) {
                   platforms.add(platform);
                   break;
               }
           }
       }
       return platforms.toArray(new String[0]);
   }

   /*
    * Returns the folders (relative to the install root) that match a pattern relative to the
    * install root whose last element may hold * wildcards, e.g. "rti_connext_dds_micro-*".
    */
   public static List<String> lookForFolders(String pattern) {
       List<String> folders = new ArrayList<String>();
       if (pattern == null) {
           return folders;
       }
       String normalized = pattern.replace('\\', '/');
       int slash = normalized.lastIndexOf('/');
       String parent = slash < 0 ? "" : normalized.substring(0, slash);
       String glob = normalized.substring(slash + 1);
       File parentDir = new File(getInstallRoot(), parent);
       java.nio.file.PathMatcher matcher = java.nio.file.FileSystems.getDefault().getPathMatcher("glob:" + glob);
       File[] dirs = parentDir.listFiles(File::isDirectory);
       if (dirs != null) {
           for (File dir : dirs) {
               if (matcher.matches(java.nio.file.Paths.get(dir.getName()))) {
                   folders.add(parent.isEmpty() ? dir.getName() : parent + File.separator + dir.getName());
               }
           }
       }
       java.util.Collections.sort(folders);
       return folders;
   }

   /*
    * Returns the configuration.xml of a panel folder (app_support first, then user_config), or null.
    */
   public static String getPanelConfigurationFile(String panelFolder) {
       return findLauncherPanel(panelFolder + File.separator + "configuration.xml");
   }

   /*
    * Returns the panel (button) files of a panel folder, except configuration.xml and the ignored
    * ones, sorted by name; one list, for the folder's main panel.
    */
   public static List<List<String>> getPanelFiles(String panelFolder, Set<String> ignoreFiles) {
       List<List<String>> panels = new ArrayList<List<String>>();
       List<String> files = new ArrayList<String>();
       String folder = findLauncherPanel(panelFolder);
       File[] xmlFiles = folder == null ? null : new File(folder).listFiles((dir, name) -> name.endsWith(".xml"));
       if (xmlFiles != null) {
           for (File file : xmlFiles) {
               if (!file.getName().equals("configuration.xml")
                       && (ignoreFiles == null || !ignoreFiles.contains(file.getName()))) {
                   files.add(file.getName());
               }
           }
       }
       java.util.Collections.sort(files);
       panels.add(files);
       return panels;
   }

   /*
    * Returns the Connext Micro installation directory (RTIMEHOME), or an empty string.
    */
   public static String getRTIMEHOME() {
       String home = System.getenv("RTIMEHOME");
       return home == null ? "" : home;
   }

   public static InputStream getRtiPngIconStream() {
       return getRtiIconStream();
   }

   /*
    * Returns a stream of the icon, or of the product icon when it is not found (null only when
    * neither exists).
    */
   public static InputStream findIconImageDefault(String iconFile) {
       InputStream is = iconFile == null ? null : findIconImage(iconFile);
       return is != null ? is : getRtiIconStream();
   }

   public static int getHelpFontSize() {
       return getPanelLabelFontSize() - 1;
   }

   /**
    * Only the strictest requested check is applied, in the order execute, read, exist, and the
    * others are ignored. With no flag set, the path is returned without touching the file system.
    * A null parentDir becomes the text "null" in the path.
    */
   private static String getAbsolutePathFromRelativePath(String parentDir, String pathRelativeToParent, boolean mustExist, boolean mustRead, boolean mustExecute) {
       String absolutePath = UtilsLaunch.adjustPathSeparator(parentDir + File.separator + pathRelativeToParent);
       File f = new File(absolutePath);

       if (mustExecute) {
           if (f.canExecute()) {
               return absolutePath;
           } else {
               return null;
           }
       } else if (mustRead) {
           if (f.canRead()) {
               return absolutePath;
           } else {
               return null;
           }
       } else if (mustExist) {
           if (f.exists()) {
               return absolutePath;
           } else {
               return null;
           }
       } else {
           return absolutePath;
       }

   }

   /*
    * Returns path to a file or directory that is referenced with respect to NDDSHOME and that is expected to
    * have execute permissions. Use this to access executables files, scripts, or directories that are in NDDSHOME
    * Returns null if the file/directory does not exist or if it does not have execute permissions.
    */
   public static String execPathFromNDDSHOMERoot(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getNDDSHOME(), relativePath, false, false, true);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to NDDSHOME and that is expected to be readable
    * Use this to access files or directories that can be found in NDDSHOME
    * Returns null if the file/directory does not exist or if it does not have read permissions
    */
   public static String pathFromNDDSHOMERoot(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getNDDSHOME(), relativePath, false, true, false);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the install root.
    * Returns null if the file/directory does not exist or if it does not have execute permissions.
    */
   public static String execPathFromInstallRoot(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getInstallRoot(), relativePath, false, false, true);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the install root.
    * Returns null if the file/directory does not exist or if it does not have read permissions.
    */
   public static String pathFromInstallRoot(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getInstallRoot(), relativePath, false, true, false);
   }
   /*
    * Returns path to a file or directory that is referenced with respect to the user's home directory.
    */
   public static String pathFromUserHome(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getUserHome(), relativePath,
                                              false, true, false);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the rti_workspace directory.
    */
   public static String pathFromRtiWorkspace(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getRtiWorkspaceRoot(), relativePath,
                                              false, true, false);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the user_config directory.
    */
   public static String pathFromUserConfigDir(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getUserConfigDir(), relativePath,
                                              false, true, false);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the examples directory.
    */
   public static String pathFromExamplesDir(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getExamplesDir(), relativePath,
                                              false, true, false);
   }

   /*
    * Returns path to a file or directory that is referenced with respect to the app_support directory.
    */
   public static String pathFromAppSupport(String relativePath) {
       // The app_support directory must itself be readable before the relative path is resolved
       // inside it. Otherwise null is returned.
       String appSupportDir = UtilsInstallation.pathFromInstallRoot("resource/app/app_support");

       if (appSupportDir != null) {
           appSupportDir = getAbsolutePathFromRelativePath(appSupportDir, relativePath,
                                                           false, true, false);
       }

       return appSupportDir;
   }

   /*
    * Returns the path of the documentation root folder location.
    */
   public static String getDocumentationRoot() {
       if (docRoot == null) {
           docRoot = UtilsInstallation.pathFromInstallRoot("doc");
       }
       return docRoot;
   }

   /*
    * Returns the RTI Workspace root path
    */
   public static String getRtiWorkspaceRoot() {
       if (workspaceRoot == null) {
           // If RTI_WORKSPACE_DIR is set but does not exist, the result stays null and the default
           // is not used. A null result is not cached, so every call checks again.
           final String workspaceEnvVariable = System.getenv("RTI_WORKSPACE_DIR");
           if (workspaceEnvVariable != null) {
               // use workspace indicated
               if (new File(workspaceEnvVariable).exists()) {
                   workspaceRoot = workspaceEnvVariable;
                } else {
                    workspaceRoot = null;
                }

            } else {
                // The default is <user home>/rti_workspace/<DEFAULT_WORKSPACE_VERSION>, for
                // example ".../rti_workspace/5.2.3". It must be readable, otherwise the result is
                // null.
                workspaceRoot = UtilsInstallation.pathFromUserHome("rti_workspace" + File.separator + DEFAULT_WORKSPACE_VERSION);
            }
       }
       return workspaceRoot;
   }

   /*
    * Returns path to the user_config directory.
    */
   public static String getUserConfigDir() {
       String rtiDataDir = UtilsInstallation.getRtiWorkspaceRoot();

       if (rtiDataDir != null) {
           rtiDataDir = getAbsolutePathFromRelativePath(rtiDataDir, "user_config",
                                                        false, true, false);
       }
       return rtiDataDir;
   }


   /*
    * Returns path to the examples directory.
    */
   public static String getExamplesDir() {
       String rtiDataDir = UtilsInstallation.getRtiWorkspaceRoot();

       if (rtiDataDir != null) {
           rtiDataDir = getAbsolutePathFromRelativePath(rtiDataDir, "examples",
                                                        false, true, false);
       }
       return rtiDataDir;
   }

   /*
    * Returns path to the launcher directory inside the user_config directory.
    */
   public static String getUserConfigLauncherDir() {
       String rtiDataLauncherDir = UtilsInstallation.getUserConfigDir();

       if (rtiDataLauncherDir != null) {
           // The "launcher" subfolder is appended without checking that it exists or is readable.
           rtiDataLauncherDir += File.separator + "launcher";
       }
       return rtiDataLauncherDir;
   }


   /*
    * Returns path to a file or directory that is referenced with respect to the documentation root and that is expected to be readable
    * Returns null if the file/directory does not exist or if it does not have read permissions
    */
   public static String pathFromDocumentationRoot(String relativePath) {
       return getAbsolutePathFromRelativePath(UtilsInstallation.getDocumentationRoot(), relativePath, false, true, false);
   }

   /*
    * Returns the first line printed by "which" for the given command, or null on failure.
    */
   public static String runWhichCommand (String commandIn) {
       String[] runCommand = new String[] {
           "/usr/bin/which", commandIn
       };

       String result = null;

       try {
          ProcessBuilder pb = new ProcessBuilder(runCommand);
           Process process = pb.start();

           InputStreamReader stdoutReader = new InputStreamReader(process.getInputStream());
           BufferedReader stdout = new BufferedReader(stdoutReader);

           // Only the first stdout line is read. The process is not waited on and its streams are
           // not closed, and an empty output gives null.
           result = stdout.readLine();
       } catch (IOException e) {
           UtilsLaunch.logText(e.getMessage());
           return null;
       }

       return result;
   }

   public static String assertExecutable (String candidateRelativeToInstallDir, String absoluteCandidate) {
       return assertExecutable(candidateRelativeToInstallDir, absoluteCandidate, false);
   }

   /*
    *  This method returns a path that corresponds to an existing, valid executable.
    *  On Mac, if an absolute candidate is given, it is returned when it is a valid executable; otherwise it is
    *  resolved as a readable path relative to the install root.
    *  Elsewhere, each OS executable extension is appended to "candidateRelativeToInstallDir". An existing absolute
    *  path is returned if it is a valid executable (or can be made executable when "setExec" is set); other paths
    *  are resolved relative to the install root.
    *  Returns null if no executable is found.
    */
   public static String assertExecutable (String candidateRelativeToInstallDir, String absoluteCandidate, boolean setExec) {
       // On Mac, candidateRelativeToInstallDir is ignored whenever absoluteCandidate is given, and
       // the fallback is a readable path, not an executable one.
       if (OS.isFamilyMac() && absoluteCandidate != null) {
           File tmp = new File(absoluteCandidate);

           if (tmp.exists() && tmp.isAbsolute() && UtilsLaunch.isValidExecutable(absoluteCandidate)) {
               return absoluteCandidate;
           } else {
               return pathFromInstallRoot(absoluteCandidate);
           }
       }

       String[] exts = UtilsLaunch.getOSExecutableExtensions();
       String result = null;
       // The extensions are tried in the order getOSExecutableExtensions returns them, and the
       // first hit wins.
       for (String ext : exts) {

           String withExt = candidateRelativeToInstallDir + ext;
           File tmp = new File(withExt);
           // Only paths that are both absolute and existing take this branch. A relative path that
           // happens to exist from the working directory is still resolved against the install
           // root.
           if (tmp.exists() && tmp.isAbsolute()) { //Importantly, if the path is absolute and exists

               // is this a directly valid executable?
               if (UtilsLaunch.isValidExecutable(withExt)) {
                   return withExt;
               } else if (setExec && tmp.setExecutable(true)) {
                   // otherwise, see if we can set it executable without elevation permissions
                   return withExt;
               }

           } else {
               // it's not an absolute path.  Search for it relative to the install root
               result = execPathFromInstallRoot(withExt);
               if (result != null) {
                   return result;
               } else {
                   // still couldn't find it.  If this is something that should be executable, try to correct it if we're allowed.
                   if (setExec) {
                       // Retries with the install-root prefix and attempts to set the execute bit,
                       // which covers files that were installed without permissions.
                       withExt = getInstallRoot() + File.separator + withExt;
                       tmp = new File(withExt);
                       if (tmp.exists() && tmp.setExecutable(true)) {
                           return withExt;
                       }
                   }
               }
           }
       }
       return null;
   }

   /*
    * Returns the path relative to NDDSHOME if it exists, or null otherwise.
    */
   public static String assertPath(String pathRelativeToInstallDir) {
       return getAbsolutePathFromRelativePath(getNDDSHOME(), pathRelativeToInstallDir, true, false, false);
   }

   /*
    * This returns the path to an xml file containing the panel for the given tool.
    * It looks for the file in the app_support panels folder first and then in the user_config panels folder.
    */
   public static String findLauncherPanel(String toolXmlFile) {
       // this is the definitive location for the xml files
       String result = pathFromAppSupport("launcher" + "/" + "panels" + File.separator + toolXmlFile);
       if (result == null) {
           // not found in app_support, look in user_config
           result = pathFromUserConfigDir("launcher" + "/" + "panels" + File.separator  + toolXmlFile);
       }
       return result;
   }

   /*
    * This returns a stream to an icon image file.
    * If only the name of a file is provided, it will look for it in certain preset subfolders.
    * If it is not found there and an absolute path is provided, that file is used if it exists.
    * Returns null if the file is not found.
    */
   @SuppressWarnings("resource")
public static InputStream findIconImage(String iconFile) {
       // this is the definitive location for the original image files
       InputStream is=null;
       // Mixes "/" and File.separator, and getAbsolutePathFromRelativePath adjusts the separators
       // before any check is made.
       String path = pathFromAppSupport("launcher" + "/" + "icons"
               + File.separator + iconFile);

       if (path == null) {
           // not found in app_support, look in user_config
           path = pathFromUserConfigDir("launcher" + "/" + "icons/"
                   + File.separator + iconFile);
           if (path == null) {
               File f = new File(iconFile);
               if (f.exists() && f.isAbsolute()) {
                   path = iconFile;
               }
           }
       }

       // The caller owns the returned stream and must close it.
       if (path != null) {

           try {
               File initialFile = new File(path);
               is = new FileInputStream(initialFile);
           } catch (FileNotFoundException e) {
               e.printStackTrace();
               return null;
           }
       }

       return is;
   }


   /**
    * Returns the path to an application based on its name.
    * If the name is not found on the registry (or PATH variable) then the
    * method returns null.
    */
   public static String findApplicationExecutable(String applicationName) {

       List<String> candidates = new ArrayList<String>();
       if (OS.isFamilyWindows()) {
           // A null candidate from the registry or from which is passed to isValidExecutable,
           // which must handle null.
           candidates.add(ReadWindowsRegistry.getApplicationPath(applicationName));
       } else {
           if (OS.isFamilyMac()) {
               // The per-user Applications folder is tried before the system-wide one, and the
               // which results for the exact name and then the lowercase name come last.
               candidates.add(UtilsInstallation.getUserHome()+"/Applications/" + applicationName + ".app/Contents/MacOS/" + applicationName);
               candidates.add("/Applications/" + applicationName + ".app/Contents/MacOS/" + applicationName);
           }
           candidates.add(runWhichCommand(applicationName));
           candidates.add(runWhichCommand(applicationName.toLowerCase()));
       }

       for (String p : candidates) {
           if (UtilsLaunch.isValidExecutable(p)) {
               return p;
           }
       }
       return null;
   }

   /*
    * Return a common RTI script that might change the current user's environment when they are
    * executed from a terminal.
    */
   public static String getCommonScript() throws Exception {
       String resultPath;
       resultPath = getInstallRoot() + File.separator + "resource" + File.separator + "scripts" + File.separator + "rticommon." + (OS.isFamilyWindows() ? "bat" : "sh");
       if (!new File(resultPath).exists()) {
           UtilsLaunch.logText("Error: cannot find Connext common configuration script");
           return null;
       }

       if (OS.isFamilyWindows()) {
           // A wrapper batch file is used so that a nonzero ERRORLEVEL from rticommon becomes an
           // exit code of 1. The temp file is not deleted here.
           Path tmp = Files.createTempFile("rticommon-caller-", ".bat");
           FileWriter fw = new FileWriter(tmp.toFile());
           BufferedWriter bw = new BufferedWriter(fw);

           bw.write("@ECHO OFF\n");
           bw.write("call \""+resultPath+"\"\n");
           bw.write("if not %ERRORLEVEL% == 0  (\n");
           bw.write("    exit /b 1\n");
           bw.write(")\n");

           bw.flush();
           bw.close();
           fw.close();
           return tmp.toString();
       }

       return resultPath;
   }

   public static int getPanelLabelFontSize() {
        if (OS.isFamilyMac()) {
           return 14;
       } else if (OS.isFamilyWindows()) {
           return 10;
       } else {
           // any other
            return 12;
       }
   }
   public static int getLogFontSize() {
        if (OS.isFamilyMac()) {
           return 9;
       } else {
           // any other
            return 8;
       }
   }
   public static int getInputMonospaceFontSize() {
        if (OS.isFamilyMac()) {
           return 11;
       } else {
           // any other
            return 9;
       }
   }

   public static OSInfo getOsVersion() {
       // The result is cached after the first detection, and it is created before detectOsVersion,
       // which writes into osVersion.
       if (osVersion == null) {
           osVersion = new OSInfo();
           detectOsVersion();
       }

       return osVersion;
   }

   private static OSInfo osVersion = null;

   public static class OSInfo {
       public OSName name = OSName.UNKNOWN;
       public String version = "";

       public boolean isCentos7() {
           // This is a substring test, so "17" or "6.7" would also match.
           return name == OSName.CENTOS && version.contains("7");
       }

       public boolean isRHEL7() {
           return name == OSName.RHEL && version.contains("7");
       }

   }

   public static enum OSName {
       WINDOWS,
       MACOSX,
       CENTOS,
       RHEL,
       SUSE,
       UBUNTU,
       UNKNOWN
   }

   private static void detectOsVersion() {
       if (OS.isFamilyWindows()) {
           osVersion.name = OSName.WINDOWS;
       } else if (OS.isFamilyMac()){
           osVersion.name = OSName.MACOSX;
           osVersion.version = System.getProperty("os.version");
       } else if (OS.isFamilyUnix()) {
           UtilsInstallation.detectLinuxVersion(osVersion);
       } else {
           osVersion.name = OSName.UNKNOWN;
           osVersion.version = "";
       }
   }

   private static void detectLinuxVersion(OSInfo info) {
       File etcOsRelease = new File("/etc/os-release");
       File etcSystemRelease = new File("/etc/system-release");
       File etcIssue = new File("/etc/issue");
       BufferedReader br = null;

       // The files are tried in the order os-release, system-release, issue, and only the first
       // readable one is parsed.
       if (etcOsRelease.canRead()) {
           try {
               br = new BufferedReader(new FileReader(etcOsRelease));
               String line = "";
               while ((line = br.readLine()) != null) {
                   // Matches the NAME= line but skips keys like PRETTY_NAME and CPE_NAME.
                   // Distributions other than CentOS, Ubuntu, and SuSE leave the name UNKNOWN, and
                   // RHEL is not detected from this file.
                   if (line.contains("NAME=") && !line.contains("_NAME")) {
                       // this should be the distro name
                       if (StringUtils.containsIgnoreCase(line, "CentOS")) {
                           info.name = OSName.CENTOS;
                       } else if (StringUtils.containsIgnoreCase(line, "Ubuntu")) {
                           info.name = OSName.UBUNTU;
                       } else if (StringUtils.containsIgnoreCase(line, "SuSE")) {
                           info.name = OSName.SUSE;
                       }
                   } else if (line.contains("VERSION_ID=")) {
                       // this should indicate the major version (e.g. 6.5 or 7)
                       Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
                       Matcher matcher = pattern.matcher(line);
                       if (matcher.find()) {
                           String version = matcher.group(0);
                           info.version = version;
                       }
                   }
               }
           } catch (FileNotFoundException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           } catch (IOException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           }
       } else if (etcSystemRelease.canRead()) {
           try {
               br = new BufferedReader(new FileReader(etcSystemRelease));
               String line = "";
               while ((line = br.readLine()) != null) {
                   if (StringUtils.containsIgnoreCase(line, "Red Hat ")) {
                       info.name = OSName.RHEL;
                   } else if (StringUtils.containsIgnoreCase(line, "CentOS ")) {
                       info.name = OSName.CENTOS;
                   } else if (StringUtils.containsIgnoreCase(line, "Ubuntu ")) {
                       info.name = OSName.UBUNTU;
                   } else if (StringUtils.containsIgnoreCase(line, "SuSE ")) {
                       info.name = OSName.SUSE;
                   }
                   // The match includes the surrounding whitespace, so "release 6.5 (Final)"
                   // stores " 6.5 ". A later matching line overwrites both name and version.
                   Pattern pattern = Pattern.compile("\\s\\d+\\.\\d+\\s");
                   Matcher matcher = pattern.matcher(line);
                   if (matcher.find()) {
                       String version = matcher.group(0);
                       info.version = version;
                   }
               }
           } catch (FileNotFoundException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           } catch (IOException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           }

       } else if (etcIssue.canRead()) {
           try {
               br = new BufferedReader(new FileReader(etcIssue));
               String line = "";
               while ((line = br.readLine()) != null) {
                   if (StringUtils.containsIgnoreCase(line, "Red Hat ")) {
                       info.name = OSName.RHEL;
                   } else if (StringUtils.containsIgnoreCase(line, "CentOS ")) {
                       info.name = OSName.CENTOS;
                   } else if (StringUtils.containsIgnoreCase(line, "Ubuntu ")) {
                       info.name = OSName.UBUNTU;
                   } else if (StringUtils.containsIgnoreCase(line, "SuSE ")) {
                       info.name = OSName.SUSE;
                   }
                   Pattern pattern = Pattern.compile("\\s\\d+\\.\\d+\\s");
                   Matcher matcher = pattern.matcher(line);
                   if (matcher.find()) {
                       String version = matcher.group(0);
                       info.version = version;
                   }
               }
           } catch (FileNotFoundException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           } catch (IOException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           }

       }

       // The single reader from whichever branch ran is closed here. An exception thrown other
       // than IOException would skip this close.
       if (br != null) {
           try {
               br.close();
           } catch (IOException e) {
               UtilsLaunch.logText(e.getMessage());
               e.printStackTrace();
           }
       }
   }
}
