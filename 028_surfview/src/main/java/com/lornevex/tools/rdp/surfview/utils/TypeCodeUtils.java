package com.lornevex.tools.rdp.surfview.utils;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

public class TypeCodeUtils {
	
	
    public static String printIdl(TypeCode tc) {
		StringWriter writer = new StringWriter();
		
		// The root type is added as well, so it is printed even when it has no dependencies; a
		// HashSet gives no print order and drops a type reached twice.
		Set<TypeCode> typeCodesToPrint = new HashSet<TypeCode>();
		
		try {
			listDependentTypes(tc, typeCodesToPrint);
			typeCodesToPrint.add(tc);
			
			for (TypeCode tmpTc : typeCodesToPrint) {
				tmpTc.print_IDL(0, writer);
				writer.write("\n");
			}
		} catch (Exception e) {
			writer.write("ERROR: an error was encountered when trying to resolve the type information.");
		}
		
		return writer.toString();
	}

	private static void listDependentTypes(TypeCode tc, Set<TypeCode> dependentTypeCodes) throws Exception {
		if (tc == null) {
			return;
		}
		
		TCKind tcKind = tc.kind();
		if (isPrimitive(tcKind)) {
			return;
		}
		
		// For a type with no base type this call throws BadKind; the chain is still walked from
		// the nearest base to the root.
		try {
			TypeCode baseType = tc.concrete_base_type();
			while (baseType != null) {
				listDependentTypes(baseType, dependentTypeCodes);
				baseType = baseType.concrete_base_type();
			}
		} catch (BadKind ex) {
			// Fall-through and attempt to process the type anyway.
		}
		
		if (tcKind.equals(TCKind.TK_ENUM)) {
			dependentTypeCodes.add(tc);
			// done processing enum
			return;
		}
		
		if (tcKind.equals(TCKind.TK_UNION)) {
			if (!dependentTypeCodes.add(tc)) {
				return;
			}
			listDependentTypes(tc.discriminator_type(), dependentTypeCodes);
			for (int i = 0; i < tc.member_count(); i++) {
				listDependentTypes(tc.member_type(i), dependentTypeCodes);
			}
			return;
		}
		
		// A struct or value type already in the set is not walked again, so a type that contains
		// itself through a member ends the descent.
		if (tcKind.equals(TCKind.TK_STRUCT) || tcKind.equals(TCKind.TK_VALUE)) {
			if (!dependentTypeCodes.add(tc)) {
				return;
			}

			int memberCount = tc.member_count();
			for (int i = 0; i < memberCount; i++) {
				listDependentTypes(tc.member_type(i), dependentTypeCodes);
			}

			return;			
		}
		
		// Alias, array and sequence types are not added themselves; only what they contain is
		// collected.
		if (tcKind.equals(TCKind.TK_ALIAS) || 
				tcKind.equals(TCKind.TK_ARRAY) ||
				tcKind.equals(TCKind.TK_SEQUENCE)) {
			listDependentTypes(tc.content_type(), dependentTypeCodes);			
			return;
		}
	}

	/**
	 * Strings and wide strings count as primitive here, so they never reach the kind checks below.
	 */
	private static boolean isPrimitive(TCKind tcKind) {
		if (tcKind.equals(TCKind.TK_BOOLEAN) ||
				tcKind.equals(TCKind.TK_CHAR) ||
				tcKind.equals(TCKind.TK_DOUBLE) ||
				tcKind.equals(TCKind.TK_FLOAT) ||
				tcKind.equals(TCKind.TK_LONG) ||
				tcKind.equals(TCKind.TK_LONGDOUBLE) ||
				tcKind.equals(TCKind.TK_LONGLONG) ||
				tcKind.equals(TCKind.TK_NULL) ||
				tcKind.equals(TCKind.TK_OCTET) ||
				tcKind.equals(TCKind.TK_SHORT) ||
				tcKind.equals(TCKind.TK_STRING) ||
				tcKind.equals(TCKind.TK_ULONG) ||
				tcKind.equals(TCKind.TK_ULONGLONG) ||
				tcKind.equals(TCKind.TK_USHORT) ||
				tcKind.equals(TCKind.TK_WCHAR) ||
				tcKind.equals(TCKind.TK_WSTRING)) {
			return true;
		}
		else {
			return false;
		}
	}

}
