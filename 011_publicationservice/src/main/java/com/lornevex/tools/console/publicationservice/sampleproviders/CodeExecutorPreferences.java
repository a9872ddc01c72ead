/*
 * Saves and loads two code texts per publication, the sample-generation code and the editor text,
 * in the Eclipse instance-scope preferences node named after this class. Each key is a template
 * filled with the domain id, topic name and type name, followed by a suffix. Every public method
 * is static synchronized, so calls are serialized on the class object.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

import com.lornevex.tools.console.publicationservice.PublicationDescriptor;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Stores per-domain, per-topic and per-type code executor data in the
 * instance scope.
 */

public class CodeExecutorPreferences {
    private static final String CODE_EXECUTOR_PER_DOMAIN_TOPIC_AND_TYPE = "codeExecutorPreferences_$1_$2_$3";
    private static final String SAMPLES_SUFFIX = "_samplesGenerationCode";
    private static final String TEXT_EDITOR_CODE = "_textEditorCode";

    private static Preferences getPreferencesNode() {
        return InstanceScope.INSTANCE.getNode(CodeExecutorPreferences.class.getName());
    }
    
    /**
     * Replacements run in order over the whole string: domain 0, topic Square and type ShapeType
     * give codeExecutorPreferences_0_Square_ShapeType, and a topic name containing $3 would also
     * receive the type name.
     */
    private static String getPreferencesNodeFieldName(PublicationDescriptor publicationDescriptor) {
        return CODE_EXECUTOR_PER_DOMAIN_TOPIC_AND_TYPE
                .replace("$1", Integer.toString(publicationDescriptor.getDomainId()))
                .replace("$2", publicationDescriptor.getTopicName())
                .replace("$3", publicationDescriptor.getTypeName());
    }

    public synchronized static void storeSampleGenerationCode(PublicationDescriptor publicationDescriptor, String sampleGenerationCode) {
        // Not flushed here, unlike setEditorTextCode; the value reaches the backing store when the
        // node is next flushed.
        getPreferencesNode().put(getPreferencesNodeFieldName(publicationDescriptor) + SAMPLES_SUFFIX, sampleGenerationCode);
        
    }

    public synchronized static String getSampleGenerationCode(PublicationDescriptor publicationDescriptor) {        
        // Returns an empty string when nothing is stored under the key.
        return getPreferencesNode().get(getPreferencesNodeFieldName(publicationDescriptor) + SAMPLES_SUFFIX, "");
    }

    public static synchronized void setEditorTextCode(PublicationDescriptor publicationDescriptor, String codeEditorText) {
        getPreferencesNode().put(getPreferencesNodeFieldName(publicationDescriptor) + TEXT_EDITOR_CODE, codeEditorText);
        try {
            // Flushing writes the whole node, so any stored sample-generation code is persisted as
            // well; if the flush fails, the value stays in memory only.
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            // Flush failures are ignored.
        }
    }

    public static synchronized String getEditorTextCode(PublicationDescriptor publicationDescriptor) {        
        return getPreferencesNode().get(getPreferencesNodeFieldName(publicationDescriptor) + TEXT_EDITOR_CODE, "");
    }
    
    /**
     * Removes both keys for the publication without flushing the node.
     */
    public synchronized static void clearData(PublicationDescriptor publicationDescriptor) {
        getPreferencesNode().remove(getPreferencesNodeFieldName(publicationDescriptor) + TEXT_EDITOR_CODE);
        getPreferencesNode().remove(getPreferencesNodeFieldName(publicationDescriptor) + SAMPLES_SUFFIX);
    }
}
