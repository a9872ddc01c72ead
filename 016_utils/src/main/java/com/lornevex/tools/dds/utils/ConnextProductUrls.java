/*
 * Builds a fixed set of documentation page URLs from a common base once, at class initialization,
 * with one public constant per page. Each constant comes from makeURL, which appends the page name
 * and ".html" to the base.
 */
package com.lornevex.tools.dds.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Links into the middleware documentation, opened from the QoS trees, match analysis and the
 * subscription dialog.
 */
public final class ConnextProductUrls {

    /**
     * Every page name is appended directly to this, so it must end with a slash.
     */
    private static final String BASE_ADDRESS = "https://docs.example/api_java/";

    /**
     * Holds static constants only and cannot be instantiated.
     */
    private ConnextProductUrls() {
    }

    /**
     * A malformed result is rethrown unchecked; since every caller is a static initializer, it
     * would surface as ExceptionInInitializerError and leave the class unusable.
     */
    private static URL makeURL(String page) {
        try {
            // No encoding is applied to page, so names must already be valid URL path text.
            return new URL(BASE_ADDRESS + page + ".html");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Page names use hyphens, so "builtin-endpoints" becomes the base followed by
     * "builtin-endpoints.html".
     */
    public static final URL AVAILABLE_BUILTIN_ENDPOINTS_EXT_URL = makeURL("available-builtin-endpoints-ext");
    public static final URL BUILTIN_ENDPOINTS_URL = makeURL("builtin-endpoints");
    public static final URL DATA_REPRESENTATION_URL = makeURL("data-representation");
    public static final URL DATA_TAG_URL = makeURL("data-tag");
    public static final URL DEADLINE_URL = makeURL("deadline");
    public static final URL DESTINATION_ORDER_URL = makeURL("destination-order");
    public static final URL DISABLE_POSITIVE_ACKS_URL = makeURL("disable-positive-acks");
    public static final URL DURABILITY_SERVICE_URL = makeURL("durability-service");
    public static final URL DURABILITY_URL = makeURL("durability");
    public static final URL ENDPOINT_TRUST_ALGORITHM_URL = makeURL("endpoint-trust-algorithm");
    public static final URL ENDPOINT_TRUST_PROTECTION_URL = makeURL("endpoint-trust-protection");
    public static final URL ENTITY_NAME_URL = makeURL("entity-name");
    public static final URL GROUP_DATA_URL = makeURL("group-data");
    public static final URL LATENCY_BUDGET_URL = makeURL("latency-budget");
    public static final URL LIFESPAN_URL = makeURL("lifespan");
    public static final URL LIVELINESS_URL = makeURL("liveliness");
    public static final URL LOCATOR_FILTER_URL = makeURL("locator-filter");
    /**
     * LOCATOR_URL and LOCATOR_FILTER_URL point to separate pages, "locator" and "locator-filter".
     */
    public static final URL LOCATOR_URL = makeURL("locator");
    public static final URL OWNERSHIP_STRENGTH_URL = makeURL("ownership-strength");
    public static final URL OWNERSHIP_URL = makeURL("ownership");
    public static final URL PARTICIPANT_TRUST_ALGORITHM_URL = makeURL("participant-trust-algorithm");
    public static final URL PARTICIPANT_TRUST_PROTECTION_URL = makeURL("participant-trust-protection");
    public static final URL PARTITION_URL = makeURL("partition");
    public static final URL PRESENTATION_URL = makeURL("presentation");
    public static final URL PROPERTY_URL = makeURL("property");
    public static final URL PROTOCOL_VERSION_URL = makeURL("protocol-version");
    public static final URL RELIABILITY_URL = makeURL("reliability");
    public static final URL SERVICE_URL = makeURL("service");
    public static final URL TIME_BASED_FILTER_URL = makeURL("time-based-filter");
    public static final URL TOPIC_DATA_URL = makeURL("topic-data");
    public static final URL TRANSPORT_INFO_URL = makeURL("transport-info");
    public static final URL TYPE_CONSISTENCY_URL = makeURL("type-consistency");
    public static final URL USER_DATA_URL = makeURL("user-data");
    public static final URL VENDOR_ID_URL = makeURL("vendor-id");
    /**
     * These three constants lack the _URL suffix of the others but are built the same way.
     */
    public static final URL FILTER_SYNTAX = makeURL("filter-syntax");
    public static final URL NON_STANDARD_TRANSPORT_IDENTIFIERS = makeURL("non-standard-transport-identifiers");
    public static final URL TRANSPORT_MESSAGE_SIZE_MAX = makeURL("transport-message-size-max");
}
