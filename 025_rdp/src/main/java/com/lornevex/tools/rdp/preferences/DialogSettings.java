/*
 * An in-memory tree of settings. Each node has a name, string items, string-array items and child
 * sections, all kept in insertion order. Typed put methods store the string form of their value,
 * and typed getters parse it back. load parses XML with the DOM parser and fills this node from
 * the root element, while save writes the same layout by hand with escaped attribute text, so a
 * saved file can be loaded again. Both file variants use UTF-8 and close the stream they open.
 */
package com.lornevex.tools.rdp.preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A tree of named sections holding key/value items and key/array items, saved as XML:
 * &lt;section name=".."&gt; with &lt;item key="" value=""/&gt;, &lt;list key=""&gt;&lt;item value=""/&gt;&lt;/list&gt;
 * and nested sections.
 */
public class DialogSettings implements IDialogSettings {

	private static final String TAG_SECTION = "section"; //$NON-NLS-1$
	private static final String TAG_ITEM = "item"; //$NON-NLS-1$
	private static final String TAG_LIST = "list"; //$NON-NLS-1$
	private static final String TAG_NAME = "name"; //$NON-NLS-1$
	private static final String TAG_KEY = "key"; //$NON-NLS-1$
	private static final String TAG_VALUE = "value"; //$NON-NLS-1$

	private String name;
	/**
	 * Insertion order is the order save writes entries in; putting an existing key replaces its
	 * value but keeps its place.
	 */
	private Map<String, String> items = new LinkedHashMap<String, String>();
	private Map<String, String[]> arrayItems = new LinkedHashMap<String, String[]>();
	/**
	 * Keyed by section name, so adding a section under a name already in use replaces the earlier
	 * section.
	 */
	private Map<String, IDialogSettings> sections = new LinkedHashMap<String, IDialogSettings>();

	/**
	 * The name may be null, as it is for sections created while loading until their element is
	 * read; save writes a null name as an empty attribute.
	 */
	public DialogSettings(String sectionName) {
		name = sectionName;
	}

	public IDialogSettings addNewSection(String sectionName) {
		DialogSettings section = new DialogSettings(sectionName);
		addSection(section);
		return section;
	}

	public void addSection(IDialogSettings section) {
		sections.put(section.getName(), section);
	}

	public void removeSection(String sectionName) {
		sections.remove(sectionName);
	}

	public String get(String key) {
		return items.get(key);
	}

	public String[] getArray(String key) {
		return arrayItems.get(key);
	}

	public boolean getBoolean(String key) {
		// A missing value, or any value other than "true", reads as false; Boolean.valueOf ignores
		// case, so "TRUE" reads as true.
		return Boolean.valueOf(items.get(key)).booleanValue();
	}

	public double getDouble(String key) throws NumberFormatException {
		String s = items.get(key);
		// A missing key throws NumberFormatException with its own message; a malformed value
		// throws from Double.parseDouble.
		if (s == null) throw new NumberFormatException("There is no setting associated with the key \"" + key + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		return Double.parseDouble(s);
	}

	public float getFloat(String key) throws NumberFormatException {
		String s = items.get(key);
		if (s == null) throw new NumberFormatException("There is no setting associated with the key \"" + key + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		return Float.parseFloat(s);
	}

	public int getInt(String key) throws NumberFormatException {
		// A missing key also ends in NumberFormatException, because Integer.parseInt throws it for
		// null, so callers only need to catch one type.
		return Integer.parseInt(items.get(key));
	}

	public long getLong(String key) throws NumberFormatException {
		// As with getInt, Long.parseLong throws NumberFormatException for both a missing key and a
		// malformed value.
		return Long.parseLong(items.get(key));
	}

	public String getName() {
		return name;
	}

	public IDialogSettings getSection(String sectionName) {
		return sections.get(sectionName);
	}

	public IDialogSettings[] getSections() {
		return sections.values().toArray(new IDialogSettings[sections.size()]);
	}

	/**
	 * Returns the live item map, not a copy, so changes made through it change these settings;
	 * array items and sections are not part of it.
	 */
	public Map getMap() {
		return items;
	}

	/**
	 * The array is stored as given, not copied, so later changes to it show up in these settings
	 * and in what save writes.
	 */
	public void put(String key, String[] value) {
		arrayItems.put(key, value);
	}

	/**
	 * Typed values are kept as strings; for example, put(k, 2.5) stores "2.5" and getDouble reads
	 * it back as 2.5.
	 */
	public void put(String key, double value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, float value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, String value) {
		items.put(key, value);
	}

	public void put(String key, boolean value) {
		put(key, String.valueOf(value));
	}

	public void load(Reader reader) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Refusing any DOCTYPE keeps external entities and entity expansion out of parsing; a
			// file that has a DOCTYPE fails to load.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			document = factory.newDocumentBuilder().parse(new InputSource(reader));
		} catch (Exception e) {
			// Parser setup errors and parse errors alike become an IOException that carries the
			// original cause.
			throw new IOException(e.getMessage(), e);
		}
		// Loading adds to what this node already holds: existing items stay unless the file has
		// the same key, and sections are replaced only where a name repeats.
		load(document.getDocumentElement());
	}

