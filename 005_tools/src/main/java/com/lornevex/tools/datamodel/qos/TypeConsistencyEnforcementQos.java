/*
 * Immutable policy with one field for the type consistency kind. The value constructor stores its
 * argument after create() builds the field, then registers this policy as the field's parent. The
 * default constructor leaves the field at TypeConsistencyKindField's default.
 */
package com.lornevex.tools.datamodel.qos;

public class TypeConsistencyEnforcementQos
extends Qos {
	
	public static final int KIND        	= 0;
	private static final int LASTQOS    = 1;

	private void create(){
		_field = new QosField[LASTQOS];
		_field[KIND] = new TypeConsistencyKindField();
	}
	
	/**
	 * Constructs a default copy of the
	 * TypeConsistencyEnforcementQos.
	 * 
	 */
	public TypeConsistencyEnforcementQos() {
		super();
		create();		
		setQosFieldParent();
	}
	
	public TypeConsistencyEnforcementQos(Object type_consistency_kind) {
		super();
		create();
		_field[KIND].setValue(type_consistency_kind);
		setQosFieldParent();
	}
	
	public final String getName() {
		return "TypeConsistencyEnforcementQos";
	}
	
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
	public boolean isMutable() {
		return false;
	}

}
