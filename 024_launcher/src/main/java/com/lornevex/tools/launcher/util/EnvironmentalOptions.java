/*
 * Mutable holder for environment choices. Every field starts empty, with strings null and both
 * flags false. The setters store values as given without checks, so any getter can return null
 * until its value is set. The one-argument constructor runs the empty one first and then records
 * only the platform, leaving everything else at its default.
 */
package com.lornevex.tools.launcher.util;

/**
 * Holds the environment settings: selected platform, installation directory,
 * terminal, selected target and whether the rtisetenv script is used.
 */
public class EnvironmentalOptions {

    private String selectedPlatform = null;
    private String installationDirectory = null;
    private boolean micro = false;
    private String terminalName = null;
    private String selectedTarget = null;
    private boolean rtisetenvScript = false;

    public EnvironmentalOptions() {
    }

    public EnvironmentalOptions(String selectedPlatform) {
        this();
        this.selectedPlatform = selectedPlatform;
    }

    public String getSelectedPlatform() {
        return selectedPlatform;
    }

    public void setSelectedPlatform(String selectedPlatform) {
        this.selectedPlatform = selectedPlatform;
    }

    public String getInstallationDirectory() {
        return installationDirectory;
    }

    public void setInstallationDirectory(String installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    public boolean isMicro() {
        return micro;
    }

    public void setMicro(boolean micro) {
        this.micro = micro;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getSelectedTarget() {
        return selectedTarget;
    }

    public void setSelectedTarget(String selectedTarget) {
        this.selectedTarget = selectedTarget;
    }

    public boolean isRtisetenvScript() {
        return rtisetenvScript;
    }

    public void setRtisetenvScript(boolean rtisetenvScript) {
        this.rtisetenvScript = rtisetenvScript;
    }
}
