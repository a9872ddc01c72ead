/*
 * Builds, once at class load, a fixed list of named security profiles for a shapes demo, each
 * pairing a display name with a configuration of file paths and an optional password. The first
 * entry is a placeholder with every field empty. The other entries use paths under a resource
 * folder taken from an environment variable, and each is made by copying the allow-all
 * configuration and overriding only the fields that differ. Callers read the list through
 * SHAPES_PROFILES and each entry's getters.
 */
package com.lornevex.tools.console.preferences;

import java.util.ArrayList;
import java.util.List;

public class ShapesSecurityProfile
{
    private String name;
    private ShapesSecurityProfileConfiguration config;

    /**
     * Filled in the static block below in a fixed order: the " - " placeholder first, then the
     * five Security:: entries. The final modifier fixes only the reference, so the list itself can
     * still be modified.
     */
    public final static List<ShapesSecurityProfile> SHAPES_PROFILES;
    static
    {
        SHAPES_PROFILES = new ArrayList<ShapesSecurityProfile>();

        // Index 0 is the " - " entry; the no-argument constructor sets all eight of its fields to
        // empty strings.
        SHAPES_PROFILES.add(new ShapesSecurityProfile(" - ", new ShapesSecurityProfileConfiguration()));

        // System.getenv returns null when NDDSHOME is unset, and string concatenation then turns
        // the prefix into "null/resource/".
        String RESOURCE_FOLDER = System.getenv("NDDSHOME") + "/resource/";
        // The same root CA certificate path is passed as both the first and fourth argument, and
        // password and psk become empty strings.
        ShapesSecurityProfileConfiguration secureAllowAllConfig =
            new ShapesSecurityProfileConfiguration(
                RESOURCE_FOLDER + "cert/ecdsa01/ca/ecdsa01RootCaCert.pem",
                RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer01Key.pem",
                RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer01Cert.pem",
                RESOURCE_FOLDER + "cert/ecdsa01/ca/ecdsa01RootCaCert.pem",
                RESOURCE_FOLDER + "xml/signed/RTI_SHAPES_DEMO_GOVERNANCE_MAX.p7s",
                RESOURCE_FOLDER + "xml/signed/RTI_SHAPES_DEMO_PERMISSIONS.p7s");
        SHAPES_PROFILES.add(new ShapesSecurityProfile("Security::SecureAllowAll", secureAllowAllConfig));

        // The copy constructor gives an independent object, so setting the governance document
        // here leaves secureAllowAllConfig and the later copies unchanged.
        ShapesSecurityProfileConfiguration secureMinimalConfig = new ShapesSecurityProfileConfiguration(secureAllowAllConfig);
        secureMinimalConfig.setGovernanceDocument(RESOURCE_FOLDER + "xml/signed/RTI_SHAPES_DEMO_GOVERNANCE_MIN.p7s");
        SHAPES_PROFILES.add(new ShapesSecurityProfile("Security::SecureMinimal", secureMinimalConfig));

        ShapesSecurityProfileConfiguration secureDenyPubCircles = new ShapesSecurityProfileConfiguration(secureAllowAllConfig);
        // Swaps in the Peer02 certificate and key and sets a password; the CA, governance and
        // permissions paths stay those of the allow-all profile.
        secureDenyPubCircles.setIdentityCertificate(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer02Cert.pem");
        secureDenyPubCircles.setPrivateKey(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer02Key.pem");
        secureDenyPubCircles.setPassword("VG9tQjEy");
        SHAPES_PROFILES.add(new ShapesSecurityProfile("Security::SecureDenyPubCircles", secureDenyPubCircles));

        ShapesSecurityProfileConfiguration secureDenySubSquares = new ShapesSecurityProfileConfiguration(secureAllowAllConfig);
        // Same pattern as the previous profile, but with the Peer03 certificate, key and its own
        // password.
        secureDenySubSquares.setIdentityCertificate(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer03Cert.pem");
        secureDenySubSquares.setPrivateKey(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer03Key.pem");
        secureDenySubSquares.setPassword("SnVsaWFuRTEx");
        SHAPES_PROFILES.add(new ShapesSecurityProfile("Security::SecureDenySubSquares", secureDenySubSquares));

        ShapesSecurityProfileConfiguration imposter = new ShapesSecurityProfileConfiguration(secureAllowAllConfig);
        // Pairs the Peer02 certificate with the Peer03 key and the password used for the Peer03
        // profile, so the certificate and key come from different identities.
        imposter.setIdentityCertificate(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer02Cert.pem");
        imposter.setPrivateKey(RESOURCE_FOLDER + "cert/ecdsa01/identities/ecdsa01Peer03Key.pem");
        imposter.setPassword("SnVsaWFuRTEx");
        SHAPES_PROFILES.add(new ShapesSecurityProfile("Security::Imposter", imposter));
    }

    public ShapesSecurityProfile(String name, ShapesSecurityProfileConfiguration config)
    {
        super();
        this.name = name;
        this.config = config;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ShapesSecurityProfileConfiguration getConfig()
    {
        return config;
    }

    public void setConfig(ShapesSecurityProfileConfiguration config)
    {
        this.config = config;
    }
}
