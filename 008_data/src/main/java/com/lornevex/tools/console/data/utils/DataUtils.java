package com.lornevex.tools.console.data.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataProperty_t;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.DataLayerPreference;
import com.lornevex.tools.console.data.dds.Key;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataUtils {

	private static final Logger logger = Logger.getLogger(DataUtils.class);

	/**
	 * creates the default DynamicDataProperty_t, using the configured character encoding
	 * @return the DynamicDataProperty_t
	 */
	public static DynamicDataProperty_t createDefaultDynamicDataProperty() {
		return new DynamicDataProperty_t(
				0,
				-1,
				32,
				DataLayerPreference.getCharacterEncoding().getCharset());
	}

	/**
	 * Fixed number of elements used for unbounded sequences by default.
	 */
	public static int getDefaultUnboundedSequenceElementCount() {
		return 5;
	}

	/**
	 * generates the key from the supplied data
	 * @param fieldSource field source
	 * @param dynamicData data
	 * @return Key, {@link Key#UNKEYED} for unkeyed types
	 */
	public static Key generateKey(IFieldSource fieldSource, DynamicData dynamicData) {
		Key key = null;
		if(!TypeCodeUtils.isKeyed(fieldSource.getTypeRepresentation())) {
			key = Key.UNKEYED;
		} else {
			// Holds the lock on the sample while key values are read out of it, so other threads
			// that lock the same object cannot use it during the read.
			synchronized (dynamicData) {
				key = new Key(getKeyFieldsWithValues(fieldSource, dynamicData));
			}
		}
		return key;
	}

	/**
	 * @param field root field
	 * @param onlyKeyLeaves include only key fields
	 * @param maxCount max fields to fetch
	 * @return the fetched leaf fields
	 */
	public static List<IField> getUnboundedSequenceLeafFieldsDFS(
			IField field,
			boolean onlyKeyLeaves,
			int maxCount) {

		// Always returns a list, which is empty if no leaf qualifies or maxCount is zero or less.
		List<IField> result = new ArrayList<IField>();
		DataUtils.fetchUnboundedSequenceLeafFieldsDFS(result, field, onlyKeyLeaves, maxCount);
		return result;
	}

	/**
	 * recursively fetchs the n leaf fields of current field
	 * @param storage storage of the fetched leaf fields
	 * @param field current field to recurs into
	 * @param onlyKeyLeaves include only key fields
	 * @param maxCount max fields to fetch
	 */
	private static void fetchUnboundedSequenceLeafFieldsDFS(
			List<IField> storage,
			IField field,
			boolean onlyKeyLeaves,
			int maxCount) {

		// Only leaves are collected; a field with children is never added itself, only searched.
		if(!field.hasChildren()) {
			if(onlyKeyLeaves && field.isKey()) {
				if(storage.size()<maxCount) {
					storage.add(field);
				}
			} else if(!onlyKeyLeaves) {
				if(storage.size()<maxCount) {
					storage.add(field);
				}
			}
		}

		// Stops before descending once the limit is hit, and again after each child, so the search
		// ends at exactly maxCount fields.
		if(storage.size()>=maxCount) {
			return;
		}

		if(field.hasChildren()) {
			for (IField childField : field.getChildren()) {

				fetchUnboundedSequenceLeafFieldsDFS(storage, childField, onlyKeyLeaves, maxCount);

				if(storage.size()>=maxCount) {
					return;
				}
			}
		}
	}

	/**
	 * checks if the specified field is part of unbounded sequence
	 */
	public static boolean isPartOfUnboundedSequence(IField field) {
		IField parentField = field.getParent();

		// An unbounded array or sequence field answers for itself; otherwise the parents are
		// checked, so a bounded sequence nested in an unbounded one returns true.
		if(field instanceof IArrayOrSequenceField
				&& ((IArrayOrSequenceField)field).getLength() == Integer.MAX_VALUE) {
			// if array or sequence field itself is unbounded
			return true;

		} else if (parentField != null) {
			return isPartOfUnboundedSequence(parentField);
		}

		return false;
	}

	/**
	 * returns the top most unbounded sequence
	 */
	public static IField getTopmostUnboundedSequence(IField topMost, IField field) {
		// Walks all the way up to the root, and each unbounded match replaces the previous one, so
		// the outermost one is returned; topMost is returned unchanged if none is found.
		IField parentField = field.getParent();

		if(field instanceof IArrayOrSequenceField) {
			if(((IArrayOrSequenceField)field).getLength() == Integer.MAX_VALUE) {
				topMost = field;
			}
		}

		if(parentField == null) {
			return topMost;
		} else {
			return getTopmostUnboundedSequence(topMost, parentField);
		}
	}

	/**
	 * fetch the fields of key fields with values fetched from the supplied data
	 * @param fieldSource
	 * @param dynamicData
	 * @return key field paths mapped to their values
	 */
	private static Map<FieldPath, IValue> getKeyFieldsWithValues(IFieldSource fieldSource, DynamicData dynamicData) {

		// Fresh hook object, so this lookup's hooks do not clash with those set by other callers.
		Object srcHook= new Object();

		// Integer.MAX_VALUE asks for every key field with no limit.
		List<FieldPath> keyFieldPaths = fieldSource.getKeyFields(Integer.MAX_VALUE);
		List<IValueField> keyValueFields = new ArrayList<IValueField>();

		for(FieldPath fieldPath : keyFieldPaths) {
			IField field =  fieldSource.getFieldByPath(fieldPath);

			if(field instanceof IValueField) {
				IValueField valueField = (IValueField)field;
				// Hooks each key field so that the dispatch below stores its value.
				valueField.setValueHooked(srcHook, true);
				keyValueFields.add(valueField);
			} else {
				logger.warn("key field : "+fieldPath+" : is not a value field");
			}
		}

		SampleInfo sampleInfo = SampleInfoUtils.create();
		// Marks the sample as alive with valid data so that dispatch fills in the field values.
		sampleInfo.instance_state = InstanceStateKind.ALIVE_INSTANCE_STATE;
		sampleInfo.valid_data = true;
		fieldSource.dispatchData(dynamicData, sampleInfo);

		//collects the result
		Map<FieldPath,IValue> keyFields = new LinkedHashMap<FieldPath, IValue>();
		for(IValueField valueField : keyValueFields) {
			keyFields.put(valueField.getFieldPath(), valueField.getValue());
		}

		return keyFields;
	}

}
