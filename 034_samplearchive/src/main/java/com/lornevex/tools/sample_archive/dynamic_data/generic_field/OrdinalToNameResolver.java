package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Data type that maps an ordinal value to its name. This is primarily used
 * to translate enum member ordinals and union member selectors into names.
 * The class supports the translation of names from both the root aliased type and the 
 * content type of arrays and sequences. 
 *
 */
public enum OrdinalToNameResolver {
    INSTANCE;
    
    private static final Logger logger = LogManager.getLogger(OrdinalToNameResolver.class);

    private final Map<TypeCode, Map<Integer, NameAndOrdinal>> typeNameMap;
    
    private OrdinalToNameResolver() {
        typeNameMap = new HashMap<>();
    }
    
    /**
     * This method is used to get the name of a type specified by the ordinal
     * value. If the specified type is not registered, then a new map is generated
     * and cached. If the ordinal is not found within the map, the name {@code "{unresolved}"}
     * is returned.
     * <p>
     * This method returns the appropriate union discriminator label, or string representation
     * for a boolean.</p>
     * 
     * @param typeCode The type code identifying the enum or union type.
     * @param ordinal The enum member, or union discriminator value (not member index).
     * @return The enum label or a code. This method will never return {@code null};
     */
    public synchronized NameAndOrdinal getName(TypeCode typeCode, int ordinal) {
        // The cache is keyed by the type code as passed, so an alias and its root type each get
        // their own entry even though both resolve to the same names.
        Map<Integer, NameAndOrdinal> map = typeNameMap.computeIfAbsent(typeCode, (key) -> {
            return getNames(key);
        });
        
        if(map != null) {
            // A missing ordinal yields a fresh placeholder rather than null, so callers can always
            // read a name. An ordinal of 5 on an enum with members 0 to 2 gives "{unresolved}"
            // carrying 5.
            return map.getOrDefault(ordinal, new NameAndOrdinal(ordinal, "{unresolved}"));
        } else {
            return new NameAndOrdinal(ordinal, "{unresolved}");
        }
    }
    
    /**
     * This method is used to generate a enum and union ordinal to name map.
     * @param typeCode The root enum or union type code.
     * @return The ordinal to name map; never {@code null}
     */
    private Map<Integer, NameAndOrdinal> getNames(TypeCode typeCode) {
        Map<Integer, NameAndOrdinal> names = new HashMap<>();
        
        // Aliases are unwound first so that the kind checks below see the underlying enum or
        // union.
        TypeCode actualType = TypeCodeUtils.getRootAliasedType(typeCode);
        
        if(TypeCodeUtils.isArray(actualType) || TypeCodeUtils.isSequence(actualType)) {
            // For arrays and sequences the element type is resolved instead, so the same resolver
            // serves enum or union elements of a collection.
            actualType = TypeCodeUtils.getContentType(actualType, false);
        }
        
        // Any kind other than enum or union falls through to an empty map, which makes every
        // lookup for that type return the unresolved placeholder.
        if(actualType.kind().equals(TCKind.TK_ENUM)) {
            // For enums, we get the member name and its underlying ordinal.
            int memberCount = TypeCodeUtils.getMemberCount(actualType);
            
            for(int i = 0; i < memberCount; i++) {
                // Enum ordinals can be explicit and sparse, so the map is keyed by the ordinal
                // value and not by the member position i.
                int ordinal = TypeCodeUtils.getMemberOrdinal(actualType, i);
                names.put(ordinal, new NameAndOrdinal(ordinal, TypeCodeUtils.getMemberName(actualType, i)));
            }
            
            return names;
        } else if(actualType.kind().equals(TCKind.TK_UNION)) {
            // For union, we get the member's label either by its enum label, or ordinal 

            TypeCode discriminatorType = TypeCodeUtils.getDiscriminatorType(actualType);

            int memberCount = TypeCodeUtils.getMemberCount(actualType);

            for(int i = 0; i < memberCount; i++) {

                int memberLabelCount = TypeCodeUtils.getMemberLabelCount(actualType, i);

                // The default member is stored under the default index rather than any case
                // labels, and is named "default".
                if(!TypeCodeUtils.isDefaultMemberIndex(actualType, i)) {               
                    for(int j = 0; j < memberLabelCount; j++) {
                        // Get the union discriminator ordinal/subscript
                        int label = TypeCodeUtils.getMemberLabel(actualType, i, j);
                        String labelString = String.valueOf(label);
                        // The label is only renamed when it maps to a member. Otherwise the plain
                        // decimal form of the label is kept.
                        int memberIndex = TypeCodeUtils.findMemberByLabel(actualType, label);

                        if(memberIndex > -1) {
                            // Boolean discriminators carry 0 or 1. Any other value is shown as
                            // "?".
                            if(discriminatorType.kind().equals(TCKind.TK_BOOLEAN)) {
                                switch(label) {
                                case 0:
                                    labelString = "FALSE";
                                    break;
                                case 1:
                                    labelString = "TRUE";
                                    break;
                                default:
                                    labelString = "?";
                                }
                            } else {
                                // See if it's an enum; we get the name of the enum member whose
                                // ordinal is the label

                                int enumIndex = TypeCodeUtils.findMemberByOrdinal(discriminatorType, label);
                                String name = (enumIndex > -1) ? TypeCodeUtils.getMemberName(discriminatorType, enumIndex) : "";

                                // An empty member name leaves the numeric label string in place.
                                if(name.length() > 0) {
                                    labelString = name;
                                }
                            }
                        }

                        // A label shared by several members is overwritten, and the last one
                        // written wins.
                        names.put(label, new NameAndOrdinal(label, labelString));
                    }
                } else {
                    // Default union label
                    int defaultIndex = -1;
                    
                    try {
                        defaultIndex = actualType.default_index();
                        
                        names.put(defaultIndex, new NameAndOrdinal(defaultIndex, "default"));
                    } catch (BadKind e) {
                        // If the default index cannot be read, the default entry is left out and
                        // the rest of the map is still returned.
                        logger.error("Error getting default union label.", e);
                    }
                }
            }

            return names;
        } else {
            return names;
        }
    }
}
