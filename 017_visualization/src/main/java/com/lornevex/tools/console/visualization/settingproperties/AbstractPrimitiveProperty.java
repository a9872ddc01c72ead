/*
 * Base for setting properties whose value needs no deep copy. copyPropertyValue returns the stored
 * value object itself, so the copy and the original share one instance.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

public abstract class AbstractPrimitiveProperty extends AbstractSettingProperty
{
    public AbstractPrimitiveProperty(
            String propertyName, 
            Object defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
    }
    
    public Object copyPropertyValue()
    {
        return this.getPropertyValue();
    }
}
