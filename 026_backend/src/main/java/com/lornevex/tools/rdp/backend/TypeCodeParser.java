/*
 * Walks a DDS type code recursively and writes its definition into a TypeDOM as nested start_tag,
 * tag and end_tag calls. parseTypeCode opens one tag for an enum, struct, union, typedef, sparse
 * or valuetype type, emits one child tag per member, and then closes it. When a member, element or
 * discriminator type is an enum or not primitive, the helpers call parseTypeCode again, so that
 * type's definition is written too. add_pointer, add_enum and add_type fill a shared attribute
 * map, and add_member writes the member tag from it and clears it.
 */
package com.lornevex.tools.rdp.backend;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.userdata.TypeDOM;

import java.util.HashMap;

/**
 * Keeps one TypeDOM for its lifetime; every call, including the recursive ones for nested types,
 * writes into that same DOM.
 */
public class TypeCodeParser {
    private TypeDOM type_dom;

    public TypeCodeParser(TypeDOM type_dom) {
        this.type_dom = type_dom;
    }

    /**
     * Returns with no output for null or unhandled kinds, and most lookups that throw BadKind or
     * Bounds end the call at once. is_inside_sparse is true when the caller is walking the
     * contents of a sparse type, and it marks the definitions written under that type.
     */
    public void parseTypeCode(TypeCode type_code, boolean is_inside_sparse) {
        if (type_code == null) {
            return;
        }
        TCKind kind = type_code.kind();
        String type_code_name = null;

        TypeCode member_type = null;
        TCKind member_kind = null;
        TypeCode content_type = null;
        TCKind content_kind = null;

        boolean is_inside_alias = false;
        boolean is_sparse = false;
        boolean is_valuetype = false;

        // Only these six kinds get a definition of their own; sequences, arrays, strings and
        // primitives are described as attributes of the member that uses them.
        if (kind != TCKind.TK_ENUM && kind != TCKind.TK_STRUCT
                && kind != TCKind.TK_UNION && kind != TCKind.TK_ALIAS
                && kind != TCKind.TK_SPARSE && kind != TCKind.TK_VALUE) {
            return;
        }

        // The name is read before any tag is written, so a type code whose name cannot be read
        // produces no output at all.
        try {
            type_code_name = type_code.name();
        } catch (Exception ex) {
            return;
        }

        String current_tag = null;
        int member_count = 0;
        // One attribute map is reused for every tag this call writes, so each tag's attributes
        // must be cleared before the next tag's are added; that is why clear() follows almost
        // every write.
        HashMap<String, String> map = new HashMap<String, String>();

        // This entry ends up on the opening tag of every branch below, because each branch's first
        // write uses the map before clearing it.
        if (is_inside_sparse) {
            map.put("sparse_member", "yes");
        }

        if (kind == TCKind.TK_ENUM) {
            map.put("name", type_code_name);
            type_dom.start_tag("enum", map);
            current_tag = "enum";
            map.clear();
            try {
                member_count = type_code.member_count();
            } catch (BadKind ex) {
                return;
            }
        } else if (kind == TCKind.TK_UNION) {
            // A union is written as a struct tag with kind=union, then a discriminator tag named
            // _d, then one member tag per case.
            map.put("kind", "union");
            map.put("name", type_code_name);
            type_dom.start_tag("struct", map);
            map.clear();

            try {
                content_type = type_code.discriminator_type();
            } catch (BadKind ex) {
                return;
            }

            // The discriminator's attributes come from its own kind, and add_type may first write
            // its enum definition, so an enum discriminator is written before the tag that names
            // it.
            content_kind = content_type.kind();
            add_enum(map, content_kind);
            map.put("uniondisc", "yes");
            add_type(map, content_kind, content_type, is_inside_sparse);
            map.put("name", "_d");
            type_dom.tag("discriminator", map);
            map.clear();

            try {
                member_count = type_code.member_count();
                current_tag = "struct";
            } catch (BadKind ex) {
                return;
            }
        } else if (kind == TCKind.TK_STRUCT) {
            map.put("name", type_code_name);
            type_dom.start_tag("struct", map);
            map.clear();
            try {
                member_count = type_code.member_count();
                current_tag = "struct";
            } catch (BadKind ex) {
                return;
            }
        } else if (kind == TCKind.TK_ALIAS) {
            map.put("name", type_code_name);
            type_dom.start_tag("typedef", map);
            map.clear();
            try {
                content_type = type_code.content_type();
            } catch (BadKind ex) {
                return;
            }
            content_kind = content_type.kind();

            // A typedef has a single pseudo-member, its content type, so the loop below runs once
            // and takes the aliased type from content_type instead of member_type(i).
            member_count = 1;
            current_tag = "typedef";
            is_inside_alias = true;
        } else if (kind == TCKind.TK_SPARSE) {
            is_sparse = true;
            // Setting is_inside_sparse here marks every nested definition written for this type,
            // while is_sparse marks this type's own members and turns on the pid lookup.
            is_inside_sparse = true;
            map.put("name", type_code_name);
            type_dom.start_tag("sparse", map);
            map.clear();
            try {
                member_count = type_code.member_count();
                current_tag = "sparse";
            } catch (BadKind ex) {
                return;
            }
        } else if (kind == TCKind.TK_VALUE) {
            // The member count and base class are read before the start tag, so a failure in
            // either leaves nothing written; base_class is added only when concrete_base_type is
            // not null.
            try {
                member_count = type_code.member_count();
            } catch (BadKind e) {
                return;
            }
            map.put("name", type_code_name);

            try {
                TypeCode base_type = type_code.concrete_base_type();
                if (base_type != null) {
                    map.put("base_class", base_type.name());
                }
            } catch (Exception ex) {
                System.out.println("Error looking up VT base class " +
                        ex.getMessage());
                return;
            }
            type_dom.start_tag("valuetype", map);
            // is_valuetype makes each member tag of this type carry visibility=public.
            is_valuetype = true;
            current_tag = "valuetype";
        } else {
            return;
        }

        // member_pid is read only for sparse types and stays 0 otherwise; add_member writes it
        // only for sparse members.
        int member_pid = 0;
        String member_name = null;

        for (int i = 0; i < member_count; ++i) {
            // For a typedef, member_name is never read here and stays null.
            if (is_inside_alias) {
                member_type = content_type;
                member_kind = content_kind;
            } else {
                // Enumerators have a name but no type, so the type lookup is skipped and
                // member_kind stays null for enum members.
                if (kind != TCKind.TK_ENUM) {
                    try {
                        member_type = type_code.member_type(i);
                        if (is_sparse) {
                            member_pid = type_code.member_id(i);
                        }
                    } catch (BadKind ex) {
                        return;
                    } catch (Bounds ex) {
                        return;
                    }

                    member_kind = member_type.kind();
                }

                try {
                    member_name = type_code.member_name(i);
                } catch (BadKind ex) {
                    return;
                } catch (Bounds ex) {
                    return;
                }

            }

            if (kind == TCKind.TK_ENUM) {
                map.clear();
                map.put("name", member_name);
                type_dom.tag("enumerator", map);
                map.clear();
            } else if (member_kind == TCKind.TK_ALIAS) {
                map.clear();
                try {
                    content_type = member_type.content_type();
                } catch (BadKind ex) {
                    return;
                }
                content_kind = content_type.kind();
                // Passes is_sparse rather than is_inside_sparse, so the typedef is marked
                // sparse_member only when the type that owns this member is itself sparse.
                parseTypeCode(member_type, is_sparse);
                add_pointer(map, type_code, i);
                add_enum(map, content_kind);
                try {
                    map.put("type", member_type.name());
                } catch (BadKind ex) {
                    return;
                }

                if (is_valuetype) {
                    map.put("visibility", "public");
                }
                map.put("name", member_name);
                if (kind == TCKind.TK_UNION) {
                    add_member(kind, type_code, member_kind, member_type,
                            member_name, i, is_sparse, is_valuetype, member_pid, map);
                } else {
                    type_dom.tag("member", map);
                }
                map.clear();
                // Outside unions this branch writes the member tag itself instead of calling
                // add_member, so no maxLengthString or pid is added for alias members.
                add_key(kind, type_code, i, map);
            } else if (member_kind == TCKind.TK_STRUCT
                    || member_kind == TCKind.TK_UNION) {
                // For struct and union members, add_type writes the nested definition and sets
                // type to its name, add_member writes the member tag, and add_key may follow it
                // with a key directive.
                map.clear();
                add_pointer(map, type_code, i);
                add_type(map, member_kind, member_type, is_inside_sparse);

                add_member(kind, type_code, member_kind, member_type,
                        member_name, i, is_sparse, is_valuetype, member_pid, map);
                add_key(kind, type_code, i, map);
            } else if (member_kind == TCKind.TK_SEQUENCE) {
                // A sequence member takes its type and enum flag from the element type and its
                // bound from length(), and bounded is written as no in every case. Example: a
                // sequence of long with bound 10 gives enum=no, type=long, kind=sequence,
                // maxLengthSequence=10.
                map.clear();
                add_pointer(map, type_code, i);
                try {
                    content_type = member_type.content_type();
                } catch (BadKind ex) {
                    return;
                }
                content_kind = content_type.kind();
                add_enum(map, content_kind);
                add_type(map, content_kind, content_type,
                        is_inside_sparse);
                map.put("kind", "sequence");

                int length;
                try {
                    length = member_type.length();
                } catch (BadKind ex) {
                    return;
                }
                map.put("maxLengthSequence",
                        Integer.valueOf(length).toString());
                map.put("bounded", "no");

                add_member(kind, type_code, member_kind, member_type,
                        member_name, i, is_sparse, is_valuetype, member_pid, map);
            } else if (member_kind == TCKind.TK_ARRAY) {
                // An array's element type is defined first when it is an enum or not primitive;
                // add_member later gives the member tag a cardinality with one dimension per axis.
                map.clear();
                add_pointer(map, type_code, i);
                try {
                    content_type = member_type.content_type();
                } catch (BadKind ex) {
                    return;
                }
                content_kind = content_type.kind();
                add_enum(map, content_kind);

                if (content_kind == TCKind.TK_ENUM
                        || !isPrimitiveType(content_kind)) {
                    parseTypeCode(content_type, is_inside_sparse);

                    // For an array of sequences, the sequence attributes go on the member itself,
                    // and content_type then steps down to the sequence's element, so type names
                    // that element rather than the sequence.
                    if (content_kind == TCKind.TK_SEQUENCE) {
                        map.put("kind", "sequence");

                        int length;
                        try {
                            // The bound is read from the inner sequence.
                            length = content_type.length();
                        } catch (BadKind ex) {
                            return;
                        }
                        map.put("maxLengthSequence",
                                Integer.valueOf(length).toString());
                        map.put("bounded", "no");

                        try {
                            content_type = content_type.content_type();
                        } catch (BadKind ex) {
                            return;
                        }
                        content_kind = content_type.kind();
                        if (content_kind == TCKind.TK_ENUM
                                || !isPrimitiveType(content_kind)) {
                            parseTypeCode(content_type, is_inside_sparse);
                        }
                    }
                }
                // content_type is now the array element, or the sequence element when the array
                // holds sequences.
                add_type(map, content_kind, content_type, is_inside_sparse);
                add_member(kind, type_code, member_kind, member_type,
                        member_name, i, is_sparse, is_valuetype, member_pid, map);
            } else if (member_kind == TCKind.TK_ENUM) {
                map.clear();
                add_pointer(map, type_code, i);
                map.put("enum", "yes");
                add_type(map, member_kind, member_type, is_inside_sparse);
                add_member(kind, type_code, member_kind, member_type,
                        member_name, i, is_sparse, is_valuetype, member_pid, map);
                add_key(kind, type_code, i, map);
            } else {
                map.clear();
                add_pointer(map, type_code, i);
                add_type(map, member_kind, member_type, is_inside_sparse);
                add_member(kind, type_code, member_kind, member_type,
                        member_name, i, is_sparse, is_valuetype, member_pid, map);
                add_key(kind, type_code, i, map);
            }
        }

        // current_tag names the tag opened above, which is struct for unions as well; closing it
        // here ends the definition after all of its members.
        if (current_tag != null)
            type_dom.end_tag(current_tag);
    }

