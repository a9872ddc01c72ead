package com.lornevex.tools.launcher.panel.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tab of the Launcher as described by a panel folder's configuration.xml: its name, the product
 * mode it is shown in, how its entries are shown, its position, whether it starts selected, its
 * sub-panels and the version placeholders of the file.
 */
public class ConfigurationTab {

	/** Product mode a tab, description or button is shown in (LM: evaluation licence) */
	public enum Mode {
		ALL, PRO, PRO_LM, DRIVE, DRIVE_LM
	}

	/** How the tab shows its entries: as icon buttons or as a list */
	public enum Type {
		BUTTON, LIST
	}

	private String name = "";
	private Mode mode = Mode.ALL;
	private Type type = Type.BUTTON;
	private int index = -1;
	private boolean selected = false;
	private final List<PanelTab> panels = new ArrayList<PanelTab>();
	private final Map<String, String> versions = new HashMap<String, String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setMode(String mode) {
		this.mode = Mode.valueOf(mode.trim());
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setType(String type) {
		this.type = Type.valueOf(type.trim().toUpperCase());
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<PanelTab> getPanels() {
		return panels;
	}

	public void addPanel(PanelTab panel) {
		panels.add(panel);
	}

	public boolean isPanelsEmpty() {
		return panels.isEmpty();
	}

	public Map<String, String> getVersions() {
		return versions;
	}

	public void putVersion(String key, String value) {
		versions.put(key, value);
	}
}
