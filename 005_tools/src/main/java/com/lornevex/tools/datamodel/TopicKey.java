/*
 * Holds a topic's name, type name and type id as strings and gives them value equality, so topics
 * can be matched by key.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.userdata.TypeId;

// =================================================================
// this class represents the constituent parts of a key
// to a Topic: the topic name, the topic type name
// and the type ID.
// =================================================================

class TopicKey 
{
	String topicName;
	String typeName;
	String typeId;
	
	TopicKey(String tName, String typeName) 
	{
		this.topicName = tName;
		this.typeName = typeName;
	}
	
	TopicKey(String tName, String typeName, TypeId typeId) 
	{
		this.topicName = tName;
		this.typeName = typeName;
		this.typeId = typeId.toString();
	}
	
	/**
	 * A type without an id gets the id "none", so the key still compares and hashes with a
	 * non-null id.
	 */
	TopicKey(String topicName, Type type) 
	{
		this.topicName = topicName;
		this.typeName = type.getTypeName();
		TypeId typeId = type.getId();
		if (typeId != null)
		{ this.typeId = typeId.toString(); }
		else
		{ this.typeId = "none"; }
	}
	
	@Override public boolean equals(Object o) 
	{
		if ((o instanceof TopicKey) &&
			(this.topicName.equals(((TopicKey)o).topicName)) &&
			(this.typeName.equals(((TopicKey)o).typeName)) &&
			(this.typeId.equals(((TopicKey)o).typeId)))
		{ return true; }
		else
		{ return false; }
	}
	
	/**
	 * Sums the three string hashes, matching equals, which compares the same three fields.
	 */
	@Override public int hashCode() 
	{ return topicName.hashCode() + typeName.hashCode() + typeId.hashCode(); }
	
	/**
	 * The type id follows the type name directly: topic Chat with type Msg and no id gives
	 * "Chat:Msgnone".
	 */
	@Override
	public String toString()
	{ return new StringBuffer(topicName).append(':').append(typeName).append(typeId).toString(); }
}
