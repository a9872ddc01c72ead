/*
 * Serves as the base for every model entity: a type, a key that identifies it in ModelEntitySet, a
 * display name, a description and a state starting at 1. Static helpers give short and full names
 * for each type. contains returns false and getDifference returns null unless a subclass overrides
 * them. getDefaultAttrib builds the XML attributes shared by subclasses, using keyToString for the
 * key, which subclasses may override.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.XMLSerializable;

public abstract class ModelEntity implements XMLSerializable{	
	public final EntityType theType;
	/**
	 * Must be non-null before the entity is added to a ModelEntitySet, which matches entities by
	 * this key alone.
	 */
	public Object theKey;	
	protected String theName;
	protected String theDescription;
	public int state = 1;
	

	public enum EntityType{Host, Application, DomainParticipant, Publisher, Subscriber, DataReader, DataWriter, Topic, Type, DomainId, StructuredItem}
	
	/**
	 * Short names differ from full names only for DomainParticipant, DataReader and DataWriter.
	 */
	public static final String getTypeShortName(EntityType type){
		switch(type){
		case Host:
		    return "Host";
		case Application:
		    return "Application";
		case DomainParticipant:
		    return "Participant";
		case Publisher:
		    return "Publisher";
		case Subscriber:
		    return "Subscriber";
		case DataReader:
		    return "Reader";
		case DataWriter:
		    return "Writer";
		case Topic:
		    return "Topic";
		case Type:
		    return "Type";
		case DomainId:
		    return "DomainID";
		case StructuredItem:
		    return "Item";		    
		default:
		    return "";
		}
	}
	
	public static final String getTypeName(EntityType type){
		switch(type){
		case Host:
		    return "Host";
		case Application:
		    return "Application";
		case DomainParticipant:
		    return "DomainParticipant";
		case Publisher:
		    return "Publisher";
		case Subscriber:
		    return "Subscriber";
		case DataReader:
		    return "DataReader";
		case DataWriter:
		    return "DataWriter";
		case Topic:
		    return "Topic";
		case Type:
		    return "Type";
		case DomainId:
		    return "DomainID";
		case StructuredItem:
		    return "Item";		    
		default:
		    return "";
		}
	}
	
	protected ModelEntity(EntityType type, Object key) {
		theType = type;
		this.theKey = key;
	}
	
	public boolean contains(ModelEntity entity, boolean inDepth){
		return false;
	}
	
	public final String getName(){
		return theName;
	}
	
	public String getName(int format){
		return theName;
	}
	
	public final String getDescription(){
		return theDescription;
	}
	
	/**
	 * Null means this entity type defines no comparison.
	 */
	public EntityDifference getDifference(ModelEntity e2, boolean excludeDisposedEntities) throws ClassCastException{
		return null;
	}

	/**
	 * Throws NullPointerException if the key is still null.
	 */
	protected String keyToString(){
		return theKey.toString();
	}
	
	protected String getDefaultAttrib(){
		StringBuffer sb = new StringBuffer();
		sb.append("key='")
		  .append(keyToString())
		  .append("' name='")
		  .append(theName)
		  .append("' state='")
		  .append(state)
		  .append('\'');
		if(theDescription != null)
			sb.append(" description='")
			  .append(theDescription)
			  .append('\'');
		return sb.toString();
	}

}
