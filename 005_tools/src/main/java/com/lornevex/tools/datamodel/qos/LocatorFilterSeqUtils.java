package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.lornevex.dds.infrastructure.LocatorFilter_t;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Utilites to facilitate serializing and deseralize of objects related to
 * the LocatorFilterQos.  These are used to convert and from a string format 
 * moving between a DDS generated Qos string and QosField values. 
 */
public class LocatorFilterSeqUtils {

    /**
     * Utility function which takes in a string representing a LocatorFilterSeq
     * and converts it to that object.
     * @param text : string contain LocatorFilterSeq
     * @return the LocatorFilterSeq contained in the string
     */
    public static LocatorFilterSeq deserializeLocatorFilterString(String text) {
        // Format: each entry is an expression ending at '#', then a "Locator_t[" block closed by
        // "]]". Entries are separated by '$'.
        ArrayList<LocatorFilter_t> locator_filter_list = new ArrayList<LocatorFilter_t>();
        // Null or empty text gives an empty sequence rather than an error.
        if ((text == null) || (text.length() == 0)) {
            return new LocatorFilterSeq();
        }
        int idx1 = -1;
        int idx2 = 0;
        LocatorFilter_t LocatorFilter;
        do {
            LocatorFilter = new LocatorFilter_t();
            // idx1 starts at -1, so the first expression begins at index 0. Later ones begin just
            // after the '$'.
            idx2 = text.indexOf('#', idx1 + 1);
            LocatorFilter.filter_expression = text.substring(idx1 + 1, idx2);
            idx1 = text.indexOf("Locator_t[", idx1 + 1);
            idx2 = text.indexOf("]]", idx1);
            // 10 is the length of "Locator_t[", and idx2 + 1 keeps the first ']' of "]]", so the
            // inner text ends with one ']'.
            LocatorFilter.locators = LocatorSeqUtils.deserializeLocatorString(text.substring(idx1 + 10, idx2 + 1));

            locator_filter_list.add(LocatorFilter);
            // The loop stops when no '$' follows the closing "]]". A missing '#' or "]]" makes
            // substring throw StringIndexOutOfBoundsException.
            idx1 = text.indexOf('$', idx2 + 1);
        } while (idx1 != -1) ;
        if (locator_filter_list.size() > 0) {
            LocatorFilterSeq seq = new LocatorFilterSeq(locator_filter_list);
            return seq;
        } else {
            return new LocatorFilterSeq();
        }

    }

    /**
     * Utility function converts a LocatorFilterSeq to a string.
     * @param  seq : The LocatorFilterSeq to be converted
     * @param tabs : the current tab in effect
     * @return  the string representation of the LocatorFilterSeq
     */
    public static String serializeLocatorFilterSeqToXML(LocatorFilterSeq seq, String tabs) {
        if ((seq == null) || (seq.size() == 0)) {
            return new String("");
        }

        return new String("TODO");
    }

    public static LocatorFilterSeq deserializeLocatorFilterSeqFromXML(Element rootNode) {
        LocatorFilterSeq seq = new LocatorFilterSeq();
        NodeList nl = rootNode.getElementsByTagName("LocatorFilter");
        if (nl == null)
            return seq;
 
        return seq;
    }
}
