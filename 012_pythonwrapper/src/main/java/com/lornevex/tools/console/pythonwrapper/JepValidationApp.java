/*
 * Reads the optional system properties jepLibraryPath, jepLocation and pythonHome with double
 * quotes removed, configures Jep's native library, Python home and include path from them, then
 * starts a shared interpreter as a smoke test. Success is reported only by printing
 * INITIALIZATION_SUCCESS; any exception from the interpreter is printed and the method returns
 * normally.
 */
package com.lornevex.tools.console.pythonwrapper;

import jep.JepConfig;
import jep.MainInterpreter;
import jep.PyConfig;
import jep.SharedInterpreter;

public class JepValidationApp {

    public static void main(String[] args) throws Throwable {
        String jepPackageLocation = "";
        String usedJepLibraryPath = "";
        String pythonHomePath = "";

        // Try loading the jepLibraryPath system property
        if (System.getProperty("jepLibraryPath") != null) {
            usedJepLibraryPath = System.getProperty("jepLibraryPath").replaceAll("\"", "");
        }

        if (System.getProperty("jepLocation") != null) {
            jepPackageLocation = System.getProperty("jepLocation").replaceAll("\"", "");
        }

        if (System.getProperty("pythonHome") != null) {
            pythonHomePath = System.getProperty("pythonHome").replaceAll("\"", "");
        }

        MainInterpreter.setJepLibraryPath(usedJepLibraryPath);

        // A PyConfig is applied only when pythonHome was given.
        if (!pythonHomePath.isEmpty()) {
            PyConfig pyConfig = new PyConfig();
            pyConfig.setPythonHome(pythonHomePath);
            MainInterpreter.setInitParams(pyConfig);
        }

        JepConfig jepConfig = new JepConfig();
        jepConfig.addIncludePaths(jepPackageLocation);

        // The include path is set here, before the try block, so the interpreter created there
        // starts with it.
        SharedInterpreter.setConfig(jepConfig);

        try (SharedInterpreter jep = new SharedInterpreter()) {
            jep.exec("import sys");
            jep.exec("sys.path.append('.')");

            System.out.println("INITIALIZATION_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
