package com.lornevex.tools.datamodel.qos;

public class TypeSupportQos extends Qos {
	
	/**
	 * Holds no fields of its own; only the name and mutability are fixed here.
	 */
	public String getName() {
		return "TypeSupportQos";
	}
	
    /**
     * Indicates whether the QoS object is mutable(ignored if false)
     */
    public boolean isMutable() {
      return false;
    }
}
