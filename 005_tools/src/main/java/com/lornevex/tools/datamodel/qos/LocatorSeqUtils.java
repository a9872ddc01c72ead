package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocatorSeqUtils {

    /**
     * Utility function which takes in a string representing a LocatorSeq
     * and converts it to that object.
     * @param text : string contain LocatorSeq
     * @return the LocatorSeq contained in the string
     */
    public static LocatorSeq deserializeLocatorString(String text) {
        ArrayList<Locator_t> locator_list = new ArrayList<Locator_t>();
        if ((text == null) || (text.length() == 0)) {
            return new LocatorSeq();
        }

        int idx1 = text.indexOf(';');

        Locator_t locator;
        int idx2 = 0;
        
        if (idx1 == -1) {
            locator = new Locator_t();
            byte[] address = new byte[16];
            // Kind runs from after "kind=" (5 characters) to the first comma in the whole text, so
            // kind must come before any other comma.
            idx1 = text.indexOf("kind=");
            idx2 = text.indexOf(',');
            locator.kind = Integer.parseInt(text.substring(idx1+5, idx2));

            // Port runs from after "port=" (5 characters) to the next comma.
            idx1 = text.indexOf("port=");
            idx2 = text.indexOf(',', idx1 + 1);
            locator.port = Integer.parseInt(text.substring(idx1 + 5, idx2));

            idx1 = text.indexOf("address=");
            idx2 = text.indexOf(']', idx1 + 1);

            // idx1 + 9 skips "address=" and one more character. The text ends before the first ']'
            // after it.
            String address_string = new String(text.substring(idx1+9, idx2));
            idx1 = 0;
 
            // Sixteen values separated by ", ": the first 15 end at a comma, and idx2 + 2 skips
            // the comma and space. Values above 127 wrap when cast to byte, e.g. 200 becomes -56.
            // Malformed numbers throw NumberFormatException.
            for (int i = 0; i < 15; ++i) {
                idx2 = address_string.indexOf(",", idx1+1);
                address[i] = (byte) Integer.parseInt(address_string.substring(idx1, idx2));
                idx1 = idx2 + 2;
            }
            address[15] = (byte) Integer.parseInt(address_string.substring(idx1, address_string.length()));
            // Fills the first 16 bytes of locator.address.
            System.arraycopy(address, 0, locator.address, 0, 16);

            locator_list.add(locator);
            return new LocatorSeq(locator_list);
        } else {
            if (locator_list.size() > 0) {
                LocatorSeq seq = new LocatorSeq(locator_list);
                return seq;
            } else {
                return new LocatorSeq();
            }
        }
}

    /**
     * Utility function converts a LocatorSeq to a string.
     * @param  seq : The LocatorSeq to be converted
     * @param tabs : the current tab in effect
     * @return  the string representation of the LocatorSeq
     */
    public static String serializeLocatorSeqToXML(LocatorSeq seq, String tabs) {
        if ((seq == null) || (seq.size() == 0)) {
            return new String("TODO");
        }

        return new String("TODO");
    }

    public static LocatorSeq deserializeLocatorFilterSeqFromXML(Element rootNode) {
        LocatorSeq seq = new LocatorSeq();
        NodeList nl = rootNode.getElementsByTagName("Locator");
        if (nl == null)
            return seq;
 
        return seq;
    }
}
