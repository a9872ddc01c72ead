/*
 * Groups six durability-service settings in a _field array indexed by the constants: a cleanup
 * delay, a history kind and four integer limits. Both constructors build the fields with create
 * and finish with setQosFieldParent. In between, the six-argument constructor passes each Object
 * to its field unchanged.
 */
package com.lornevex.tools.datamodel.qos;

public class DurabilityServiceQos extends Qos {
	
	public static final int DURATION = 0;
	public static final int HISTORYKIND = 1;
	public static final int HISTORYDEPTH = 2;
	public static final int MAXSAMPLES = 3;
	public static final int MAXINSTANCES = 4;
	public static final int MAXSAMPLESPERINSTANCE = 5;
	
	/**
	 * Length of _field. Each index from 0 to 5 must be filled in create, because setQosFieldParent
	 * calls setParent on every slot.
	 */
	private static final int LASTQOS = 6;
	
	public final String getName() {
		return "DurabilityServiceQos";
	}

    private void create() {
    	_field = new QosField[LASTQOS];
    	
        _field[DURATION] = new DurationField("service_cleanup_delay");
        _field[HISTORYKIND] = new HistoryKindField();
        _field[HISTORYDEPTH] = new IntegerField("history_depth");
        _field[MAXSAMPLES] = new IntegerField("max_samples");
        _field[MAXINSTANCES] = new IntegerField("max_instances");
        _field[MAXSAMPLESPERINSTANCE] = new IntegerField("max_samples_per_instance");
    }
    
    public DurabilityServiceQos() {
    	create();
    	setQosFieldParent();
    }
    
    /**
     * Arguments follow the constant order. They are typed Object, so nothing here checks, for
     * example, that depth holds a number.
     */
    public DurabilityServiceQos(Object duration,
    							 Object kind,
    							 Object depth,
    							 Object maxsamples,
    							 Object maxinstances,
    							 Object maxsamplesinstance) {
    	
    	create();
    	
    	_field[DURATION].setValue(duration);
    	_field[HISTORYKIND].setValue(kind);
    	_field[HISTORYDEPTH].setValue(depth);
    	_field[MAXSAMPLES].setValue(maxsamples);
    	_field[MAXINSTANCES].setValue(maxinstances);
    	_field[MAXSAMPLESPERINSTANCE].setValue(maxsamplesinstance);
    	
    	setQosFieldParent();
    }

	private void setQosFieldParent() {
		for(int i = 0; i < LASTQOS; ++i) {
			_field[i].setParent(this);
		}
	}


	public boolean isMutable() {
		return false;
	}

}
