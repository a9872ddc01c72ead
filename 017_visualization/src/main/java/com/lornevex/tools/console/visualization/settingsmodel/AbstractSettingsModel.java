package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.visualization.settingproperties.AbstractSettingProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsModelListProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This is the super class of all settings model objects.
 * 
 */
public abstract class AbstractSettingsModel {

	/** the property map. */
	private LinkedHashMap<String, AbstractSettingProperty> propertyMap;
	/** property change support. */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Constructor.
	 */
	public AbstractSettingsModel() {
		// The map keeps insertion order, so getProperties, print, copy and applyChanges all see
		// uid first, then the subclass's properties in the order they were added.
		propertyMap = new LinkedHashMap<String, AbstractSettingProperty>();
		// createProperties runs inside this constructor, before the subclass's own field
		// initialisers, so it must not rely on subclass fields.
		createBaseProperties();
		createProperties();
	}

	/**
	 * get a string representing the model type.
	 * 
	 * @return the type id of the model.
	 */
	public abstract String getTypeId();

	/**
	 * create base properties of this model.
	 */
	private void createBaseProperties() {
		// base properties
		StringProperty uidProperty = new StringProperty(PROP_UID, new UID().toString(), this, "UID", null);
		// Each new model gets a fresh UID string. It is hidden from the page, skipped by equals,
		// and is the identity used by isSameModel.
		uidProperty.setVisible(false);
		addProperty(uidProperty);
	}

	/**
	 * The concrete model should create all its properties provided by this
	 * call. All generic properties are defined in individuals implementation
	 * constructors. This method should be called during object construction.
	 */
	protected abstract void createProperties();

	/**
	 * Add a property to this settings model. Should be called right after the
	 * corresponding property is created.
	 * 
	 * @param property
	 *            the property to be added.
	 */
	protected void addProperty(final AbstractSettingProperty property) {
		// A second property with the same name replaces the first but keeps the first one's
		// position in the order.
		propertyMap.put(property.getPropertyName(), property);
	}

	/**
	 * Add a property change listener to this model. The listener will be
	 * notified when the property changes accordingly.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @param listener
	 *            the listener to be added.
	 */
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a property change listener from this model.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @param listener
	 *            the listener to be removed.
	 */
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Notify the listeners of a specific property that the property changes
	 * accordingly.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @param oldValue
	 *            the old value of the property.
	 * @param newValue
	 *            the new value of the property.
	 */
	public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Get the property object hold by this settings model.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @return the property object.
	 */
	public AbstractSettingProperty getProperty(final String propertyName) {
		return propertyMap.get(propertyName);
	}

	/**
	 * Get all the properties of this settings model.
	 * 
	 * @return the list of properties.
	 */
	public List<AbstractSettingProperty> getProperties() {
		// Returns a new list, so changes to it do not affect the model.
		return new ArrayList<AbstractSettingProperty>(propertyMap.values());
	}

	/**
	 * Get the value of a property. If the property doesn't exist, it will throw
	 * out exception.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @return the property value.
	 */
	public Object getPropertyValue(final String propertyName) {
		checkPropertyExist(propertyName);
		return propertyMap.get(propertyName).getPropertyValue();
	}

	/**
	 * Set the value of a property. If the property doesn't exist, it will throw
	 * out exception.
	 * 
	 * @param propertyName
	 *            the property name.
	 * @param value
	 *            the property value.
	 */
	public void setPropertyValue(final String propertyName, final Object value) {
		checkPropertyExist(propertyName);
		propertyMap.get(propertyName).setPropertyValue(value);
	}

	/**
	 * Check if a specific property exists.
	 * 
	 * @param propertyName
	 *            the property name.
	 */
	private void checkPropertyExist(final Object propertyName) {
		// Unknown names throw here, while getProperty returns null for them.
		if (!propertyMap.containsKey(propertyName)) {
			throw new RuntimeException(propertyName + " doesn't exist.");
		}
	}

