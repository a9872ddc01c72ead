/*
 * Describes the partition-message struct at runtime as two static constants, both named
 * "RTIRecorderPartitionMessage" with mutable extensibility and the same annotations.
 * VALUE_WO_MEMBERS is an empty struct code. VALUE lists the two string-sequence fields in the same
 * order as the Java class.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderPartitionMessageTypeCode {

	public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
	public static TypeCode getTypeCodeWOMembers()
	{
	  TypeCode tc = null;
	   
	  StructMember sm[] = new StructMember[0];

	  Annotations annotation = new Annotations();
	  annotation.allowed_data_representation_mask(5);                            
	  annotation.is_nested(true);

	  tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
	   "RTIRecorderPartitionMessage",
	   ExtensibilityKind.MUTABLE_EXTENSIBILITY,
	   sm,
	   annotation);

	  return tc;
	}

	public static final TypeCode VALUE = getTypeCode();
	private static  TypeCode getTypeCode()
	{
	  TypeCode tc = null;
	  int __i = 0;
	  // Two member slots, filled in order by __i.
	  StructMember sm[] = new StructMember[2];
	  Annotations memberAnnotations = null;

	  // Each sequence member gets an empty Annotations object.
	  memberAnnotations = new Annotations();
	 
	  // A sequence TypeCode built from 64 and a string TypeCode built with 256. The 64 matches the
	  // StringSeq(64) created for partitions; recordGroupExpressions below uses 256 in both
	  // places, matching its StringSeq(256).
	  sm[__i] = new StructMember(
	   "partitions",
	   false,              
	   (short)-1,
	   false,
	   new TypeCode( 64, new TypeCode( TCKind.TK_STRING, 256 ) ),
	   0, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  memberAnnotations = new Annotations();
	 
	  sm[__i] = new StructMember(
	   "recordGroupExpressions",
	   false,              
	   (short)-1,
	   false,
	   new TypeCode( 256, new TypeCode( TCKind.TK_STRING, 256 ) ),
	   1, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;

	  Annotations annotation = new Annotations();
	  annotation.allowed_data_representation_mask(5);                            
	  annotation.is_nested(true);

	  tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
	   "RTIRecorderPartitionMessage",
	   ExtensibilityKind.MUTABLE_EXTENSIBILITY,
	   sm,
	   annotation);

	  return tc;
	}

	}
