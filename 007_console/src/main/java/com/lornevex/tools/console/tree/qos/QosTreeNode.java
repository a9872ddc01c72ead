/*
 * A tree node for one QoS field: it links the reflected Field to its documentation URL through
 * QosFieldHyperlinkFactory and produces the text shown in the value column. The value is either
 * read lazily by reflection from an owning instance or fixed at construction, optionally with a
 * URL for that value.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.NumberUtils;

import java.lang.reflect.Field;
import java.net.URL;

import org.apache.log4j.Logger;

public class QosTreeNode extends TreeNode {
	private final static Logger logger = Logger.getLogger(QosTreeNode.class);
	private final Field field;
	private final Object instance;
	private final Object value;
	private final URL fieldUrl;
	private URL valueUrl;

	/**
	 * The field's value is read from instance later, in getValue. A null instance is logged with a
	 * new exception for its stack trace but still accepted; getValue then returns an empty string.
	 */
	public QosTreeNode(final TreeNode parentNode, final Field field, final Object instance) {
		super(parentNode, field.getName());
		this.field = field;
		this.instance = instance;
		if (instance == null) {
			logger.error("got a null instance for field : " + field, new Exception());
		}
		this.value = null;
		super.setUserObject(instance);
		fieldUrl = QosFieldHyperlinkFactory.INSTANCE.getEntryLink(field);
	}
	/**
	 * Holds a ready value. field serves only for the name link here and may be null, in which case
	 * getEntryLink finds no URL.
	 */
	public QosTreeNode(final TreeNode parentNode, final Field field, final String name, final Object value) {
		super(parentNode, name);
		this.field = field;
		this.instance = null;
		this.value = value;
		fieldUrl = QosFieldHyperlinkFactory.INSTANCE.getEntryLink(field);
	}
	
	public QosTreeNode(final TreeNode parentNode, final Field field, final String name, final Object value, final URL valueUrl) {
		this(parentNode, field, name, value);
		this.valueUrl = valueUrl;
	}
	
	

	public Field getField() {
		return field;
	}

	public URL getFieldUrl() {
		return fieldUrl;
	}
	
	

	/**
	 * A fixed value wins; otherwise only leaf nodes read field from instance. When
	 * formatPotentialNumber returns null, toString is used instead. A null field value shows as
	 * {null}, while nodes with children and failed reflective reads give an empty string.
	 */
	public String getValue() {
		String stringValue = "";
		if (value != null) {
			stringValue = NumberUtils.formatPotentialNumber(value);
			if (stringValue == null) {
				stringValue = value.toString();		
			}
			
			return stringValue;
		}
		if (!hasChildren()) {
			if (field != null && instance != null) {
				try {
					final Object value = field.get(instance);
					if (value != null) {
						stringValue = NumberUtils.formatPotentialNumber(value);
						if (stringValue == null) {
							stringValue = value.toString();		
						}
						
					} else {
						stringValue = "{null}";
					}
				} catch (IllegalArgumentException e) {
					logger.error("Couldn't access QoS value", e);
				} catch (IllegalAccessException e) {
					logger.error("Couldn't access QoS value", e);
				}
			}
		}
		return stringValue;
	}
	
	public URL getValueUrl() {
		return valueUrl;
	}
	
	/**
	 * @see com.lornevex.tools.console.tree.TreeNode#isSortingChildren()
	 */
	@Override
	protected boolean isSortingChildren() {
		return false;
	}
}
