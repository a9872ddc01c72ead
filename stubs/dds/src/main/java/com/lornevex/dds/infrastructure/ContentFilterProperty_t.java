// Stand-in for the DDS middleware API: the data type ContentFilterProperty_t.
package com.lornevex.dds.infrastructure;

/** Data type ContentFilterProperty_t. */
public class ContentFilterProperty_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public String content_filter_topic_name = "";
    public String related_topic_name = "";
    public String filter_class_name = "";
    public String filter_expression = "";
    public StringSeq expression_parameters = new StringSeq();

    public ContentFilterProperty_t() {
    }

    public ContentFilterProperty_t(ContentFilterProperty_t src) {
        copy_from(src);
    }

    public static ContentFilterProperty_t create() {
        return new ContentFilterProperty_t();
    }

    public Object copy_from(Object src) {
        ContentFilterProperty_t o = (ContentFilterProperty_t) src;
        content_filter_topic_name = o.content_filter_topic_name;
        related_topic_name = o.related_topic_name;
        filter_class_name = o.filter_class_name;
        filter_expression = o.filter_expression;
        if (o.expression_parameters == null) { expression_parameters = null; } else { if (expression_parameters == null) { expression_parameters = new StringSeq(); } expression_parameters.copy_from(o.expression_parameters); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ContentFilterProperty_t)) {
            return false;
        }
        ContentFilterProperty_t o = (ContentFilterProperty_t) other;
        return java.util.Objects.equals(content_filter_topic_name, o.content_filter_topic_name) && java.util.Objects.equals(related_topic_name, o.related_topic_name) && java.util.Objects.equals(filter_class_name, o.filter_class_name) && java.util.Objects.equals(filter_expression, o.filter_expression) && java.util.Objects.equals(expression_parameters, o.expression_parameters);
    }

    public int hashCode() {
        return java.util.Objects.hash(content_filter_topic_name, related_topic_name, filter_class_name, filter_expression, expression_parameters);
    }

    public String toString() {
        return "ContentFilterProperty_t" + java.util.Arrays.asList(content_filter_topic_name, related_topic_name, filter_class_name, filter_expression, expression_parameters);
    }
}
