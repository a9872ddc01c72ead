// Stand-in for the DDS middleware API: QoS profiles read from XML files (the factory's url_profile
// and string_profile, the NDDS_QOS_PROFILES variable and USER_QOS_PROFILES.xml in the working
// directory). Elements under <qos_profile> are applied member by member onto the QoS objects.
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Collects QoS profiles from XML sources and writes them onto QoS objects through reflection. load
 * reads the NDDS_QOS_PROFILES list, USER_QOS_PROFILES.xml, the url_profile entries and the joined
 * string_profile text, skipping any source string already recorded until unload clears the record,
 * and parse files each qos_profile element under its library name, noting the last one marked
 * is_default_qos. fill builds a new QoS with the no-argument constructor and takes the library and
 * profile from the arguments, else from setDefault, else from the XML default. It applies base
 * profiles before the profile's own elements of the requested kind whose topic_filter matches,
 * then copies the result into the caller's object, while apply sets public instance fields named
 * by child tags, recursing into nested objects and into sequence elements that are not simple
 * values.
 */
final class QosProfiles {
    private final Map<String, Map<String, Element>> libraries = new LinkedHashMap<>();
    private final Set<String> loaded = new HashSet<>();
    private String defaultLibrary;
    private String defaultProfile;
    private String xmlDefaultLibrary;
    private String xmlDefaultProfile;

    void unload() {
        libraries.clear();
        loaded.clear();
        xmlDefaultLibrary = null;
        xmlDefaultProfile = null;
    }

    void setDefault(String library, String profile) {
        defaultLibrary = library;
        if (profile != null) {
            defaultProfile = profile;
        }
    }

    /** Reads every profile source the factory QoS names that is not read yet. */
    void load(Object profileQos) {
        List<String> sources = new ArrayList<>();
        String env = System.getenv("NDDS_QOS_PROFILES");
        if (env != null && !flag(profileQos, "ignore_environment_profile")) {
            sources.addAll(Arrays.asList(env.split(";")));
        }
        if (!flag(profileQos, "ignore_user_profile") && new File("USER_QOS_PROFILES.xml").isFile()) {
            sources.add("USER_QOS_PROFILES.xml");
        }
        sources.addAll(strings(profileQos, "url_profile"));
        for (String s : sources) {
            String src = s.trim();
            if (src.startsWith("[") && src.endsWith("]")) {
                src = src.substring(1, src.length() - 1);
            }
            if (src.isEmpty() || loaded.contains(src)) {
                continue;
            }
            loaded.add(src);
            if (src.startsWith("str://")) {
                String x = src.substring(6);
                if (x.startsWith("\"") && x.endsWith("\"")) {
                    x = x.substring(1, x.length() - 1);
                }
                parse(x.getBytes(StandardCharsets.UTF_8), src);
            } else {
                File f = new File(src.startsWith("file://") ? src.substring(7) : src);
                if (!f.isFile()) {
                    throw new RETCODE_ERROR("QoS profile file not found: " + src);
                }
                try {
                    parse(java.nio.file.Files.readAllBytes(f.toPath()), src);
                } catch (java.io.IOException e) {
                    throw new RETCODE_ERROR("cannot read QoS profile file " + src + ": " + e);
                }
            }
        }
        List<String> strings = strings(profileQos, "string_profile");
        if (!strings.isEmpty()) {
            String all = String.join("\n", strings);
            if (!loaded.contains(all)) {
                loaded.add(all);
                parse(all.getBytes(StandardCharsets.UTF_8), "string_profile");
            }
        }
    }

    /** The names of the loaded libraries, in the order they were first read. */
    List<String> libraryNames() {
        return new ArrayList<>(libraries.keySet());
    }

    /** The profile names of a loaded library, in document order; null for an unknown library. */
    List<String> profileNames(String library) {
        Map<String, Element> l = libraries.get(library);
        return l == null ? null : new ArrayList<>(l.keySet());
    }

    private static boolean flag(Object o, String name) {
        try {
            return o.getClass().getField(name).getBoolean(o);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    private static List<String> strings(Object o, String name) {
        List<String> out = new ArrayList<>();
        try {
            Object v = o.getClass().getField(name).get(o);
            if (v instanceof List) {
                for (Object x : (List<?>) v) {
                    out.add(String.valueOf(x));
                }
            }
        } catch (ReflectiveOperationException e) {
            // no such member
        }
        return out;
    }

    private void parse(byte[] xml, String source) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
            for (Element lib : children(doc.getDocumentElement(), "qos_library")) {
                String libName = lib.getAttribute("name");
                Map<String, Element> profiles = libraries.computeIfAbsent(libName, k -> new LinkedHashMap<>());
                for (Element p : children(lib, "qos_profile")) {
                    profiles.put(p.getAttribute("name"), p);
                    if ("true".equalsIgnoreCase(p.getAttribute("is_default_qos"))) {
                        xmlDefaultLibrary = libName;
                        xmlDefaultProfile = p.getAttribute("name");
                    }
                }
            }
        } catch (Exception e) {
            throw new RETCODE_ERROR("cannot parse QoS profiles from " + source + ": " + e);
        }
    }

