/*
 * Holds a sample for publishing as JavaFX properties and keeps its text form,
 * sampleContentProperty, up to date. updateStringContent rebuilds the text whenever the
 * DynamicData property is invalidated. When a selected-fields property is given, it also rebuilds
 * the text whenever that list changes, after updateSelectedFieldNames has rebuilt the name set and
 * the resolver's filter. Without a selection, the resolver includes every field. getStringProperty
 * hands out the live property, so callers can observe the text.
 */
package com.lornevex.tools.console.views.publication;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.DynamicDataFieldValueResolver;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.GenericComposite;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javafx.beans.InvalidationListener;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Model that wraps a {@link DynamicData} sample that will be used for publication, together with a string
 * representation of its content, limited to the selected fields if any are given.
 */
public class PublicationSampleModel {

    public static final String DEFAULT_SAMPLE_NAME = "Sample $1";

    private StringProperty sampleNameProperty;
    private StringProperty sampleContentProperty;
    private ObjectProperty<DynamicData> dynamicDataProperty;
    private ObjectProperty<TypeCode> typeCodeProperty;
    private IntegerProperty sampleIndexProperty;

    /**
     * Resolver to convert the dynamic data to a generic composite when the string content is updated.
     */
    private DynamicDataFieldValueResolver resolver;

    private final Optional<ObjectProperty<List<FieldPath>>> selectedFields;
    private final Set<String> selectedFieldNames;

    public PublicationSampleModel(String sampleName,
            final DynamicData dynamicData,
            final TypeCode typeCode,
            final int sampleIndex) {
        this(sampleName, dynamicData, typeCode, sampleIndex, Optional.empty());
    }

    public PublicationSampleModel(String sampleName,
            final DynamicData dynamicData,
            final TypeCode typeCode,
            final int sampleIndex, 
            final Optional<ObjectProperty<List<FieldPath>>> selectedFields) {
        this.sampleNameProperty = new SimpleStringProperty(this, "sampleName", sampleName);
        this.dynamicDataProperty = new SimpleObjectProperty<DynamicData>(this, "Sample", dynamicData);
        // The listener reads the value back through getDynamicData, which revalidates the
        // property; an invalidation listener fires only on a change from valid to invalid, so
        // without that read, later sets would not refresh the text.
        dynamicDataProperty.addListener( (InvalidationListener) ev -> updateStringContent() );
        this.typeCodeProperty = new SimpleObjectProperty<TypeCode>(this, "TypeCode", typeCode);
        this.sampleIndexProperty = new SimpleIntegerProperty(this, "IndexProperty", sampleIndex);
        // Created with no initial value; the constructor fills it at the end.
        this.sampleContentProperty = new SimpleStringProperty(this, "sampleContent");

        this.selectedFields = selectedFields;
        this.selectedFieldNames = new HashSet<>();
        if (selectedFields.isPresent()) {
            // Same pattern: updateSelectedFieldNames reads the list through get(), which
            // revalidates it for the next change.
            selectedFields.get().addListener( (InvalidationListener) ev -> {
                updateSelectedFieldNames();
                updateStringContent();
            });
        }
        
        // This order makes the filter exist before the first text is built.
        updateSelectedFieldNames();
        updateStringContent();
    }     

    private void updateSelectedFieldNames() {
        // No selection property: the resolver stays null here until updateStringContent creates
        // one that includes every field.
        if (selectedFields.isEmpty()) {
            return;
        }
        selectedFieldNames.clear();
        for (FieldPath selectedField : selectedFields.get().get()) {
            String name = selectedField.getFullName();
            // Blank names are dropped, so ["a", " ", "b.c"] gives {"a", "b.c"}; if every name is
            // blank, the set is empty and the filter accepts every field.
            if (!name.isBlank()) {
                selectedFieldNames.add(name);
            }
        }

        // A new resolver is made on each change; its filter reads selectedFieldNames at the time
        // it is called.
        resolver = new DynamicDataFieldValueResolver();
        
        resolver.setFieldFilter(name -> {
           if (selectedFieldNames.isEmpty()) {
               // Include everything        
               return true;
           } else {
               // Only include if in selected fields list.
               return selectedFieldNames.contains(name);
           }
        });
    }
    
    private void updateStringContent() {
        StringBuilder content = new StringBuilder();
        DynamicData dynamicData = getDynamicData();
        // Null here only when no selection property was given.
        if (resolver == null) {
            // No field selection: include every field
            resolver = new DynamicDataFieldValueResolver();
        }
        GenericComposite genericData = resolver.toGenericComposite(dynamicData);
        // A null or empty composite, for example when every field is filtered out, shows "N/A".
        if (genericData != null && !genericData.isEmpty()) {
            content.append(genericData.toString());
        } else {
            content.append("N/A");
        }
        sampleContentProperty.set(content.toString());
    }

    public String getSampleName() {
        return sampleNameProperty.get();
    }

    public void setSampleName(String sampleName) {
        this.sampleNameProperty.set(sampleName);
    }

    public StringProperty indexProperty() {
        return sampleNameProperty;
    }

    public DynamicData getPublicationSample() {
        return dynamicDataProperty.get();
    }

    public TypeCode getPythonType() {
        return typeCodeProperty.get();
    }

    public void setDynamicData(DynamicData dynamicData) {
        this.dynamicDataProperty.set(dynamicData);
    }

    public DynamicData getDynamicData() {
        return dynamicDataProperty.get();
    }

    public int getIndexProperty() {
        return sampleIndexProperty.get();
    }

    public StringProperty getStringProperty() {
        return sampleContentProperty;
    }

    public String getSampleContent() {
        return sampleContentProperty.getValue();
    }
}
