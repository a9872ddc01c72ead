package com.lornevex.tools.telemetry.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Represents a feature license parsed from a license file.
 * Handles parsing of license file lines and tracking expiration dates.
 */
public class FeatureDescription {
    /** Constant representing an infinite number of days (no expiration) */
    public static final int INFINITE_DAYS = 999999999;

    /** Token prefix for license kind */
    private final String TOKEN_LICENSE = "License=";
    /** Token prefix for company name */
    private final String TOKEN_COMPANY = "Company=";
    /** Token prefix for contact person */
    private final String TOKEN_CONTACT = "Contact=";
    /** Token prefix for contact email */
    private final String TOKEN_EMAIL = "Email=";
    /** Token prefix for production status */
    private final String TOKEN_PRODUCTION = "Production=";
    /** Token prefix for telemetry status */
    private final String TOKEN_TELEMETRY = "Telemetry=";

    /** Product name from license file */
    private String productName;
    /** License issuer identifier */
    private String licenseIssuer;
    /** Version number of the feature */
    private String versionNumber;
    /** Expiration date in string format */
    private String expirationDateStr;
    /** Number of beans */
    private String numBeans;
    /** License key string */
    private String key;
    
    /** Type of license */
    private String licenseKind;
    /** Company name associated with license */
    private String licensedCompany;
    /** Contact person name */
    private String licensedContact;
    /** Contact email address */
    private String contactEmail;
    /** Production status ("yes" or "no") */
    private String productionLicense;
    /** Telemetry status ("on" or "off") */
    private String telemetry;

    /** Date format for parsing expiration dates */
    private SimpleDateFormat dateFormat;
    /** Parsed expiration date object */
    private Date expirationDate;
    /** Flag indicating if license never expires */
    private boolean isPermanentLicense;
    /** Cached number of days until license expiration */
    private long daysUntilLicenseExpiration;
    
    /**
     * Returns the product name for this feature.
     *
     * @return the product name
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Returns the expiration date in lowercase format ("never" for permanent licenses)
     * @return formatted expiration date string
     */
    public String getExpirationDate() 
    {
        if (isPermanentLicense) {
            return "never";
        } else {
            // Uses the pattern set in initialize, so a date like "05-Mar-26" comes back as
            // "05-mar-26".
            return dateFormat.format(expirationDate).toLowerCase();
        }
    }

    /**
     * Checks if the license is expired
     * @return true if license is expired, false otherwise
     */
    public boolean isExpired()
    {
        if (isPermanentLicense) {
            return false;
        } else {
            // Compared against the current time on every call, unlike daysUntilLicenseExpiration,
            // which is fixed at initialize.
            Date today = new Date();
            return today.after(expirationDate);
        }
    }

    /**
     * Checks if this is a production license
     * @return true if production license, false otherwise
     */
    public boolean isProduction() {

        // Only the exact lowercase "yes" counts; "Undefined" and "YES" are false. Throws if
        // initialize has not reached the option parsing.
        return productionLicense.equals("yes");
    }

    /**
     * Checks if telemetry is enabled in the license
     * @return true if telemetry is on, false otherwise
     */
    public boolean isTelemetryOn() {

      // Only the exact lowercase "on" counts; the null check covers an instance whose initialize
      // never reached the defaults.
      return telemetry != null && telemetry.equals("on");
    }

    /**
     * Returns the company name associated with the license
     * @return company name
     */
    public String getLicensedCompany() {  
        return licensedCompany;
    }

    /**
     * Returns the contact person associated with the license
     * @return contact name
     */
    public String getLicenseContact() {  
        return licensedContact;
    }

    /**
     * Returns the contact email associated with the license
     * @return contact email
     */
    public String getLicenseContactEmail() { 
        return contactEmail;
    }

    /**
     * Returns the type of license
     * @return license kind
     */
    public String getLicenseKind() {
        return licenseKind;
    }

    /**
     * Returns the number of days until license expiration
     * @return days until expiration
     */
    public long getDaysUntilExpired() {
        return daysUntilLicenseExpiration;
    }

