/*
 * Notified once the field source for a requested instance descriptor exists, either right away or
 * when the instance later appears.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;

public interface IInstanceFieldSourceAddedCallback {
    void instanceFieldSourceAdded(InstanceDescriptor instanceDescriptor,
            IInstanceFieldSource instanceFieldSource);
}
