package com.lornevex.tools.console.entitymodel.util.xml.converters;

/**
 * Interface to obfuscate discovery data
 */
public interface DiscoveryDataHolder {
    public void setObfuscator(Obfuscator obfuscator);

    public void obfuscateNames();

    public void obfuscateTypes();

    public void obfuscateLocators();

    public void obfuscateProperties();

    public void obfuscateGuids();
}
