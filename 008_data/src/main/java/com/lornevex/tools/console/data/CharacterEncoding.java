package com.lornevex.tools.console.data;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A enum that describes character encoding types.
 */
public enum CharacterEncoding {


    /** 
     *UTF-8 character set  
     */
    UTF_8("UTF-8", StandardCharsets.UTF_8), //$NON-NLS-1$
    
    /** 
     * ISO Latin Alphabet No. 1, aka ISO-LATIN-1 character set
     */
    ISO_8859_1("ISO-8859-1", StandardCharsets.ISO_8859_1); //$NON-NLS-1$

    //==================================================================================================================
    // Members
    //==================================================================================================================

    /**
     * The encoding description
     */
    private final String description;

    
    /**
     * The encoding from the standard java charset implementation
     */
    private final Charset charset;


    //==================================================================================================================
    // Methods
    //==================================================================================================================

    
    /**
     * Enum constructor
     * 
     * @param description
     *            the description for this enum value
     * @param charset
     *            the matching standard java charset
     */
    private CharacterEncoding(final String description,final Charset charset) {
        this.description = description;
        this.charset = charset;
    }

    /**
     * Gets the description
     * 
     * @return the description for this enum value
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * @return the encoding from the standard java charset implementation
     */
    public Charset getCharset(){
    	return charset;
    }

    /**
     * Converts a character encoding description into the associated enum value
     * 
     * @param description
     *            a description matching the 'description' field of one of the values of this enum
     * @return the enum value matching the input description, or the default value UTF_8 if the given description is
     *         unknown
     */
    public static CharacterEncoding fromDescription(final String description) {

        // Stays null unless a constant's description matches exactly; the match is case-sensitive,
        // so "utf-8" is not found.
        CharacterEncoding characterEncoding = null;

        for (final CharacterEncoding ce : values()) {
            // Calling equals on the constant, not on the argument, lets a null description fall
            // through to the default instead of throwing.
            if (ce.getDescription().equals(description)) {
                characterEncoding = ce;
                break;
            }
        }

        if(characterEncoding != null) {
            return characterEncoding;
        }

        // Unknown or null descriptions map to UTF_8, so this method never returns null and never
        // throws for bad input.
        return CharacterEncoding.UTF_8;
    }
}
