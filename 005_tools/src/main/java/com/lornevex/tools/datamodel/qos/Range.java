package com.lornevex.tools.datamodel.qos;

/**************************************************************************
 * Range
 *
 * This class is part of the data model for a graphical property editor.
 *
 * This class represents the range of legal values for an individual qos
 * field. The value of the is stored as a type object, so if the corresponding
 *  QosField object stores  values as a particular object type, the same type
 * should be used in this class.
 *
 *
 *
 *************************************************************************/
public class Range {

	/**
	 * Describes which accessors return data: MINMAX for getMin and getMax, DISCREET for
	 * getDiscreet.
	 */
	public static final int RANGETYPE_UNDEFINED = 0;

	public static final int RANGETYPE_MINMAX = 1;

	public static final int RANGETYPE_DISCREET = 2;

	private int _range_type;

	private Object _min;

	private Object _max;

	private Object[] _discreet;

	//constructors
	public Range(){
		_range_type = RANGETYPE_UNDEFINED;
	}
	
	/**
	 * Bounds are not checked for order or type; they should match the type of the field's values.
	 */
	public Range(Object min, Object max) {
		_range_type = RANGETYPE_MINMAX;
		this._min = min;
		this._max = max;
	}

	/**
	 * The array is stored as given, so later changes by the caller show through.
	 */
	public Range(Object[] values) {
		this._range_type = RANGETYPE_DISCREET;
		this._discreet = values;
	}

	//accessor functions
	public int getType(){return(this._range_type);}
	/**
	 * These accessors return null when the range is not of their type, so a null result does not
	 * mean a null bound.
	 */
	public Object getMin(){return (_range_type == RANGETYPE_MINMAX ? _min : null);}
	public Object getMax(){return (_range_type == RANGETYPE_MINMAX ? _max : null);}
	public Object getDiscreet(){return(_range_type == RANGETYPE_DISCREET ? _discreet : null);}
	
	public boolean isDiscreet(){
		return (_range_type == RANGETYPE_DISCREET ? true : false);
	}

	public boolean isMinMax(){
		return (_range_type == RANGETYPE_MINMAX ? true : false);
	}

	public boolean isUndefined(){
		return (_range_type == RANGETYPE_UNDEFINED ? true : false);
	}

} //end class Range
