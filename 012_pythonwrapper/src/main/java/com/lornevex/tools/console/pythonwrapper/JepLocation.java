package com.lornevex.tools.console.pythonwrapper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a static holder class that provides access to the location of the Jep
 * installation configured as part of the build.
 */
public class JepLocation {
    public static final String JEP_RESOURCE = "/resource/JepLocation.txt";
    private static final String PACKAGE_LOCATION_PROPERTY = "jepPackage";
    
    /**
     * This value will be set to the canonical path of the Jep package location.
     * 
     * Which location is used depends on if the build is a dev environment (or
     * an installed environment).
     */
    public static final String PACKAGE_LOCATION;
    
    /**
     * Whether this is a dev environment. True if the package location
     * property isn't set and the location is read from the resource.
     */
    public static boolean DEV_ENVIRONMENT;
    
    /**
     * Whether Jep is supported on this OS. False, for instance, if there is
     * no pip wheel available for the OS. True if so.
     */
    public static boolean SUPPORTED;
    
    /**
     * If the dev environment is in use, this will be set to the path
     * of the python wrapper jar.
     */
    public static String PYTHON_WRAPPER_JAR_LOCATION;
    
    /**
     * A set of Strings representing each python version which Jep is
     * supported on in this environment.
     */
    public static final Set<String> SUPPORTED_PYTHONS;
    
    static {
        String propertyPackageLocation = 
            System.getProperty(PACKAGE_LOCATION_PROPERTY);
        // The resource must hold its lines in this order: support flag, then Python versions, then
        // the package location and the wrapper jar, which are read only in a dev environment. A
        // missing line makes nextLine throw, and class initialisation fails.
        try ( Scanner jepDetails = new Scanner(
            JepLocation.class.getResourceAsStream(JEP_RESOURCE));){
            // Quotes are stripped and case is folded, so "off", "OFF" and "\"Off\"" all mean
            // unsupported. Any other value counts as supported.
            String jepSupported = jepDetails.nextLine().replace("\"", "")
                .toUpperCase();
            if(jepSupported.equals("OFF")) {
                SUPPORTED = false;
            } else {
                SUPPORTED = true;
            }
            String pythonVersions =
                jepDetails.nextLine().replace("\"", "");
            SUPPORTED_PYTHONS = parsePythonVersions(pythonVersions);
            // When the system property is set, the remaining resource lines are never read.
            if(propertyPackageLocation == null)
            {
                //If the property isn't set we're in a dev environment
                propertyPackageLocation = jepDetails.nextLine()
                .replace("\"", "");
                DEV_ENVIRONMENT = true;
            }
            else {
                DEV_ENVIRONMENT = false;
            }
            if(DEV_ENVIRONMENT) {
                PYTHON_WRAPPER_JAR_LOCATION = jepDetails.nextLine().
                    replace("\"", "");
            }
            else {
                PYTHON_WRAPPER_JAR_LOCATION = null;
            }
        }
        // Resolves relative parts, e.g. "lib/../jep" becomes "<working dir>/jep". If that fails,
        // the raw path is kept.
        try {
            propertyPackageLocation = new File(propertyPackageLocation).getCanonicalPath();
        }
        catch (Exception ex) {
            //If we can't convert to the canonical path, use the path as given
        }
        PACKAGE_LOCATION = propertyPackageLocation;
    }
    
    /**
     * PRIVATE METHODS
     */
    private static Set<String> parsePythonVersions(String versions) {
        // TreeSet orders by string, so the input "39 310" yields ["3.10", "3.9"].
        TreeSet<String> set = new TreeSet<>();//use treeset so they sort
        // Tokens must be separated by single spaces and be non-empty. An empty token makes
        // charAt(0) throw.
        List<String> list = Arrays.asList(versions.split(" "));
        for(String version : list) {
            StringBuilder builder = new StringBuilder();
            // The first digit is the major version and the rest is the minor: "310" becomes
            // "3.10".
            builder.append(version.charAt(0));
            builder.append('.');
            builder.append(version.substring(1));
            set.add(builder.toString());
        }
        return set;
    }
    
    private JepLocation() {
        //Nothing to do.
    }
}
