/*
 * Turns participant and endpoint security masks into display text by wrapping each raw int in a
 * named bitmask and asking it for names. The protection masks go through terse, which drops the
 * valid flag and shortens each name. The algorithm masks are printed in full as supported/required
 * pairs, using a zero-valued mask instance that formats whatever value is passed to
 * bitmaskToString. One method writes instead of formatting: it overwrites an endpoint's
 * interceptor supported mask with its participant's.
 */
package com.lornevex.tools.dds.security;

import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.dds.infrastructure.TrustAlgorithmRequirements;
import com.lornevex.tools.console.utils.BitmaskSetting;

/**
 * Text for the security information of discovered participants and endpoints (match analysis
 * and QoS trees), and the completion of an endpoint's algorithm info from its participant's.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The protections as short words, then the plugin's, e.g. "rtps, discovery / rtps encrypted".
     * A mask without its valid bit (31) gives "none".
     */
    public static String trustProtectionToTerseDescription(ParticipantTrustProtectionInfo info) {
        // The plugin mask class has no int constructor, so its value goes in through the
        // two-argument terse, which sets it before formatting.
        return terse(new ParticipantTrustProtectionInfoBitmask(info.bitmask)) + " / "
                + terse(new ParticipantTrustProtectionInfoPluginBitmask(), info.plugin_bitmask);
    }

    public static String trustProtectionToTerseDescription(EndpointTrustProtectionInfo info) {
        return terse(new EndpointTrustProtectionInfoBitmask(info.bitmask)) + " / "
                + terse(new EndpointTrustProtectionInfoPluginBitmask(), info.plugin_bitmask);
    }

    /** "supported: ..., required: ..." of the endpoint's interceptor algorithms. */
    public static String trustAlgorithmToTerseDescription(EndpointTrustAlgorithmInfo info) {
        // Two separate mask objects are built, one per value, and each is formatted from its own
        // stored bits.
        return "supported: " + new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(
                info.interceptor.supported_mask).bitmaskToString()
                + ", required: " + new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(
                        info.interceptor.required_mask).bitmaskToString();
    }

    public static String trustAlgorithmToString(ParticipantTrustSignatureAlgorithmInfo info) {
        // The masks are created with 0 because only their bit names are used; requirements passes
        // the value to format to bitmaskToString.
        return "trust_chain: " + requirements(new ParticipantTrustSignatureAlgorithmInfoBitmask(0), info.trust_chain)
                + "; message_auth: "
                + requirements(new ParticipantTrustSignatureAlgorithmInfoBitmask(0), info.message_auth);
    }

    public static String trustAlgorithmToString(ParticipantTrustKeyEstablishmentAlgorithmInfo info) {
        return "shared_secret: "
                + requirements(new ParticipantTrustKeyEstablishmentAlgorithmInfoBitmask(0), info.shared_secret);
    }

    public static String trustAlgorithmToString(ParticipantTrustInterceptorAlgorithmInfo info) {
        ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask mask =
                new ParticipantEndpointTrustInterceptorAlgorithmInfoBitmask(0);
        // One mask serves all four values, since each call passes the value to format explicitly.
        return "supported: " + mask.bitmaskToString(info.supported_mask)
                + ", builtin_endpoints_required: " + mask.bitmaskToString(info.builtin_endpoints_required_mask)
                + ", builtin_kx_endpoints_required: " + mask.bitmaskToString(info.builtin_kx_endpoints_required_mask)
                + ", user_endpoints_default_required: "
                + mask.bitmaskToString(info.user_endpoints_default_required_mask);
    }

    /**
     * Endpoints do not announce the algorithms they support: they support their participant's.
     * Copies the participant's interceptor supported mask into the endpoint's.
     */
    public static void updateEndpointTrustAlgorithmInterceptorSupportedMask(
            ParticipantTrustAlgorithmInfo participantInfo, EndpointTrustAlgorithmInfo endpointInfo) {
        // Replaces whatever supported mask the endpoint carried; the endpoint's required mask is
        // left as it was.
        endpointInfo.interceptor.supported_mask = participantInfo.interceptor.supported_mask;
    }

    private static String requirements(BitmaskSetting mask, TrustAlgorithmRequirements requirements) {
        return "supported=" + mask.bitmaskToString(requirements.supported_mask) + ", required="
                + mask.bitmaskToString(requirements.required_mask);
    }

    private static String terse(BitmaskSetting mask, int bitmask) {
        // The value is set first because terse(mask) reads get(31) and getBitmask(), and both use
        // the mask's stored value.
        mask.setBitmask(bitmask);
        return terse(mask);
    }

    /** Set bits except IS_VALID, without "IS_" and "_PROTECTED", lower case; "none" if not valid. */
    private static String terse(BitmaskSetting mask) {
        // Bit 31 is the IS_VALID flag of the protection masks; without it no other bit is
        // reported, so 0x00000003 gives "none".
        if (!mask.get(31)) {
            return "none";
        }
        int value = mask.getBitmask();
        StringBuilder text = new StringBuilder();
        // The loop stops before 31, so the valid flag never appears in the list.
        for (int bit = 0; bit < 31; bit++) {
            if ((value & (1 << bit)) != 0) {
                // Formats the single bit to get its name, then shortens it: IS_DISCOVERY_PROTECTED
                // becomes "discovery" and IS_RTPS_ENCRYPTED becomes "rtps encrypted".
                String name = mask.bitmaskToString(1 << bit).replaceFirst("^IS_", "").replace("_PROTECTED", "")
                        .replace('_', ' ').toLowerCase();
                text.append(text.length() == 0 ? "" : ", ").append(name);
            }
        }
        // A valid mask with no other bit set, such as 0x80000000, also gives "none".
        return text.length() == 0 ? "none" : text.toString();
    }
}
