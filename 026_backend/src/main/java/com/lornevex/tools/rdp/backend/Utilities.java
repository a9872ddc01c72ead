/*
 * Static helpers that flatten DDS property, locator, locator filter and partition values into
 * delimited strings, each returning null when nothing was appended; createLocatorFilterString
 * reuses createLocatorString for each filter's locators.
 */
package com.lornevex.tools.rdp.backend;

import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.StringSeq;

import java.util.ListIterator;

public class Utilities {

    /**
     * Joins each property's toString with semicolons, so properties a and b give a;b. The
     * separator is added only when the buffer is already non-empty, so an empty leading entry gets
     * no separator after it; an empty result returns null.
     */
    public static String createPropertyString(PropertySeq seq) {
        StringBuffer buf = new StringBuffer();

        ListIterator it = seq.listIterator();
        while (it.hasNext()) {
            if (buf.length() > 0) {
                buf.append(";");
            }

            Property_t prop = (Property_t) it.next();
            buf.append(prop.toString());
        }

        if (buf.length() > 0) {
            return buf.toString();
        }

        return null;
    }

    /**
     * Uses the same joining rule as createPropertyString, applied to locators.
     */
    public static String createLocatorString(LocatorSeq seq) {
        StringBuffer buf = new StringBuffer();

        ListIterator it = seq.listIterator();
        while (it.hasNext()) {
            if (buf.length() > 0) {
                buf.append(";");
            }

            Locator_t locator = (Locator_t) it.next();
            buf.append(locator.toString());
        }

        if (buf.length() > 0) {
            return buf.toString();
        }

        return null;
    }

    /**
     * Returns null when there are no filters. Otherwise the result is the filter name, then for
     * each filter a dollar sign, its expression, a hash and its locators; name F with one filter e
     * whose locators are L1 and L2 gives F$e#L1;L2.
     */
    public static String createLocatorFilterString(LocatorFilterQosPolicy qos) {
        LocatorFilterSeq seq = qos.locator_filters;
        StringBuffer buf = new StringBuffer();

        if (seq.size() == 0) {
            return null;
        }
        // With an empty filter name the buffer is still empty here, so the first filter gets no
        // leading dollar sign.
        buf.append(qos.filter_name);

        ListIterator it = seq.listIterator();
        while (it.hasNext()) {
            if (buf.length() > 0) {
                buf.append("$");
            }

            LocatorFilter_t locator_filter = (LocatorFilter_t) it.next();

            buf.append(locator_filter.filter_expression + "#");
            buf.append(createLocatorString(locator_filter.locators));
        }

        if (buf.length() > 0) {
            return buf.toString();
        }

        return null;
    }

    /**
     * Uses a first flag instead of the buffer length, so every entry after the first gets a comma
     * even when earlier entries are empty: A, an empty entry and B give A,,B. Returns null for an
     * empty sequence or when every entry is empty.
     */
    public static String createPartitionString(StringSeq seq) {
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        ListIterator it = seq.listIterator();
        while (it.hasNext()) {
            if (!first) {
                buf.append(",");
            } else {
                first = false;
            }

            String partition = (String) it.next();
            buf.append(partition);
        }

        if (buf.length() > 0) {
            return buf.toString();
        }

        return null;
    }
}
