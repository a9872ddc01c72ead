/*
 * Immutable presentation QoS with three fields: the access scope kind and two booleans for
 * coherent and ordered access. Both constructors build the array and then link each field back to
 * this Qos.
 */
package com.lornevex.tools.datamodel.qos;

public class PresentationQos extends Qos {
    public static final int ACCESSSCOPE = 0 ;
    public static final int COHERENTACECSS = 1;
    public static final int ORDEREDACCESS = 2;

    private static final int LASTQOS = 3; // One larger than the last qos

    public PresentationQos() {
	this._field = new QosField[LASTQOS];
	this._field[ACCESSSCOPE] = new PresentationAccessScopeKindField();
	this._field[COHERENTACECSS] = new BooleanField("coherent_access");
	this._field[ORDEREDACCESS] = new BooleanField("ordered_access");
	this.setQosFieldParent();
    }

    /**
     * Integer flags count any non-zero value as true, so (1, 0, 5) yields Topic Scope, false,
     * true; access must be 0..3 or intToObject throws.
     */
    public PresentationQos(int access, int coherent,int ordered) {
	this._field = new QosField[LASTQOS];
	this._field[ACCESSSCOPE] = 
	    new PresentationAccessScopeKindField(PresentationAccessScopeKindField.intToObject(access));
	this._field[COHERENTACECSS] =
	    new BooleanField("coherent_access",(coherent != 0)?true:false);
	this._field[ORDEREDACCESS] = 
	    new BooleanField("ordered_access",(ordered != 0)?true:false);
	this.setQosFieldParent();
    }

    @Override
    public final String getName() {
        return "PresentationQos";
    }

    private void setQosFieldParent() {
        for (int i = 0 ; i < LASTQOS ; i++) {
            _field[i].setParent(this);
        }
    }

    @Override
    public boolean isMutable() {
        return false;
    }
}