    /**
     * Sets pointer to yes or no for member index of typecode. For a typedef the alias-level flag
     * is used and a BadKind leaves it no; for other kinds a BadKind or Bounds returns without
     * setting pointer at all.
     */
    private void add_pointer(HashMap<String, String> map, TypeCode typecode,
                             int index) {
        boolean is_pointer = false;
        TCKind kind = typecode.kind();
        if (kind == TCKind.TK_ALIAS) {
            try {
                is_pointer = typecode.is_alias_pointer();
            } catch (BadKind ex) {
            }
        } else {
            try {
                is_pointer = typecode.is_member_pointer(index);
            } catch (BadKind ex) {
                return;
            } catch (Bounds ex) {
                return;
            }
        }
        if (is_pointer) {
            map.put("pointer", "yes");
        } else {
            map.put("pointer", "no");
        }
    }

    /**
     * Gives enum=yes only for TK_ENUM and enum=no for every other kind, including null.
     */
    private void add_enum(HashMap<String, String> map, TCKind kind) {
        if (kind == TCKind.TK_ENUM) {
            map.put("enum", "yes");
        } else {
            map.put("enum", "no");
        }
        return;
    }

    /**
     * Enums and non-primitive kinds are named by their own type name after parseTypeCode writes
     * their definition, while primitive kinds use getPrimitiveTypeName. If name() throws BadKind,
     * no type is set. Example: a member of struct Point gives type=Point, and a long member gives
     * type=long.
     */
    private void add_type(HashMap<String, String> map, TCKind kind,
                          TypeCode typecode, boolean is_inside_sparse) {
        if (kind == TCKind.TK_ENUM || !isPrimitiveType(kind)) {
            parseTypeCode(typecode, is_inside_sparse);
            String name;
            try {
                name = typecode.name();
            } catch (BadKind ex) {
                return;
            }
            map.put("type", name);
        } else {
            map.put("type", getPrimitiveTypeName(kind));
        }
        return;
    }

