/*
 * Immutable policy with one integer field named mask. The int constructor boxes the value with
 * Integer.valueOf, while the default constructor leaves the field at IntegerField's own default.
 * Both constructors assign the parent last.
 */
package com.lornevex.tools.datamodel.qos;

public class TransportBuiltinQos
extends Qos {

		public static final int MASK        = 0;
		private static final int LASTQOS    = 1;
				
		public TransportBuiltinQos(){
			super();
			_field = new QosField[LASTQOS];
			_field[MASK] = new IntegerField("mask");
			setQosFieldParent();
		}
		
		public TransportBuiltinQos(int mask){
			super();
			_field = new QosField[LASTQOS];
			_field[MASK] = new IntegerField("mask", Integer.valueOf(mask));
			setQosFieldParent();
		}

		public String getName() {
			return "TransportBuiltinQos";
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
