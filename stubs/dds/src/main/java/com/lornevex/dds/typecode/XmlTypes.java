// Stand-in for the DDS middleware API: reads type definitions from the middleware's XML type files.
package com.lornevex.dds.typecode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;

final class XmlTypes {
    private final Map<String, TypeCode> types = new HashMap<>();
    private final int unboundedString;
    private final int unboundedSequence;

    private XmlTypes(int unboundedString, int unboundedSequence) {
        this.unboundedString = unboundedString;
        this.unboundedSequence = unboundedSequence;
    }

    /** Reads every type of the file and returns the one with the given (scoped) name. */
    static TypeCode read(String file, String typeName, int unboundedString, int unboundedSequence) {
        XmlTypes x = new XmlTypes(unboundedString, unboundedSequence);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getDocumentElement();
            x.scan(root, "");
        } catch (RETCODE_ERROR e) {
            throw e;
        } catch (Exception e) {
            throw new RETCODE_ERROR("cannot read types from " + file + ": " + e.getMessage());
        }
        TypeCode tc = x.types.get(typeName);
        if (tc == null) {
            throw new RETCODE_ERROR("type " + typeName + " not found in " + file);
        }
        return tc;
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element c) {
                l.add(c);
            }
        }
        return l;
    }

    private void scan(Element e, String scope) {
        for (Element c : children(e)) {
            String name = c.getAttribute("name");
            String full = scope.isEmpty() ? name : scope + "::" + name;
            switch (c.getTagName()) {
                case "module" -> scan(c, full);
                case "struct", "valuetype" -> types.put(full, struct(c, full, scope));
                case "enum" -> types.put(full, enumeration(c, full));
                case "union" -> types.put(full, union(c, full, scope));
                case "typedef" -> {
                    TypeCode alias = new TypeCode(TCKind.TK_ALIAS, full);
                    alias.content = memberType(c, scope);
                    types.put(full, alias);
                }
                // Any other tag is only searched for nested types, so an include element, which
                // has no element children, never causes the file it names to be read, unlike the
                // middleware, which loads the types of included files.
                default -> scan(c, scope);
            }
        }
    }

    private static ExtensibilityKind extensibility(Element e) {
        return switch (e.getAttribute("extensibility").toLowerCase()) {
            case "final" -> ExtensibilityKind.FINAL_EXTENSIBILITY;
            case "mutable" -> ExtensibilityKind.MUTABLE_EXTENSIBILITY;
            default -> ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY;
        };
    }

    private TypeCode lookup(String name, String scope) {
        for (String s = scope; ; s = s.contains("::") ? s.substring(0, s.lastIndexOf("::")) : "") {
            TypeCode t = types.get(s.isEmpty() ? name : s + "::" + name);
            if (t != null) {
                return t;
            }
            if (s.isEmpty()) {
                break;
            }
        }
        TypeCode t = types.get(name.startsWith("::") ? name.substring(2) : name);
        if (t == null) {
            throw new RETCODE_ERROR("unknown type " + name);
        }
        return t;
    }

    private static int number(Element e, String attr, int unbounded) {
        String v = e.getAttribute(attr);
        if (v.isEmpty()) {
            return -1;
        }
        return v.equals("-1") || v.equalsIgnoreCase("unbounded") ? unbounded : Integer.parseInt(v.trim());
    }

    private TypeCode basic(String type, Element e, String scope) {
        return switch (type) {
            case "boolean" -> new TypeCode(TCKind.TK_BOOLEAN);
            case "char", "char8" -> new TypeCode(TCKind.TK_CHAR);
            case "wchar", "char16" -> new TypeCode(TCKind.TK_WCHAR);
            case "octet", "byte", "uint8", "int8" -> new TypeCode(TCKind.TK_OCTET);
            case "short", "int16" -> new TypeCode(TCKind.TK_SHORT);
            case "unsignedShort", "uint16" -> new TypeCode(TCKind.TK_USHORT);
            case "long", "int32" -> new TypeCode(TCKind.TK_LONG);
            case "unsignedLong", "uint32" -> new TypeCode(TCKind.TK_ULONG);
            case "longLong", "int64" -> new TypeCode(TCKind.TK_LONGLONG);
            case "unsignedLongLong", "uint64" -> new TypeCode(TCKind.TK_ULONGLONG);
            case "float", "float32" -> new TypeCode(TCKind.TK_FLOAT);
            case "double", "float64" -> new TypeCode(TCKind.TK_DOUBLE);
            case "longDouble", "float128" -> new TypeCode(TCKind.TK_LONGDOUBLE);
            case "string" -> new TypeCode(TCKind.TK_STRING, Math.max(number(e, "stringMaxLength", unboundedString), 0));
            case "wstring" -> new TypeCode(TCKind.TK_WSTRING, Math.max(number(e, "stringMaxLength", unboundedString), 0));
            case "nonBasic" -> lookup(e.getAttribute("nonBasicTypeName"), scope);
            default -> lookup(type, scope);
        };
    }

    private TypeCode memberType(Element e, String scope) {
        TypeCode t = basic(e.getAttribute("type"), e, scope);
        int seq = number(e, "sequenceMaxLength", unboundedSequence);
        if (seq >= 0 || !e.getAttribute("sequenceMaxLength").isEmpty()) {
            t = new TypeCode(Math.max(seq, 0), t);
        }
        String dims = e.getAttribute("arrayDimensions");
        if (!dims.isEmpty()) {
            String[] p = dims.split(",");
            int[] d = new int[p.length];
            for (int i = 0; i < p.length; i++) {
                d[i] = Integer.parseInt(p[i].trim());
            }
            t = new TypeCode(d, t);
        }
        return t;
    }

    private TypeCode struct(Element e, String full, String scope) {
        TypeCode tc = new TypeCode(e.getTagName().equals("valuetype") ? TCKind.TK_VALUE : TCKind.TK_STRUCT, full);
        tc.extensibility = extensibility(e);
        String base = e.getAttribute("baseType");
        if (!base.isEmpty()) {
            tc.base = lookup(base, scope);
        }
        int id = 0;
        for (Element m : children(e)) {
            if (!m.getTagName().equals("member")) {
                continue;
            }
            TypeCode.Member x = new TypeCode.Member();
            x.name = m.getAttribute("name");
            x.type = memberType(m, scope);
            x.id = m.getAttribute("id").isEmpty() ? id : Integer.parseInt(m.getAttribute("id"));
            id = x.id + 1;
            x.key = "true".equalsIgnoreCase(m.getAttribute("key"));
            x.optional = "true".equalsIgnoreCase(m.getAttribute("optional"));
            tc.members.add(x);
        }
        return tc;
    }

    private TypeCode enumeration(Element e, String full) {
        TypeCode tc = new TypeCode(TCKind.TK_ENUM, full);
        tc.extensibility = extensibility(e);
        int next = 0;
        for (Element m : children(e)) {
            TypeCode.Member x = new TypeCode.Member();
            x.name = m.getAttribute("name");
            x.ordinal = m.getAttribute("value").isEmpty() ? next : Integer.parseInt(m.getAttribute("value").trim());
            x.id = tc.members.size();
            next = x.ordinal + 1;
            tc.members.add(x);
        }
        return tc;
    }

    private TypeCode union(Element e, String full, String scope) {
        TypeCode tc = new TypeCode(TCKind.TK_UNION, full);
        tc.extensibility = extensibility(e);
        for (Element c : children(e)) {
            if (c.getTagName().equals("discriminator")) {
                tc.discriminator = basic(c.getAttribute("type"), c, scope);
            } else if (c.getTagName().equals("case")) {
                List<Integer> labels = new ArrayList<>();
                TypeCode.Member x = new TypeCode.Member();
                for (Element k : children(c)) {
                    if (k.getTagName().equals("caseDiscriminator")) {
                        String v = k.getAttribute("value").trim();
                        if (v.equals("default")) {
                            tc.defaultIndex = tc.members.size();
                        } else {
                            labels.add(label(tc.discriminator, v));
                        }
                    } else if (k.getTagName().equals("member")) {
                        x.name = k.getAttribute("name");
                        x.type = memberType(k, scope);
                    }
                }
                x.id = tc.members.size() + 1;
                x.labels = labels.stream().mapToInt(Integer::intValue).toArray();
                tc.members.add(x);
            }
        }
        return tc;
    }

    private static int label(TypeCode disc, String v) {
        TypeCode d = TypeCode.resolve(disc);
        if (d.kind == TCKind.TK_ENUM) {
            String n = v.contains("::") ? v.substring(v.lastIndexOf("::") + 2) : v;
            for (TypeCode.Member m : d.members) {
                if (m.name.equals(n)) {
                    return m.ordinal;
                }
            }
        }
        if (d.kind == TCKind.TK_BOOLEAN) {
            return Boolean.parseBoolean(v) ? 1 : 0;
        }
        if (d.kind == TCKind.TK_CHAR && v.length() == 3 && v.startsWith("'")) {
            return v.charAt(1);
        }
        return Integer.decode(v);
    }
}