    /**
     * Writes the member tag from the map that the caller filled. Plain members outside unions
     * become one tag; array members and every union member become an open member tag with
     * cardinality or cases children before it is closed.
     */
    private void add_member(TCKind parent_kind, TypeCode parent_type,
                            TCKind member_kind, TypeCode member_type,
                            String member_name, int member_index, 
                            boolean is_sparse_member, 
                            boolean is_valuetype_member,
                            int member_pid,
                            HashMap<String, String> map) {
        // Under a typedef the pseudo-member has no name of its own, and only the typedef tag
        // carries one.
        if (parent_kind != TCKind.TK_ALIAS) {
            map.put("name", member_name);
        }

        if (is_valuetype_member) {
            map.put("visibility","public");
        }

        if (member_kind != TCKind.TK_ARRAY && parent_kind != TCKind.TK_UNION) {
            // String and wide string members record their bound in maxLengthString, and sparse
            // members record their pid; the map is cleared after the tag so the caller can reuse
            // it.
            if (member_kind == TCKind.TK_STRING
                    || member_kind == TCKind.TK_WSTRING) {
                int length;
                try {
                    length = member_type.length();
                } catch (BadKind ex) {
                    return;
                }
                map.put("maxLengthString",
                        Integer.valueOf(length).toString());
            } else if (member_kind == TCKind.TK_LONG) {
                map.put("type", "long");
            }
            if (is_sparse_member) {
                map.put("pid",Integer.valueOf(member_pid).toString());
            }
            type_dom.tag("member", map);
            map.clear();
        } else {
            // A string case of a union keeps its bound on the opening member tag.
            if (parent_kind == TCKind.TK_UNION
                    && (member_kind == TCKind.TK_STRING || member_kind == TCKind.TK_WSTRING)) {
                int length;
                try {
                    length = member_type.length();
                } catch (BadKind ex) {
                    return;
                }
                map.put("maxLengthString",
                        Integer.valueOf(length).toString());
            }
            type_dom.start_tag("member", map);
            map.clear();

            if (member_kind == TCKind.TK_ARRAY) {
                // Example: a member declared as long m[3][4] gives a cardinality holding a
                // dimension with size=3 and then one with size=4, in array_dimension order.
                type_dom.start_tag("cardinality", map);
                int count;
                try {
                    count = member_type.array_dimension_count();
                } catch (BadKind ex) {
                    return;
                }

                for (int i = 0; i < count; i++) {
                    int dim;

                    try {
                        dim = member_type.array_dimension(i);
                    } catch (BadKind ex) {
                        return;
                    } catch (Bounds ex) {
                        return;
                    }
                    map.put("size", Integer.valueOf(dim).toString());
                    type_dom.tag("dimension", map);
                    map.clear();
                }

                type_dom.end_tag("cardinality");
            }

            if (parent_kind == TCKind.TK_UNION) {
                // Each label of this union member becomes one case tag; a member selected by
                // labels 1 and 2 gives case value=1 and case value=2.
                type_dom.start_tag("cases", map);
                int count;
                try {
                    count = parent_type.member_label_count(member_index);
                } catch (BadKind ex) {
                    return;
                } catch (Bounds ex) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    HashMap<String, String> label_map = new HashMap<String, String>();
                    int label;
                    try {
                        label = parent_type.member_label(member_index, i);
                    } catch (BadKind ex) {
                        return;
                    } catch (Bounds ex) {
                        return;
                    }
                    label_map.put("value", Integer.valueOf(label).toString());
                    type_dom.tag("case", label_map);
                    label_map.clear();
                }
                type_dom.end_tag("cases");
            }

            type_dom.end_tag("member");
        }
    }

    /**
     * Writes nothing for union parents. For other parents a key member gets a directive tag with
     * kind=key after its member tag, and a BadKind or Bounds writes nothing.
     */
    private void add_key(TCKind kind, TypeCode typecode, int member_index,
                         HashMap<String, String> map) {
        if (kind != TCKind.TK_UNION) {
            boolean is_member_key = false;
            try {
                is_member_key = typecode.is_member_key(member_index);
            } catch (BadKind ex) {
                return;
            } catch (Bounds ex) {
                return;
            }
            if (is_member_key) {
                map.put("kind", "key");
                type_dom.tag("directive", map);
                map.clear();
            }
        }
    }

    /**
     * Maps a primitive kind to its attribute name and returns null for any other kind, TK_ENUM
     * included; add_type calls it only for kinds that are neither enums nor non-primitive.
     */
    private String getPrimitiveTypeName(TCKind kind) {
        if (kind == TCKind.TK_SHORT) {
            return "short";
        } else if (kind == TCKind.TK_LONG) {
            return "long";
        } else if (kind == TCKind.TK_USHORT) {
            return "unsignedshort";
        } else if (kind == TCKind.TK_ULONG) {
            return "unsignedlong";
        } else if (kind == TCKind.TK_CHAR) {
            return "char";
        } else if (kind == TCKind.TK_OCTET) {
            return "octet";
        } else if (kind == TCKind.TK_BOOLEAN) {
            return "boolean";
        } else if (kind == TCKind.TK_FLOAT) {
            return "float";
        } else if (kind == TCKind.TK_DOUBLE) {
            return "double";
        } else if (kind == TCKind.TK_STRING) {
            return "string";
        } else if (kind == TCKind.TK_LONGLONG) {
            return "longlong";
        } else if (kind == TCKind.TK_ULONGLONG) {
            return "unsignedlonglong";
        } else if (kind == TCKind.TK_LONGDOUBLE) {
            return "longdouble";
        } else if (kind == TCKind.TK_WCHAR) {
            return "wchar";
        } else if (kind == TCKind.TK_WSTRING) {
            return "wstring";
        } else {
            return null;
        }
    }

    /**
     * Returns true for 16 kinds, strings and TK_ENUM among them; callers also test kind == TK_ENUM
     * so that enums still get their definitions written.
     */
    private boolean isPrimitiveType(TCKind kind) {
        if (kind != TCKind.TK_BOOLEAN && kind != TCKind.TK_CHAR
                && kind != TCKind.TK_DOUBLE && kind != TCKind.TK_FLOAT
                && kind != TCKind.TK_LONG && kind != TCKind.TK_LONGDOUBLE
                && kind != TCKind.TK_LONGLONG && kind != TCKind.TK_SHORT
                && kind != TCKind.TK_STRING && kind != TCKind.TK_ULONG
                && kind != TCKind.TK_USHORT && kind != TCKind.TK_ULONGLONG
                && kind != TCKind.TK_OCTET && kind != TCKind.TK_ENUM
                && kind != TCKind.TK_WCHAR && kind != TCKind.TK_WSTRING) {
            return false;
        } else {
            return true;
        }
    }
}
