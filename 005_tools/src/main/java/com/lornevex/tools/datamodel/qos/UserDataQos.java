package com.lornevex.tools.datamodel.qos;

public class UserDataQos extends Qos {

	public static final int USER_DATA = 0;
	// NOTE: If matching additional fields here, increment the 
	// next integer and make sure that the LASTQOS is set
	// to one more than the last integer declared
	private static final int LASTQOS = 1;

    /**
     * Leaves the slot null, so the no-argument constructor skips setQosFieldParent, which would
     * fail on the null field.
     */
    private void create() {
        _field = new QosField[LASTQOS];
    }

    public UserDataQos() {
        create();
    }

	public UserDataQos(byte[] data) {
        create();
        // The field only exists when data is given.
        _field[USER_DATA] = new ByteArrayField(data, "user_data");
		setQosFieldParent();
	}

    public String getName() {
        return "UserDataQos";
    }

    /**
     * Sets parent Qos object
     */
    private void setQosFieldParent() {
      for(int i = 0; i < LASTQOS; i++) {
        _field[i].setParent(this);
      }
    }

    /**
     * Indicates whether the QoS object is mutable(ignored if false)
     */
    public boolean isMutable() {
      return true;
    }
}
