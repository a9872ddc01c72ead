/*
 * Enumerates the columns the sample log can show, each with a display description and a default
 * column width. toString returns the description, so UI lists show "Reception Time" rather than
 * RECEPTION_TIME, while name() stays the key used for persistence.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

/**
 * This enum lists all types of columns that can be displayed in sample log.
 * 
 *
 */
enum ColumnType {
	
	/*
	 * -- Entries -------------------------------------------------
	 */
	INDEX ("Index", 50),
	DOMAIN_ID("Domain", 80),
	TOPIC ("Topic", 100),
	INSTANCE_WITHOUT_KEYNAME ("Instance", 100),
	INSTANCE_WITH_KEYNAME ("Instance (with key name)", 200),
	RECEPTION_TIME ("Reception Time", 200),
	SOURCE_TIME ("Source Time", 200),
	FIELD_VALUES("Values of selected fields", 300),
	DATA_TYPE_NAME("Data Type Name", 200),
	HOST_NAME ("Host Name", 100),
	HOST_IP ("Host IP", 200),
	PROCESS ("Process", 100),
	PUBLICATION_NAME ("Publication Name", 100),
	PUBLICATION_HANDLE ("Publication Handle", 200),
	PARTICIPANT_NAME("Participant Name", 100)
	;
	
	
	/*
	 * -- Variables --------------------------------------------------------
	 */
	private String description;
	/**
	 * Default width of the column, for example 50 for INDEX and 300 for FIELD_VALUES.
	 */
	private int columnDefaultWidth;
	
	/*
	 * -- Constructor --------------------------------------------------------
	 */
	private ColumnType (String description, int w) {
		this.description = description;
		this.columnDefaultWidth = w;
	}
	
	/*
	 * -- Public Methods --------------------------------------------------------
	 */
	
	public int getColumnDefaultWidth() {
		return this.columnDefaultWidth;
	}
	
	@Override
	public String toString() {
		return description;
	}
	
	/**
	 * Get the string representations of the <code>ColumnType</code> values. 
	 */
	public static String[] stringValues() {
		// The array is sized from values() and filled in declaration order, so index i matches
		// ordinal i; for example, sv[0] is "Index" and sv[14] is "Participant Name".
		String[] sv = new String[values().length];
		int index = 0;
		for (ColumnType type : ColumnType.values()) {
			sv[index++] = type.toString();
		}
		return sv;
	}
}
