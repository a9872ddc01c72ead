/*
 * Pairs a root field source with its value fields; both final fields are set once in the
 * constructor, which keeps the given list uncopied.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;

import java.util.List;

class SubscriptionData {
    final IFieldSource rootField;
    final List<IValueField> valueFields;

    public SubscriptionData(IFieldSource rootField, List<IValueField> valueFields) {
        this.rootField = rootField;
        this.valueFields = valueFields;
    }
}
