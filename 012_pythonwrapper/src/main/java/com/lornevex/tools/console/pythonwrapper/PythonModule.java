/*
 * Holds one Python package's name, version and optional location. fromJson turns a JSON array into
 * a list, with Jackson building each element through the no-argument constructor.
 */
package com.lornevex.tools.console.pythonwrapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class represents a Python module (aka package)
 *
 */
public class PythonModule {

    public static final Logger logger = LogManager.getLogger(PythonModule.class);
    private String name;
    private String version;
    private File location;

    /**
     * Returns null, not an empty list, when the JSON cannot be parsed; the error is only logged.
     */
    public static List<PythonModule> fromJson(String jsonArray) {
        JsonMapper mapper = new JsonMapper();

        List<PythonModule> moduleList = null;

        try {
            moduleList = mapper.readValue(jsonArray, new TypeReference<List<PythonModule>>() {
            });
        } catch (JsonProcessingException e) {
           logger.error("Error parsing json, " + e);
        }

        return moduleList;
    }

    public PythonModule(String name, String version) {
        this.name = name;
        this.version = version;
        this.location = null;
    }

    public PythonModule() {
        // Empty strings keep toString and hashCode from reading null fields.
        this("", "");
    }

    public void setLocation(File path) {
        location = path;
    }


    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Location stays null until setLocation is called, so it is wrapped in an Optional.
     */
    public Optional<File> getLocation() {
        return Optional.ofNullable(location);
    }

    @Override
    public String toString() {
        return name + " " + version;
    }

    @Override
    public int hashCode() {
        // Only the name feeds the hash, so two versions of one package hash alike.
        return name.hashCode();
    }

}
