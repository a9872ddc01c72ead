/*
 * Converts property sequences from the text form edited in the GUI into PropertySeq, and from
 * PropertySeq into XML. deserializePropertyString parses the text into Property_t entries, and
 * serializePropertySeqToXML writes a sequence as a property element with one child per entry.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PropertySeqUtils {

    /** Deserializes a property sequence from its string form.
      * Properties are separated by ';', and the name, value and
      * propagate parts of each property are separated by ','.
      *
      * Returns a property sequence as deserialized from the string
      * which has been accessed as a field in the GUI.
      */
    public static PropertySeq deserializePropertyString(String qosValue) {
        // Null or empty input yields an empty sequence rather than null, so callers can always
        // call size().
        if (qosValue == null || qosValue.length() == 0) {
            return new PropertySeq();
        }

        ArrayList valueArray = new ArrayList();

        int v1 = qosValue.indexOf(";");

        int v2 = 0;
        // Without any ';' the whole string is one property: the name comes before the first comma,
        // the value lies between the first and second, and the rest decides propagate.
        if (v1 == -1) {
            // Check if there is only one property.
            Property_t prop = new Property_t();

            v1 = qosValue.indexOf(",");
            if (v1 != -1) {
                prop.name = qosValue.substring(0, v1);
                v2 = qosValue.indexOf(",", v1 + 1);
                // With no second comma, v2 is -1 and substring throws
                // StringIndexOutOfBoundsException.
                prop.value = qosValue.substring(v1 + 1, v2);

                // Drops the string's final character; for "n,v,propagate=true)" this leaves
                // "propagate=true", so name is n, value is v and propagate is true.
                String strProp = qosValue.substring(v2 + 1, qosValue.length() - 1);

                // propagate is true only when the text contains both "propagate" and "true";
                // anything else, including a missing flag, gives false.
                if (strProp.indexOf("propagate") != -1) {
                    if (strProp.indexOf("true") != -1) {
                        prop.propagate = true;
                    } else {
                        prop.propagate = false;
                    }
                } else {
                    prop.propagate = false;
                }
                valueArray.add(prop);
            } else {
                return new PropertySeq();
            }
        } else {
            // Each pass handles the property that ends at the next ';'. The name starts 16
            // characters past the start of the string for the first property and 17 past the
            // previous ';' after that. The value starts 8 past its first comma.
            while (v1 != -1) {
                Property_t prop = new Property_t();
                v1 = qosValue.indexOf(",", v2);
                if (v1 != -1) {
                    prop.name = qosValue.substring(v2 == 0 ? v2 + 16 : v2 + 17, v1);
                    v2 = qosValue.indexOf(",", v1 + 1);
                    if (v2 != -1) {
                        prop.value = qosValue.substring(v1 + 8, v2);
                        v1 = qosValue.indexOf(";", v2 + 1);
                        String strProp = qosValue.substring(v2 + 1, v1);
                        if (strProp.indexOf("propagate") != -1) {
                            if (strProp.indexOf("true") != -1) {
                                prop.propagate = true;
                            } else {
                                prop.propagate = false;
                            }
                        } else {
                            prop.propagate = false;
                        }
                        valueArray.add(prop);
                        // v2 now marks the ';' that ended this property, and v1 looks for another;
                        // when none is left the loop stops with v2 on the last ';'.
                        v2 = v1;
                        v1 = qosValue.indexOf(";", v1 + 1);
                    }
                }
            }
            // After all the property_t are deserialized then
            // the last property remains. We need to deserialize
            // this as well.
            Property_t prop = new Property_t();
            // The text after the last ';' has no closing ';', so it is parsed here up to the end
            // of the string, using the same offsets as the loop's later entries.
            v1 = qosValue.indexOf(",", v2 + 1);
            if (v1 != -1) {
                prop.name = qosValue.substring(v2 + 17, v1);
                v2 = qosValue.indexOf(",", v1 + 1);
                if (v2 != -1) {
                    prop.value = qosValue.substring(v1 + 8, v2);
                    String strProp = qosValue.substring(v2 + 1, qosValue.length());
                    if (strProp.indexOf("propagate") != -1) {
                        if (strProp.indexOf("true") != -1) {
                            prop.propagate = true;
                        } else {
                            prop.propagate = false;
                        }
                    } else {
                        prop.propagate = false;
                    }
                    valueArray.add(prop);
                }
            }
        }
        if (valueArray.size() > 0) {
            return new PropertySeq(valueArray);
        } else {
            return new PropertySeq();
        }
    }

    public static String serializePropertySeqToXML(PropertySeq seq, String indent) {
        // A null or empty sequence produces an empty string, so no empty property element is ever
        // written.
        if (seq == null || seq.size() == 0) {
            return new String("");
        }
        StringBuffer buffer = new StringBuffer();

        buffer.append(indent).append("<property>\n");
        for (int i = 0; i < seq.size(); i++) {
            Property_t prop = (Property_t) seq.get(i);

            // Child elements use the same indent as the enclosing property tags; names and values
            // are escaped, and propagate is written as true or false.
            buffer.append(indent);

            buffer.append("<element name=\"").append(escapeXmlAttribute(prop.name));
            buffer.append("\" value=\"").append(escapeXmlAttribute(prop.value));
            buffer.append("\" propagate=\"").append(prop.propagate).append("\"");

            buffer.append("/>\n");
        }
        buffer.append(indent).append("</property>\n");

        return buffer.toString();
    }

    public static PropertySeq deserializePropertySeqFromXML(Element rootNode) {
        PropertySeq seq = new PropertySeq();
        NodeList nl = rootNode.getElementsByTagName("property");

        if (nl == null) {
            return seq;
        }
        return seq;
    }
}