    /**
     * Returns the version number of the feature
     * @return version number
     */
    public String getVersionNumber() {
        return versionNumber;
    }
    
    /**
     * Initializes feature from a license file line.
     * Parses the FEATURE line format with custom token extensions.
     * 
     * @param featureLine The feature line from license file
     * @return true if initialization successful, false otherwise
     */
    public boolean initialize( String featureLine ) 
    {
        dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);

        // Extract options string from between quotes
        String [] splitOptionStr = featureLine.split("\"");
        // Exactly one quoted section is required; a line with no quotes, an unclosed quote or a
        // second quoted pair is rejected.
        if (splitOptionStr.length != 2) return false;

        String featureInfo = splitOptionStr[0];
        String optionString = splitOptionStr[1];
        
        // Parse the whitespace-separated feature fields
        String [] featureFields = featureInfo.split("\\s+");
        
        // A leading space makes the first field empty, so such a line fails here.
        if ( !featureFields[0].equals("FEATURE") ) return false;

        // Extract required fields
        productName = featureFields[1];
        // Fewer than seven fields throws ArrayIndexOutOfBoundsException instead of returning
        // false.
        licenseIssuer = featureFields[2];
        versionNumber = featureFields[3];
        expirationDateStr = featureFields[4];
        numBeans = featureFields[5];
        key = featureFields[6];

        // This exact lowercase string marks a permanent license; expirationDate stays unset and
        // getExpirationDate returns "never" for it.
        isPermanentLicense = expirationDateStr.equals("00-jan-00");

        if ( !isPermanentLicense ) 
        {
            // Fields are reset first so a parse failure leaves no value from an earlier call.
            expirationDate = null;
            daysUntilLicenseExpiration = INFINITE_DAYS;
            try {
                expirationDate = this.dateFormat.parse( expirationDateStr );
                long diffInMillies = expirationDate.getTime() - System.currentTimeMillis();
                // Integer division truncates toward zero: an expiry 36 hours ahead gives 1, and
                // one 12 hours past gives 0, not -1.
                daysUntilLicenseExpiration = diffInMillies/(24 * 60 * 60 * 1000);
            } catch (ParseException e) {
                // Returning here leaves every option field below at its previous value, null on a
                // new instance.
                return false;
            }
        }

        // Initialize optional fields with default values
        licenseKind = "Undefined";
        // Every option is reset so that one left out of the quoted string reads "Undefined" rather
        // than a value from a prior call.
        licensedCompany = "Undefined";
        licensedContact = "Undefined";
        contactEmail = "Undefined";
        productionLicense = "Undefined";
        telemetry = "Undefined";

        // Parse custom token-based options
        String[] optionStrArr = optionString.split(";");

        // Tokens are case-sensitive with no whitespace trimmed, so " Company=x" is ignored; a
        // repeated token keeps its last value.
        for ( int i = 0; i < optionStrArr.length; i++ ) 
        {
            if (optionStrArr[i].startsWith(TOKEN_LICENSE)) {
                licenseKind = optionStrArr[i].substring(TOKEN_LICENSE.length());
            } else if (optionStrArr[i].startsWith(TOKEN_COMPANY)) {
                licensedCompany = optionStrArr[i].substring(TOKEN_COMPANY.length());
            } else if (optionStrArr[i].startsWith(TOKEN_CONTACT)) {
                licensedContact = optionStrArr[i].substring(TOKEN_CONTACT.length());
            } else if (optionStrArr[i].startsWith(TOKEN_EMAIL)) {
                contactEmail = optionStrArr[i].substring(TOKEN_EMAIL.length());
            } else if (optionStrArr[i].startsWith(TOKEN_PRODUCTION)) {
                productionLicense = optionStrArr[i].substring(TOKEN_PRODUCTION.length());
            } else if (optionStrArr[i].startsWith(TOKEN_TELEMETRY)) {
                telemetry = optionStrArr[i].substring(TOKEN_TELEMETRY.length());
            }
        }

        return true;
    }
}
