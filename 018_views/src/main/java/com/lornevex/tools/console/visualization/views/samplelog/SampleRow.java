/*
 * Holds one logged sample for the table: its running index, its topic settings, the instance, its
 * own data and info objects, and the field tree used to render the sample's values as text. The
 * value text is built lazily on first request and cached until the value field list is swapped.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.visualization.vizinfoprovider.IInstanceInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.ISampleProvider;

import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

@SuppressWarnings("all")
class SampleRow implements ISampleProvider {

	final long index;

	final TopicSettingsModel topicModel;

	final Instance instance;

	final DynamicData dynamicData;

	final SampleInfo sampleInfo;

	private String fieldValuesText;

	private List<IValueField> sampleValueFields;

	private IFieldSource rootField;

	public SampleRow(long index, TopicSettingsModel topicModel,
			Instance instance, DynamicData dynamicData, SampleInfo sampleInfo,
			IFieldSource rootField, List<IValueField> sampleValueFields) {
		this.index = index;
		this.topicModel = topicModel;
		this.instance = instance;
		this.dynamicData = dynamicData;
		this.sampleInfo = sampleInfo;
		this.rootField = rootField;
		this.sampleValueFields = sampleValueFields;

	}

	/**
	 * Pushes the sample into the field tree first so each value field holds this sample's values,
	 * then formats them; the result is cached, so later calls skip both steps.
	 */
	public String getFieldValuesText() {
		if (fieldValuesText == null) {
			rootField.dispatchData(dynamicData, sampleInfo);
			fieldValuesText = createSampleValueAbbr(sampleValueFields);
		}
		return fieldValuesText;
	}

	public void setSampleValueFields(IFieldSource rootField,
			List<IValueField> sampleValueFields) {
		// Ignores updates for a different root field object, compared by reference; on a match it
		// clears the cached text so the next getFieldValuesText rebuilds it.
		if (rootField != this.rootField) {
			return;
		}
		this.rootField = rootField;
		this.sampleValueFields = sampleValueFields;
		this.fieldValuesText = null;
	}

	/**
	 * Joins fields as name=value with ", " between them and N/A for null values; fields x holding
	 * 3 and y holding null give "x=3, y=N/A". An empty list gives an empty string.
	 */
	private String createSampleValueAbbr(List<IValueField> sampleValueFields) {
		StringBuilder sampleValueAbbr = new StringBuilder();
		int i = 0;
		for (IValueField field : sampleValueFields) {
			if (i++ != 0) {
				sampleValueAbbr.append(", ");
			}
			sampleValueAbbr.append(field.getFullName());
			sampleValueAbbr.append('=');
			Object value = field.getValue();
			sampleValueAbbr
					.append(field.getValue() == null ? "N/A" : value
							.toString());
		}
		return sampleValueAbbr.toString();
	}

	public DynamicData getDynamicData() {
		return dynamicData;
	}

	@Override
	public TypeCode getTypeCode() {
		return dynamicData.get_type();
	}

	public String toString() {
		return "Sample from Domain " + topicModel.getDomainId() + " : "
				+ topicModel.getTopicName();
	}

	@Override
	public boolean isStaticSample() {
		return true;
	}

	@Override
	public Pair<DynamicData, SampleInfo> getSample() {
		return new ImmutablePair<>(dynamicData, sampleInfo);
	}

	@Override
	public IInstanceInfoProvider getInstance() {
		// No instance provider is offered for a logged row.
		return null;
	}

	@Override
	public int getDomainId() {
		return topicModel.getDomainId();
	}

	@Override
	public String getTopic() {
		return topicModel.getTopicName();
	}
}
