/*
 * Holds eight string settings for one security profile: identityCertAuth, privateKey,
 * identityCertificate, permAuth, governanceDocument, permissionsDocument, password and psk. Every
 * constructor delegates to the eight-argument one, so fields that are not supplied become empty
 * strings rather than null. The copy constructor duplicates another instance field by field, which
 * lets callers derive variants through the setters without altering the source.
 */
package com.lornevex.tools.console.preferences;

public class ShapesSecurityProfileConfiguration
{
    private String identityCertAuth;
    private String privateKey;
    private String identityCertificate;
    private String permAuth;
    private String governanceDocument;
    private String permissionsDocument;
    private String password;
    private String psk;

    /**
     * Empty strings for all eight fields; ShapesSecurityProfile uses this form for its " - "
     * placeholder entry.
     */
    public ShapesSecurityProfileConfiguration()
    {
        this("", "", "", "", "", "", "", "");
    }

    /**
     * Six-path form: password and psk are set to empty strings through the full constructor.
     */
    public ShapesSecurityProfileConfiguration(String identityCertAuth, String privateKey,
        String identityCertificate, String permAuth, String governanceDocument,
        String permissionsDocument)
    {
        this(identityCertAuth, privateKey, identityCertificate, permAuth, governanceDocument,
            permissionsDocument, "", "");
    }

    /**
     * Stores each argument as given, with no checks, so null or empty values are kept unchanged.
     */
    public ShapesSecurityProfileConfiguration(String identityCertAuth, String privateKey,
        String identityCertificate, String permAuth, String governanceDocument,
        String permissionsDocument, String password, String psk)
    {
        this.identityCertAuth = identityCertAuth;
        this.privateKey = privateKey;
        this.identityCertificate = identityCertificate;
        this.permAuth = permAuth;
        this.governanceDocument = governanceDocument;
        this.permissionsDocument = permissionsDocument;
        this.password = password;
        this.psk = psk;
    }

    /**
     * Copies the eight references. Because String is immutable, a later setter call on either
     * object does not affect the other. Passing null throws NullPointerException on the first
     * field access.
     */
    public ShapesSecurityProfileConfiguration(ShapesSecurityProfileConfiguration other)
    {
        this(other.identityCertAuth, other.privateKey, other.identityCertificate, other.permAuth,
            other.governanceDocument, other.permissionsDocument, other.password, other.psk);
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * Like every setter here, it replaces one field without validation, so derived profiles can
     * override just the fields they need.
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPsk()
    {
        return psk;
    }

    /**
     * psk is not set by any profile in the static list, so it stays empty unless a caller sets it.
     */
    public void setPsk(String psk)
    {
        this.psk = psk;
    }

    public String getIdentityCertAuth()
    {
        return identityCertAuth;
    }

    public void setIdentityCertAuth(String identityCertAuth)
    {
        this.identityCertAuth = identityCertAuth;
    }

    public String getPrivateKey()
    {
        return privateKey;
    }

    public void setPrivateKey(String privateKey)
    {
        this.privateKey = privateKey;
    }

    public String getIdentityCertificate()
    {
        return identityCertificate;
    }

    public void setIdentityCertificate(String identityCertificate)
    {
        this.identityCertificate = identityCertificate;
    }

    public String getPermAuth()
    {
        return permAuth;
    }

    public void setPermAuth(String permAuth)
    {
        this.permAuth = permAuth;
    }

    public String getGovernanceDocument()
    {
        return governanceDocument;
    }

    public void setGovernanceDocument(String governanceDocument)
    {
        this.governanceDocument = governanceDocument;
    }

    public String getPermissionsDocument()
    {
        return permissionsDocument;
    }

    public void setPermissionsDocument(String permissionsDocument)
    {
        this.permissionsDocument = permissionsDocument;
    }
}
