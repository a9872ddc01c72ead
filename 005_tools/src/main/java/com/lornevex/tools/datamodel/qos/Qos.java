package com.lornevex.tools.datamodel.qos;

/**************************************************************************
 * Qos
 *
 * Represents a qos set of field values which can be set by the user.
 * This class is part of the data model for a graphical property editor.
 *
 * Naming conventions have been kept very close to the actual Qos ID and
 * names. Conventions used are listed here to help ensure consistency.
 * - the name of the individual qos class has been named the same as the
 *   qos name.
 * - members of the individual qos classes have been named the same as
 *   the members specified in the documentation.
 * - constants are present for each of the attribute names in the info classes.
 * - constants used for the value of attributes are equivalent to the enums
 *   defined on the DDS API.
 *
 *
 *************************************************************************/
public abstract class Qos {

	/**
	 * Filled by each subclass; the methods below assume it is non-null and that every slot holds a
	 * field.
	 */
	protected QosField _field[];

	public abstract String getName();

	public abstract boolean isMutable();

	public QosField[] getField(){
		return (_field);
	}

	/**
	 * Returns null for an index outside the array, unlike setField.
	 */
	public QosField getField(int field){
		if (field >= 0 && field < _field.length){
			return(_field[field]);
		}
		else {
			return (null);
		}
	}
/**
 * Assign <code>value</code> to <code>field</code> 
 * @param field referenced field
 * @param value new value
 */
	public void setField (int field, Object value){
		// An out-of-range index throws ArrayIndexOutOfBoundsException, and an empty slot throws
		// NullPointerException.
		_field[field].setValue(value);
	}

	/**
	 * Clears the pending new value of every field; each slot must be non-null.
	 */
	public void clearNewFieldValues(){

		for (int i = 0; i < _field.length; i++){
			_field[i].clearNewValue();
		}
	}

	public void clearPrevFieldValues(){

		for (int i = 0; i < _field.length; i++){
			_field[i].clearPrevValue();
		}
	}


}
