/*
 * Holds a Vector of InetAddress, which the constructor creates empty.
 */
package com.lornevex.tools.datamodel.qos;

import java.net.InetAddress;
import java.util.Vector;

public class InetAddressSeq {
    private Vector<InetAddress> seq;
    
    public InetAddressSeq() {
        seq = new Vector<InetAddress>();
    }
}
