// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EventValue, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class EventValue extends Union implements Copyable, Serializable {

    private static final int _default = getDefaultDiscriminator();
    public int _d = 0;
    public RegisteredTypeEvent type = (RegisteredTypeEvent) RegisteredTypeEvent.create();
    public TopicEvent topic = (TopicEvent) TopicEvent.create();
    public DataWriterEvent data_writer = (DataWriterEvent) DataWriterEvent.create();
    public PublisherEvent publisher = (PublisherEvent) PublisherEvent.create();
    public DataReaderEvent data_reader = (DataReaderEvent) DataReaderEvent.create();
    public SubscriberEvent subscriber = (SubscriberEvent) SubscriberEvent.create();
    public ParticipantEvent domain_participant = (ParticipantEvent) ParticipantEvent.create();
    public ApplicationEvent application = (ApplicationEvent) ApplicationEvent.create();

    public EventValue() {
        _d = getDefaultDiscriminator();
    }

    public EventValue(EventValue other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EventValue self;
        self = new EventValue();
        self.clear();
        return self;
    }

    public void clear() {
        _d = getDefaultDiscriminator();
        if (_d == 46964057) {
            if (type != null) {
                type.clear();
            }
        }         else if (_d == 208182173) {
            if (topic != null) {
                topic.clear();
            }
        }         else if (_d == 142415660) {
            if (data_writer != null) {
                data_writer.clear();
            }
        }         else if (_d == 116239698) {
            if (publisher != null) {
                publisher.clear();
            }
        }         else if (_d == 179666769) {
            if (data_reader != null) {
                data_reader.clear();
            }
        }         else if (_d == 94988179) {
            if (subscriber != null) {
                subscriber.clear();
            }
        }         else if (_d == 99258059) {
            if (domain_participant != null) {
                domain_participant.clear();
            }
        }         else if (_d == 265647670) {
            if (application != null) {
                application.clear();
            }
        }
    }

    public static int getDefaultDiscriminator() {
        return 46964057;
    }

    public int discriminator() {
        return this._d;
    }

    private void verifytype(int discriminator) {
        if (!(discriminator == 46964057)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RegisteredTypeEvent type() {
        verifytype(this._d);
        return this.type;
    }

    public void type(int discriminator, RegisteredTypeEvent __value) {
        verifytype(discriminator);
        this._d = discriminator;
        this.type = __value;
    }

    public void type(RegisteredTypeEvent __value) {
        this._d = 46964057;
        this.type = __value;
    }

    private void verifytopic(int discriminator) {
        if (!(discriminator == 208182173)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public TopicEvent topic() {
        verifytopic(this._d);
        return this.topic;
    }

    public void topic(int discriminator, TopicEvent __value) {
        verifytopic(discriminator);
        this._d = discriminator;
        this.topic = __value;
    }

    public void topic(TopicEvent __value) {
        this._d = 208182173;
        this.topic = __value;
    }

    private void verifydata_writer(int discriminator) {
        if (!(discriminator == 142415660)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public DataWriterEvent data_writer() {
        verifydata_writer(this._d);
        return this.data_writer;
    }

    public void data_writer(int discriminator, DataWriterEvent __value) {
        verifydata_writer(discriminator);
        this._d = discriminator;
        this.data_writer = __value;
    }

    public void data_writer(DataWriterEvent __value) {
        this._d = 142415660;
        this.data_writer = __value;
    }

    private void verifypublisher(int discriminator) {
        if (!(discriminator == 116239698)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public PublisherEvent publisher() {
        verifypublisher(this._d);
        return this.publisher;
    }

    public void publisher(int discriminator, PublisherEvent __value) {
        verifypublisher(discriminator);
        this._d = discriminator;
        this.publisher = __value;
    }

    public void publisher(PublisherEvent __value) {
        this._d = 116239698;
        this.publisher = __value;
    }

    private void verifydata_reader(int discriminator) {
        if (!(discriminator == 179666769)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public DataReaderEvent data_reader() {
        verifydata_reader(this._d);
        return this.data_reader;
    }

    public void data_reader(int discriminator, DataReaderEvent __value) {
        verifydata_reader(discriminator);
        this._d = discriminator;
        this.data_reader = __value;
    }

    public void data_reader(DataReaderEvent __value) {
        this._d = 179666769;
        this.data_reader = __value;
    }

    private void verifysubscriber(int discriminator) {
        if (!(discriminator == 94988179)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public SubscriberEvent subscriber() {
        verifysubscriber(this._d);
        return this.subscriber;
    }

    public void subscriber(int discriminator, SubscriberEvent __value) {
        verifysubscriber(discriminator);
        this._d = discriminator;
        this.subscriber = __value;
    }

    public void subscriber(SubscriberEvent __value) {
        this._d = 94988179;
        this.subscriber = __value;
    }

    private void verifydomain_participant(int discriminator) {
        if (!(discriminator == 99258059)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public ParticipantEvent domain_participant() {
        verifydomain_participant(this._d);
        return this.domain_participant;
    }

    public void domain_participant(int discriminator, ParticipantEvent __value) {
        verifydomain_participant(discriminator);
        this._d = discriminator;
        this.domain_participant = __value;
    }

    public void domain_participant(ParticipantEvent __value) {
        this._d = 99258059;
        this.domain_participant = __value;
    }

    private void verifyapplication(int discriminator) {
        if (!(discriminator == 265647670)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public ApplicationEvent application() {
        verifyapplication(this._d);
        return this.application;
    }

    public void application(int discriminator, ApplicationEvent __value) {
        verifyapplication(discriminator);
        this._d = discriminator;
        this.application = __value;
    }

    public void application(ApplicationEvent __value) {
        this._d = 265647670;
        this.application = __value;
    }

    public void __default() {
        this._d = _default;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EventValue otherObj = (EventValue)o;

        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == 46964057) {
            if(!type.equals(otherObj.type)) {
                return false;
            }
        }         else if (_d == 208182173) {
            if(!topic.equals(otherObj.topic)) {
                return false;
            }
        }         else if (_d == 142415660) {
            if(!data_writer.equals(otherObj.data_writer)) {
                return false;
            }
        }         else if (_d == 116239698) {
            if(!publisher.equals(otherObj.publisher)) {
                return false;
            }
        }         else if (_d == 179666769) {
            if(!data_reader.equals(otherObj.data_reader)) {
                return false;
            }
        }         else if (_d == 94988179) {
            if(!subscriber.equals(otherObj.subscriber)) {
                return false;
            }
        }         else if (_d == 99258059) {
            if(!domain_participant.equals(otherObj.domain_participant)) {
                return false;
            }
        }         else if (_d == 265647670) {
            if(!application.equals(otherObj.application)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += _d;
        if (_d == 46964057) {
            __result += type.hashCode();
        }         else if (_d == 208182173) {
            __result += topic.hashCode();
        }         else if (_d == 142415660) {
            __result += data_writer.hashCode();
        }         else if (_d == 116239698) {
            __result += publisher.hashCode();
        }         else if (_d == 179666769) {
            __result += data_reader.hashCode();
        }         else if (_d == 94988179) {
            __result += subscriber.hashCode();
        }         else if (_d == 99258059) {
            __result += domain_participant.hashCode();
        }         else if (_d == 265647670) {
            __result += application.hashCode();
        }
        return __result;
    }

    public Object copy_from(Object src) {

        EventValue typedSrc = (EventValue) src;
        EventValue typedDst = this;

        typedDst._d = typedSrc._d;
        if (typedSrc._d == 46964057) {
            typedDst.type = (RegisteredTypeEvent) typedDst.type.copy_from(typedSrc.type);
        }         else if (typedSrc._d == 208182173) {
            typedDst.topic = (TopicEvent) typedDst.topic.copy_from(typedSrc.topic);
        }         else if (typedSrc._d == 142415660) {
            typedDst.data_writer = (DataWriterEvent) typedDst.data_writer.copy_from(typedSrc.data_writer);
        }         else if (typedSrc._d == 116239698) {
            typedDst.publisher = (PublisherEvent) typedDst.publisher.copy_from(typedSrc.publisher);
        }         else if (typedSrc._d == 179666769) {
            typedDst.data_reader = (DataReaderEvent) typedDst.data_reader.copy_from(typedSrc.data_reader);
        }         else if (typedSrc._d == 94988179) {
            typedDst.subscriber = (SubscriberEvent) typedDst.subscriber.copy_from(typedSrc.subscriber);
        }         else if (typedSrc._d == 99258059) {
            typedDst.domain_participant = (ParticipantEvent) typedDst.domain_participant.copy_from(typedSrc.domain_participant);
        }         else if (typedSrc._d == 265647670) {
            typedDst.application = (ApplicationEvent) typedDst.application.copy_from(typedSrc.application);
        }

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
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == 46964057) {
            strBuffer.append(type.toString("type ", indent+1));
        }         else if (_d == 208182173) {
            strBuffer.append(topic.toString("topic ", indent+1));
        }         else if (_d == 142415660) {
            strBuffer.append(data_writer.toString("data_writer ", indent+1));
        }         else if (_d == 116239698) {
            strBuffer.append(publisher.toString("publisher ", indent+1));
        }         else if (_d == 179666769) {
            strBuffer.append(data_reader.toString("data_reader ", indent+1));
        }         else if (_d == 94988179) {
            strBuffer.append(subscriber.toString("subscriber ", indent+1));
        }         else if (_d == 99258059) {
            strBuffer.append(domain_participant.toString("domain_participant ", indent+1));
        }         else if (_d == 265647670) {
            strBuffer.append(application.toString("application ", indent+1));
        }

        return strBuffer.toString();
    }

}
