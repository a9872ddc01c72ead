/*
 * Immutable QoS pairing a publish mode kind field with a flow controller name string field; both
 * are linked back to this Qos after construction.
 */
package com.lornevex.tools.datamodel.qos;

public class PublishModeQos extends Qos {
    public static final int PUBLISH_MODE_KIND = 0;
    public static final int FLOW_CONTROLLER_NAME = 1;
    private static final int LASTQOS = 2; // One larger than the last qos

    private void create() {
        this._field = new QosField[LASTQOS];
        this._field[PUBLISH_MODE_KIND] = new PublishModeKindField();
        this._field[FLOW_CONTROLLER_NAME] = new StringField("flow_controller_name");
    }

    public PublishModeQos() {
        this.create();
        this.setQosFieldParent();
    }

    /**
     * Both arguments go straight to the fields' setValue; PublishModeKindField keeps whatever
     * object it gets, so passing one of its labels lets kindToInt accept it later.
     */
    public PublishModeQos(Object publish_mode_kind, Object flow_controller_name) {
        this.create();
        this._field[PUBLISH_MODE_KIND].setValue(publish_mode_kind);
        this._field[FLOW_CONTROLLER_NAME].setValue(flow_controller_name);
        this.setQosFieldParent();
    }

    public String getName() {
        return "PublishModeQos";
    }

    public boolean isMutable() {
        return false;
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; i++) {
            _field[i].setParent(this);
        }
    }
}
