package com.lornevex.tools.console.utils.xml;

import com.thoughtworks.xstream.core.util.QuickWriter;
import com.thoughtworks.xstream.io.naming.NameCoder;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;

import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;

public class XMLPrintWriter extends PrettyPrintWriter {

	public static final String CDATA_TAG_OPENER = "<![CDATA[";
	public static final String CDATA_TAG_CLOSER = "]]>";

	/*
	 * When false, text is written as is, without escaping special characters.
	 */
	private AtomicBoolean isEscapingSpecialCharacters = new AtomicBoolean(true);

	/**
	 * Constructor for XMLPrintWriter.
	 * @param writer the Writer
	 * @param nameCoder the NameCoder to use
	 */
	public XMLPrintWriter(Writer writer, NameCoder nameCoder) {
		super(writer, nameCoder);
	}

	public boolean isEscapingSpecialCharacters() {
		return this.isEscapingSpecialCharacters.get();
	}

	public void setIsEscapingSpecialCharacters(boolean isEscapingSpecialCharacters) {
		this.isEscapingSpecialCharacters.set(isEscapingSpecialCharacters);
	}

	@Override
	protected void writeText(final QuickWriter writer, final String text) {
		if (isEscapingSpecialCharacters.get()) {
			super.writeText(writer, text);
		} else {
			writer.write(text);
		}
	}
}
