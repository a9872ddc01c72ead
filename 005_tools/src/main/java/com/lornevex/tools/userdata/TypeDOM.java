/*
 * Holds a type description as an XML DOM tree under one Types root and turns it into key lists,
 * IDL text, XML text and display nodes. Writers build the tree with start_typecode, then nested
 * start_tag/tag/end_tag calls that append to whatever element is on top of a stack of open
 * elements, then end_typecode. The Element constructor instead copies a saved Types element in.
 * doc, the types root and the stack are shared by every method, and typecodeName labels both the
 * XML output and the root display node.
 */
package com.lornevex.tools.userdata;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A DOM view of a type code. The tags (struct, enum, typedef, sparse, valuetype, member,
 * enumerator, discriminator, directive, cardinality, dimension, cases, case) are added by
 * start_tag/tag/end_tag calls between start_typecode and end_typecode, under one Types element.
 */
public class TypeDOM {

    public static final String XMLTAG_NAME = "typeDOM";
    private static final String TYPES_TAG = "Types";

    private Document doc;
    private Element types;
    /**
     * Open elements, innermost on top; new tags go under the top, and end_tag never removes the
     * root at the bottom.
     */
    private LinkedList<Element> stack = new LinkedList<Element>();
    private String typecodeName;
    private TypeId typeId;

