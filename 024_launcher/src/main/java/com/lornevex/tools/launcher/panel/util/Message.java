package com.lornevex.tools.launcher.panel.util;

/**
 * Text of a panel description, shown bold and/or filling its row when asked.
 */
public class Message {

	private String text;
	private boolean bold = false;
	private boolean fill = false;

	public Message(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}
}
