package com.lornevex.tools.datamodel.qos;

/**
 * Holds two fields: the durability kind at KIND and a boolean at DIRECT_COMMUNICATION.
 */
public class DurabilityQos extends Qos {

	public static final int KIND = 0;
	public static final int DIRECT_COMMUNICATION = 1;
	private static final int LASTQOS = 2;

	public final String getName() {
		return "DurabilityQos";
	}

	private void create() {
		_field = new QosField[LASTQOS];

		_field[KIND] = new DurabilityKindField();
		_field[DIRECT_COMMUNICATION] = new BooleanField("direct_communication");
	}

	public DurabilityQos() {
		create();
		setQosFieldParent();
	}


	/**
	 * Populates all QoS data elements with information from the parameters.
	 * <P>For meaning an range of values for each parameter, see the corresponding
	 * fields in this class.</P>
	 * 
	 * @see #KIND
	 * @see #DIRECT_COMMUNICATION
	 */		
	public DurabilityQos(Object kind, boolean direct_communication) {
		create();
		
		// The kind is stored as given without checking; kindToInt expects one of the
		// DurabilityKindField display strings.
		_field[KIND].setValue(kind);
		_field[DIRECT_COMMUNICATION].setValue(direct_communication);

		setQosFieldParent();
	}

	/**
	 * Must run after create() so that both slots are filled.
	 */
	private void setQosFieldParent() {
		for(int i = 0; i < LASTQOS; ++i) {
			_field[i].setParent(this);
		}
	}

	public boolean isMutable() {
		return false;
	}

}
