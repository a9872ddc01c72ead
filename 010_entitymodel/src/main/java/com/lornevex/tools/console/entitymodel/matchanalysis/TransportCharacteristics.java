/*
 * An immutable value that describes one transport as a participant sees it: its class id, its
 * maximum message size, whether it uses standard identifiers, and an optional host. Equality and
 * hashing cover all four fields, so it serves as a map key, and participants with identical
 * settings collapse into one entry.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.Host;

public class TransportCharacteristics {
    
    private final int classId;
    
    private final int messageSizeMax;
    
    private final boolean usingStandardIds;
    
    /**
     * The host may be null. A null host equals only another null host, and it adds 0 to the hash.
     */
    private final Host host;
    
    public TransportCharacteristics(
            int classId, int messageSizeMax, boolean usesStandardIds, Host host) {
        this.classId = classId;
        this.messageSizeMax = messageSizeMax;
        this.usingStandardIds = usesStandardIds;
        this.host = host;
    }

    public int getClassId() {
        return this.classId;
    }

    public int getMessageSizeMax() {
        return this.messageSizeMax;
    }
    
    public boolean isUsingStandardIds() {
        return this.usingStandardIds;
    }
    
    public Host getHost() {
        return this.host;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.classId;
        result = prime * result + ((this.host == null) ? 0 : this.host.hashCode());
        result = prime * result + this.messageSizeMax;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (this.usingStandardIds ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof also admits subclasses, so a subclass instance equals this one when all four
        // fields match.
        if (!(obj instanceof TransportCharacteristics))
            return false;
        TransportCharacteristics other = (TransportCharacteristics) obj;
        if (this.classId != other.classId)
            return false;
        if (this.host == null) {
            if (other.host != null)
                return false;
        } else if (!this.host.equals(other.host))
            return false;
        if (this.messageSizeMax != other.messageSizeMax)
            return false;
        if (this.usingStandardIds != other.usingStandardIds)
            return false;
        return true;
    }
}
