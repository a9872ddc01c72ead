package com.lornevex.tools.datamodel.qos;

public class TypeNameQos extends Qos {

	public static final int NAME = 0;

	private static final int LASTQOS = 1;
	
	/**
	 * Must run before setValue or setQosFieldParent, since both index into _field.
	 */
	private void create() {
		_field = new QosField[LASTQOS];
		_field[NAME] = new StringField("Type name");
	}

    /**
     * Default Constructor
     */
    public TypeNameQos() {
		create();
		setQosFieldParent();
    }

	/**
	 * Constructor to be used to build TypeName QoS
	 * @param name
	 */
    public TypeNameQos (String name, String typecode) {
		create();
		
	    _field[NAME].setValue(name);
		setQosFieldParent();
	}

	
    public final String getName() {return "Type name";}

    /**
     * Indicates whether the QoS object is mutable(ignored if false)
     */
    public boolean isMutable() {
      // Returns false, so changes to the type name are ignored.
      return false;
    }

    /**
     * Sets parent Qos object
     */
    private void setQosFieldParent() {
      for(int i = 0; i < LASTQOS; i++) {
        _field[i].setParent(this);
      }
    }

}
