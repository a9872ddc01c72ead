/*
 * Parses one license feature line and exposes its fields. initialize must run first and return
 * true, because it sets the date format, the product data, the expiry and the optional key=value
 * settings that the getters read. A line is a whitespace-separated head starting with FEATURE,
 * followed by a double-quoted option list. The expiry date in the head drives isExpired,
 * getExpirationDate and getDaysUntilExpired.
 */
package com.lornevex.tools.launcher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeatureDescription {

    public static final int INFINITE_DAYS = 999999999;

    private final String TOKEN_LICENSE = "License=";
    private final String TOKEN_COMPANY = "Company=";
    private final String TOKEN_CONTACT = "Contact=";
    private final String TOKEN_EMAIL = "Email=";
    private final String TOKEN_PRODUCTION = "Production=";
    private final String TOKEN_TELEMETRY = "Telemetry=";

    private String productName;
    private String licenseIssuer;
    private String versionNumber;
    private String expirationDateStr;
    private String numBeans;
    private String key;
    private String licenseKind;
    private String licensedCompany;
    private String licensedContact;
    private String contactEmail;
    private String productionLicense;
    private String telemetry;
    private SimpleDateFormat dateFormat;
    private Date expirationDate;
    private boolean isPermanentLicense;
    // Difference, in number of days, between current date and the
    // expiration date of the license.
    private long daysUntilLicenseExpiration;

    public String getProductName() {
        return this.productName;
    }

    /**
     * Permanent licenses report "never". Otherwise the date is formatted as dd-MMM-yy with English
     * month names and then lowercased, so a month prints as "jan" rather than "Jan".
     */
    public String getExpirationDate() {
        if (isPermanentLicense) {
            return "never";
        } else {
            return dateFormat.format(this.expirationDate).toLowerCase();
        }
    }

    /**
     * The parsed date is midnight at the start of the expiration day in the default time zone, so
     * a license counts as expired from that midnight on.
     */
    public boolean isExpired() {
        if (isPermanentLicense) {
            return false;
        } else {
            return (new Date()).after(this.expirationDate);
        }
    }

    /**
     * Case-sensitive: only the exact option value "yes" counts. A missing Production option leaves
     * the "Undefined" placeholder, which reads as false.
     */
    public boolean isProduction() {
        return this.productionLicense.equals("yes");
    }

    public boolean isTelemetryOn() {
        return (this.telemetry != null) && this.telemetry.equals("on");
    }

    public String getLicensedCompany() {
        return this.licensedCompany;
    }

    public String getLicenseContact() {
        return this.licensedContact;
    }

    public String getLicenseContactEmail() {
        return this.contactEmail;
    }

    public String getLicenseKind() {
        return this.licenseKind;
    }

    public long getDaysUntilExpired() {
        return this.daysUntilLicenseExpiration;
    }

    public String getVersionNumber() {
        return this.versionNumber;
    }

    /**
     * Loads the contents and distinguishes the different fields of a feature
     * line
     *
     * @param featureLine Feature line taken from the license file
     */
    public boolean initialize(String featureLine) {

        dateFormat = new SimpleDateFormat("dd-MMM-yy",Locale.ENGLISH);

        /* Feature must be composed in this order */
        String splitOptionStr[] = featureLine.split("\"");
        if (splitOptionStr.length > 2) {
            return false;
        }
        String featureInfo = splitOptionStr[0];
        String optionString = splitOptionStr[1];

        // The head needs seven whitespace-separated tokens: FEATURE, then product, issuer,
        // version, expiry date, count and key, in that order. Leading whitespace yields an empty
        // first token, and the line is then rejected.
        String strArr[] = featureInfo.split("\\s+");

        if (!strArr[0].equals("FEATURE")) {
            return false;
        }

        this.productName = strArr[1];
        this.licenseIssuer = strArr[2];
        this.versionNumber = strArr[3];
        this.expirationDateStr = strArr[4];
        this.numBeans = strArr[5];
        this.key = strArr[6];

        // Only the exact lowercase text "00-jan-00" marks a permanent license. No date is parsed
        // for it, and the getters report "never" and not expired.
        this.isPermanentLicense =
                this.expirationDateStr.equals("00-jan-00");

        if(!isPermanentLicense) {
            this.expirationDate = null;
            this.daysUntilLicenseExpiration = INFINITE_DAYS; // default infinite
            try {
                this.expirationDate = dateFormat.parse(this.expirationDateStr);

                // Compute the difference, in days, between expiration date and
                // current date of this license
                long diffInMillies = expirationDate.getTime() - System.currentTimeMillis();
                // Integer division truncates toward zero. With 36 hours left the result is 1 day,
                // and with the expiry 12 hours in the past it is 0, so negative counts appear only
                // after a full day has passed.
                this.daysUntilLicenseExpiration = diffInMillies / (1000L * 60 * 60 * 24);
            } catch (ParseException e) {
                return false;
            }
        }

        // Every option starts as "Undefined", so a field absent from the option list reads as that
        // text rather than null.
        this.licenseKind          = "Undefined";
        this.licensedCompany    = "Undefined";
        this.licensedContact    = "Undefined";
        this.contactEmail         = "Undefined";
        this.productionLicense    = "Undefined";
        this.telemetry          = "Undefined";

        // Options are split on ";" and matched by exact, case-sensitive prefix. For example,
        // "License=Eval" sets the kind to "Eval". A repeated key keeps its last value, and an
        // unknown or space-padded key is ignored.
        String optionStrArr[] = optionString.split(";");
        for (int i = 0; i < optionStrArr.length; i++) {

            if (optionStrArr[i].startsWith(TOKEN_LICENSE)) {
                this.licenseKind =
                        optionStrArr[i].substring(TOKEN_LICENSE.length());
            } else if (optionStrArr[i].startsWith(TOKEN_COMPANY)) {
                this.licensedCompany =
                        optionStrArr[i].substring(TOKEN_COMPANY.length());
            } else if (optionStrArr[i].startsWith(TOKEN_CONTACT)) {
                this.licensedContact =
                        optionStrArr[i].substring(TOKEN_CONTACT.length());
            } else if (optionStrArr[i].startsWith(TOKEN_EMAIL)) {
                this.contactEmail =
                        optionStrArr[i].substring(TOKEN_EMAIL.length());
            } else if (optionStrArr[i].startsWith(TOKEN_PRODUCTION)) {
                this.productionLicense =
                        optionStrArr[i].substring(TOKEN_PRODUCTION.length());
            } else if (optionStrArr[i].startsWith(TOKEN_TELEMETRY)) {
                this.telemetry =
                        optionStrArr[i].substring(TOKEN_TELEMETRY.length());
            }
        }
        return true;
    }
}
