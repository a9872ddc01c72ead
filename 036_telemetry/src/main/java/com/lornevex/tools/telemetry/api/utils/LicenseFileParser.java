package com.lornevex.tools.telemetry.api.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.function.Function;

/**
 * Parser for license files to extract feature information.
 * Handles reading license files line by line and parsing FEATURE entries.
 */
public class LicenseFileParser {
    private FeatureDescription license;
    /**
     * Replaceable through setGetEnvValue so the environment lookup can be substituted.
     */
    private Function<String, String> getEnvValue = System::getenv;  // Function to get environment variables, defaults to System.getenv

    /**
     * Constructs a new LicenseFileParser.
     * Initializes with a default FeatureDescription.
     */
    public LicenseFileParser() {
        license = new FeatureDescription();
    }

    /**
     * Sets the function used to get environment variables.
     *
     * @param getEnvValue Function that takes an environment variable name and returns its value
     */
    public void setGetEnvValue(Function<String, String> getEnvValue) {
        this.getEnvValue = getEnvValue;
    }

    /**
     * Parses a license file to extract feature information.
     * The license file is processed line by line, looking for FEATURE entries.
     * When a FEATURE line is found, it is parsed using FeatureDescription's initialize method.
     * Parsing stops once a valid feature is found or the end of the file is reached.
     * If initialization fails for a feature line, the loop continues looking for other features
     * until a valid license is found or end of file is reached.
     *
     * @param licenseFile Path to the license file to parse
     */
    public void parseFile(String licenseFile)
    {
        // A null path throws here instead of returning.
        if (licenseFile.isEmpty()) {
            return;  // Return early if no license file provided
        }

        File file = new File(licenseFile);
        BufferedReader br = null;
        String line = null;

        try
        {
            br = new BufferedReader(new FileReader(file));       

            while ((line = br.readLine()) != null)
            {
                if (!line.startsWith("FEATURE")) {
                    continue;  // Skip lines that don't start with FEATURE
                }

                // Parse the FEATURE line
                license = new FeatureDescription();
                // The first FEATURE line that initializes wins; later lines are never read.
                if (license.initialize(line)) {
                    return;  // Found and initialized our feature
                }
                // If initialize returns false, continue looking for other features
            }
        } 
        catch (FileNotFoundException e) {
            // File not found, fail silently
        }
        catch (IOException e) {
            // IO error while reading, fail silently
        }
        finally
        {
            // br stays null when the file cannot be opened, so nothing needs closing.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // Intentionally not re-throwing as this is in finally block
                    e.printStackTrace();  // Log the error for debugging
                }
            }
        }    
    }

    /**
     * Determines if telemetry is enabled based on both the license and environment variables.
     * Telemetry is enabled only if:
     * 1. A valid license exists
     * 2. The license has telemetry=on
     * 3. The RTI_TELEMETRY_OPTOUT environment variable is unset or set to
     *    false/off/no/0; any other value disables telemetry
     *
     * @return true if telemetry is enabled, false otherwise
     */
    public boolean isTelemetryOn()
    {
        // Never true after construction or parseFile, since license is always assigned an
        // instance.
        if ( license == null ) {
            return false;  // No valid license
        }

        // If telemetry is OFF in the license, always return false
        boolean isTelemetryEnabled = license.isTelemetryOn();
        // The license setting is checked first, so the environment variable can only turn
        // telemetry off, never on.
        if ( !isTelemetryEnabled ) {
            return false;
        }

        // If RTI_TELEMETRY_OPTOUT is set, check its value
        String telemetryEnv = getEnvValue.apply("RTI_TELEMETRY_OPTOUT");
        // Unset means not opted out; an empty string is set but matches no list, so it opts out.
        if (telemetryEnv != null) {
            // Check for values that do not opt out (case-insensitive)
            if (telemetryEnv.equalsIgnoreCase("false") ||
                telemetryEnv.equalsIgnoreCase("off") ||
                telemetryEnv.equalsIgnoreCase("no") ||
                telemetryEnv.equals("0")) {
                // "0" and "1" are compared exactly, while the words ignore case.
                return true;  // User is not opting out
            }
            // Check for opt-out values (case-insensitive)
            if (telemetryEnv.equalsIgnoreCase("true") ||
                telemetryEnv.equalsIgnoreCase("on") ||
                telemetryEnv.equalsIgnoreCase("yes") ||
                telemetryEnv.equals("1")) {
                return false;  // User is opting out
            }
            // Unexpected value, treat as opt-out
            return false;
        }

        // RTI_TELEMETRY_OPTOUT is not set, telemetry stays on
        return true;
    }
}
