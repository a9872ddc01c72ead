/*
 * Holds an entity description, made of a name string and a nested XmlUrl, with value equality,
 * hashing, in-place copying and indented text output. create() and clear() reset both fields to
 * their empty defaults. copy_from fills the existing XmlUrl instead of replacing it, so the nested
 * object stays owned by this instance.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityDescription   implements Copyable, Serializable{

    private static final long serialVersionUID = -587300592L;

    public String name = "" ;
    /**
     * Starts non-null, which equals, hashCode, copy_from and toString rely on, since they
     * dereference it without a check.
     */
    public RTI.PlaybackService.Administration.XmlUrl xml_url = (XmlUrl) RTI.PlaybackService.Administration.XmlUrl.create();

    public EntityDescription() {}

    public EntityDescription (EntityDescription other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        EntityDescription self;
        self = new  EntityDescription();                                      
        self.clear();                                                      
        return self;                                                     

    }                                                                  

    public void clear()  { 

        name = "" ;
        if (xml_url != null) {
            xml_url.clear();
        }

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }              

        // This is an exact class match rather than instanceof, so a subclass instance never equals
        // an EntityDescription, even with the same fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        EntityDescription otherObj = (EntityDescription)o;

        if(!(name.equals(otherObj.name))) {
            return false;
        }        
        if(!(xml_url.equals(otherObj.xml_url))) {
            return false;
        }        

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        __result = __prime * __result + name.hashCode();                           
        __result = __prime * __result + xml_url.hashCode();           
        return __result;
    }

    public Object copy_from(Object src) {
        EntityDescription typedSrc = (EntityDescription) src;
        EntityDescription typedDst = this;

        typedDst.name = typedSrc.name;
        // XmlUrl.copy_from fills the existing object and returns it, so this assignment keeps the
        // same instance. The name string is shared, which is harmless because strings are
        // immutable.
        typedDst.xml_url = (RTI.PlaybackService.Administration.XmlUrl) typedDst.xml_url.copy_from(typedSrc.xml_url);

        return this;                                                               
    }                                                                              

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();       
        // A null desc leaves out the header line. The no-argument toString passes an empty string,
        // which still prints a line holding only ":".
        if (desc != null) {                                
            CdrHelper.printIndent(strBuffer, indent);              
            strBuffer.append(desc).append(":\n");          
        }                                                  

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(this.name).append("\n");

        strBuffer.append(this.xml_url.toString("xml_url ", indent+1));

        return strBuffer.toString();
    }  

}
