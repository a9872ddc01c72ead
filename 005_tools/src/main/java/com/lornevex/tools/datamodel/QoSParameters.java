/*
 * Holds an ordered, mutable list of string key/value pairs, each a non-static inner KeyValuePair.
 */
package com.lornevex.tools.datamodel;

import java.util.ArrayList;
import java.util.List;

public class QoSParameters
{
    public class KeyValuePair
    {
        public String key;
        public String value;
    }

    public final List<KeyValuePair> theList = new ArrayList<KeyValuePair>();
}
