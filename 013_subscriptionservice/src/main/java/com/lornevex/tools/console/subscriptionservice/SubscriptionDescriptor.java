package com.lornevex.tools.console.subscriptionservice;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.dds.utils.QosDescriptor;
import com.lornevex.tools.dds.utils.TypeDescriptor;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Models the type descriptor, type file descriptor, QoS descriptor, and
 * filters that are used to create this subscription. Please note that this
 * class is not thread safe.
 *
 * @param <TYPE>
 *            Refers to the type of data being dealt with.
 */

public class SubscriptionDescriptor<TYPE> implements Serializable {

	private static final long serialVersionUID = 2334168809473111201L;
	private final int domainId;
	private final String topicName;
	private TypeDescriptor typeDescriptor;
	private TypeFileDescriptor typeFileDescriptor;
	private TypeCode typeCode;
	private QosDescriptor qosDescriptor;
	/**
	 * Final, but getFilters() returns this same list, so callers add and remove filters on the
	 * descriptor directly. Because equals() and hashCode() include it, doing so changes both.
	 */
	private final List<SampleFilter<TYPE>> filters;

	/**
	 * No arg constructor for configuration. The invalid instance of this
	 * object can be modified, but will throw errors if used to create a
	 * subscription.
	 */
	public SubscriptionDescriptor() {
		// Integer.MIN_VALUE and the topic "invalid" mark a placeholder that is meant to be filled
		// in, not subscribed with as is.
		this(Integer.MIN_VALUE, "invalid");
	}

	/**
	 * simple constructor. Creates empty type and QoS descriptors. Creates an
	 * empty list of filters.
	 *
	 * @param domainId
	 *            domain identifier
	 * @param topicName
	 *            topic name
	 */
	public SubscriptionDescriptor(int domainId, String topicName) {
		// These checks run only with assertions enabled (-ea). Without it, a negative domain or a
		// null topic is accepted, and the null topic is passed on to the QosDescriptor below.
		assert (domainId >= 0);
		assert (topicName != null) : "topicName cannot be null";
		this.domainId = domainId;
		this.topicName = topicName;
		this.typeDescriptor = new TypeDescriptor();
		this.typeFileDescriptor = new TypeFileDescriptor();
		// The QoS descriptor starts with this descriptor's topic name, which is the same rule
		// setQosDescriptor() enforces on replacements.
		this.qosDescriptor = new QosDescriptor(topicName);
		this.filters = new ArrayList<SampleFilter<TYPE>>();
	}

	/**
	 * @return the domain identifier
	 */
	public int getDomainId() {
		return domainId;
	}

	/**
	 * @return the topic name
	 */
	public String getTopicName() {
		return topicName;
	}

	/**
	 * @return the QoS descriptor
	 */
	public QosDescriptor getQosDescriptor() {
		return this.qosDescriptor;
	}

	/**
	 * @param qosDescritpor
	 *            the QoS descriptor to set
	 */
	public void setQosDescriptor(QosDescriptor qosDescritpor) {
		if (null == qosDescritpor) {
			throw new IllegalArgumentException("QoS descriptor cannot be null");
		}
		// A replacement QoS descriptor must name the same topic, because the topic of this
		// descriptor is final and cannot follow it.
		if (!qosDescritpor.getTopicName().equals(topicName)) {
			throw new IllegalArgumentException("QoS descriptor doesn't have a matching topic name");
		}

		this.qosDescriptor = qosDescritpor;
	}

	/**
	 * @return a {@link List} of filters for the SubscriptionDescriptor's
	 *         subscription
	 */
	public List<SampleFilter<TYPE>> getFilters() {
		return this.filters;
	}

	/**
	 * @return the type descriptor
	 */
	public TypeDescriptor getTypeDescriptor() {
		return this.typeDescriptor;
	}

	/**
	 * @param typeDescritpor
	 *            the type descriptor to set
	 */
	public void setTypeDescriptor(TypeDescriptor typeDescritpor) {
		if (null == typeDescritpor) {
			throw new IllegalArgumentException("Type descriptor cannot be null");
		}
		this.typeDescriptor = typeDescritpor;
	}

	/**
	 * @return the type file descriptor
	 */
	public TypeFileDescriptor getTypeFileDescriptor() {
		return this.typeFileDescriptor;
	}

	/**
	 * @param typeFileDescritpor
	 *            the type file descriptor to set
	 */
	public void setTypeFileDescriptor(TypeFileDescriptor typeFileDescritpor) {
		if (null == typeFileDescritpor) {
			throw new IllegalArgumentException("Type file descriptor cannot be null");
		}
		this.typeFileDescriptor = typeFileDescritpor;
	}

	/**
	 * @return the type code
	 */
	public TypeCode getTypeCode() {
		return typeCode;
	}

	/**
	 * @param typeCode
	 *            the type code to set
	 */
	public void setTypeCode(TypeCode typeCode) {
		// Unlike the other setters, null is accepted here, and typeCode starts out null.
		this.typeCode = typeCode;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from mutable fields, so changing the filters or any descriptor changes the hash.
		// Do not mutate an instance while it is a key in a hash-based collection.
		return Objects.hash(domainId, filters, qosDescriptor, topicName, typeCode, typeDescriptor, typeFileDescriptor);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Generic type arguments are erased, so descriptors with different TYPE parameters compare
		// equal when all their fields match.
		if (!(obj instanceof SubscriptionDescriptor<?>))
			return false;
		SubscriptionDescriptor<?> other = (SubscriptionDescriptor<?>) obj;
		// The filter lists are compared element by element in order, so the same filters added in
		// a different order make the descriptors unequal.
		if ((domainId != other.domainId) || !Objects.equals(filters, other.filters)
				|| !Objects.equals(qosDescriptor, other.qosDescriptor) || !Objects.equals(topicName, other.topicName)
				|| !Objects.equals(typeCode, other.typeCode) || !Objects.equals(typeDescriptor, other.typeDescriptor)
				|| !Objects.equals(typeFileDescriptor, other.typeFileDescriptor))
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SubscriptionDescriptor [domainId=").append(domainId).append(", topicName=").append(topicName)
				.append(", typeDescriptor=").append(typeDescriptor).append(", typeFileDescriptor=")
				.append(typeFileDescriptor).append(", typeCode=").append(typeCode).append(", qosDescriptor=")
				.append(qosDescriptor).append(", filters=").append(filters).append("]");
		return builder.toString();
	}

} // class.
