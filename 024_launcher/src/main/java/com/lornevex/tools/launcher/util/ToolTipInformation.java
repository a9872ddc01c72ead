package com.lornevex.tools.launcher.util;

/**
 * Contents of a panel button's tooltip: its text and the optional image and application name
 * given as attributes of the tooltip element.
 */
public class ToolTipInformation {

	private String text = "";
	private String image;
	private String appName;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
