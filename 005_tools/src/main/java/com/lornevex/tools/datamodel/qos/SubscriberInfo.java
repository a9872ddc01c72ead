/*
 * Holds public data describing a subscriber on top of GroupInfo: a four-part key, content filter
 * properties, and unicast and multicast locator strings. A SubscriberQos built from this object is
 * cached. It is created on the first getQos call and rebuilt at the end of every mergeInfo.
 */
package com.lornevex.tools.datamodel.qos;

public class SubscriberInfo extends GroupInfo {
    public int    subscriber_key_value_0;
    public int		subscriber_key_value_1;
    public int		subscriber_key_value_2;
    public int		subscriber_key_value_3;
    public String  content_filter_property_content_filter_topic_name;
    public String  content_filter_property_related_topic_name;
    public String  content_filter_property_filter_class_name;
    public String  content_filter_property_filter_expression;
    public String  content_filter_property_expression_parameters;
    public String unicast_locators;
    public String multicast_locators;

    /**
     * Null until getQos first runs.
     */
    private SubscriberQos _qos = null;

    public SubscriberInfo(int domain) {
        super(domain);
    }

    /**
     * Builds the qos lazily once, then returns the same object until mergeInfo replaces it.
     */
    public EntityQos getQos() {
        if (_qos == null) {
            _qos = new SubscriberQos(this);
        }
        return _qos;
    }

    /**
     * newInfo must be a SubscriberInfo, or the first cast throws ClassCastException; every field
     * here is overwritten, even with null strings.
     */
    public void mergeInfo(EntityInfo newInfo) {
        // The parent merge runs first, so the GroupInfo state is updated before the qos is rebuilt
        // below.
        super.mergeInfo(newInfo);

        subscriber_key_value_0 = ((SubscriberInfo)newInfo).subscriber_key_value_0;
        subscriber_key_value_1 = ((SubscriberInfo)newInfo).subscriber_key_value_1;
        subscriber_key_value_2 = ((SubscriberInfo)newInfo).subscriber_key_value_2;
        subscriber_key_value_3 = ((SubscriberInfo)newInfo).subscriber_key_value_3;


        content_filter_property_content_filter_topic_name = 
            ((SubscriberInfo)newInfo).content_filter_property_content_filter_topic_name;
        content_filter_property_related_topic_name = 
            ((SubscriberInfo)newInfo).content_filter_property_related_topic_name;
        content_filter_property_filter_class_name = 
            ((SubscriberInfo)newInfo).content_filter_property_filter_class_name;
        content_filter_property_filter_expression =
            ((SubscriberInfo)newInfo).content_filter_property_filter_expression;
        content_filter_property_expression_parameters =
            ((SubscriberInfo)newInfo).content_filter_property_expression_parameters;

        unicast_locators = ((SubscriberInfo)newInfo).unicast_locators;
        multicast_locators = ((SubscriberInfo)newInfo).multicast_locators;

	// Rebuilds the qos instead of reusing the cached one, so it is made from this info after every
	// field has been copied.
	_qos = new SubscriberQos(this);
    }
}