	public void load(String fileName) throws IOException {
		Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8));
		try {
			load(reader);
		} finally {
			reader.close();
		}
	}

	private void load(Element root) {
		// The root's name attribute replaces this node's name; a missing attribute gives an empty
		// string, not null.
		name = root.getAttribute(TAG_NAME);
		NodeList nl = root.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			// Text, whitespace and comment nodes between elements are skipped.
			if (nl.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element) nl.item(i);
			if (e.getTagName().equals(TAG_ITEM)) {
				items.put(e.getAttribute(TAG_KEY), e.getAttribute(TAG_VALUE));
			} else if (e.getTagName().equals(TAG_LIST)) {
				// getElementsByTagName searches all descendants in document order, so item
				// elements nested deeper inside a list are taken as well; a missing value
				// attribute becomes an empty string.
				NodeList values = e.getElementsByTagName(TAG_ITEM);
				String[] array = new String[values.getLength()];
				for (int j = 0; j < array.length; j++) {
					array[j] = ((Element) values.item(j)).getAttribute(TAG_VALUE);
				}
				arrayItems.put(e.getAttribute(TAG_KEY), array);
			} else if (e.getTagName().equals(TAG_SECTION)) {
				// The child starts with a null name, and load(e) sets it from the element before
				// addSection keys the section by that name, so this order must stay.
				DialogSettings section = new DialogSettings(null);
				section.load(e);
				addSection(section);
			}
		}
	}

	public void save(Writer writer) throws IOException {
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); //$NON-NLS-1$
		// The root section has no indent, and each nested level adds one tab.
		save(writer, "");
		writer.flush();
	}

	public void save(String fileName) throws IOException {
		Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8));
		try {
			save(writer);
		} finally {
			writer.close();
		}
	}

	private void save(Writer out, String indent) throws IOException {
		// Worked example: a root named w holding item k=v is written as <section name="w">, then a
		// tab-indented <item key="k" value="v"/>, then </section>.
		out.write(indent + "<" + TAG_SECTION + " " + TAG_NAME + "=\"" + escape(name) + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		for (Map.Entry<String, String> item : items.entrySet()) {
			// Null values are skipped, so a key put with null does not survive a save and reload.
			if (item.getValue() == null) continue;
			out.write(indent + "\t<" + TAG_ITEM + " " + TAG_KEY + "=\"" + escape(item.getKey()) + "\" " + TAG_VALUE + "=\"" + escape(item.getValue()) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		}
		for (Map.Entry<String, String[]> list : arrayItems.entrySet()) {
			if (list.getValue() == null) continue;
			out.write(indent + "\t<" + TAG_LIST + " " + TAG_KEY + "=\"" + escape(list.getKey()) + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			for (String value : list.getValue()) {
				// Null entries inside an array are written as empty values, so after a reload they
				// read back as empty strings.
				out.write(indent + "\t\t<" + TAG_ITEM + " " + TAG_VALUE + "=\"" + escape(value == null ? "" : value) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
			out.write(indent + "\t</" + TAG_LIST + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (IDialogSettings section : sections.values()) {
			((DialogSettings) section).save(out, indent + "\t"); //$NON-NLS-1$
		}
		out.write(indent + "</" + TAG_SECTION + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String escape(String s) {
		// A null name or key is written as an empty attribute.
		if (s == null) return ""; //$NON-NLS-1$
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break; //$NON-NLS-1$
			case '<': b.append("&lt;"); break; //$NON-NLS-1$
			case '>': b.append("&gt;"); break; //$NON-NLS-1$
			case '"': b.append("&quot;"); break; //$NON-NLS-1$
			// Line breaks and tabs are written as character references because a parser normalises
			// literal ones inside an attribute value to spaces.
			case '\n': b.append("&#x0A;"); break; //$NON-NLS-1$
			case '\r': b.append("&#x0D;"); break; //$NON-NLS-1$
			case '\t': b.append("&#x09;"); break; //$NON-NLS-1$
			// Any other character, including the apostrophe, is copied as is, which holds up
			// because every attribute is written in double quotes.
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