    public TypeDOM() throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        types = doc.createElement(TYPES_TAG);
        doc.appendChild(types);
    }

    /**
     * Builds the DOM from a saved Types element (see serializeToXML).
     */
    public TypeDOM(Element typesElem) throws Exception {
        // Element children are imported deeply because a node owned by another document cannot be
        // appended here; text and whitespace children are skipped.
        this();
        if (typesElem != null) {
            NodeList nl = typesElem.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    types.appendChild(doc.importNode(nl.item(i), true));
                }
            }
        }
    }

    public void setTypecodeName(String name) { typecodeName = name; }
    public String getTypecodeName() { return typecodeName; }
    public void setTypeId(TypeId id) { typeId = id; }
    public TypeId getTypeId() { return typeId; }

    public void start_typecode(String name) {
        // Discards elements left open by an earlier type, so the next tags land directly under
        // Types.
        stack.clear();
        stack.push(types);
    }

    public void end_typecode() {
        // With the stack empty, current() falls back to the Types root for later tags.
        stack.clear();
    }

    public void start_tag(String tagName, Map<String, String> attr) {
        Element e = newElement(tagName, attr);
        current().appendChild(e);
        // Pushed so that following tags nest inside it until the matching end_tag.
        stack.push(e);
    }

    public void end_tag(String tagName) {
        // Pops only when the top has this tag name and is not the root; otherwise nothing happens,
        // so after start_tag struct and start_tag member, end_tag struct leaves member open.
        if (stack.size() > 1 && stack.peek().getTagName().equals(tagName)) {
            stack.pop();
        }
    }

    public void tag(String tagName, Map<String, String> attr) {
        current().appendChild(newElement(tagName, attr));
    }

    private Element current() {
        // An empty stack, before start_typecode or after end_typecode, means the root.
        return stack.isEmpty() ? types : stack.peek();
    }

    private Element newElement(String tagName, Map<String, String> attr) {
        Element e = doc.createElement(tagName);
        if (attr != null) {
            for (Map.Entry<String, String> a : attr.entrySet()) {
                e.setAttribute(a.getKey(), a.getValue());
            }
        }
        return e;
    }

    /**
     * @return the node of the Types element, whose children are the type definitions
     */
    public AdapterNode getAdaptorNode() {
        return new AdapterNode(types);
    }

    /**
     * The names of the members marked with a key directive in the named type, in member order.
     */
    public String[] get_type_keys(String typeName) {
        List<String> keys = new ArrayList<String>();
        // Only direct children of Types with a matching name are searched, and all of them if
        // several match.
        for (Element t : children(types)) {
            if (!typeName.equals(t.getAttribute("name"))) continue;
            Element last = null;
            for (Element c : children(t)) {
                if (c.getTagName().equals("member")) {
                    last = c;
                } else if (c.getTagName().equals("directive") && "key".equals(c.getAttribute("kind")) && last != null) {
                    keys.add(last.getAttribute("name"));
                }
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * IDL text of a node: a type definition with its members, or the declaration of one member.
     */
    public String getIDLString(AdapterNode node) {
        StringBuffer sb = new StringBuffer();
        appendIDL(sb, node.element, "");
        return sb.toString();
    }

    private void appendIDL(StringBuffer sb, Element e, String indent) {
        String tag = e.getTagName();
        String name = e.getAttribute("name");
        if (tag.equals(TYPES_TAG)) {
            for (Element c : children(e)) appendIDL(sb, c, indent);
        } else if (tag.equals("enum")) {
            sb.append(indent).append("enum ").append(name).append(" {\n");
            List<Element> cs = children(e);
            for (int i = 0; i < cs.size(); i++) {
                // A comma follows every enumerator but the last; children RED and GREEN print as
                // RED, then GREEN.
                sb.append(indent).append("    ").append(cs.get(i).getAttribute("name")).append(i < cs.size() - 1 ? ",\n" : "\n");
            }
            sb.append(indent).append("};\n");
        } else if (tag.equals("typedef")) {
            List<Element> cs = children(e);
            // The first child gives the aliased type and the typedef's own name is the declared
            // name; with no child only 'typedef ;' is written.
            sb.append(indent).append("typedef ").append(cs.isEmpty() ? "" : declaration(cs.get(0), name)).append(";\n");
        } else if (tag.equals("struct") || tag.equals("sparse") || tag.equals("valuetype")) {
            // A kind attribute of union replaces the tag as keyword; the last discriminator child,
            // if any, supplies the switch type.
            String kw = "union".equals(e.getAttribute("kind")) ? "union" : tag;
            sb.append(indent).append(kw).append(' ').append(name);
            if (e.hasAttribute("base_class")) sb.append(" : ").append(e.getAttribute("base_class"));
            Element disc = null;
            for (Element c : children(e)) if (c.getTagName().equals("discriminator")) disc = c;
            if (disc != null) sb.append(" switch (").append(disc.getAttribute("type")).append(')');
            sb.append(" {\n");
            List<Element> cs = children(e);
            for (int i = 0; i < cs.size(); i++) {
                Element c = cs.get(i);
                if (!c.getTagName().equals("member")) continue;
                // Case labels from the member's cases child are written above its declaration.
                for (Element cases : children(c)) {
                    if (!cases.getTagName().equals("cases")) continue;
                    for (Element k : children(cases)) sb.append(indent).append("    case ").append(k.getAttribute("value")).append(":\n");
                }
                sb.append(indent).append("    ").append(declaration(c, c.getAttribute("name"))).append(';');
                // Only a directive directly after the member is shown, as a //@kind comment on its
                // line.
                if (i + 1 < cs.size() && cs.get(i + 1).getTagName().equals("directive")) {
                    sb.append(" //@").append(cs.get(i + 1).getAttribute("kind"));
                }
                sb.append('\n');
            }
            sb.append(indent).append("};\n");
        } else {
            // Any other element, such as a single member, prints as one declaration.
            sb.append(indent).append(declaration(e, name)).append(";\n");
        }
    }

    private String declaration(Element m, String name) {
        String type = m.getAttribute("type");
        if ("sequence".equals(m.getAttribute("kind"))) {
            // The bound is added only when maxLengthSequence is present and not 0: type long with
            // 10 gives sequence<long, 10>, with 0 gives sequence<long>.
            type = "sequence<" + type + ("0".equals(m.getAttribute("maxLengthSequence")) || !m.hasAttribute("maxLengthSequence") ? "" : ", " + m.getAttribute("maxLengthSequence")) + ">";
        } else if (m.hasAttribute("maxLengthString")) {
            // A string bound follows the type, as in string<32>.
            type = type + "<" + m.getAttribute("maxLengthString") + ">";
        }
        StringBuffer dims = new StringBuffer();
        for (Element c : children(m)) {
            if (c.getTagName().equals("cardinality")) {
                // Each cardinality dimension adds one bracket, so sizes 3 and 4 give [3][4] after
                // the name.
                for (Element d : children(c)) dims.append('[').append(d.getAttribute("size")).append(']');
            }
        }
        // pointer=yes puts ' *' between type and name instead of a space.
        return type + ("yes".equals(m.getAttribute("pointer")) ? " *" : " ") + name + dims;
    }

    private static List<Element> children(Element e) {
        // Only element nodes are kept, so indexes here and in AdapterNode count elements and
        // ignore whitespace text.
        List<Element> l = new ArrayList<Element>();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) l.add((Element) nl.item(i));
        }
        return l;
    }

    public String serializeToXML(String indent) {
        StringBuffer sb = new StringBuffer();
        // Attributes are single-quoted; the inner Types element of this output is what the Element
        // constructor reads back.
        sb.append(indent).append('<').append(XMLTAG_NAME);
        if (typecodeName != null) sb.append(" typecodeName='").append(escape(typecodeName)).append('\'');
        sb.append(">\n");
        serialize(sb, types, indent + "  ");
        sb.append(indent).append("</").append(XMLTAG_NAME).append(">\n");
        return sb.toString();
    }

    private void serialize(StringBuffer sb, Element e, String indent) {
        sb.append(indent).append('<').append(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            sb.append(' ').append(attrs.item(i).getNodeName()).append("='").append(escape(attrs.item(i).getNodeValue())).append('\'');
        }
        List<Element> cs = children(e);
        if (cs.isEmpty()) {
            // Leaf elements self-close; text content is never written, only elements and
            // attributes.
            sb.append("/>\n");
            return;
        }
        sb.append(">\n");
        for (Element c : cs) serialize(sb, c, indent + "  ");
        sb.append(indent).append("</").append(e.getTagName()).append(">\n");
    }

    private static String escape(String s) {
        // & is replaced first so the & of the entities added afterwards is not escaped again;
        // a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    public String toString() {
        return getIDLString(getAdaptorNode());
    }

    /**
     * A tree node over one element of the DOM; its label describes the element.
     */
    public class AdapterNode {
        private final Element element;

        AdapterNode(Element element) {
            this.element = element;
        }

        public int childCount() {
            // Children are recomputed on each call, so counts and indexes follow later changes to
            // the tree.
            return children(element).size();
        }

        public AdapterNode child(int index) {
            return new AdapterNode(children(element).get(index));
        }

        /**
         * The root shows typecodeName when set; members and discriminators show their declaration
         * plus (sparse) when sparse_member is yes; other elements show the keyword, name and
         * remaining attributes as n=v, so a struct Foo with base_class Bar shows 'struct Foo
         * base_class=Bar'.
         */
        public String toString() {
            String tag = element.getTagName();
            if (tag.equals(TYPES_TAG)) {
                return typecodeName != null ? typecodeName : TYPES_TAG;
            }
            if (tag.equals("member") || tag.equals("discriminator")) {
                return declaration(element, element.getAttribute("name")).trim()
                        + ("yes".equals(element.getAttribute("sparse_member")) ? " (sparse)" : "");
            }
            StringBuffer sb = new StringBuffer("union".equals(element.getAttribute("kind")) ? "union" : tag);
            if (element.hasAttribute("name")) sb.append(' ').append(element.getAttribute("name"));
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                String n = attrs.item(i).getNodeName();
                if (!n.equals("name") && !(n.equals("kind") && "union".equals(attrs.item(i).getNodeValue()))) {
                    sb.append(' ').append(n).append('=').append(attrs.item(i).getNodeValue());
                }
            }
            return sb.toString();
        }
    }
}
