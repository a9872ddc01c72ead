package com.lornevex.tools.console.pythonwrapper;

import com.lornevex.tools.console.utils.OS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class represents a Python wheel file.
 * <p>
 * A file can be created and then inspected for 
 * certain values, ie, the version of python it relies on, or the OS it's for.
 * 
 */
public class WheelFile {

  /**
   * Groups are name, package version, the digits after the first "cp", platform text up to the
   * first underscore, and the rest. For example, "jep-4.1.1-cp39-cp39-win_amd64.whl" gives jep,
   * 4.1.1, 39, "win", "_amd64".
   */
  private static final Pattern REGEX =
      Pattern.compile("(.*)-(.+)-cp(\\d+)-cp.+-(.[^_]+)(.*).whl");

  private File file;
  private String packageName;
  private OS osType;
  private String pythonVersion;
  private String packageVersion;

  /**
   * Parses the name of the given file, which should be a Wheel file, and
   * returns a WheelFile.
   * <p>
   * Params: wheelFile - A file where the only information being read is the file name.
   * <p>
   * Throws: IllegalArgumentException - When a file name other than a Wheel
   * file is read, or its OS isn't recognized.
   * <p>
   * Returns: A WheelFile generated from the given File.
   */
  public static WheelFile parseFromFile(File wheelFile) throws IllegalArgumentException {

    Matcher matcher = REGEX.matcher(wheelFile.getName());

    if (!matcher.matches())
      throw new IllegalArgumentException(
          "Wheel filename couldn't be parsed from file " + wheelFile);

    String packageName = matcher.group(1);
    String packageVersion = matcher.group(2);
    String pythonVersion = matcher.group(3);
    // "39" becomes "3.9" and "310" becomes "3.10". This assumes a one-digit major version.
    pythonVersion = pythonVersion.charAt(0) + "." + pythonVersion.substring(1);

    String osString = matcher.group(4);
    OS os = OS.UNKNOWN;

    // Checks run in order, and the first substring match wins.
    if (osString.contains("win")) os = OS.WINDOWS;
    else if (osString.contains("linux")) os = OS.LINUX;
    else if (osString.contains("macosx")) os = OS.MAC;

    if (os == OS.UNKNOWN)
      throw new IllegalArgumentException("OS not recognized " + packageName);

    return new WheelFile(wheelFile, packageName, os, pythonVersion, packageVersion);
  }

  private WheelFile(File file, String packageName, OS osType, String pythonVersion,
      String packageVersion) {
    this.file = file;
    this.packageName = packageName;
    this.osType = osType;
    this.pythonVersion = pythonVersion;
    this.packageVersion = packageVersion;
  }

  /**
   * This method extracts the wheel into a subfolder of the given path, using
   * the following system (Linux/Windows/Darwin)/PackageName_PythonVersion.
   * <p>
   * Example: Linux/jep_3.9
   * <p>
   * Params: outputRootFolder - The folder destination where the wheels distribution
   * tree should be extracted to.
   * <p>
   * Throws: IOException - When there are errors extracting the wheel file to the
   * given output folder.
   * <p>
   * Return: The folder from output folder where files were extracted to,
   * always a child of output folder
   */
  public File extractWheelToFolder(File outputRootFolder) throws IOException {
    // Resolves to e.g. "Windows/jep_3.9/" under the root.
    File outputDirectory = new File(outputRootFolder, getOutputPath());
    
    // An existing non-empty folder counts as already extracted and is returned untouched. A wheel
    // with the same package and Python version is therefore never re-extracted over it. An
    // existing empty folder falls through to extraction.
    if(outputDirectory.exists()) {
      if(outputDirectory.listFiles().length > 0 ) {
        return outputDirectory;
      }
    }else if(!outputDirectory.mkdirs()) {
      throw new IOException("Couldn't create ouput folder: " + outputDirectory);
    }
    
    // Applies both to newly created folders and to existing empty ones.
    if(!outputDirectory.canWrite()) {
      throw new IOException( "Not enough permissions to write to " + outputDirectory);
    }
    
    unzipFolder(file, outputDirectory);
    return outputDirectory;
  }

  private String getOutputPath() {
    StringBuilder path = new StringBuilder();

    switch (osType) {
      case LINUX:
        path.append("Linux");
        break;
      case WINDOWS:
        path.append("Windows");
        break;
      case MAC:
        path.append("Darwin");
        break;
      default:
        // Unreachable through parseFromFile, which rejects UNKNOWN and is the only caller of the
        // private constructor.
        path.append(osType.name());
        break;
    }

    path.append("/" + packageName + "_" + pythonVersion + "/");
    return path.toString();
  }

  
  
  public File getFile() {
    return file;
  }

  public String getPackageName() {
    return packageName;
  }

  public OS getOsType() {
    return osType;
  }

  public String getPythonVersion() {
    return pythonVersion;
  }

  public String getPackageVersion() {
    return packageVersion;
  }

  @Override
  public String toString() {
    return packageName + " [file=" + file + ", osType=" + osType + ", pythonVersion="
        + pythonVersion + ", packageVersion=" + packageVersion + "]";
  }
  
  /**
   * Unzips the zippedFile into the given target folder.
   * 
   * @param zippedFile Zipped input folder
   * @param target output folder where to unzip the zipped file
   * @throws IOException If there are any issues reading or extracting the file
   */
  public static void unzipFolder(File zippedFile, File target) throws IOException {
    try ( ZipInputStream zis = new ZipInputStream(new FileInputStream(zippedFile))) {
      ZipEntry zipEntry = zis.getNextEntry();

      while (zipEntry != null) {

        boolean isDirectory = false;

        // Zip entry names always use '/' as separator
        if (zipEntry.getName().endsWith("/"))
          isDirectory = true;  

        // Every entry goes through this check before anything is written for it. One bad entry
        // aborts the whole extraction with an IOException, and files already written stay on disk.
        Path newPath = zipSlipProtect(zipEntry, target.toPath());

        if (isDirectory)
          Files.createDirectories(newPath);
        else {
          // Zips may list files without a preceding directory entry, so parent folders are created
          // as needed.
          if (newPath.getParent() != null && Files.notExists(newPath.getParent()))
            Files.createDirectories(newPath.getParent());

          // Copies only the current entry's bytes from the stream and overwrites any existing
          // file.
          Files.copy(zis, newPath, StandardCopyOption.REPLACE_EXISTING);
        }

        zipEntry = zis.getNextEntry();
      }

      zis.closeEntry();
    }
  }
  
  /**
   * Utility function in order to solve the ZipSlip vulnerability
   * 
   * @param zipEntry - Entry from a zipped file
   * @param targetDir - Target folder where to unzip the entry
   * @return The translated path where to extract the file
   * @throws IOException - If the entry would be extracted outside the target folder
   */
  public static Path zipSlipProtect(ZipEntry zipEntry, Path targetDir) throws IOException {
    // For example, target /out with entry "../x" resolves to /out/../x and normalises to /x. That
    // path isn't under /out, so it is rejected. startsWith compares whole path elements, so
    // /outside is not under /out.
    Path targetDirResolved = targetDir.resolve(zipEntry.getName());
    Path normalizePath = targetDirResolved.normalize();

    if (!normalizePath.startsWith(targetDir)) throw new IOException(
        "Bad zip entry: " + zipEntry.getName());

    return normalizePath;
  }
}
