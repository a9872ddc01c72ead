/*
 * Holds one monitoring snapshot as a list of SharedReaderQueueData entries, kept in a sequence
 * created with an initial maximum of 1024. Equality, hashing, copying and printing all delegate to
 * that sequence. copy_from fills the existing sequence rather than replacing it.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ServiceData implements Copyable, Serializable {

    public SharedReaderQueueDataSeq shared_reader_queue_data_list = new SharedReaderQueueDataSeq((1024));

    public ServiceData() {

    }

    /**
     * Starts from the default empty sequence and then deep-copies other into it through copy_from.
     */
    public ServiceData(ServiceData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ServiceData self;
        self = new ServiceData();
        self.clear();
        return self;
    }

    /**
     * Empties the list but keeps the same sequence object.
     */
    public void clear() {
        if (shared_reader_queue_data_list != null) {
            shared_reader_queue_data_list.clear();
        }
    }

    /**
     * Two objects are equal only when they have the same runtime class and their lists are equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ServiceData otherObj = (ServiceData)o;
        if(!shared_reader_queue_data_list.equals(otherObj.shared_reader_queue_data_list)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += shared_reader_queue_data_list.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ServiceData typedSrc = (ServiceData) src;
        ServiceData typedDst = this;

        typedDst.shared_reader_queue_data_list.copy_from(typedSrc.shared_reader_queue_data_list);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * Prints desc at the given indent, then each list element labelled with its index at indent +
     * 2; a null desc leaves out the label line.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("shared_reader_queue_data_list:\n");
        for (int i = 0; i < shared_reader_queue_data_list.size(); i++) {
            strBuffer.append(((SharedReaderQueueData) shared_reader_queue_data_list.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
