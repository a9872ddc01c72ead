/*
 * Holds a boolean flag and a text payload as a copyable, serializable value, with field-by-field
 * equality, hashing and indented text output. EntityDescription nests one, and its own copy,
 * equality, hashing and printing methods call the ones here.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class XmlUrl   implements Copyable, Serializable{

    private static final long serialVersionUID = -1261927277L;

    public boolean is_final = false ;
    public String content = "" ;

    public XmlUrl() {}

    public XmlUrl (XmlUrl other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        XmlUrl self;
        self = new  XmlUrl();                                      
        // The fields already hold these defaults after construction. clear() matters when an
        // object is reused.
        self.clear();                                                      
        return self;                                                     

    }                                                                  

    public void clear()  { 

        is_final = false ;
        content = "" ;

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }              

        // This is an exact class match, so a subclass instance never equals an XmlUrl.
        if(getClass() != o.getClass()) {
            return false;
        }

        XmlUrl otherObj = (XmlUrl)o;

        if(is_final != otherObj.is_final) {
            return false;
        }        
        if(!(content.equals(otherObj.content))) {
            return false;
        }        

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // The flag adds 1 or 0. For example, with is_final true and content "a" the result is
        // 31*(31*1+1)+97 = 1089.
        __result = __prime * __result + (is_final ? 1 : 0);                  
        __result = __prime * __result + content.hashCode();                           
        return __result;
    }

    public Object copy_from(Object src) {
        XmlUrl typedSrc = (XmlUrl) src;
        XmlUrl typedDst = this;

        typedDst.is_final = typedSrc.is_final;
        // Only the reference to the immutable string is copied. The method returns this same
        // object so that callers can assign the result back, as EntityDescription.copy_from does.
        typedDst.content = typedSrc.content;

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

        // Each field line is indented one level deeper than the optional desc header.
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("is_final: ").append(this.is_final).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("content: ").append(this.content).append("\n");

        return strBuffer.toString();
    }  

}
