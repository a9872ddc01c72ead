/*
 * Mutable policy with one integer field named value. The int constructor boxes the argument with
 * Integer.valueOf, while the default constructor leaves the field at IntegerField's default. Both
 * constructors set the parent once the array exists.
 */
package com.lornevex.tools.datamodel.qos;

public class TransportPriorityQos
extends Qos {

		public static final int VALUE        = 0;
		private static final int LASTQOS    = 1;
				
		public TransportPriorityQos(){
			super();
			_field = new QosField[LASTQOS];
			_field[VALUE] = new IntegerField("value");
			setQosFieldParent();
		}
		
		public TransportPriorityQos(int value){
			super();
			_field = new QosField[LASTQOS];
			_field[VALUE] = new IntegerField("value", Integer.valueOf(value));
			setQosFieldParent();
		}

		public String getName() {
			return "TransportPriorityQos";
		}
		
		public boolean isMutable() {
			return true;
		}
		
		private void setQosFieldParent() {
			for (int i = 0; i < LASTQOS; i++) {
				_field[i].setParent(this);
			}
		}
}
