package com.lornevex.tools.datamodel.qos;

/** Reader Data Lifecycle Qos
 * 
 *
 */

public class ReaderDataLifecycleQos extends Qos {

    /** This field controls the amount of time the samples for an instance,
     *  which no longer have any matching active writers, are kept by an 
     *  active reader before the resources are freed.
     * <br>
     * Index = 0
     */
    public static final int AUTOPURGE_NOWRITER_SAMPLES_DELAY = 0;

    /** This field controls the amount of time the samples for an instance,
     * which has been disposed, are kept by an active reader before the 
     * resources are freed.
     * <br>
     * Index = 1
     */
    public static final int AUTOPURGE_DISPOSED_SAMPLES_DELAY = 1;

    /** Last Qos
     * 
     */
    private static final int LASTQOS = 2;

	private void create() {

		int index = 0;
		_field = new QosField[LASTQOS];
		// The order of creation must match the index constants: nowriter is 0 and disposed is 1.
		_field[index] = new DurationField("autopurge_nowriter_samples_delay");
		
		index++;
		_field[index] = new DurationField("autopurge_disposed_samples_delay");
		
	}

	/**
	 * Initialize with default values
	 */
	public ReaderDataLifecycleQos(){
		create();
		setQosFieldParent();
		
	}

	/** Initializes the Qos with values provided as parameters
	 * 
	 * @param autopurge_nowriter_samples_delay
	 * @param autopurge_disposed_samples_delay
	 */
	public ReaderDataLifecycleQos(	Object autopurge_nowriter_samples_delay,
									Object autopurge_disposed_samples_delay)
	{
		// The fields exist before values are set; the parent link is set last, and both
		// constructors do so.
		create();
		_field[AUTOPURGE_NOWRITER_SAMPLES_DELAY].setValue(autopurge_nowriter_samples_delay);
		_field[AUTOPURGE_DISPOSED_SAMPLES_DELAY].setValue(autopurge_disposed_samples_delay);
		setQosFieldParent();
		
	}



	/** Returns the name of this Qos
	 * 
	 */
	public String getName(){
		return("ReaderDataLifecycleQos");
	}

	/** Returns whether the Qos is mutable
	 * @return <code>true</code> if mutable, <code>false</code> otherwise
	 * 
	 */
	public boolean isMutable(){
		return(true);
	} //returns whether the Qos is mutable

	/**
	 * Loops to LASTQOS, so every slot must have been filled by create first.
	 */
	private void setQosFieldParent() {
		
		for (int i = 0; i < LASTQOS; i++)
		 _field[i].setParent(this);
	}
	
} //end class ReaderDataLifecycleQos
