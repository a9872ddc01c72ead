/*
 * Holds a single partition policy and gives it value semantics: clearing, deep copying into
 * existing storage, equality and hashing on that one member, and indented text output.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PublisherQos implements Copyable, Serializable {

    /**
     * Created eagerly so every instance, even one made by the no-argument constructor, has a
     * partition for clear, copy_from and toString to work on.
     */
    public PartitionQosPolicy partition = (PartitionQosPolicy) PartitionQosPolicy.create();

    public PublisherQos() {

    }

    public PublisherQos(PublisherQos other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PublisherQos self;
        self = new PublisherQos();
        self.clear();
        return self;
    }

    public void clear() {
        if (partition != null) {
            partition.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PublisherQos otherObj = (PublisherQos)o;
        // Equality depends only on partition, which matches hashCode, so instances with equal
        // partitions are equal and hash alike.
        if(!partition.equals(otherObj.partition)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += partition.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        PublisherQos typedSrc = (PublisherQos) src;
        PublisherQos typedDst = this;

        // Copies into the partition already held and keeps whatever that call returns, rather than
        // allocating a new policy.
        typedDst.partition = (PartitionQosPolicy) typedDst.partition.copy_from(typedSrc.partition);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the header line, but partition is still printed one indent level
        // deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(partition.toString("partition ", indent+1));

        return strBuffer.toString();
    }

}
