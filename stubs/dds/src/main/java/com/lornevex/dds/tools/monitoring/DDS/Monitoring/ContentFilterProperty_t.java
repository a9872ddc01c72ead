// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ContentFilterProperty_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ContentFilterProperty_t implements Copyable, Serializable {

    public String content_filter_topic_name = "";
    public String related_topic_name = "";
    public String filter_class_name = "";
    public String filter_expression = "";
    public com.lornevex.dds.infrastructure.StringSeq expression_parameters = new com.lornevex.dds.infrastructure.StringSeq((100));

    public ContentFilterProperty_t() {

    }

    public ContentFilterProperty_t(ContentFilterProperty_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ContentFilterProperty_t self;
        self = new ContentFilterProperty_t();
        self.clear();
        return self;
    }

    public void clear() {
        content_filter_topic_name = "";
        related_topic_name = "";
        filter_class_name = "";
        filter_expression = "";
        if (expression_parameters != null) {
            expression_parameters.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ContentFilterProperty_t otherObj = (ContentFilterProperty_t)o;
        if(!content_filter_topic_name.equals(otherObj.content_filter_topic_name)) {
            return false;
        }
        if(!related_topic_name.equals(otherObj.related_topic_name)) {
            return false;
        }
        if(!filter_class_name.equals(otherObj.filter_class_name)) {
            return false;
        }
        if(!filter_expression.equals(otherObj.filter_expression)) {
            return false;
        }
        if(!expression_parameters.equals(otherObj.expression_parameters)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += content_filter_topic_name.hashCode();
        __result += related_topic_name.hashCode();
        __result += filter_class_name.hashCode();
        __result += filter_expression.hashCode();
        __result += expression_parameters.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ContentFilterProperty_t typedSrc = (ContentFilterProperty_t) src;
        ContentFilterProperty_t typedDst = this;

        typedDst.content_filter_topic_name = typedSrc.content_filter_topic_name;
        typedDst.related_topic_name = typedSrc.related_topic_name;
        typedDst.filter_class_name = typedSrc.filter_class_name;
        typedDst.filter_expression = typedSrc.filter_expression;
        typedDst.expression_parameters.copy_from(typedSrc.expression_parameters);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("content_filter_topic_name: ").append(content_filter_topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("related_topic_name: ").append(related_topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filter_class_name: ").append(filter_class_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filter_expression: ").append(filter_expression).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("expression_parameters:\n");
        for (int i = 0; i < expression_parameters.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(expression_parameters.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
