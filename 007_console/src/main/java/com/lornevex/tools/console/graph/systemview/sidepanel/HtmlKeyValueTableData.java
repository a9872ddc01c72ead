package com.lornevex.tools.console.graph.systemview.sidepanel;

/**
 * Struct object to translate saved info into key/value paired HTML entries to
 * show information in a table in the side panel
 **/
public class HtmlKeyValueTableData
{
	private String key;
	private String value;
	private String id;
	private String imagePath;

	/**
	 * Creation of a row with a key/value pair
	 * 
	 * @param id    identifier of the row
	 * @param key   property text to be entry in the first column of the row
	 * @param value value text to be entry in the second column of the row
	 */
	public HtmlKeyValueTableData(String id, String key, String value)
	{
		this.id = id;
		this.key = key;
		this.value = value;
	}

	/**
	 * Creation of a row with a key/value pair
	 *
	 * @param id    identifier of the row
	 * @param key   property text to be entry in the first column of the row
	 * @param value value text to be entry in the second column of the row
	 * @param imagePath path of an optional image of the element
	 */
	public HtmlKeyValueTableData(String id, String key, String value, String imagePath)
	{
		// Chains to the three-argument constructor, so an image path is optional.
		this(id, key, value);
		this.imagePath = imagePath;
	}

	/**
	 * Updates the image path for the structure
	 * 
	 * @param imagePath path of the image of the element
	 */
	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	/**
	 * Generates the needed HTML javascript array entry to add the pair of key/value
	 * in HTML file
	 * 
	 * @return javascript code to insert the array with the element content
	 */
	public String getPairHtmlFormat()
	{
		StringBuilder pairHtmlBuilder = new StringBuilder();
		// Every value is escaped before being wrapped in single quotes. Null fields become the
		// literal text null inside the quotes.
		pairHtmlBuilder.append("['" + escapeJavascriptString(this.id) + "', '" + escapeJavascriptString(this.key)
				+ "', '" + escapeJavascriptString(this.value) + "'");
		// The fourth array element is omitted entirely for a null or empty path, so the page must
		// accept three-element rows.
		if (this.imagePath != null && !this.imagePath.isEmpty())
		{
			pairHtmlBuilder.append(", '" + escapeJavascriptString(this.imagePath) + "'");
		}
		pairHtmlBuilder.append("]");
		return pairHtmlBuilder.toString();
	}

	/*
	 * Escapes the given text so it can be placed inside a quoted JavaScript string
	 */
	private static String escapeJavascriptString(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
			case '\\': escaped.append("\\\\"); break;
			case '\'': escaped.append("\\'"); break;
			case '"': escaped.append("\\\""); break;
			case '\n': escaped.append("\\n"); break;
			case '\r': escaped.append("\\r"); break;
			case '\u2028': escaped.append("\\u2028"); break;
			case '\u2029': escaped.append("\\u2029"); break;
			default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}
}
