/*
 * Builds the runtime type descriptions of the info-message struct as two static TypeCode
 * constants. Both are named "RTIRecorderInfoMessage", use mutable extensibility and carry the same
 * annotations. VALUE_WO_MEMBERS has no members, while VALUE lists the six fields in the same order
 * as the RTIRecorderInfoMessage class. VALUE takes the nested state, timestamp and database-info
 * descriptions from their own TypeCode classes. Static fields initialise in textual order, so
 * VALUE_WO_MEMBERS exists before getTypeCode() runs.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderInfoMessageTypeCode {

	/**
	 * Built once when the class initialises. The public method builds a new TypeCode on each call.
	 */
	public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
	public static TypeCode getTypeCodeWOMembers()
	{
	  TypeCode tc = null;
	   
	  StructMember sm[] = new StructMember[0];

	  Annotations annotation = new Annotations();
	  annotation.allowed_data_representation_mask(5);                            
	  annotation.is_nested(true);

	  tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
	   "RTIRecorderInfoMessage",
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
	  // Six slots, one per field. __i advances after each member, so the array fills positions 0
	  // through 5.
	  StructMember sm[] = new StructMember[6];
	  Annotations memberAnnotations = null;

	  memberAnnotations = new Annotations();
	  // String members get an empty-string default, matching the "" the Java class assigns in its
	  // initializers and in clear(). version is built with 64 as its string argument; config_file
	  // and database_file below use 255.
	  memberAnnotations.default_annotation(
	   AnnotationParameterValue.EMPTY_STRING);
	  sm[__i] = new StructMember(
	   "version",
	   false,              
	   (short)-1,
	   false,
	   new TypeCode( TCKind.TK_STRING, 64 ),
	   0, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  memberAnnotations = new Annotations();
	  // The state member defaults to a TK_LONG 0, matching the valueOf(0) used by the Java class.
	  // It is bounded by the MIN_LONG and MAX_LONG constants.
	  memberAnnotations.default_annotation(
	   new AnnotationParameterValue(
	    TCKind.TK_LONG, 0));
	  memberAnnotations.min_annotation(
	   AnnotationParameterValue.MIN_LONG);
	  memberAnnotations.max_annotation(
	   AnnotationParameterValue.MAX_LONG);
	  // The integer argument after the type code runs from 0 to 5 in step with __i.
	  sm[__i] = new StructMember(
	   "state",
	   false,              
	   (short)-1,
	   false,
	   RTIRecorderStateTypeCode.VALUE, 
	   1, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  // Struct-typed members get an empty Annotations object with no default set.
	  memberAnnotations = new Annotations();
	 
	  sm[__i] = new StructMember(
	   "local_timestamp",
	   false,              
	   (short)-1,
	   false,
	   RTITimeStampTypeCode.VALUE, 
	   2, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  memberAnnotations = new Annotations();
	  memberAnnotations.default_annotation(
	   AnnotationParameterValue.EMPTY_STRING);
	  sm[__i] = new StructMember(
	   "config_file",
	   false,              
	   (short)-1,
	   false,
	   new TypeCode( TCKind.TK_STRING, 255 ),
	   3, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  memberAnnotations = new Annotations();
	  memberAnnotations.default_annotation(
	   AnnotationParameterValue.EMPTY_STRING);
	  sm[__i] = new StructMember(
	   "database_file",
	   false,              
	   (short)-1,
	   false,
	   new TypeCode( TCKind.TK_STRING, 255 ),
	   4, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;
	  
	  memberAnnotations = new Annotations();
	 
	  sm[__i] = new StructMember(
	   "db_info",
	   false,              
	   (short)-1,
	   false,
	   RTIRecorderDatabaseInfoTypeCode.VALUE, 
	   5, 
	   false,
	   memberAnnotations,
	   false);
	   
	 __i++;

	  Annotations annotation = new Annotations();
	  annotation.allowed_data_representation_mask(5);                            
	  annotation.is_nested(true);

	  tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
	   "RTIRecorderInfoMessage",
	   ExtensibilityKind.MUTABLE_EXTENSIBILITY,
	   sm,
	   annotation);

	  return tc;
	}

	}