	/**
	 * Create a copy of this settings model.
	 * 
	 * @return the copy.
	 */
	public AbstractSettingsModel copy() {
		try {
			// Needs an accessible no-argument constructor on the concrete class. That constructor
			// creates a new UID, which the loop below overwrites with this model's uid.
			AbstractSettingsModel result = (AbstractSettingsModel) this.getClass().getDeclaredConstructor()
					.newInstance();
			for (AbstractSettingProperty property : propertyMap.values()) {
				// The uid is copied as well, so the copy is the same model under isSameModel.
				result.setPropertyValue(property.getPropertyName(), property.copyPropertyValue());
			}
			return result;
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException | NoSuchMethodException | SecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Apply changes from another settings model to this settings model. This
	 * method is used to apply a modified model to an actual model. For example,
	 * a modified model is used in a property page. And this same model can be
	 * used to modify an actual model object in a dialog. After user presses the
	 * Cancel button, the modification should be discarded, thus the
	 * modifications to the modified model object is neglected, the methods
	 * called to apply the value from it to the actual model should be this
	 * method call.
	 * 
	 * @param model
	 *            the other settings model.
	 */
	public void applyChanges(final AbstractSettingsModel model) {
		// Properties that are not model lists, uid included, take the other model's value
		// directly. Model lists are merged by uid.
		for (String propName : propertyMap.keySet()) {
			AbstractSettingProperty property = getProperty(propName);
			if (property instanceof SettingsModelListProperty<?>) {
				// find the difference
				List<AbstractSettingsModel> currentValues = ((SettingsModelListProperty) property)
						.getPropertyValue();
				List<AbstractSettingsModel> newValues = (List<AbstractSettingsModel>) model.getPropertyValue(propName);
				// check if the same model still exists(by comparing uid), if
				// not, remove it from the current list
				List<AbstractSettingsModel> deletedModels = new ArrayList<AbstractSettingsModel>();
				List<AbstractSettingsModel> addedModels = new ArrayList<AbstractSettingsModel>();
				// Models present in both lists are updated in place, so existing objects are kept.
				// Models missing from the new list are marked for removal.
				for (AbstractSettingsModel cm : currentValues) {
					boolean found = false;
					for (AbstractSettingsModel nm : newValues) {
						if (cm.isSameModel(nm)) { // found the same model, apply
													// changes instead
							found = true;
							cm.applyChanges(nm);
							break;
						}
					}
					if (!found) {
						deletedModels.add(cm);
					}
				}
				// check for added models, add them to the current list
				for (AbstractSettingsModel nm : newValues) {
					boolean found = false;
					for (AbstractSettingsModel cm : currentValues) {
						if (nm.isSameModel(cm)) { // found the same model
							found = true;
							break;
						}
					}
					if (!found) {
						// New models are copied, so this model shares no objects with the source.
						addedModels.add(nm.copy());
					}
				}
				// Pool of copied new models plus surviving current ones. The loop below puts the
				// pool in newValues order.
				addedModels.addAll(currentValues);
				for (AbstractSettingsModel dm : deletedModels) {
					for (int i = addedModels.size() - 1; i >= 0; i--) {
						if (addedModels.get(i) == dm) {
							addedModels.remove(i);
						}
					}
				}
				// create a object list, the order should be the same as the
				// newValue
				List<AbstractSettingsModel> newResult = new ArrayList<AbstractSettingsModel>();
				// The added and newly created models should be in the same
				// order of the new values
				// the chance the new values list doesn't contain all the model
				// should be ignored because if they are removed, they are not
				// in this collection
				for (AbstractSettingsModel nm : newValues) {
					// Example: current [A, B] and new [B', C] give [B with B' applied, copy of C],
					// and A is dropped.
					for (AbstractSettingsModel m : addedModels) {
						if (nm.isSameModel(m)) {
							newResult.add(m);
						}
					}
				}
				setPropertyValue(propName, newResult);
			} else {
				setPropertyValue(propName, model.getPropertyValue(propName));
			}
		}
	}

	/**
	 * whether this model is used with jface data binding; if so, the default
	 * Object.equals() is used.
	 */
	public abstract boolean isUsedWithJfaceDataBinding();

	@Override
	public boolean equals(final Object obj) {
		// Models used with JFace binding compare by identity. Others are equal when they have the
		// same class and equal values for every property except uid.
		if (isUsedWithJfaceDataBinding()) {
			return super.equals(obj);
		} else {
			if (this == obj) {
				return true;
			}
			// check if they are the same class and have the same properties and
			// property values.
			if (obj != null && obj.getClass() == this.getClass()) {
				AbstractSettingsModel targetModel = (AbstractSettingsModel) obj;
				for (AbstractSettingProperty prop : getProperties()) {
					if (!prop.getPropertyName().equals(PROP_UID)) {
						if (!prop.getPropertyValue().equals(targetModel.getPropertyValue(prop.getPropertyName()))) {
							return false;
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/** the name of the UID property. */
	public static final String PROP_UID = "uid";

	/**
	 * Get the UID of this model. The UID is a globally unique identification
	 * number, unique to this specific model.
	 * 
	 * @return the uid of this model.
	 */
	public String getUid() {
		return (String) getPropertyValue(PROP_UID);
	}

	/**
	 * Set the UID of this model.
	 * 
	 * @param uid
	 *            the new uid.
	 */
	public void setUid(final String uid) {
		setPropertyValue(PROP_UID, uid);
	}

	/**
	 * Check if the input model is the the same model as this one.
	 * 
	 * @param target
	 *            the target model.
	 * @return true if the input model is the same model as this one, otherwise,
	 *         returns false.
	 */
	public boolean isSameModel(final AbstractSettingsModel target) {
		if (target == this) {
			return true;
		}
		// Identity is the uid alone. The target must not be null.
		return target.getUid().equals(getUid());
	}

	/**
	 * print the contents of the properties in the model.
	 * 
	 * @param indent
	 *            the number of tabs used to indent the print out.
	 */
	public void print(final int indent) {
		for (String propName : propertyMap.keySet()) {
			for (int i = 0; i < indent; i++) {
				System.out.print('\t');
			}
			// Nested model lists print recursively, one tab deeper.
			if (getProperty(propName) instanceof SettingsModelListProperty<?>) {
				System.out.println(propName + ": ");
				for (AbstractSettingsModel model : (List<AbstractSettingsModel>) getPropertyValue(propName)) {
					model.print(indent + 1);
				}
			} else {
				System.out.println(propName + ": " + getPropertyValue(propName));
			}
		}
	}
}
