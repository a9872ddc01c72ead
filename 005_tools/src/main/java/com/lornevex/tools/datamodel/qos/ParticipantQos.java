/*
 * Builds the QoS view for a participant as a fixed array of three Qos objects, indexed by
 * USERDATAQOS, PROPERTYQOS and ENTITYNAMEQOS. One constructor fills them from a ParticipantInfo;
 * the other fills them with defaults.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.PropertySeq;

public class ParticipantQos extends EntityQos {
    public static final int USERDATAQOS = 0;
    public static final int PROPERTYQOS = 1;
    public static final int ENTITYNAMEQOS = 2;
    private static final int LASTQOS = 3; // One larger than last qos

    public ParticipantQos(EntityInfo info) {
        // The cast throws ClassCastException for any EntityInfo that is not a ParticipantInfo.
        ParticipantInfo pinfo = (ParticipantInfo) info;

        this._qos = new Qos[LASTQOS];
        this._qos[USERDATAQOS] = new UserDataQos(pinfo.getUserData());
        // A null property value becomes an empty PropertySeq, which PropertyQos treats the same as
        // having no value.
        if (pinfo.builtinData.property.value != null) {
            _qos[PROPERTYQOS] = new PropertyQos(pinfo.builtinData.property.value);
        } else {
            _qos[PROPERTYQOS] = new PropertyQos(new PropertySeq());
        }
        _qos[ENTITYNAMEQOS] = new EntityNameQos(pinfo.participant_name, pinfo.role_name);
    }

    public ParticipantQos() {
        this._qos = new Qos[LASTQOS];
        this._qos[USERDATAQOS] = new UserDataQos();
        this._qos[PROPERTYQOS] = new PropertyQos();
        this._qos[ENTITYNAMEQOS] = new EntityNameQos();
    }
}