    private static List<Element> children(Element e, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                out.add((Element) n);
            }
        }
        return out;
    }

    /**
     * Resets qos to its defaults and applies the profile's element of that kind. With no library or
     * profile named, the default profile (set_default_profile, or is_default_qos) is used if there is
     * one; a named profile that is not known fails with RETCODE_ERROR when strict.
     */
    void fill(Object qos, String kind, String library, String profile, String topic, boolean strict) {
        Object fresh;
        try {
            fresh = qos.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RETCODE_ERROR("cannot make " + qos.getClass().getName());
        }
        String lib = library != null ? library : defaultLibrary != null ? defaultLibrary : xmlDefaultLibrary;
        String prof = profile != null ? profile : defaultProfile != null ? defaultProfile : xmlDefaultProfile;
        if (lib != null && prof != null) {
            Element p = find(lib, prof);
            if (p == null) {
                if (strict || library != null || profile != null) {
                    throw new RETCODE_ERROR("QoS profile not found: " + lib + "::" + prof);
                }
            } else {
                applyProfile(fresh, p, lib, kind, topic, new HashSet<>());
            }
        } else if (strict && (library != null || profile != null)) {
            throw new RETCODE_ERROR("QoS profile not found: " + library + "::" + profile);
        }
        com.lornevex.dds.domain.Loopback.copyInto(qos, fresh);
    }

    private Element find(String lib, String prof) {
        if (prof.contains("::")) {
            lib = prof.substring(0, prof.indexOf("::"));
            prof = prof.substring(prof.indexOf("::") + 2);
        }
        Map<String, Element> l = libraries.get(lib);
        return l == null ? null : l.get(prof);
    }

    private void applyProfile(Object qos, Element profile, String lib, String kind, String topic, Set<Element> seen) {
        if (!seen.add(profile)) {
            return;
        }
        List<String> bases = new ArrayList<>();
        if (!profile.getAttribute("base_name").isEmpty()) {
            bases.add(profile.getAttribute("base_name"));
        }
        for (Element b : children(profile, "base_name")) {
            for (Element e : children(b, "element")) {
                bases.add(e.getTextContent().trim());
            }
        }
        for (String b : bases) {
            Element base = find(lib, b);
            if (base != null) {
                applyProfile(qos, base, lib, kind, topic, seen);
            }
        }
        for (Element e : children(profile, null)) {
            String tag = e.getTagName();
            boolean same = tag.equals(kind) || (kind.equals("participant_qos") && tag.equals("domain_participant_qos"));
            if (!same) {
                continue;
            }
            String filter = e.getAttribute("topic_filter");
            if (!filter.isEmpty() && !(topic != null && com.lornevex.dds.domain.Loopback.wildcard(filter, topic))) {
                continue;
            }
            if (!e.getAttribute("base_name").isEmpty()) {
                Element base = find(lib, e.getAttribute("base_name"));
                if (base != null) {
                    applyProfile(qos, base, lib, kind, topic, new HashSet<>());
                }
            }
            apply(qos, e);
        }
    }

    /** Sets each member named by a child element: numbers, booleans, strings, enumerations, sequences. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void apply(Object target, Element e) {
        for (Element c : children(e, null)) {
            Field f;
            try {
                f = target.getClass().getField(c.getTagName());
            } catch (NoSuchFieldException ex) {
                continue;
            }
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                String text = c.getTextContent().trim();
                if (t.isPrimitive() || t == String.class || com.lornevex.dds.util.Enum.class.isAssignableFrom(t)) {
                    if (!Modifier.isFinal(f.getModifiers())) {
                        f.set(target, value(t, text));
                    }
                } else if (List.class.isAssignableFrom(t)) {
                    List list = (List) f.get(target);
                    list.clear();
                    Class<?> el = list instanceof com.lornevex.dds.util.Sequence
                            ? ((com.lornevex.dds.util.Sequence) list).getElementType() : String.class;
                    for (Element item : children(c, "element")) {
                        if (el.isPrimitive() || el == String.class || Number.class.isAssignableFrom(el)
                                || el == Boolean.class || el == Character.class) {
                            list.add(value(el, item.getTextContent().trim()));
                        } else {
                            Object o = el.getDeclaredConstructor().newInstance();
                            apply(o, item);
                            list.add(o);
                        }
                    }
                } else {
                    Object nested = f.get(target);
                    if (nested == null) {
                        nested = t.getDeclaredConstructor().newInstance();
                        f.set(target, nested);
                    }
                    apply(nested, c);
                }
            } catch (ReflectiveOperationException | RuntimeException ex) {
                throw new RETCODE_ERROR("bad QoS value for " + c.getTagName() + ": " + ex);
            }
        }
    }

    private static Object value(Class<?> t, String text) throws ReflectiveOperationException {
        String s = text.startsWith("DDS_") ? text.substring(4) : text;
        switch (s) {
            case "LENGTH_UNLIMITED":
                s = "-1";
                break;
            case "DURATION_INFINITE_SEC":
            case "DURATION_INFINITE_NSEC":
            case "DURATION_INFINITY_SEC":
            case "DURATION_INFINITY_NSEC":
                s = "2147483647";
                break;
            case "DURATION_ZERO_SEC":
            case "DURATION_ZERO_NSEC":
                s = "0";
                break;
            case "DURATION_AUTO_SEC":
            case "DURATION_AUTO_NSEC":
                s = "2147483646";
                break;
            case "AUTO_COUNT":
                s = "-2";
                break;
            default:
                break;
        }
        if (t == String.class) {
            return text;
        }
        if (t == boolean.class || t == Boolean.class) {
            return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
        }
        if (t == int.class || t == Integer.class) {
            return Long.decode(s).intValue();
        }
        if (t == long.class || t == Long.class) {
            return Long.decode(s);
        }
        if (t == short.class || t == Short.class) {
            return Long.decode(s).shortValue();
        }
        if (t == byte.class || t == Byte.class) {
            return Long.decode(s).byteValue();
        }
        if (t == double.class || t == Double.class) {
            return Double.parseDouble(s);
        }
        if (t == float.class || t == Float.class) {
            return Float.parseFloat(s);
        }
        if (t == char.class || t == Character.class) {
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return t.getField(s).get(null);
    }
}
