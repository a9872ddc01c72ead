package com.lornevex.tools.console.entitymodel.license;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Property_t;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents the essential license information as a record.
 *
 * @param type The license type.
 * @param expiration The date the license expires. Set to "00-jan-00" if the license never expires.
 * @param trialEnd The date the trial ends. Set to "31-dec-2099" if there is no trial end.
 * @param limits The entity limits for this license
 * @param unavailableProductFeatures The list of product features that are unavailable for this license
 */
public record LicenseInfo(
        String type,
        String expiration,
        String trialEnd,
        LicenseEntityLimits limits,
        List<ProductFeature> unavailableProductFeatures) {
    private static final Logger logger = LogManager.getLogger(LicenseInfo.class);

    /**
     * The date format for license dates: {@code dd-MMM-uuuu} (e.g. 31-dec-2024). Note that the processing is
     * case-insensitive and therefore {@code 31-DEC-2024} is also valid.
     */
    public static final DateTimeFormatter DATE_FORMATTER = new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .appendPattern("dd-MMM-uuuu")
            .toFormatter(Locale.ENGLISH)
            .withResolverStyle(ResolverStyle.STRICT);


    /**
     * This is the marker date which signifies that this is not an expirable license.
     */
    public static final String EXP_NEVER_EXPIRES_DATE_STRING = "00-jan-00";

    /**
     * This is the marker date which signifies that the trial never ends.
     */
    public static final String TRIAL_NEVER_EXPIRES_DATE_STRING = "31-dec-2099";

    /**
     * The parsed form of {@link #TRIAL_NEVER_EXPIRES_DATE_STRING}.
     */
    public static final LocalDate TRIAL_NEVER_EXPIRES_DATE = LocalDate.parse(TRIAL_NEVER_EXPIRES_DATE_STRING, DATE_FORMATTER);

    /**
     * Represents the {@link LicenseInfo} used in the case of a non-expiring license, no trial,
     * no entity limits, and no unavailable product features.
     */
    public static final LicenseInfo NEVER_EXPIRES = new LicenseInfo("", EXP_NEVER_EXPIRES_DATE_STRING, TRIAL_NEVER_EXPIRES_DATE_STRING, LicenseEntityLimits.UNLIMITED, List.of());


    // JSON field names of the license information
    public static final String TYPE_NAME = "type";
    public static final String EXP_NAME = "exp";
    public static final String TRIAL_NAME = "trial";
    public static final String DP_NAME = "dp";
    public static final String DW_NAME = "dw";
    public static final String DR_NAME = "dr";
    public static final String DI_NAME = "di";
    public static final String OFF_NAME = "off";


    /**
     * Extracts the {@code dds.sys_info.license_info} property, if present, from a {@link PropertyQosPolicy}.
     *
     * @param propertyQos the {@link PropertyQosPolicy} from which to extract properties from.
     * @return a {@link LicenseInfo} instance, and will be {@link #NEVER_EXPIRES} if none could be extracted.
     *      Null is never returned.
     */
    public static LicenseInfo extractLicenseInfo(PropertyQosPolicy propertyQos) {
        LicenseInfo licenseInfo = LicenseInfo.NEVER_EXPIRES;
        // An absent property keeps NEVER_EXPIRES. A present one is parsed, and parse failures also
        // fall back to NEVER_EXPIRES.
        Property_t licenseProperty = PropertyQosPolicyHelper.lookup_property(propertyQos, "dds.sys_info.license_info");
        if (null != licenseProperty) {
            licenseInfo = parseLicenseInfo(licenseProperty.value);
        }
        return licenseInfo;
    }

    /**
     * Parses JSON-formatted license information and returns a {@link LicenseInfo} instance.
     *
     * @param json the JSON-formatted license information.
     * @return a {@code LicenseInfo} instance. This is {@link #NEVER_EXPIRES} if the provided JSON
     *      is null, empty or cannot be parsed. Null is never returned.
     */
    public static LicenseInfo parseLicenseInfo(String json) {
        // Null, empty or unparsable JSON all leave this default, so callers never receive null.
        LicenseInfo licenseInfo = NEVER_EXPIRES;
        if (null != json && !json.isEmpty()) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                // Only Jackson parse and mapping errors are caught. A missing "type", "exp" or
                // "trial" field makes get() return null, and the NullPointerException escapes this
                // method.
                JsonNode root = mapper.readTree(json);

                // asText() on a JSON null gives "null", and on an object or array it gives "".
                String type = root.get(TYPE_NAME).asText();
                String exp = root.get(EXP_NAME).asText();
                String trial = root.get(TRIAL_NAME).asText();

                // Defaults for entity limits
                int dp = Integer.MAX_VALUE;
                int dr = Integer.MAX_VALUE;
                int dw = Integer.MAX_VALUE;
                int di = Integer.MAX_VALUE;

                // Collect the entity limits
                JsonNode limitNode = root.get("limit");
                // When "limit" is an object, all four keys must be present or get() returns null
                // and throws. A non-numeric value becomes 0 through asInt().
                if (null != limitNode && limitNode.isObject()) {
                    dp = limitNode.get(DP_NAME).asInt();
                    dw = limitNode.get(DW_NAME).asInt();
                    dr = limitNode.get(DR_NAME).asInt();
                    di = limitNode.get(DI_NAME).asInt();
                }

                // Collect the unavailable product features
                List<ProductFeature> unavailableProductFeatures = new ArrayList<>();
                JsonNode offNode = root.get(OFF_NAME);
                if (null != offNode && offNode.isArray()) {
                    // Names must match the enum constants exactly, e.g. "SEC". Unknown names are
                    // logged and skipped, so one bad entry does not discard the rest.
                    for (JsonNode product : offNode) {
                        try {
                            unavailableProductFeatures.add(ProductFeature.valueOf(product.asText()));
                        } catch (IllegalArgumentException iae) {
                            logger.warn("Failed to parse product feature: {}", product.asText(), iae);
                        }
                    }
                }

                //the limits only apply if a trial end is present and at least one limit is positive
                boolean isLimited = null != trial && !trial.isEmpty() && (dp > 0 || dw > 0 || dr > 0 || di > 0);
                // For example, trial "31-dec-2099" with dp=0, dw=0, dr=0, di=5 gives limits
                // (0,0,0,5). With all four limits 0 or an empty trial the result is UNLIMITED.
                licenseInfo = new LicenseInfo(type, exp, trial,
                        (isLimited) ? new LicenseEntityLimits(dp, dw, dr, di) : LicenseEntityLimits.UNLIMITED,
                        unavailableProductFeatures);
            } catch (JsonMappingException jme) {
                logger.warn("Failed to parse license information: {}", json, jme);
            } catch (JsonProcessingException jpe) {
                logger.warn("Failed to parse license information: {}", json, jpe);
            }
        }
        return licenseInfo;
    }

}
